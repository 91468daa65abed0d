package ca.gc.cbsa.edeclaration;

import java.util.ArrayList;

/**
 * One of the six questions on the review: its number, its short review label, its full text, and
 * the travellers a yes applies to.
 */
class Question {
    private int number;
    private int questionResId;
    private int textResId;
    /**
     * The list starts empty and is filled through getTravellers, which returns this list itself.
     */
    private ArrayList<Traveller> travellers = new ArrayList<>();

    /**
     * questionResId is the short label used on the review; textResId is the full question text.
     */
    Question(int number, int questionResId, int textResId) {
        this.number = number;
        this.questionResId = questionResId;
        this.textResId = textResId;
    }

    public int getNumber() {
        return number;
    }

    public int getQuestionResId() {
        return questionResId;
    }

    public int getTextResId() {
        return textResId;
    }

    public ArrayList<Traveller> getTravellers() {
        return travellers;
    }
}
