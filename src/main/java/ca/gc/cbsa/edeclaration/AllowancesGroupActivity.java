/*
 * Asks a whole group once whether anyone exceeds their allowances and, if so, which travellers,
 * then stores a flag for each traveller. onResume loads the candidate travellers and any earlier
 * selection from DeclarationRepository into allTravellers and selectedTravellers. The yes radio
 * button or the applies-to button opens a multi-choice dialog: ticks edit selectedTravellers
 * through onTravellerChecked, the dialog's Confirm sets the label, and Cancel restores or clears
 * the selection. The screen's Confirm writes false for every loaded traveller and then true for
 * each selected one, before finishing or moving on. The dialog's names and flags are index-aligned
 * with allTravellers, which is why onResume resets travellerNames whenever it reloads that list.
 */
package ca.gc.cbsa.edeclaration;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class AllowancesGroupActivity extends BaseActivity {

    private Button exceedInfoButton;
    private Button appliesToButton;
    private RadioGroup radioGroup;
    /**
     * Dialog item labels, built lazily from allTravellers in showTravellerDialog; null means they
     * must be rebuilt.
     */
    private List<String> travellerNames;
    /**
     * Tick flags handed to the dialog, one per entry of travellerNames at the same index.
     */
    private boolean[] checkedItems;
    /**
     * Replaced in every onResume with the travellers returned by
     * getActiveTravellersWithoutTripPurpose; dialog positions index into this list.
     */
    private ArrayList<Traveller> allTravellers = new ArrayList<>();
    /**
     * The travellers currently marked as exceeding; being final, it is cleared and refilled rather
     * than replaced, and showTravellerDialog takes a copy of it for Cancel.
     */
    private final ArrayList<Traveller> selectedTravellers = new ArrayList<>();


    /**
     * A shallow copy of the selection, taken before the dialog opens, is what Cancel restores,
     * because each tick edits the live selection straight away.
     */
    private void showTravellerDialog() {
        ArrayList<Traveller> tempList = (ArrayList<Traveller>) selectedTravellers.clone();
        // Names and checked flags are built again after onResume reloads allTravellers, so they
        // keep its length and order.
        if(this.travellerNames == null) {
            this.travellerNames = new ArrayList<>();
            for (Traveller traveller: allTravellers) {
                this.travellerNames.add(traveller.getName());
            }
            this.checkedItems = new boolean[travellerNames.size()];
        }

        //  Marks the travellers that were already selected.
        try {
            getIntent().getExtras();
            // Flags are recomputed on every opening by comparing names, so any traveller whose
            // name matches a selected traveller's name is ticked and everyone else is unticked.
            for (int i=0; i<travellerNames.size(); i++) {
                checkedItems[i] = false;
                for (int j=0; j<selectedTravellers.size(); j++) {
                    if (travellerNames.get(i).equals(selectedTravellers.get(j).getName())) {
                        checkedItems[i] = true;
                    }
                }
            }
        }
        catch (NullPointerException npe) {
            // A NullPointerException during marking is only logged, and the dialog still opens
            // with whichever flags were already set.
            Log.e("Not from Review", " null");
        }

        CharSequence[] items = travellerNames.toArray(new CharSequence[travellerNames.size()]);

        // setCancelable(false) stops back presses and outside touches from dismissing the list, so
        // it closes only through Confirm or the negative button, which cancels and so runs
        // onDialogCancelled.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(this.getResources().getString(R.string.dialog_message_who_exceeds_allowance))
                .setCancelable(false)
                .setMultiChoiceItems(items, checkedItems,(dlg, which, isChecked) -> onTravellerChecked(dlg, which, isChecked))
                .setPositiveButton(getResources().getString(R.string.confirm),(dlg, which) -> updateAppliesToText(dlg, which))
                .setNegativeButton(android.R.string.no, (dlg,which) -> dlg.cancel())
                .setOnCancelListener(dlg -> onDialogCancelled(tempList, dlg))
                .show();

        // Confirm starts disabled on every opening, even when earlier ticks were restored, and
        // becomes usable only after a tick change leaves at least one traveller selected.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setEnabled(false);
    }

    /**
     * Keeps selectedTravellers in step with a single dialog tick; which is the item position, used
     * directly as an index into allTravellers.
     */
    private void onTravellerChecked(DialogInterface dialog, int which, boolean isChecked) {

        if (isChecked) {
            // Any entry with the same name is removed before adding, so ticking a traveller who is
            // already in the restored selection does not list them twice.
            for (int i = 0; i < selectedTravellers.size(); i++) {
                if (selectedTravellers.get(i).getName().equals(allTravellers.get(which).getName())) {
                    selectedTravellers.remove(i);
                }
            }
            selectedTravellers.add(allTravellers.get(which));
            checkedItems[which]=true;
        } else {
            // Unchecking changes the selection list; the dialog sets checkedItems again when it opens.
            for (int i = 0; i < selectedTravellers.size(); i++) {
                if (selectedTravellers.get(i).getName().equals(allTravellers.get(which).getName())) {
                    selectedTravellers.remove(i);
                }
            }
        }
        //if the user did not select any traveller, disable confirm button
        Button positiveButton = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        // This is re-evaluated after every tick, so unticking the last selected traveller disables
        // Confirm again.
        positiveButton.setEnabled(selectedTravellers.size() > 0);
    }

    /**
     * Runs on the dialog's Confirm: the label joins the string form of each selected Traveller
     * with ", ", so two travellers appear as "A, B" inside the applies_to_label text, and the
     * button shows only while someone is selected.
     */
    private void updateAppliesToText(DialogInterface dialog, int which) {
        String travellerList = TextUtils.join(", ", selectedTravellers);
        this.appliesToButton.setText(String.format(this.getResources().getString(R.string.applies_to_label), travellerList));
        if(selectedTravellers.size()>0) {
            this.appliesToButton.setVisibility(View.VISIBLE);
        } else {
            this.appliesToButton.setVisibility(View.GONE);
        }
    }
    //if the user doesn't select anyone, the previous selection is restored or cleared
    private void onDialogCancelled(ArrayList<Traveller> tempList, DialogInterface dialog) {
        // A non-empty snapshot means someone was selected before this opening, so that selection
        // replaces whatever was ticked; with no snapshot, the yes answer is withdrawn by clearing
        // the radio group, and the screen's Confirm will ask for an answer again.
        if(tempList.size() > 0) {
            //dialog was cancelled and there was a checked item from before.
            selectedTravellers.clear();
            selectedTravellers.addAll(tempList);
            this.appliesToButton.setVisibility(View.VISIBLE);
        } else {
            selectedTravellers.clear();
            this.radioGroup.clearCheck();
            this.appliesToButton.setVisibility(View.GONE);
            // The flags are reset as well, so the array agrees with the now empty selection.
            for(int i=0; i<checkedItems.length; i++) {
                checkedItems[i]=false;
            }
        }
    }

    /**
     * The applies-to button reopens the dialog to edit the selection; Confirm needs only yes or no
     * to be checked.
     */
    public void onButtonClicked(View v) {
        switch (v.getId()) {
            case R.id.button_applies_to: {
                showTravellerDialog();
                break;
            }
            case R.id.button_confirm: {
                exceedInfoButton.setBackgroundResource(R.drawable.ic_info);
                if(radioGroup.getCheckedRadioButtonId()==-1) {
                    exceedInfoButton.setBackgroundResource(R.drawable.ic_info_red);
                    Toast.makeText(this, this.getResources().getString(R.string.toast_failed_validation), Toast.LENGTH_LONG).show();
                    return;
                }

                // Order matters: every loaded traveller is first set to false and then the
                // selected ones to true, so anyone dropped from the selection is stored as not
                // exceeding, and answering no writes false for all of them.
                for (Traveller traveller: allTravellers) {
                    DeclarationRepository.getInstance(this).setExceedAllowances(traveller.getTravellerNumber(), Boolean.FALSE);
                }

                for(Traveller traveller: selectedTravellers) {
                    DeclarationRepository.getInstance(this).setExceedAllowances(traveller.getTravellerNumber(), Boolean.TRUE);
                }

                // From review the screen just closes; otherwise Canadian residents continue to
                // AbsenceGroupActivity and everyone else to QuestionsActivity.
                if (fromReview) {
                    finish();
                } else {
                    if(AppSettings.obtain(this).getCountryResidence().equals("CAN")) {
                        startActivity(new Intent(AllowancesGroupActivity.this, AbsenceGroupActivity.class));
                    }
                    else {
                        startActivity(new Intent(AllowancesGroupActivity.this, QuestionsActivity.class));
                    }
                }
            }
        }
    }

    /**
     * Builds the same toolbar and bottom-tab behaviour as the single-traveller screen, then binds
     * the three views that the handlers use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allowances_group);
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
                // Tab 0 is this section; tab 1 needs a declaration status of 0 or 6 to open
                // QRCodeActivity, otherwise the dialog's Continue moves the highlight back to tab
                // 0; tab 2 opens TravellersActivity.
                switch(position) {
                    case 0:
                        return;
                    case 1:
                        if(AppSettings.obtain(getBaseContext()).getDeclarationStatus()==0 ||
                                AppSettings.obtain(getBaseContext()).getDeclarationStatus()==6 ) {
                            tabIntent = new Intent(getBaseContext(), QRCodeActivity.class);
                        } else {
                            DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
                                TabLayout refTabLayout = (TabLayout) findViewById(R.id.tabs);
                                refTabLayout.getTabAt(0).select();
                                };
                            new android.support.v7.app.AlertDialog.Builder(AllowancesGroupActivity.this)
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
                overridePendingTransition(0,0);
            }
        });


        exceedInfoButton = (Button)findViewById(R.id.info_button_exceed_allowances);
        appliesToButton = (Button)findViewById(R.id.button_applies_to);
        radioGroup = findViewById(R.id.radio_group);
    }

    /**
     * Each branch shows its explanation in a dialog whose Continue button simply closes it.
     */
    public void onInfoButtonClicked(View v) {
        final android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        switch (v.getId()) {
            case R.id.info_button_duration_of_stay: {
                final DialogInterface.OnClickListener continueListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                };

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

    /**
     * Choosing yes opens the traveller dialog straight away, so the user picks who exceeds as part
     * of answering.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton)view).isChecked();
        switch(view.getId()) {
            case R.id.radio_button_yes:
                if (checked) {
                    showTravellerDialog();
                }
                break;
            case R.id.radio_button_no:
                // Choosing no empties the selection, so the dialog reopens with nobody ticked.
                if (checked) {
                    selectedTravellers.clear();
                    this.appliesToButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TabLayout) findViewById(R.id.tabs)).getTabAt(0).select();
        allTravellers = DeclarationRepository.getInstance(this).getActiveTravellersWithoutTripPurpose();
        // Nulling the names makes the next dialog rebuild names and flags from the freshly loaded
        // allTravellers, which keeps dialog positions aligned with that list.
        travellerNames = null;
        selectedTravellers.clear();
        // The stored selection is reloaded on each resume, replacing any unsaved edits made before
        // the screen was left.
        selectedTravellers.addAll(DeclarationRepository.getInstance(this).getTravellersExceedingAllowances());
        // A stored selection answers yes and shows its names; with none, no is pre-checked only
        // when coming from review, so a fresh visit starts with neither answer checked.
        if(selectedTravellers.size() > 0) {
            radioGroup.check(R.id.radio_button_yes);
            String travellerList = TextUtils.join(", ", selectedTravellers);
            appliesToButton.setText(String.format(this.getResources().getString(R.string.applies_to_label), travellerList));
            appliesToButton.setVisibility(View.VISIBLE);
        } else {
            if(fromReview) {
                radioGroup.check(R.id.radio_button_no);
            }
        }
    }
}
