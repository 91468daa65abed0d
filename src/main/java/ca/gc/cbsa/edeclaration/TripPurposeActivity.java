/*
 * Asks which purposes of trip apply to the current traveller, stores them as a letter code and
 * sends the user to the next screen. onResume loads the current traveller from AppSettings and
 * ticks the boxes from the stored code. The Confirm button checks that at least one box is ticked,
 * saves the code through DeclarationRepository and picks the next activity. It repeats this screen
 * while AppSettings reports another traveller. After the last traveller, it chooses a screen from
 * traveller counts and country of residence. The tab bar and toolbar lead to the code, traveller
 * and menu screens.
 */
package ca.gc.cbsa.edeclaration;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Obtains the purpose of trip for the traveller.
 */
public class TripPurposeActivity extends BaseActivity {

    /**
     * These view fields are null until onCreate runs findViewById, so the click handlers and
     * onResume depend on onCreate having run first.
     */
    private CheckBox studyCheckBox;
    private CheckBox workCheckBox;
    private CheckBox visitCheckBox;
    private CheckBox immigrateCheckBox;
    private Button purposeInfoButton;
    private TextView travellerNameView;
    /**
     * Set in onResume from AppSettings and used by onButtonClicked to find which traveller the
     * purposes belong to.
     */
    private Traveller traveller = null;
    private TripPurpose purposeRecord = null;

    //Confirm delete the current declaration
    private void deleteDeclaration(DialogInterface dialog, int which) {
        // Settings are reset and active travellers cleared before MainActivity starts, so the new
        // screen opens with no declaration in progress.
        AppSettings.obtain(this).reset();
        DeclarationRepository.getInstance(this).clearActiveTravellers();
        startActivity(new Intent(this, MainActivity.class));
    }

    //Triggered when the Confirm button is tapped.
    public void onButtonClicked(View sender) {
        if (sender.getId() == R.id.button_confirm) {
            // The icon goes back to its normal state before validation, so a red warning from an
            // earlier failed attempt clears once the input is valid.
            purposeInfoButton.setBackgroundResource(R.drawable.ic_info);

            //Ensure that at least one purpose of trip is chosen.
            if (!visitCheckBox.isChecked() && !studyCheckBox.isChecked() && !workCheckBox.isChecked() && !immigrateCheckBox.isChecked()) {
                purposeInfoButton.setBackgroundResource(R.drawable.ic_info_red);
                Toast.makeText(this, getResources().getString(R.string.toast_failed_validation), Toast.LENGTH_LONG)
                        .show();
            } else {
                //Get all the purposes of trip.
                String purposes = "";
                if (visitCheckBox.isChecked()) {
                    // Letters are added in the fixed order A, B, C, D, so visit plus work always
                    // gives "AC" whatever order the boxes were ticked in; onResume reads the code
                    // back with contains.
                    purposes = purposes + "A";
                }
                if (studyCheckBox.isChecked()) {
                    purposes = purposes + "B";
                }
                if (workCheckBox.isChecked()) {
                    purposes = purposes + "C";
                }
                if (immigrateCheckBox.isChecked()) {
                    purposes = purposes + "D";
                }
                //Update the data store with the chosen purposes of trip.
                DeclarationRepository.getInstance(this).setPurposeTrip(traveller.getTravellerNumber(), purposes);

                //Get the next traveller, if any, to questionnaire.
                final Traveller travellerNext = AppSettings.getInstance().nextTraveller();

                Intent intent = null;
                if (travellerNext != null) {
                    // When another traveller remains, this screen opens again for that traveller;
                    // in review mode the review extras go along so the next screen stays in review
                    // mode too.
                    intent = new Intent(this, TripPurposeActivity.class);
                    if (reviewOnly) intent.putExtras(BaseActivity.getReviewExtras());
                } else {
                    if (reviewOnly) {
                        // In review mode the last traveller goes straight back to ReviewActivity
                        // and the counting below is skipped.
                        startActivity(new Intent(this, ReviewActivity.class));
                        return;
                    }

                    // The three counts come from separate repository queries and decide the route:
                    // with no stay details the Canadian count chooses the screen; otherwise the
                    // count outside Canada does.
                    int noCanadian = DeclarationRepository.getInstance(this).getActiveCanadianTravellers().size();
                    int noWithStayDetails = DeclarationRepository.getInstance(this).getActiveTravellersWithStayDetails().size();
                    int noOutsideCanada = DeclarationRepository.getInstance(this).getActiveTravellersOutsideCanada().size();

                    //Determine the next activity
                    if (noWithStayDetails == 0) {
                        if (noCanadian == 0) {
                            // With no Canadian travellers, the allowance and exemption screens are
                            // skipped and the user goes to the questions.
                            intent = new Intent(this, QuestionsActivity.class);
                        } else if (noCanadian == 1) {
                            // A single Canadian traveller becomes the group, and residence "CAN"
                            // picks exemptions; any other residence picks allowances.
                            AppSettings.obtain(this).setGroupTravellers(DeclarationRepository.getInstance(this).getActiveCanadianTravellers());
                            if (AppSettings.obtain(this).getCountryResidence().equals("CAN")) {
                                intent = new Intent(this, ExemptionsActivity.class);
                            } else {
                                intent = new Intent(this, AllowancesActivity.class);
                            }
                        } else {
                            // With two or more Canadian travellers this branch does not set the
                            // group travellers, unlike the single-traveller case.
                            if (AppSettings.obtain(this).getCountryResidence().equals("CAN")) {
                                intent = new Intent(this, AbsenceGroupActivity.class);
                            } else {
                                intent = new Intent(this, AllowancesGroupActivity.class);
                            }
                        }
                    } else {
                        if (noOutsideCanada == 1) {
                            // With exactly one traveller outside Canada, AllowancesActivity starts
                            // here; the next test then reaches the return at 277, so startActivity
                            // below is never called with a null intent.
                            AppSettings.obtain(this).setGroupTravellers(DeclarationRepository.getInstance(this).getActiveTravellersOutsideCanada());
                            startActivity(new Intent(this, AllowancesActivity.class));
                        }
                        if (noOutsideCanada != 1) {
                            // For zero or two or more travellers outside Canada, those travellers
                            // become the group and StayActivity comes next.
                            AppSettings.obtain(this).setGroupTravellers(DeclarationRepository.getInstance(this).getActiveTravellersOutsideCanada());
                            intent = new Intent(this, StayActivity.class);
                        } else {
                            return;
                        }
                    }
                }
                startActivity(intent);
            }
        }
    }

