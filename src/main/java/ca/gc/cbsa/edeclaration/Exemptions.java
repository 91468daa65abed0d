/*
 * Holds one traveller's length of absence, value of goods and the two exemption answers as
 * strings; all four are set only by the constructor and are read through getters.
 */
package ca.gc.cbsa.edeclaration;

/**
 * A traveller's length of absence, goods value and the two exemption answers, as stored.
 */
class Exemptions {
    private String absence;
    private String valueOfGoods;
    private String exceedsExemptions;
    private String exceedsAlcoholTobacco;

    /**
     * Arguments follow field order: absence, goods value, exemptions answer, then the alcohol and
     * tobacco answer.
     */
    Exemptions(String absence, String valueOfGoods, String exceedsExemptions, String exceedsAlcoholTobacco) {
        this.absence = absence;
        this.valueOfGoods = valueOfGoods;
        this.exceedsExemptions = exceedsExemptions;
        this.exceedsAlcoholTobacco = exceedsAlcoholTobacco;
    }

    public String getAbsence() {
        return absence;
    }

    public String getValueOfGoods() {
        return valueOfGoods;
    }

    public String getExceedsExemptions() {
        return exceedsExemptions;
    }

    public String getExceedsAlcoholTobacco() {
        return exceedsAlcoholTobacco;
    }
}
