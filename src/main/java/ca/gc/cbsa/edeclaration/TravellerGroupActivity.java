/*
 * Lets the user pick which saved travellers belong to the current declaration and routes the group
 * to its next step. onCreate loads the active travellers into a ListView; tapping a row toggles
 * its checkbox, writes the choice through setActiveDeclaration and flags the Traveller object. On
 * confirm, the repository's active travellers are read back, stored as the group in AppSettings
 * and required to number from one to five. Any non-Canadian traveller then leads to trip purpose;
 * otherwise the number of Canadian travellers and the country of residence choose the next screen.
 * onRestart appends a traveller added from the profile screen, and onResume flags active
 * travellers by name.
 */
package ca.gc.cbsa.edeclaration;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class TravellerGroupActivity extends BaseActivity {

    /**
     * Backing list of the adapter: onRestart appends to it and onResume flags entries, and each is
     * followed by notifyDataSetChanged so the ListView redraws.
     */
    private List<Traveller> travellers;
    private ListView travellersListView;
    private ArrayList<Traveller> selectedTravellers = new ArrayList<>();
    private TravellerAdapter travellerAdapter;


    /**
     * Deletes the declaration: resets settings, clears active travellers and opens MainActivity;
     * dialog and which only match the listener signature.
     */
    private void resetAndGoHome(DialogInterface dialog, int which) {
        AppSettings.obtain(this).reset();
        DeclarationRepository.getInstance(this).clearActiveTravellers();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }


    /**
     * The checkbox is toggled first, so the isChecked() calls below read the new state, and the
     * repository and the Traveller object get the same value. Example: tapping an unchecked row
     * makes that traveller active in the repository and sets selected to true.
     */
    private void toggleTravellerSelection(AdapterView<?> parent, View view, int position, long id) {
        ((CheckBox) view.findViewById(R.id.checkbox)).toggle();

        // Toggle the item
        Traveller itemValue = (Traveller) parent.getItemAtPosition(position);

        DeclarationRepository.getInstance(this).setActiveDeclaration(itemValue.getTravellerNumber(), ((CheckBox) view.findViewById(R.id.checkbox)).isChecked());
        itemValue.setSelected(((CheckBox) view.findViewById(R.id.checkbox)).isChecked());
    }


    public void onButtonClicked(View clickedView) {
        int id = clickedView.getId();
        if (id == R.id.button_add_traveller) {
            // The profile screen is opened with action "newFromGroup"; the traveller it adds is
            // appended in onRestart when this screen returns, so the notifyDataSetChanged below
            // runs before anything is added.
            Intent travellerProfileIntent = new Intent(this, TravellerProfileActivity.class);
            Bundle travellerProfileBundle = new Bundle();
            travellerProfileBundle.putString("action", "newFromGroup");
            travellerProfileIntent.putExtras(travellerProfileBundle);
            startActivity(travellerProfileIntent);
            travellerAdapter.notifyDataSetChanged();
        } else if (id == R.id.button_confirm) {
            Intent nextActivityIntent;
            // The selection comes from the repository, not from the checkboxes, and is stored in
            // AppSettings before the count checks, so a rejected selection is stored too.
            selectedTravellers = DeclarationRepository.getInstance(this).getActiveTravellersBasic();
            AppSettings.obtain(this).setGroupTravellers(selectedTravellers);
            // Allowed group sizes are 1 to 5: 0 shows the too-few dialog, 6 or more the too-many
            // dialog, and both leave the user on this screen.
            if (selectedTravellers.size() == 0) {
                AlertDialog.Builder tooFewTravellersMessage = new AlertDialog.Builder(TravellerGroupActivity.this)
                        .setMessage(getResources().getString(R.string.dialog_message_too_few_travellers_selected))
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        });
                tooFewTravellersMessage.show();
            } else if (selectedTravellers.size() > 5) {
                AlertDialog.Builder tooManyTravellersMessage = new AlertDialog.Builder(TravellerGroupActivity.this)
                        .setMessage(getResources().getString(R.string.dialog_message_too_many_travellers_selected))
                        .setPositiveButton(R.string.button_label_continue, (dialog, which) -> {
                        });
                tooManyTravellersMessage.show();
            } else {
                // resetInactiveTravellers runs only once the count has passed.
                DeclarationRepository.getInstance(this).resetInactiveTravellers();
                ArrayList<Traveller> nonCanadianTravellers = DeclarationRepository.getInstance(this).getActiveNonCanadianTravellers();
                // Any non-Canadian traveller sends the group to trip purpose, with those
                // travellers stored in AppSettings; this path returns before the status update
                // below.
                if (nonCanadianTravellers.size() > 0) {
                    AppSettings.obtain(this).setTravellers(nonCanadianTravellers);
                    nextActivityIntent = new Intent(this, TripPurposeActivity.class);
                    startActivity(nextActivityIntent);
                    return;
                } else {
                    // All travellers Canadian: more than one goes to the absence group or
                    // allowances group screen by residence; exactly one goes to exemptions when
                    // residing in "CAN" and to allowances otherwise. Example: two travellers
                    // residing in "CAN" reach AbsenceGroupActivity.
                    if (DeclarationRepository.getInstance(this).getActiveCanadianTravellers().size() > 1) {
                        if(AppSettings.getInstance().getCountryResidence().equals("CAN")) {
                            nextActivityIntent = new Intent(this, AbsenceGroupActivity.class);
                        } else {
                            nextActivityIntent = new Intent(this, AllowancesGroupActivity.class);
                        }
                    }else if (AppSettings.getInstance().getCountryResidence().equals("CAN")){
                        nextActivityIntent = new Intent(this, ExemptionsActivity.class);
                    } else {
                        Log.i("Brother", "Bro");
                        nextActivityIntent = new Intent(this, AllowancesActivity.class);
                    }
                }
                // Status 2 is set only on the all-Canadian path, just before the next screen
                // starts.
                AppSettings.getInstance().setDeclarationStatus(2);
                startActivity(nextActivityIntent);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traveller_group);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        //Setting the app bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeActionContentDescription(R.string.back_button);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_menu_button_declaration_title));
        getSupportActionBar().setSubtitle(getResources().getString(R.string.toolbar_subtitle_travel_group));

        //Setting up tabs
        TabLayout tabLayout = findViewById(R.id.tabs);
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
                        // As on the other declaration screens, the QR tab opens only for
                        // declaration status 0 or 6.
                        if (AppSettings.obtain(getBaseContext()).getDeclarationStatus() == 0 ||
                                AppSettings.obtain(getBaseContext()).getDeclarationStatus() == 6) { nextActivityIntent = new Intent(getBaseContext(), QRCodeActivity.class);
                        } else {
                            AlertDialog.Builder invalidCodeDialog = new AlertDialog.Builder(TravellerGroupActivity.this)
                                    .setMessage(getResources().getString(R.string.no_valid_code_message)+"\n\n"+
                                            getResources().getString(R.string.valid_for_message))
                                    .setPositiveButton(R.string.button_label_continue, (dialog, id) -> {
                                        // Continue re-selects tab 0, guarding against getTabAt
                                        // returning null.
                                        TabLayout tabLayout = findViewById(R.id.tabs);
                                        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
                                        if(firstTab != null) {
                                            firstTab.select();
                                        }
                                    });
                            invalidCodeDialog.show();
                            return;
                        }
                        startActivity(nextActivityIntent);
                        TravellerGroupActivity.this.overridePendingTransition(0, 0);
                        break;
                    case 2:
                        nextActivityIntent = new Intent(getBaseContext(), TravellersActivity.class);
                        startActivity(nextActivityIntent);
                        TravellerGroupActivity.this.overridePendingTransition(0, 0);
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

        // Loaded once here; later changes reach the list only through onRestart and onResume.
        travellers = DeclarationRepository.getInstance(this).getActiveTravellers();

        travellerAdapter = new TravellerAdapter(this, R.layout.item_traveller, travellers);
        travellersListView = findViewById(R.id.list_travellers);
        travellersListView.setAdapter(travellerAdapter);
        // With exactly one saved traveller, that traveller is made active in the repository
        // automatically; the Traveller object's selected flag is not changed here.
        if (travellers.size() == 1) {
            DeclarationRepository.getInstance(this).setActiveDeclaration(travellers.get(0).getTravellerNumber(), true);
        }

        travellersListView.setOnItemClickListener((parent, view, position, id) -> toggleTravellerSelection(parent, view, position, id));
        // Outside editing mode, opening this screen sets the declaration status to 1.
        if(!isEditing) {
            AppSettings.getInstance().setDeclarationStatus(1);
        }
    }


    public void onInfoButtonClicked(View view) {
        // Only the travel group info button opens this help dialog, and continue just dismisses
        // it.
        if (view.getId() == R.id.info_button_travel_group) {
            new AlertDialog
                    .Builder(TravellerGroupActivity.this)
                    .setMessage(getResources().getString(R.string.dialog_message_info_travel_group))
                    .setPositiveButton(getResources().getString(R.string.button_label_continue), (dialog, which) -> {
                    })
                    .show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // The method returns true for every item, unknown ones included.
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
                // Deletion asks first; only the positive button calls resetAndGoHome.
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
    public void onRestart() {
        super.onRestart();
        // Nothing is added unless the repository now holds more active travellers than the list
        // shows.
        if (DeclarationRepository.getInstance(this).getActiveTravellers().size() <= travellers.size()) {
            return;
        }
        try {
            // Takes the repository entry at index travellers.size(), the first one past the
            // current list, so one traveller is added per restart. Example: a list of 3 and a
            // repository of 4 adds entry 3 and flags it selected.
            travellers.add(DeclarationRepository.getInstance(this).getActiveTravellers().get(travellers.size()));
            travellers.get(travellers.size() - 1).setSelected(true);
            travellerAdapter.notifyDataSetChanged();
        } catch (NullPointerException ne) {
            // A NullPointerException in these steps is logged rather than ending the activity.
            Log.e("onRestart: ", ne.getMessage());
        }
    }


    /**
     * Selects tab 0 again after coming back from the QR or travellers tab. Travellers are matched
     * to active ones by name, so two travellers with the same name are both marked selected.
     */
    @Override
    public void onResume() {
        super.onResume();
        TabLayout tabLayout = findViewById(R.id.tabs);
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        if(firstTab != null) {
            firstTab.select();
        }
        // Matching only sets selected to true; entries whose names match no active traveller keep
        // whatever flag they already had.
        List<Traveller> activeTravellers = DeclarationRepository.getInstance(this).getActiveTravellersBasic();
        for (Traveller activeTraveller : activeTravellers) {
            for (int i = 0; i < travellers.size(); i++) {
                if (activeTraveller.getName().equals(travellers.get(i).getName())) {
                    travellers.get(i).setSelected(true);
                }
            }
        }
        // Redraws the list so the checkboxes reflect the updated selected flags.
        travellerAdapter.notifyDataSetChanged();
    }

}
