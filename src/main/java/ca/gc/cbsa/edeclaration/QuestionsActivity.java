/*
 * Runs the six questions as a chain of instances of one screen, each launched with a
 * question_number from 1 to 6. onCreate loads the active travellers, shows the question text and
 * restores any stored answers. Confirm validates the input, writes Y or N for each traveller
 * through DeclarationRepository, and opens the next question. After question 6 it sets status 4
 * and opens the review instead. When editing from the review, it saves and finishes.
 */
package ca.gc.cbsa.edeclaration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * One of the six questions a screen, answered yes or no for every active traveller; for a group a
 * yes names the travellers it applies to. The next question opens this screen again.
 */
public class QuestionsActivity extends BaseActivity {

    /**
     * Indexed by question number minus one, so its length, 6, is also the last question number.
     */
    private static final int[] QUESTION_TEXTS = {R.string.weapons_question, R.string.commercial_goods_question,
            R.string.biological_question, R.string.currency_question, R.string.unaccompanied_goods_question,
            R.string.visited_farm_question};

    private int questionNumber;
    private boolean isReviewEdit;
    private ArrayList<Traveller> travellers;
    private RadioGroup answerRadioGroup;
    private View appliesToLayout;
    private ListView appliesToList;

    public void onRadioButtonClicked(View view) {
        showAppliesTo();
    }

    /** The list of who a yes applies to is shown for a group that answers yes. */
    private void showAppliesTo() {
        // A single traveller needs no list, since a yes applies to that traveller alone.
        boolean group = travellers.size() > 1 && answerRadioGroup.getCheckedRadioButtonId() == R.id.radio_yes;
        appliesToLayout.setVisibility(group ? View.VISIBLE : View.GONE);
    }

    public void onButtonClicked(View view) {
        if (view.getId() != R.id.button_confirm) {
            return;
        }
        int checkedId = answerRadioGroup.getCheckedRadioButtonId();
        boolean yes = checkedId == R.id.radio_yes;
        SparseBooleanArray picked = appliesToList.getCheckedItemPositions();
        boolean anyPicked = false;
        // Positions never picked are absent from the array and read as false.
        for (int i = 0; i < travellers.size(); i++) {
            anyPicked |= picked.get(i);
        }
        // Rejects the screen when no answer is checked, or when a group answers yes with nobody
        // picked; a group no passes whatever the list shows.
        if (checkedId == -1 || (yes && travellers.size() > 1 && !anyPicked)) {
            Toast.makeText(this, getResources().getString(R.string.toast_failed_validation), Toast.LENGTH_LONG).show();
            return;
        }

        DeclarationRepository db = DeclarationRepository.getInstance(this);
        for (int i = 0; i < travellers.size(); i++) {
            // With two travellers, yes, and only the second picked, the first gets N and the
            // second Y; a no stores N for all, even for rows left ticked.
            boolean applies = yes && (travellers.size() == 1 || picked.get(i));
            db.setQuestionAnswer(questionNumber, travellers.get(i).getTravellerNumber(), applies ? "Y" : "N");
        }

        if (isReviewEdit) {
            finish();
        } else if (questionNumber < QUESTION_TEXTS.length) {
            Intent intent = new Intent(this, QuestionsActivity.class);
            intent.putExtra("question_number", questionNumber + 1);
            startActivity(intent);
        } else {
            AppSettings.getInstance().setDeclarationStatus(4);
            startActivity(new Intent(this, ReviewActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeActionContentDescription(R.string.back_button);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_menu_button_declaration_title));
        getSupportActionBar().setSubtitle(getResources().getString(R.string.toolbar_subtitle_questions));

        // question_number defaults to 1 and must lie in 1 to 6, because the default text is looked
        // up in QUESTION_TEXTS even when question_text is supplied.
        questionNumber = getIntent().getIntExtra("question_number", 1);
        isReviewEdit = getIntent().getBooleanExtra("isReviewEdit", false);
        // Status 3 is set only in the normal flow, so a review edit leaves the status as it was.
        if (!isReviewEdit) {
            AppSettings.getInstance().setDeclarationStatus(3);
        }
        int textResId = getIntent().getIntExtra("question_text", QUESTION_TEXTS[questionNumber - 1]);
        ((TextView) findViewById(R.id.text_view_question)).setText(textResId);

        answerRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        appliesToLayout = findViewById(R.id.layout_applies_to);
        appliesToList = (ListView) findViewById(R.id.list_view_applies_to);

        // Stored answers are shown again: yes when any traveller has Y, no when all have N.
        travellers = DeclarationRepository.getInstance(this).getActiveTravellersBasic();
        appliesToList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, travellers));
        // answered starts false for an empty list and turns false if any traveller has no stored
        // answer; in that case both radio buttons stay clear.
        boolean answered = !travellers.isEmpty();
        boolean anyYes = false;
        for (int i = 0; i < travellers.size(); i++) {
            String answer = DeclarationRepository.getInstance(this).getQuestionAnswer(travellers.get(i).getTravellerNumber(), questionNumber);
            answered &= answer != null;
            anyYes |= "Y".equals(answer);
            // Rows are ticked from the stored Y answers, so a group sees who the earlier yes
            // applied to.
            appliesToList.setItemChecked(i, "Y".equals(answer));
        }
        if (answered) {
            answerRadioGroup.check(anyYes ? R.id.radio_yes : R.id.radio_no);
        }
        // Called after the radio group is restored, so the list's visibility matches the restored
        // answer.
        showAppliesTo();
    }
}
