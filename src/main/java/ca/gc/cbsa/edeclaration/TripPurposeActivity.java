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

    private CheckBox studyCheckBox;
    private CheckBox workCheckBox;
    private CheckBox visitCheckBox;
    private CheckBox immigrateCheckBox;
    private Button purposeInfoButton;
    private TextView travellerNameView;
    private Traveller traveller = null;
    private TripPurpose purposeRecord = null;

    //Confirm delete the current declaration
    private void deleteDeclaration(DialogInterface dialog, int which) {
        DeclarationStore.obtain(this).reset();
        TravellerDatabase.getInstance(this).clearActiveTravellers();
        startActivity(new Intent(this, MainActivity.class));
    }

    //Triggered when the Confirm button is tapped.
    public void onButtonClicked(View sender) {
        if (sender.getId() == R.id.button_confirm) {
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
                TravellerDatabase.getInstance(this).setPurposeTrip(traveller.getTravellerNumber(), purposes);

                //Get the next traveller, if any, to questionnaire.
                final Traveller travellerNext = DeclarationStore.getInstance().nextTraveller();

                Intent intent = null;
                if (travellerNext != null) {
                    intent = new Intent(this, TripPurposeActivity.class);
                    if (reviewOnly) intent.putExtras(BaseActivity.getReviewExtras());
                } else {
                    if (reviewOnly) {
                        startActivity(new Intent(this, ReviewActivity.class));
                        return;
                    }

                    int noCanadian = TravellerDatabase.getInstance(this).getActiveCanadianTravellers().size();
                    int noWithStayDetails = TravellerDatabase.getInstance(this).getActiveTravellersWithStayDetails().size();
                    int noOutsideCanada = TravellerDatabase.getInstance(this).getActiveTravellersOutsideCanada().size();

                    //Determine the next activity
                    if (noWithStayDetails == 0) {
                        if (noCanadian == 0) {
                            intent = new Intent(this, QuestionsActivity.class);
                        } else if (noCanadian == 1) {
                            DeclarationStore.obtain(this).setGroupTravellers(TravellerDatabase.getInstance(this).getActiveCanadianTravellers());
                            if (DeclarationStore.obtain(this).getCountryResidence().equals("CAN")) {
                                intent = new Intent(this, ExemptionsActivity.class);
                            } else {
                                intent = new Intent(this, AllowancesActivity.class);
                            }
                        } else {
                            if (DeclarationStore.obtain(this).getCountryResidence().equals("CAN")) {
                                intent = new Intent(this, AbsenceGroupActivity.class);
                            } else {
                                intent = new Intent(this, AllowancesGroupActivity.class);
                            }
                        }
                    } else {
                        if (noOutsideCanada == 1) {
                            DeclarationStore.obtain(this).setGroupTravellers(TravellerDatabase.getInstance(this).getActiveTravellersOutsideCanada());
                            startActivity(new Intent(this, AllowancesActivity.class));
                        }
                        if (noOutsideCanada > 1) {
                            DeclarationStore.obtain(this).setGroupTravellers(TravellerDatabase.getInstance(this).getActiveTravellersOutsideCanada());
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
        getSupportActionBar().t(R.string.back_button);

        getSupportActionBar().setTitle(getResources().getString(R.string.main_menu_button_declaration_title));
        getSupportActionBar().setSubtitle(getResources().getString(R.string.toolbar_subtitle_trip_purpose));

        final TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.getTabAt(0).setIcon(R.drawable.edec_navagation_icon_mydeclaration_selected);
        tabLayout.addOnTabSelectedListener(new TabLayout.c_2() {
            @Override
            public void a(TabLayout.f tab) {
                switch (tab.d()) {
                    case 1:
                        //Only a declaration with status 0 or 6 has a code to show
                        if (DeclarationStore.obtain(getBaseContext()).getDeclarationStatus() == 0
                                || DeclarationStore.obtain(getBaseContext()).getDeclarationStatus() == 6) {
                            Intent intent = new Intent(getBaseContext(), QRCodeActivity.class);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                        } else {
                            new android.support.v7.app.b_2.a_2(TripPurposeActivity.this)
                                    .h(getResources().getString(R.string.no_valid_code_message)
                                            + "\n\n"
                                            + getResources().getString(R.string.valid_for_message))
                                    .n(R.string.button_label_continue, (dialog, which) -> {
                                        tabLayout.getTabAt(0).h();
                                    })
                                    .r();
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
            public void b(TabLayout.f tab) {
            }

            @Override
            public void c(TabLayout.f tab) {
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
            new android.support.v7.app.b_2.a_2(this)
                    .h(getResources().getString(R.string.dialog_message_info_purpose_of_trip))
                    .o(getResources().getString(R.string.button_label_continue), (dialog, which) -> {
                    })
                    .r();
        }
    }

    //Handles the toolbar menu selections.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                DeclarationStore.obtain(this).previousTraveller();
                finish();
                break;
            case R.id.item_home:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.item_delete_declaration:
                //Show the Delete Declaration dialog
                new android.support.v7.app.b_2.a_2(this).g(R.string.dialog_message_delete_declaration)
                        .n(R.string.dialog_button_delete_declaration, (dialog, which) -> deleteDeclaration(dialog, which))
                        .i(android.R.string.no, (dialog, which) -> {
                        })
                        .r();
                return true;
            case R.id.item_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }

        return true;
    }

    //Load the current traveller and their stored purposes of trip
    @Override
    protected void onResume() {
        super.onResume();

        final TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.getTabAt(0).h();

        traveller = DeclarationStore.obtain(TripPurposeActivity.this).getCurrentTraveller();
        travellerNameView.setText(String.format(getResources().getString(R.string.traveller_prompt), traveller.getName()));

        //Restore the previously chosen purposes of trip
        purposeRecord = TravellerDatabase.getInstance(TripPurposeActivity.this).getPurposeTrip(traveller.getTravellerNumber());
        if (purposeRecord.getPurposes() != null) {
            visitCheckBox.setChecked(purposeRecord.getPurposes().contains("A"));
            studyCheckBox.setChecked(purposeRecord.getPurposes().contains("B"));
            workCheckBox.setChecked(purposeRecord.getPurposes().contains("C"));
            immigrateCheckBox.setChecked(purposeRecord.getPurposes().contains("D"));
        }

    }
}
