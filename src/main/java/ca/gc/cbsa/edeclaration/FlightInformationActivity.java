/*
 * Collects the arrival airport from a spinner and where the flight came from as code A, B or C.
 * The airport index is saved in AppSettings and the code through
 * DeclarationRepository.insertDeclaration. onResume restores both from a stored declaration, and
 * onButtonClicked validates and saves them, then either finishes when opened from review or
 * continues to TravellerGroupActivity. The spinner's first entry is a placeholder that the
 * drop-down hides and validation rejects.
 */
package ca.gc.cbsa.edeclaration;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class FlightInformationActivity
        extends BaseActivity
{
    /**
     * Looked up in onCreate; onResume uses them to restore saved values.
     */
    Spinner arrivalAirportSpinner;
    RadioGroup arrivingFromRadioGroup;

    /**
     * Empty until a choice is clicked; Confirm sets it again from the checked id before saving.
     */
    private String arrivingFromCode = "";

    public void onButtonClicked(View v)
    {
        if (v.getId() == R.id.button_confirm)
        {
            Resources res = this.getResources();

            // Views are looked up again here; this local arrivingFromRadioGroup hides the field of
            // the same name.
            Spinner spinner = (Spinner) findViewById(R.id.spinner_arrival_airport);
            Button arrivalButton = (Button) findViewById(R.id.info_button_arrival_airport);
            RadioGroup arrivingFromRadioGroup = (RadioGroup) findViewById(R.id.radio_group_arriving_from);

            // The airport marker is reset first; only the airport gets a red marker, and an
            // unanswered arriving-from question shows just the toast.
            arrivalButton.setBackgroundResource(R.drawable.ic_info);

            // ArrayAdapter item ids are positions, so id 0 is the placeholder first entry and
            // counts as no airport chosen.
            if (spinner.getSelectedItemId() == 0 || arrivingFromRadioGroup.getCheckedRadioButtonId() == -1)
            {
                if (spinner.getSelectedItemId() == 0)
                {
                    arrivalButton.setBackgroundResource(R.drawable.ic_info_red);
                }
                Toast toast = Toast.makeText(this, res.getString(R.string.toast_failed_validation), Toast.LENGTH_LONG);
                toast.show();
            }
            else
            {
                // The item id, equal to the position, is stored, and onResume passes it back to
                // setSelection.
                AppSettings.getInstance().setArrivalAirport(spinner.getSelectedItemId());

                // US only, other direct and other via US map to A, B and C, the reverse of the
                // mapping in onResume.
                switch (arrivingFromRadioGroup.getCheckedRadioButtonId())
                {
                    case R.id.radio_us_only:
                        arrivingFromCode = "A";
                        break;
                    case R.id.radio_other_direct:
                        arrivingFromCode = "B";
                        break;
                    case R.id.radio_other_via_us:
                        arrivingFromCode = "C";
                        break;
                }

                // insertDeclaration receives only the code; the airport already went to
                // AppSettings above.
                DeclarationRepository.getInstance(this).insertDeclaration(arrivingFromCode);
                // From review this screen just finishes; otherwise the flow continues to
                // TravellerGroupActivity.
                if (fromReview)
                {
                    finish();
                }
                else
                {
                    Intent intent = new Intent(this, TravellerGroupActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_information);

        // ActionBar stuff
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeActionContentDescription(R.string.back_button);
        getSupportActionBar().setTitle(this.getResources().getString(R.string.main_menu_button_declaration_title));
        getSupportActionBar().setSubtitle(this.getResources().getString(R.string.toolbar_subtitle_flight_information));

        // Navigation Tabs stuff
        TabLayout tabLayout = (TabLayout)findViewById(R.id.tabs);
        tabLayout.getTabAt(0).setIcon(R.drawable.edec_navagation_icon_mydeclaration_selected);
        // Tab 1 opens the code screen only for declaration status 0 or 6, otherwise it shows a
        // dialog; tab 2 opens the traveller list.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            public void onTabSelected(TabLayout.Tab tab)
            {
                Intent nextActivityIntent;

                switch (tab.getPosition())
                {
                    case 1:
                        if ((AppSettings.obtain(FlightInformationActivity.this.getBaseContext()).getDeclarationStatus() == 0) || (AppSettings.obtain(FlightInformationActivity.this.getBaseContext()).getDeclarationStatus() == 6))
                        {
                            nextActivityIntent = new Intent(FlightInformationActivity.this.getBaseContext(), QRCodeActivity.class);
                            FlightInformationActivity.this.startActivity(nextActivityIntent);
                            FlightInformationActivity.this.overridePendingTransition(0, 0);

                        }
                        else
                        {
                            AlertDialog.Builder invalidCodeDialog = new AlertDialog.Builder(FlightInformationActivity.this);
                            invalidCodeDialog.setMessage(FlightInformationActivity.this.getResources().getString(R.string.no_valid_code_message) + "\n\n" + FlightInformationActivity.this.getResources().getString(R.string.valid_for_message))
                                    .setPositiveButton(R.string.button_label_continue, (dialog, which) -> {
                                        TabLayout tabLayout = (TabLayout)findViewById(R.id.tabs);
                                        // Continue puts the highlight back on tab 0, since tab 1
                                        // opened nothing.
                                        tabLayout.getTabAt(0).select();});



                            invalidCodeDialog.show();
                        }

                        break;
                    case 2:
                        nextActivityIntent = new Intent(FlightInformationActivity.this.getBaseContext(), TravellersActivity.class);
                        FlightInformationActivity.this.startActivity(nextActivityIntent);

                        FlightInformationActivity.this.overridePendingTransition(0, 0);

                        break;
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {}

            public void onTabReselected(TabLayout.Tab tab) {}
        });

        arrivalAirportSpinner = (Spinner) findViewById(R.id.spinner_arrival_airport);
        arrivingFromRadioGroup = (RadioGroup) findViewById(R.id.radio_group_arriving_from);

        // The adapter overrides only the drop-down rows, so the closed spinner can still show the
        // placeholder at position 0.
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.airports))
        {
            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                View dropDownView;
                // Position 0 gets a zero-height GONE view, so the placeholder is not offered as a
                // choice in the open list.
                if (position == 0)
                {
                    TextView tv = new TextView(getContext());
                    tv.setHeight(0);
                    tv.setVisibility(View.GONE);
                    dropDownView = tv;
                }
                else
                {
                    // convertView is passed as null, so a recycled zero-height placeholder view is
                    // never reused for a real airport row.
                    dropDownView = super.getDropDownView(position, null, parent);
                }

                // The drop-down's vertical scrollbar is turned off each time a row is requested.
                parent.setVerticalScrollBarEnabled(false);

                return dropDownView;
            }
        };

        // Rows other than the placeholder use the platform drop-down layout.
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        arrivalAirportSpinner.setAdapter(spinnerArrayAdapter);
    }

    /**
     * Only the arrival-airport info button has a message; other ids return without a dialog.
     */
    public void onInfoButtonClicked(View v)
    {
        Resources res = this.getResources();
        AlertDialog.Builder infoDialog;

        switch (v.getId())
        {
            case R.id.info_button_arrival_airport:
                infoDialog = new AlertDialog.Builder(this);
                infoDialog.setMessage(this.getResources().getString(R.string.dialog_message_info_arrival_airport))
                        .setPositiveButton(res.getString(R.string.button_label_continue), (d, w) -> {});

                break;
            default:

                return;
        }

        infoDialog.show();
    }

    /**
     * Tracks the arriving-from code as radios are clicked; Confirm sets it again from the checked
     * id.
     */
    public void onRadioButtonClicked(View v)
    {
        boolean checked = ((RadioButton) v).isChecked();

        switch (v.getId())
        {
            case R.id.radio_us_only:
                if (checked)
                {
                    arrivingFromCode = "A";
                }
                break;
            case R.id.radio_other_direct:
                if (checked)
                {
                    arrivingFromCode = "B";
                }
                break;
            case R.id.radio_other_via_us:
                if (checked)
                {
                    arrivingFromCode = "C";
                }
                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab 0 is reselected on return so the highlight matches this screen; position 0 triggers
        // nothing in the listener.
        tabLayout.getTabAt(0).select();

        // Values are restored only when a declaration is stored; otherwise the controls are left
        // as they are.
        ObjectTypeDescriptor declaration = DeclarationRepository.getInstance(this).getDeclaration();

        if (declaration != null)
        {
            // The airport comes from AppSettings, not from the declaration; the stored index is
            // cast back to an int position.
            arrivalAirportSpinner.setSelection((int)AppSettings.getInstance().getArrivalAirport());

        // The declaration's type name holds the arriving-from code; for example B gives cid 1 and
        // checks other direct, while any other name checks nothing.
        int cid;
        switch(declaration.getTypeName())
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
            default:
                cid = -1;
                break;
        }

        switch(cid)
        {
            case 0:
                arrivingFromRadioGroup.check(R.id.radio_us_only);
                break;
            case 1:
                arrivingFromRadioGroup.check(R.id.radio_other_direct);
                break;
            case 2:
                arrivingFromRadioGroup.check(R.id.radio_other_via_us);
                break;
        }
    }
}
}
