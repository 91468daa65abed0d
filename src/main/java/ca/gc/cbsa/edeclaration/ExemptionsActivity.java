/*
 * Collects two answers for one traveller of the group and stores them in DeclarationRepository
 * under that traveller's number: how long they were away from Canada, as one of four choices, and
 * whether their goods exceed the exemptions. onResume takes the current traveller from AppSettings
 * and preselects any answers already stored, so onButtonClicked, which reads selectedTraveller,
 * depends on it having run. On confirm, a yes answer leads to ExemptionDetailsActivity. A no
 * answer clears the traveller's goods, then either finishes when opened from review, opens this
 * screen again for a next group traveller when the residence is CAN, or goes on to
 * QuestionsActivity.
 */
package ca.gc.cbsa.edeclaration;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class ExemptionsActivity
        extends BaseActivity
{
    /**
     * Set in every onResume from AppSettings' current group traveller; its traveller number is the
     * key for every read and write to DeclarationRepository in this class.
     */
    private Traveller selectedTraveller;

    /**
     * Four-choice absence group; its checked id is written as one of the codes A to D.
     */
    private RadioGroup absenceRadioGroup;
    private RadioGroup exceedExemptionsRadioGroup;

    /**
     * Yes and No of the exceed-exemptions group; the state of yesRadioButton is what gets stored.
     */
    private RadioButton yesRadioButton;
    private RadioButton noRadioButton;

    /**
     * Info buttons double as validation markers: their background turns red when the matching
     * question is unanswered.
     */
    private Button absenceInfoButton;
    private Button exceedInfoButton;

    /**
     * Acts only on the Confirm button; any other view routed here is ignored.
     */
    public void onButtonClicked(View v)
    {
        if (v.getId() == R.id.button_confirm)
        {
            Resources res = this.getResources();

            // Both markers are reset first, so a question answered since the last failed attempt
            // loses its red icon.
            absenceInfoButton.setBackgroundResource(R.drawable.ic_info);
            exceedInfoButton.setBackgroundResource(R.drawable.ic_info);

            // getCheckedRadioButtonId returns -1 when nothing in the group is checked; either
            // unanswered question blocks saving, and the code only marks and toasts.
            if (absenceRadioGroup.getCheckedRadioButtonId() == -1 || exceedExemptionsRadioGroup.getCheckedRadioButtonId() == -1)
            {
                if (absenceRadioGroup.getCheckedRadioButtonId() == -1)
                {
                    absenceInfoButton.setBackgroundResource(R.drawable.ic_info_red);
                }
                if (exceedExemptionsRadioGroup.getCheckedRadioButtonId() == -1)
                {
                    exceedInfoButton.setBackgroundResource(R.drawable.ic_info_red);
                }

                Toast toast = Toast.makeText(this, res.getString(R.string.toast_failed_validation), Toast.LENGTH_LONG);
                toast.show();
            }
            else
            {
                // Choices 1 to 4 are stored as codes A to D, the reverse of the mapping in
                // onResume; a checked id outside these four stores no absence code.
                switch (absenceRadioGroup.getCheckedRadioButtonId())
                {
                    case R.id.radio_button_choice_1:
                        DeclarationRepository.getInstance(this).setAbsence(selectedTraveller.getTravellerNumber(), "A");
                        break;
                    case R.id.radio_button_choice_2:
                        DeclarationRepository.getInstance(this).setAbsence(selectedTraveller.getTravellerNumber(), "B");
                        break;
                    case R.id.radio_button_choice_3:
                        DeclarationRepository.getInstance(this).setAbsence(selectedTraveller.getTravellerNumber(), "C");
                        break;
                    case R.id.radio_button_choice_4:
                        DeclarationRepository.getInstance(this).setAbsence(selectedTraveller.getTravellerNumber(), "D");
                        break;
                }

                // Both groups are answered by this point, so isChecked false means No was chosen
                // and false is stored.
                DeclarationRepository.getInstance(this).setExceedExemptions(selectedTraveller.getTravellerNumber(), yesRadioButton.isChecked());

                if (yesRadioButton.isChecked())
                {
                    Intent intent = new Intent(this, ExemptionDetailsActivity.class);
                    // When opened from review, the review extras travel to the details screen and
                    // this screen finishes, so it is not left on the back stack behind it.
                    if (fromReview)
                    {
                        intent.putExtras(BaseActivity.getReviewExtras());
                    }
                    startActivity(intent);

                    if (fromReview)
                    {
                        finish();
                    }
                    return;
                }
                else
                {
                    // Answering No drops any goods already recorded for this traveller, so an
                    // earlier Yes leaves nothing behind.
                    DeclarationRepository.getInstance(this).clearGoods(selectedTraveller.getTravellerNumber());

                    if (fromReview)
                    {
                        finish();
                        return;
                    }
                    else
                    {
                        // Travellers are asked one by one only for residence CAN; a non-null
                        // nextGroupTraveller starts a new instance of this screen, whose onResume
                        // reads the current group traveller again.
                        if ((AppSettings.getInstance().getCountryResidence().equals("CAN")) &&
                                AppSettings.obtain(this).nextGroupTraveller() != null)
                        {
                            Intent intent = new Intent(this, ExemptionsActivity.class);
                            startActivity(intent);
                        }
                        else
                        {
                            // Otherwise the per-traveller questions are done and the flow
                            // continues to QuestionsActivity.
                            Intent intent = new Intent(this, QuestionsActivity.class);
                            startActivity(intent);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exemptions);

        // ActionBar stuff
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeActionContentDescription(R.string.back_button);
        getSupportActionBar().setTitle(this.getResources().getString(R.string.main_menu_button_declaration_title));
        getSupportActionBar().setSubtitle(this.getResources().getString(R.string.toolbar_subtitle_exemptions));

        // Navigation Tabs stuff
        TabLayout tabLayout = (TabLayout)findViewById(R.id.tabs);
        // Tab 0 gets the selected declaration icon; only positions 1 and 2 have a case in the
        // listener below.
        tabLayout.getTabAt(0).setIcon(R.drawable.edec_navagation_icon_mydeclaration_selected);
        // Tab 1 opens the code screen only when getDeclarationStatus is 0 or 6; otherwise a dialog
        // is shown and tab 0 is reselected when it is dismissed, so the highlight does not stay on
        // tab 1. Tab 2 opens the traveller list.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            public void onTabSelected(TabLayout.Tab tab)
            {
                Intent nextActivityIntent;

                switch (tab.getPosition())
                {
                    case 1:
                        if ((AppSettings.obtain(ExemptionsActivity.this.getBaseContext()).getDeclarationStatus() == 0) || (AppSettings.obtain(ExemptionsActivity.this.getBaseContext()).getDeclarationStatus() == 6))
                        {
                            nextActivityIntent = new Intent(ExemptionsActivity.this.getBaseContext(), QRCodeActivity.class);
                            ExemptionsActivity.this.startActivity(nextActivityIntent);
                            // overridePendingTransition(0, 0) removes the activity switch
                            // animation, so moving between tabs shows no slide.
                            ExemptionsActivity.this.overridePendingTransition(0, 0);

                        }
                        else
                        {
                            AlertDialog.Builder invalidCodeDialog = new AlertDialog.Builder(ExemptionsActivity.this);
                            invalidCodeDialog.setMessage(ExemptionsActivity.this.getResources().getString(R.string.no_valid_code_message) + "\n\n" + ExemptionsActivity.this.getResources().getString(R.string.valid_for_message))
                                    .setPositiveButton(R.string.button_label_continue, (dialog, which) -> {
                                        TabLayout tabLayout = (TabLayout)findViewById(R.id.tabs);
                                        tabLayout.getTabAt(0).select();});



                            invalidCodeDialog.show();
                        }

                        break;
                    case 2:
                        nextActivityIntent = new Intent(ExemptionsActivity.this.getBaseContext(), TravellersActivity.class);
                        ExemptionsActivity.this.startActivity(nextActivityIntent);

                        ExemptionsActivity.this.overridePendingTransition(0, 0);

                        break;
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {}

            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // Views are looked up once here; onResume and the click handlers rely on these fields
        // being set.
        absenceRadioGroup = (RadioGroup) findViewById(R.id.radio_group_absence);
        exceedExemptionsRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        yesRadioButton = (RadioButton) findViewById(R.id.radio_yes);
        noRadioButton = (RadioButton) findViewById(R.id.radio_no);
        absenceInfoButton = (Button)findViewById(R.id.info_button_absence);
        exceedInfoButton = (Button)findViewById(R.id.info_button_exceed_exemptions);
    }

    /**
     * Shows the help text for the tapped info button; the Continue action is empty because
     * AlertDialog buttons dismiss the dialog on their own.
     */
    public void onInfoButtonClicked(View v)
    {
        AlertDialog.Builder infoDialog;
        Resources res = this.getResources();

        switch (v.getId())
        {
            case R.id.info_button_absence:
                infoDialog = new AlertDialog.Builder(this);
                infoDialog.setMessage(this.getResources().getString(R.string.dialog_message_info_absence_canada))
                        .setPositiveButton(res.getString(R.string.button_label_continue), (dialog, which) -> {});
                break;
            case R.id.info_button_exceed_exemptions:
                infoDialog = new AlertDialog.Builder(this);
                infoDialog.setMessage(this.getResources().getString(R.string.dialog_message_info_exceed_exemptions))
                        .setPositiveButton(res.getString(R.string.button_label_continue), (d, w) -> {});
                break;
            default:
                // An unknown view id returns before show, which also keeps infoDialog definitely
                // assigned at the show call.
                return;
        }

        infoDialog.show();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reselecting tab 0 on every return puts the highlight back on this screen; position 0 has
        // no case in the listener, so this opens nothing.
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.getTabAt(0).select();

        selectedTraveller = AppSettings.getInstance().getCurrentGroupTraveller();

        // Both stored answers come back as strings and only preselect the controls; a null answer
        // leaves its group as it is.
        String exceedExemptionsData =  DeclarationRepository.getInstance(this).getExceedExemptions(selectedTraveller.getTravellerNumber());
        String absenceData =  DeclarationRepository.getInstance(this).getAbsence(selectedTraveller.getTravellerNumber());

        TextView nickname = (TextView) findViewById(R.id.text_view_nickname);
        // traveller_prompt is a format string whose placeholder receives the traveller's name.
        nickname.setText(String.format(this.getResources().getString(R.string.traveller_prompt),
                selectedTraveller.getName()));

        if (absenceData != null)
        {
            // The code is first mapped to an index 0 to 3, then the index to a radio id; for
            // example stored C gives cid 2 and checks choice 3, while any other code gives -1 and
            // checks nothing.
            int cid;
            switch(absenceData)
            {
                case "A":
                    cid = 0;
                    break;
                case "B":
                    cid = 1;
                    break;
                case "C":
                    cid = 2;
                    break;
                case "D":
                    cid = 3;
                    break;
                default:
                    cid = -1;
                    break;
            }

            switch(cid)
            {
                case 0:
                    absenceRadioGroup.check(R.id.radio_button_choice_1);
                    break;
                case 1:
                    absenceRadioGroup.check(R.id.radio_button_choice_2);
                    break;
                case 2:
                    absenceRadioGroup.check(R.id.radio_button_choice_3);
                    break;
                case 3:
                    absenceRadioGroup.check(R.id.radio_button_choice_4);
                    break;
            }
        }

        if (exceedExemptionsData != null)
        {
            // Y checks Yes and N checks No; any other string unchecks both.
            yesRadioButton.setChecked((exceedExemptionsData.equals("Y")));
            noRadioButton.setChecked((exceedExemptionsData.equals("N")));
        }
    }
}
