/*
 * Holds one traveller's identity and answers across the declaration steps, and turns them into a
 * single text record. The answer objects start as empty instances, so their getters can be read
 * before any step fills them, until a setter replaces one. Serialization reads the residence from
 * AppSettings, so AppSettings.obtain must have run first.
 */
package ca.gc.cbsa.edeclaration;

import java.util.Comparator;

class Traveller {
    private String name;
    private String activeDeclaration;
    /**
     * Non-null when the traveller is constructed; only setStay can change that.
     */
    private AllowanceAnswers stay = new AllowanceAnswers(null, null);
    private Exemptions exemptions = new Exemptions(null, null, null, null);
    private String canadianCitizen;
    private TripPurpose tripPurpose = new TripPurpose(null);
    private QuestionAnswers questions = new QuestionAnswers(null, null, null, null, null, null);
    private String provinceStateResidence;
    private String countryResidence;
    /**
     * Read by the traveller list's check box. serialize leaves it out.
     */
    private boolean selected;

    Traveller(int travellerNumber, String name, String canadianCitizen,
              String countryResidence, String provinceStateResidence) {
        this.travellerNumber = travellerNumber;
        this.name = name;
        this.canadianCitizen = canadianCitizen;
        this.countryResidence = countryResidence;
        this.provinceStateResidence = provinceStateResidence;
    }
    /**
     * Orders by String.compareTo, which is case-sensitive and compares character codes, so "Zoe"
     * sorts before "adam". Both names must be non-null.
     */
    public static Comparator<Traveller> nameComparator() {
        return new Comparator<Traveller>() {
            @Override
            public int compare(Traveller x, Traveller y) {
                return x.getName().compareTo(y.getName());
            }
        };
    }

    //Getters
    public String getActiveDeclaration() {
        return activeDeclaration;
    }
    public AllowanceAnswers getStay() {
        return stay;
    }
    public String getCanadianCitizen() {
        return canadianCitizen;
    }
    public Exemptions getExemptions() {
        return exemptions;
    }

    public int getTravellerNumber() {
        return travellerNumber;
    }

    /**
     * Field initializers run before the constructor body, so this -1 is always replaced by the
     * constructor's argument.
     */
    private int travellerNumber = -1;

    public String getName() {
        return name;
    }

    public TripPurpose getTripPurpose() {
        return tripPurpose;
    }

    public QuestionAnswers getQuestions() {
        return questions;
    }

    public boolean isSelected() {
        return selected;
    }

    //Setters
    public void setActiveDeclaration(String activeDeclaration) {
        this.activeDeclaration = activeDeclaration;
    }
    public void setStay(AllowanceAnswers stay) {
        this.stay = stay;
    }
    public void setExemptions(Exemptions exemptions) {
        this.exemptions = exemptions;
    }
    public void setTripPurpose(TripPurpose t) {
        this.tripPurpose = t;
    }
    public void setQuestions(QuestionAnswers q) {
        this.questions = q;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // Semicolon-separated fields, each prefixed by a one-character key; some missing values become -1
    public String serialize() {
        // Residence comes from AppSettings, not from this traveller's own residence fields. For
        // example, Ann, resident of CAN and ON, citizen Y, with no purposes and an empty duration,
        // gives "HAnn;ICAN;JON;KY;L-1;M-1;" and so on. The six question answers are appended as
        // they are, so a null answer becomes the text null.
        return ("H" + this.getName() + ";" +
                "I" + AppSettings.getInstance().getCountryResidence() + ";" +
                "J" + AppSettings.getInstance().getProvinceStateResidence() + ";" +
                "K" + this.getCanadianCitizen() + ";" +
                "L" + (this.tripPurpose.getPurposes() == null ? "-1" : this.tripPurpose.getPurposes()) + ";" +
                "M" + (this.stay.getDurationOfStay() == null || this.stay.getDurationOfStay().equals("") ? "-1" : this.stay.getDurationOfStay()) + ";" +
                "N" + (this.stay.getExceedsAllowances() == null ? "-1" : this.stay.getExceedsAllowances()) + ";" +
                "O" + (exemptions.getAbsence() == null ? "-1" : exemptions.getAbsence()) + ";" +
                "P" + (exemptions.getExceedsExemptions() == null ? "-1" : exemptions.getExceedsExemptions()) + ";" +
                "Q" + (exemptions.getValueOfGoods() == null ? "-1" : exemptions.getValueOfGoods()) + ";" +
                "R" + (exemptions.getExceedsAlcoholTobacco() == null ? "-1" : exemptions.getExceedsAlcoholTobacco()) + ";" +
                "1" + this.questions.getWeapons() + ";" +
                "2" + this.questions.getCommercialGoods() + ";" +
                "3" + this.questions.getBiological() + ";" +
                "4" + this.questions.getCurrency() + ";" +
                "5" + this.questions.getUnaccompaniedGoods() + ";" +
                "6" + this.questions.getVisitedFarm() + ";");
    }

    /**
     * Makes joins and concatenations of travellers show only the name.
     */
    @Override
    public String toString() {
        return this.getName();
    }
}
