/*
 * Holds one traveller's duration of stay and whether the allowances are exceeded, as plain strings
 * whose values are not checked.
 */
package ca.gc.cbsa.edeclaration;

/**
 * A traveller's duration of stay and allowances answer, both stored as strings.
 */
class AllowanceAnswers {
    private String durationOfStay;
    private String exceedsAllowances;

    AllowanceAnswers(String durationOfStay, String exceedsAllowances) {
        this.durationOfStay = durationOfStay;
        this.exceedsAllowances = exceedsAllowances;
    }

    public String getDurationOfStay() {
        return durationOfStay;
    }

    /**
     * Only the duration can change after construction; the allowances answer stays as the
     * constructor set it.
     */
    public void setDurationOfStay(String durationOfStay) {
        this.durationOfStay = durationOfStay;
    }

    public String getExceedsAllowances() {
        return exceedsAllowances;
    }
}
