/*
 * Stores one traveller's six yes-or-no answers. Each constructor argument qN goes to the field for
 * question N, so callers must pass the answers in question order.
 */
package ca.gc.cbsa.edeclaration;

/**
 * A traveller's answers to the six questions, "Y" or "N" each, in the order q1 to q6.
 */
class QuestionAnswers {
    private String weapons;
    private String commercialGoods;
    private String biological;
    private String currency;
    private String unaccompaniedGoods;
    private String visitedFarm;

    /**
     * No value is checked, so whatever is passed, null included, is kept as given.
     */
    QuestionAnswers(String q1, String q2, String q3, String q4, String q5, String q6) {
        this.weapons = q1;
        this.commercialGoods = q2;
        this.biological = q3;
        this.currency = q4;
        this.unaccompaniedGoods = q5;
        this.visitedFarm = q6;
    }

    public String getWeapons() {
        return weapons;
    }

    public String getCommercialGoods() {
        return commercialGoods;
    }

    public String getBiological() {
        return biological;
    }

    public String getCurrency() {
        return currency;
    }

    public String getUnaccompaniedGoods() {
        return unaccompaniedGoods;
    }

    public String getVisitedFarm() {
        return visitedFarm;
    }
}
