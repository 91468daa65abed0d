/*
 * Holds a traveller's trip-purpose code string, fixed at construction.
 */
package ca.gc.cbsa.edeclaration;

class TripPurpose {
    private String purposes;

    TripPurpose(String purposes) {
        this.purposes = purposes;
    }

    public String getPurposes() {
        return purposes;
    }
}
