/*
 * Collects the duration of stay and the answer on exceeding allowances for the current group
 * traveller, then saves both and picks the next screen. onResume takes that traveller from
 * AppSettings, loads any stored answers from DeclarationRepository, and decides which of the two
 * sections is visible. That choice depends on the country of residence, the traveller count,
 * fromReview and citizenship. onButtonClicked requires only the visible fields and writes them
 * with setDurationAndAllowances. It then finishes back to review, reopens this screen for the next
 * group traveller, or moves on. onCreate must run first, because it binds the views that onResume
 * and the click handlers use.
 */
package ca.gc.cbsa.edeclaration;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class AllowancesActivity extends BaseActivity {

    /**
     * Set in each onResume from the current group traveller in AppSettings; onButtonClicked saves
     * the answers under its traveller number, so it is read only after onResume has run.
     */
    private Traveller traveller;
    private TextView travellerNameView;
    private Button durationInfoButton;
    private Button exceedInfoButton;
    private EditText durationOfStayEdit;
    private RadioGroup exceedsRadioGroup;
    private RadioButton radioYes;
    private RadioButton radioNo;
    /**
     * The visibility of these two layouts is set in onResume and read again by the Confirm check,
     * so a field in a hidden section is never required.
     */
    private LinearLayout durationOfStayLayout;
    private LinearLayout allowancesLayout;
    private AllowanceAnswers allowanceAnswers;
    private TripPurpose purposeRecord;

    /**
     * Only the Confirm button id is handled; any other view reaching this handler does nothing.
     */
    public void onButtonClicked(View v) {
        //  When the Confirm button is clicked, check that every visible field
        //  has been filled.  If so, continue on, otherwise display a message
        //  toast indicating that it needs to be filled.

        switch (v.getId()) {
            case R.id.button_confirm: {
                // Both icons are reset to the normal one first, so a red mark from an earlier
                // failed attempt clears once that field has been filled.
                durationInfoButton.setBackgroundResource(R.drawable.ic_info);
                exceedInfoButton.setBackgroundResource(R.drawable.ic_info);
                // A field is required only while its layout is visible: a Canadian resident, for
                // example, sees only the duration section, so an unanswered allowances radio group
                // does not block them.
                if(
                        (( durationOfStayLayout.getVisibility()==View.VISIBLE)
                        &&( durationOfStayEdit.getText().toString().equals("")))
                ||
                        ((allowancesLayout.getVisibility() ==View.VISIBLE)
                        && (exceedsRadioGroup.getCheckedRadioButtonId()==-1))) {
                   if ( durationOfStayEdit.getText().toString().equals("") ) {
                       durationInfoButton.setBackgroundResource(R.drawable.ic_info_red);
                   }
                   if (exceedsRadioGroup.getCheckedRadioButtonId()==-1) {
                       exceedInfoButton.setBackgroundResource(R.drawable.ic_info_red);
                   }
                    // Returning here leaves the repository untouched and keeps the screen open.
                    Toast.makeText(this, this.getResources().getString(R.string.toast_failed_validation), Toast.LENGTH_LONG).show();
                    return;
                }

                // The allowances answer is "Y" or "N" from the radio buttons, or null when neither
                // is checked, as when that section was hidden; the duration is stored as the typed
                // text, which may be empty.
                DeclarationRepository.getInstance(this).setDurationAndAllowances(
                            traveller.getTravellerNumber(),
                            durationOfStayEdit.getText().toString(),
                            radioYes.isChecked() ? "Y" : radioNo.isChecked() ? "N" : null);
                if (fromReview) {
                    //  This is the occurrence of coming from "Review".
                    finish();
                } else {
                    Intent next = null;
                    AppSettings.obtain(this).getCurrentGroupTraveller();
                    // A non-null next group traveller opens a new copy of this screen, whose
                    // onResume reads the current group traveller from AppSettings again; only
                    // after the last traveller does the flow branch on residence and group size.
                    if ( AppSettings.getInstance().nextGroupTraveller()!=null ) { //  There's another traveller in the process.
                        next = new Intent(AllowancesActivity.this, AllowancesActivity.class);
                    } else {
                        // Canadian residents go to ExemptionsActivity when exactly one active
                        // traveller exists, otherwise to AbsenceGroupActivity; other residents go
                        // to QuestionsActivity or AllowancesGroupActivity by the same test, so a
                        // count of zero also takes the group branch.
                        if(AppSettings.obtain(this).getCountryResidence().equals("CAN") ) {
                                if (DeclarationRepository.getInstance(this).getActiveTravellersBasic().size()==1) {
                                    next = new Intent(AllowancesActivity.this, ExemptionsActivity.class);
                                } else {
                                    next = new Intent(AllowancesActivity.this, AbsenceGroupActivity.class);
                                }
                        } else {
                            if (DeclarationRepository.getInstance(this).getActiveTravellersBasic().size()==1) {
                                next = new Intent(AllowancesActivity.this, QuestionsActivity.class);
                            } else {
                                next = new Intent(AllowancesActivity.this, AllowancesGroupActivity.class);
                            }
                        }
                    }
                    startActivity(next);
                }
                break;
            }
        }
    }

    /**
     * Sets up the toolbar with an up arrow, the declaration title and an allowances subtitle that
     * onResume may replace, then wires the bottom tabs and binds the form views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allowances);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeActionContentDescription(R.string.back_button);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_menu_button_declaration_title));
        getSupportActionBar().setSubtitle(getResources().getString(R.string.toolbar_subtitle_allowances));

        // marks the first tab with its selected icon
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.getTabAt(0).setIcon(R.drawable.edec_navagation_icon_mydeclaration_selected);

        // the action for when tabs are selected
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Intent tabIntent;
                int position = tab.getPosition();
                // Tab 0 is this section, so selecting it does nothing; tab 1 opens QRCodeActivity
                // only when the declaration status is 0 or 6, otherwise a dialog explains there is
                // no valid code and its Continue reselects tab 0 so the highlight returns; tab 2
                // opens TravellersActivity.
                switch(position) {
                    case 0:
                        return;
                    case 1:
                          if ( AppSettings.obtain(getBaseContext()).getDeclarationStatus()==0 ||
                                AppSettings.obtain(getBaseContext()).getDeclarationStatus()==6 ) {
                            tabIntent = new Intent(getBaseContext(), QRCodeActivity.class);
                        } else {
                            DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
                                TabLayout refTabLayout = findViewById(R.id.tabs);
                                refTabLayout.getTabAt(0).select();
                            };
                            new AlertDialog.Builder(AllowancesActivity.this)
                                    .setMessage(getResources().getString(R.string.no_valid_code_message) + "\n\n" + getResources().getString(R.string.valid_for_message))
                                    .setPositiveButton(R.string.button_label_continue, onClickListener).show();
                          return;
                        }
                        break;
                    case 2:
                        tabIntent = new Intent(getBaseContext(), TravellersActivity.class);
                        break;
                    default:
                        return;
                }

                startActivity(tabIntent);
                // Passing zero for both animations makes the tab switch appear instant.
                overridePendingTransition(0,0);
            }
        });

        // These lookups must be done before onResume, which dereferences travellerNameView and
        // both layouts.
        travellerNameView = (TextView)findViewById(R.id.text_view_traveller_name);
        durationInfoButton = (Button)findViewById(R.id.info_button_duration_of_stay);
        exceedInfoButton = (Button)findViewById(R.id.info_button_exceed_allowances);
        durationOfStayEdit = (EditText)findViewById(R.id.edit_text_duration_of_stay);
        exceedsRadioGroup = (RadioGroup)findViewById(R.id.radio_group);
        radioYes = (RadioButton)findViewById(R.id.radio_yes);
        radioNo = (RadioButton)findViewById(R.id.radio_no);
        durationOfStayLayout = (LinearLayout)findViewById(R.id.layout_duration_of_stay);
        allowancesLayout = (LinearLayout)findViewById(R.id.layout_allowances);


    }

    /**
     * Each info icon shows its explanation in a one-button dialog; the Continue listener is empty
     * because the dialog closes itself when that button is pressed.
     */
    public void onInfoButtonClicked(View v) {
        //  This manages the information button workflows

        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        switch (v.getId()) {
            case R.id.info_button_duration_of_stay: {
                final DialogInterface.OnClickListener continueListener = (dialog, which) -> {};

                alertBuilder.setMessage(this.getResources().getString(R.string.dialog_message_info_duration_of_stay))
                        .setPositiveButton(getResources().getString(R.string.button_label_continue), continueListener).show();
                break;
            }
            case R.id.info_button_exceed_allowances: {
                final DialogInterface.OnClickListener continueListener = (dialog, which) -> {};

                alertBuilder.setMessage(this.getResources().getString(R.string.dialog_message_info_exceed_allowances))
                        .setPositiveButton(getResources().getString(R.string.button_label_continue), continueListener).show();
                break;
            }
        }
    }

    public void onRadioButtonClicked(View v) {
        boolean checked = ((RadioButton)v).isChecked();
        switch(v.getId()) {
            case R.id.radio_yes: {
                break;
            }
            case R.id.radio_no: {
                break;
            }
        }
    }

    /**
     * Runs again on every return to the screen, so the traveller name, stored answers, subtitle
     * and section visibility are all refreshed for the current group traveller.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.getTabAt(0).select(); // always start at myDeclaration tab

        traveller = AppSettings.obtain(this).getCurrentGroupTraveller();
        travellerNameView.setText(String.format(this.getResources().getString(R.string.traveller_prompt), traveller.getName()));
        //  Retrieve data from storage (if any).
        allowanceAnswers = DeclarationRepository.getInstance(this).getStayDetails(traveller.getTravellerNumber());
        purposeRecord = DeclarationRepository.getInstance(this).getPurposeTrip(traveller.getTravellerNumber());
        //  End retrieve data from storage (if any).

        String countryResidence = AppSettings.getInstance().getCountryResidence();
        // Non-residents of Canada with more than one traveller, outside review, answer one
        // question each here: non-citizens give only the duration and citizens only the allowances
        // answer; with three travellers, a non-citizen sees just the duration field.
        if (!countryResidence.equals("CAN")) {
            if( (AppSettings.getInstance().getTravellers() != null) && (AppSettings.getInstance().getTravellers().size() > 1) && (!fromReview)) {
                getSupportActionBar().setSubtitle(this.getResources().getString(R.string.toolbar_subtitle_stay));
                if (!traveller.getCanadianCitizen().equals("Y")) {
                    durationOfStayLayout.setVisibility(View.VISIBLE);
                    allowancesLayout.setVisibility(View.GONE);
                }
                //  Canadian citizens only answer the allowances question.
                else {
                    getSupportActionBar().setSubtitle(this.getResources().getString(R.string.toolbar_subtitle_allowances));
                    durationOfStayLayout.setVisibility(View.GONE);
                    allowancesLayout.setVisibility(View.VISIBLE);
                }
            }
            else if( (AppSettings.getInstance().getTravellers() != null) && (AppSettings.getInstance().getTravellers().size() >= 1) && (!fromReview)) {
                // This branch is reached with exactly one traveller outside review, since the
                // branch above took every larger count; the allowances question is shown, and
                // non-citizens also give their duration.
                getSupportActionBar().setSubtitle(this.getResources().getString(R.string.toolbar_subtitle_stay));
                if (!traveller.getCanadianCitizen().equals("Y")) {
                    getSupportActionBar().setSubtitle(this.getResources().getString(R.string.toolbar_subtitle_allowances));
                    durationOfStayLayout.setVisibility(View.VISIBLE);
                }
                else {
                    getSupportActionBar().setSubtitle(this.getResources().getString(R.string.toolbar_subtitle_allowances));
                    durationOfStayLayout.setVisibility(View.GONE);
                }
                allowancesLayout.setVisibility(View.VISIBLE);
            } else {
                // This branch is reached from review, or when the traveller list is null or empty,
                // and gives the same layout as the single-traveller case.
                getSupportActionBar().setSubtitle(this.getResources().getString(R.string.toolbar_subtitle_allowances));
                if (traveller.getCanadianCitizen().equals("Y")) {
                    durationOfStayLayout.setVisibility(View.GONE);
                } else {
                    durationOfStayLayout.setVisibility(View.VISIBLE);
                }
                allowancesLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Canadian residents answer only the duration, and the soft keyboard is requested for
            // its field.
            getSupportActionBar().setSubtitle(this.getResources().getString(R.string.toolbar_subtitle_stay));
            InputMethodManager inputMethodManager = (InputMethodManager) AllowancesActivity.this.getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(durationOfStayEdit, 0);
            durationOfStayLayout.setVisibility(View.VISIBLE);
            allowancesLayout.setVisibility(View.GONE);
        }
        // allowanceAnswers is used without a null check, so getStayDetails is expected to return
        // an object; only its non-null stored values are copied into the widgets.
        if(null!=allowanceAnswers.getDurationOfStay()) {
            durationOfStayEdit.setText(allowanceAnswers.getDurationOfStay());
        }
        if(null!=allowanceAnswers.getExceedsAllowances()) {
            // A stored "Y" checks yes, and any other stored value checks no.
            exceedsRadioGroup.check(allowanceAnswers.getExceedsAllowances().equals("Y") ? R.id.radio_yes : R.id.radio_no);
        }
    }
}
