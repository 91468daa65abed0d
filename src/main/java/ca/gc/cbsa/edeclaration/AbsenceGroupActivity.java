/*
 * Asks a group how long it was away and records one answer for every active traveller at once.
 * onResume selects the radio button matching the code stored for the first active traveller.
 * Confirm maps the checked button to its letter by position in CHOICES and CODES and saves it
 * through DeclarationRepository. It then returns to the review or moves on to the exemptions
 * screen.
 */
package ca.gc.cbsa.edeclaration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The length-of-absence question asked once for every active traveller of a group resident in
 * Canada; the choices are stored as the codes A to D, as on the exemptions screen.
 */
public class AbsenceGroupActivity extends BaseActivity {

    /**
     * CHOICES and CODES are parallel: the button at index i stands for the letter at index i, so
     * both must keep the same order and length.
     */
    private static final int[] CHOICES = {R.id.radio_button_choice_1, R.id.radio_button_choice_2,
            R.id.radio_button_choice_3, R.id.radio_button_choice_4};
    private static final String CODES = "ABCD";

    private RadioGroup absenceRadioGroup;
    private Button absenceInfoButton;

    public void onButtonClicked(View v) {
        if (v.getId() == R.id.button_confirm) {
            // The icon is reset to normal first, so a red mark from an earlier failed attempt
            // clears once a choice is made.
            absenceInfoButton.setBackgroundResource(R.drawable.ic_info);
            int checkedId = absenceRadioGroup.getCheckedRadioButtonId();
            if (checkedId == -1) {
                absenceInfoButton.setBackgroundResource(R.drawable.ic_info_red);
                Toast.makeText(this, getResources().getString(R.string.toast_failed_validation), Toast.LENGTH_LONG).show();
                return;
            }
            // Position decides the code: with the third button checked, i is 2 and the stored code
            // is "C".
            for (int i = 0; i < CHOICES.length; i++) {
                if (CHOICES[i] == checkedId) {
                    DeclarationRepository.getInstance(this).setAbsenceForActive(String.valueOf(CODES.charAt(i)));
                }
            }
            // Opened from the review, finishing returns there; otherwise the flow continues to the
            // exemptions question.
            if (fromReview) {
                finish();
            } else {
                startActivity(new Intent(this, ExemptionsGroupActivity.class));
            }
        }
    }

    public void onInfoButtonClicked(View v) {
        if (v.getId() == R.id.info_button_absence) {
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.dialog_message_info_absence_canada))
                    .setPositiveButton(getResources().getString(R.string.button_label_continue), (dialog, which) -> {
                    })
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absence_group);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeActionContentDescription(R.string.back_button);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_menu_button_declaration_title));
        getSupportActionBar().setSubtitle(getResources().getString(R.string.toolbar_subtitle_exemptions));

        absenceRadioGroup = (RadioGroup) findViewById(R.id.radio_group_absence);
        absenceInfoButton = (Button) findViewById(R.id.info_button_absence);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every active traveller holds the same answer, so the first one shows it.
        ArrayList<Traveller> travellers = DeclarationRepository.getInstance(this).getActiveTravellersBasic();
        if (!travellers.isEmpty()) {
            String absence = DeclarationRepository.getInstance(this).getAbsence(travellers.get(0).getTravellerNumber());
            // Only a code found in CODES is restored: "B" gives index 1 and checks the second
            // button, and anything else leaves the group unchecked.
            if (absence != null && CODES.contains(absence)) {
                absenceRadioGroup.check(CHOICES[CODES.indexOf(absence)]);
            }
        }
    }
}