    //Inflate the activity view and perform the view initialization.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trip_purpose);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeActionContentDescription(R.string.back_button);

        getSupportActionBar().setTitle(getResources().getString(R.string.main_menu_button_declaration_title));
        getSupportActionBar().setSubtitle(getResources().getString(R.string.toolbar_subtitle_trip_purpose));

        final TabLayout tabLayout = findViewById(R.id.tabs);
        // Tab 0 is this declaration screen, so it shows the selected version of its icon.
        tabLayout.getTabAt(0).setIcon(R.drawable.edec_navagation_icon_mydeclaration_selected);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 1:
                        //Only a declaration with status 0 or 6 has a code to show
                        if (AppSettings.obtain(getBaseContext()).getDeclarationStatus() == 0
                                || AppSettings.obtain(getBaseContext()).getDeclarationStatus() == 6) {
                            Intent intent = new Intent(getBaseContext(), QRCodeActivity.class);
                            startActivity(intent);
                            // Passing 0 for both animations makes the tab switch happen without a
                            // transition.
                            overridePendingTransition(0, 0);
                        } else {
                            new android.support.v7.app.AlertDialog.Builder(TripPurposeActivity.this)
                                    .setMessage(getResources().getString(R.string.no_valid_code_message)
                                            + "\n\n"
                                            + getResources().getString(R.string.valid_for_message))
                                    .setPositiveButton(R.string.button_label_continue, (dialog, which) -> {
                                        // Continue reselects tab 0, so the highlight returns to
                                        // this screen after the code tab was refused.
                                        tabLayout.getTabAt(0).select();
                                    })
                                    .show();
                        }
                        break;
                    case 2:
                        Intent intent = new Intent(getBaseContext(), TravellersActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        studyCheckBox = findViewById(R.id.checkbox_study);
        workCheckBox = findViewById(R.id.checkbox_work);
        visitCheckBox = findViewById(R.id.checkbox_visit);
        immigrateCheckBox = findViewById(R.id.checkbox_immigrate);
        purposeInfoButton = findViewById(R.id.info_button_purpose_of_trip);
        travellerNameView = findViewById(R.id.text_view_traveller_name);
    }

    //Show the message dialog for the selected Purpose of trip.
    public void onInfoButtonClicked(View sender) {
        if (sender.getId() == R.id.info_button_purpose_of_trip) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.dialog_message_info_purpose_of_trip))
                    .setPositiveButton(getResources().getString(R.string.button_label_continue), (dialog, which) -> {
                    })
                    .show();
        }
    }

    //Handles the toolbar menu selections.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Back first moves AppSettings to the previous traveller, then closes this screen,
                // so the screen underneath shows that traveller again.
                AppSettings.obtain(this).previousTraveller();
                finish();
                break;
            case R.id.item_home:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.item_delete_declaration:
                //Show the Delete Declaration dialog
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(R.string.dialog_message_delete_declaration)
                        .setPositiveButton(R.string.dialog_button_delete_declaration, (dialog, which) -> deleteDeclaration(dialog, which))
                        .setNegativeButton(android.R.string.no, (dialog, which) -> {
                        })
                        .show();
                // Returns straight away; deleteDeclaration runs only when the user confirms, and
                // No just closes the dialog.
                return true;
            case R.id.item_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }

        // Every menu item, including unknown ones, is reported as handled.
        return true;
    }

    //Load the current traveller and their stored purposes of trip
    @Override
    protected void onResume() {
        super.onResume();

        final TabLayout tabLayout = findViewById(R.id.tabs);
        // Reselects the declaration tab when the user comes back from another tab; tab 0 has no
        // case in onTabSelected, so this starts no activity.
        tabLayout.getTabAt(0).select();

        // Assumes AppSettings has a current traveller; getName and getTravellerNumber are called
        // on it without a null check.
        traveller = AppSettings.obtain(TripPurposeActivity.this).getCurrentTraveller();
        travellerNameView.setText(String.format(getResources().getString(R.string.traveller_prompt), traveller.getName()));

        //Restore the previously chosen purposes of trip
        purposeRecord = DeclarationRepository.getInstance(TripPurposeActivity.this).getPurposeTrip(traveller.getTravellerNumber());
        // If no purposes are stored yet, the boxes keep whatever state they already have instead
        // of being cleared.
        if (purposeRecord.getPurposes() != null) {
            visitCheckBox.setChecked(purposeRecord.getPurposes().contains("A"));
            studyCheckBox.setChecked(purposeRecord.getPurposes().contains("B"));
            workCheckBox.setChecked(purposeRecord.getPurposes().contains("C"));
            immigrateCheckBox.setChecked(purposeRecord.getPurposes().contains("D"));
        }

    }
}
