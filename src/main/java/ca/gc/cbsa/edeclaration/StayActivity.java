/*
 * Collects the duration of stay for the travellers active in the current declaration and saves it
 * through DeclarationRepository. onResume loads the active travellers into the travellers field,
 * which onButtonClicked later reads. With one traveller only that traveller's name is shown; with
 * several, a list of their stay details is shown. A value typed in the duration field applies to
 * every traveller, while an empty field keeps each traveller's stored duration. On confirm,
 * editing mode returns to the calling screen; otherwise the country of residence picks the absence
 * or allowances group screen, and the tab bar and options menu lead to the other sections or
 * delete the declaration.
 */
package ca.gc.cbsa.edeclaration;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class StayActivity extends BaseActivity {

    /**
     * Set in onResume, which runs before the screen takes clicks, so onButtonClicked always sees
     * the list loaded on the latest resume.
     */
    private ArrayList<Traveller> travellers;
    /**
     * Shared duration field: when it holds text, that text replaces the stored duration of every
     * traveller on confirm.
     */
    private EditText durationEditText;
    /**
     * Its background is also the validation marker: it is reset to the plain info icon at the
     * start of each confirm and turned red when a required duration is missing.
     */
    private Button durationInfoButton;
    private TextView allTravellersText;
    private LinearLayoutManager layoutManager;
    private RecyclerView travellersRecyclerView;


    /**
     * Drops the whole declaration by resetting app settings and clearing active travellers, then
     * opens MainActivity; dialog and which are not read and only match the dialog listener
     * signature.
     */
    private void resetAndGoHome(DialogInterface dialog, int which) {
        AppSettings.obtain(getBaseContext()).reset();
        DeclarationRepository.getInstance(getBaseContext()).clearActiveTravellers();
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        startActivity(intent);
    }


    /**
     * Only the confirm button is handled; clicks from any other view do nothing.
     */
    public void onButtonClicked(View view) {
        Intent nextActivityIntent;
        if (view.getId() == R.id.button_confirm) {
            // Clearing the red marker first means the warning from an earlier failed attempt
            // disappears once this attempt passes.
            durationInfoButton.setBackgroundResource(R.drawable.ic_info);
            // Group case: each traveller needs either a duration already stored or a typed one.
            if (travellers.size() > 1) {
                for (Traveller traveller : travellers) {
                    // Example: with the field empty, a traveller with a stored "3" is saved again
                    // with "3" and a traveller with null fails; with "5" typed, every traveller is
                    // saved with "5" whatever was stored.
                    if (traveller.getStay().getDurationOfStay() != null || !durationEditText.getText().toString().equals("")) {
                        if (durationEditText.getText().toString().equals("")) {
                            DeclarationRepository.getInstance(this).setDurationStay(traveller.getTravellerNumber(), traveller.getStay().getDurationOfStay());
                        } else {
                            DeclarationRepository.getInstance(this).setDurationStay(traveller.getTravellerNumber(), durationEditText.getText().toString());
                        }
                    } else {
                        // The first traveller with no duration stops the loop: travellers handled
                        // earlier in the loop have already been saved, later ones are not touched,
                        // and no next screen opens.
                        durationInfoButton.setBackgroundResource(R.drawable.ic_info_red);
                        Toast.makeText(this, getResources().getString(R.string.toast_failed_validation), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // In editing mode the values are saved and the activity closes, returning to the
                // screen that opened it instead of moving forward.
                if (isEditing) {
                    finish();
                    return;
                }
                // Residence "CAN" leads to the absence group screen; any other residence leads to
                // the allowances group screen.
                if (AppSettings.obtain(this).getCountryResidence().equals("CAN")) {
                    nextActivityIntent = new Intent(this, AbsenceGroupActivity.class);
                } else {
                    nextActivityIntent = new Intent(this, AllowancesGroupActivity.class);
                }
            } else {
                // Single traveller: no stored duration is used as a fallback, so the field must
                // hold text, which is saved against travellers.get(0).
                if (!durationEditText.getText().toString().equals("")) {
                    DeclarationRepository.getInstance(this).setDurationStay(travellers.get(0).getTravellerNumber(), durationEditText.getText().toString());
                } else {
                    durationInfoButton.setBackgroundResource(R.drawable.ic_info_red);
                    Toast.makeText(this, getResources().getString(R.string.toast_failed_validation), Toast.LENGTH_LONG).show();
                    return;
                }

                if (isEditing) {
                    finish();
                    return;
                }

                if (AppSettings.obtain(this).getCountryResidence().equals("CAN")) {
                    nextActivityIntent = new Intent(this, AbsenceGroupActivity.class);
                } else {
                    nextActivityIntent = new Intent(this, AllowancesGroupActivity.class);
                }
            }
            // Reached only from confirm branches that set nextActivityIntent; every failure and
            // editing path has already returned.
            startActivity(nextActivityIntent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stay);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        //Setting app bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeActionContentDescription(R.string.back_button);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_menu_button_declaration_title));
        getSupportActionBar().setSubtitle(R.string.toolbar_subtitle_stay);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tab 0 is this declaration section and is shown with the selected icon.
        tabLayout.getTabAt(0).setIcon(R.drawable.edec_navagation_icon_mydeclaration_selected);
        //Set tab listener
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Intent nextActivityIntent;
                switch (tab.getPosition()) {
                    case 0:
                        break;
                    case 1:
                    // The QR screen opens only when the declaration status is 0 or 6; any other
                    // status shows a dialog instead and starts nothing.
                    if (AppSettings.obtain(getBaseContext()).getDeclarationStatus() == 0 ||
                            AppSettings.obtain(getBaseContext()).getDeclarationStatus() == 6){
                        nextActivityIntent = new Intent(getBaseContext(), QRCodeActivity.class);
                    } else {
                        AlertDialog.Builder invalidCodeDialog = new AlertDialog.Builder(StayActivity.this)
                                .setMessage(getResources().getString(R.string.no_valid_code_message)+"\n\n"+
                                        getResources().getString(R.string.valid_for_message))
                                .setPositiveButton(R.string.button_label_continue, (dialog, id) -> {
                                    // Continue re-selects tab 0 so the highlighted tab matches the
                                    // screen still on display.
                                    TabLayout tabLayout = findViewById(R.id.tabs);
                                    tabLayout.getTabAt(0).select();
                                });
                        invalidCodeDialog.show();
                        return;
                    }
                        startActivity(nextActivityIntent);
                        // Zero enter and exit animations make the tab switch look like an in-place
                        // change.
                        StayActivity.this.overridePendingTransition(0, 0);
                        break;
                    case 2:
                        nextActivityIntent = new Intent(getBaseContext(), TravellersActivity.class);
                        startActivity(nextActivityIntent);
                        StayActivity.this.overridePendingTransition(0, 0);
                        break;
                    default:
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

        durationInfoButton = findViewById(R.id.info_button_duration_of_stay);
        durationEditText = findViewById(R.id.edit_text_duration_of_stay);
        allTravellersText = findViewById(R.id.text_view_all_travellers);

        layoutManager = new LinearLayoutManager(this);
        travellersRecyclerView = findViewById(R.id.recycler_view);
        travellersRecyclerView.setHasFixedSize(true);
        travellersRecyclerView.setLayoutManager(layoutManager);

        View overlay = findViewById(R.id.overlay_stay);
        durationEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any typed text dims the list and shows the overlay, since the typed value will
                // replace the per-traveller durations; emptying the field restores both.
                if (s.length() > 0) {
                    travellersRecyclerView.animate().alpha(0.5f);
                    overlay.setVisibility(View.VISIBLE);
                } else {
                    travellersRecyclerView.animate().alpha(1.0f);
                    overlay.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    public void onInfoButtonClicked(View view) {
        // Only the duration info button opens this help dialog, and its continue button just
        // dismisses it.
        if (view.getId() == R.id.info_button_duration_of_stay) {
            new AlertDialog.Builder(StayActivity.this)
                    .setMessage(getResources().getString(R.string.dialog_message_info_duration_of_stay))
                    .setPositiveButton(getResources().getString(R.string.button_label_continue), (dialog, which) -> {
                    })
                    .show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // The method returns true for every item, unknown ones included, so each menu click is
        // reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.item_home:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.item_settings:
                intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.item_delete_declaration:
                // Deletion asks first; only the positive button calls resetAndGoHome, and the
                // negative one just closes the dialog.
                new AlertDialog
                        .Builder(this)
                        .setMessage(R.string.dialog_message_delete_declaration)
                        .setPositiveButton(R.string.dialog_button_delete_declaration, (dialog, which) -> resetAndGoHome(dialog, which))
                        .setNegativeButton(android.R.string.no, (dialog, which) -> {
                        })
                        .show();
                break;
            default:
                break;
        }
        return true;
    }


    @Override
    protected void onResume() {
        // After the superclass call, tab 0 is selected again, because the tab listener leaves tab
        // 1 or 2 selected when it opens another screen.
        super.onResume();
        ((TabLayout) findViewById(R.id.tabs)).getTabAt(0).select();

        // Reloaded on every resume so durations saved elsewhere appear, and so onButtonClicked
        // works on current data.
        travellers = DeclarationRepository.getInstance(this).getActiveTravellersWithStayDetails();
        // One traveller: the list is hidden and the header shows that traveller's name; otherwise
        // the header shows the all-travellers label above the list.
        if (travellers.size() == 1) {
            travellersRecyclerView.setVisibility(View.GONE);
            allTravellersText.setText(travellers.get(0).getName());
        } else {
            travellersRecyclerView.setVisibility(View.VISIBLE);
            allTravellersText.setText(R.string.label_all_travellers);
            for (Traveller traveller:travellers) {
                // Each traveller's stay is fetched again with getStayDetails and set on the object
                // before the adapter is built.
                traveller.setStay(DeclarationRepository.getInstance(this).getStayDetails(traveller.getTravellerNumber()));
            }
            // A new adapter is created on each resume instead of refreshing an existing one.
            StayRecyclerAdapter adapter = new StayRecyclerAdapter(travellers);
            travellersRecyclerView.setAdapter(adapter);
        }
    }
}
