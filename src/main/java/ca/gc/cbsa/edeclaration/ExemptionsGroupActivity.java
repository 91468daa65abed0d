/*
 * Asks once for the whole group whether any traveller's goods exceed the exemptions and, if so,
 * which travellers, then writes a per-traveller flag to DeclarationRepository. onResume loads the
 * active travellers and any stored answers. The Yes radio opens a multi-choice dialog whose
 * toggles edit selectedTravellers; its Confirm writes the names onto the applies-to button, and
 * its cancel rolls the selection back to a snapshot taken when the dialog opened.
 * onRadioButtonClicked keeps the answer in AppSettings as Y or N, and the screen's Confirm reads
 * it back to pick ExemptionDetailsActivity, with the selected travellers as the group, or
 * QuestionsActivity.
 */
package ca.gc.cbsa.edeclaration;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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

public class ExemptionsGroupActivity
        extends BaseActivity
{
    /**
     * Yes/No group; its checked id only shows whether the question was answered, while the answer
     * itself is read from AppSettings.
     */
    private RadioGroup exemptionsRadioGroup;

    private RadioButton yesRadioButton;
    private RadioButton noRadioButton;

    /**
     * Shows the chosen names; hidden when No is chosen or a cancelled first dialog leaves no
     * selection.
     */
    private Button appliesToButton;

    /**
     * Dialog labels and checked flags, index for index with travellers; null means they must be
     * rebuilt before the next dialog.
     */
    private List<String> travellerNames;
    private boolean[] checkedItems;

    /**
     * Reloaded in every onResume; the dialog's which index points into this list.
     */
    private ArrayList<Traveller> travellers = new ArrayList<>();
    /**
     * Travellers marked as exceeding; entries are matched by name, not by identity, when toggled
     * or turned into dialog flags.
     */
    private final ArrayList<Traveller> selectedTravellers = new ArrayList<>();


    /**
     * Builds and shows the applies-to dialog from the current travellers and selection, so
     * travellers must already be loaded by onResume.
     */
    private void showAppliesToDialog()
    {
        // Snapshot of the selection as it stood when the dialog opened; cancelling restores it, or
        // resets everything when it was empty.
        final ArrayList selectedTravellersCopy = (ArrayList) selectedTravellers.clone();

        // Names and checked flags are built again after onResume reloads the travellers, so their
        // indexes stay aligned with the travellers list.
        if (travellerNames == null)
        {
            travellerNames = new ArrayList<>();
            for (Traveller traveller : travellers)
            {
                travellerNames.add(traveller.getName());
            }
            checkedItems = new boolean[travellerNames.size()];
        }
        try
        {
            Intent intent = this.getIntent();
            intent.getExtras();
            // Each flag is set from scratch by name match; for example with travellers T1, T2, T3
            // and selection T3, the flags become false, false, true.
            for (int i = 0; i < travellerNames.size(); i++)
            {
                checkedItems[i] = false;
                for (int j = 0; j < selectedTravellers.size(); j++)
                {
                    if (travellerNames.get(i).equals(selectedTravellers.get(j).getName()))
                    {
                        checkedItems[i] = true;
                    }
                }

            }
        }
        catch (NullPointerException npe)
        {
            // An exception here is only logged; the dialog still opens with whatever flags were
            // set before it.
            Log.e("Not from Review", " null");
        }

        // setMultiChoiceItems takes an array, so the names are copied into a CharSequence array in
        // the same order.
        CharSequence[] literalTravellerNames = travellerNames.toArray(new CharSequence[travellerNames.size()]);

        View titleView = getLayoutInflater().inflate(R.layout.item_applies_to, null);

        // setCancelable(false) stops Back and outside taps from closing the dialog, so only the
        // negative button's cancel reaches onAppliesToDismissed.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCustomTitle(titleView)
                .setCancelable(false)
                .setMultiChoiceItems(literalTravellerNames, checkedItems, (dialog, which, isChecked) ->
                {
                    onTravellerToggled(dialog, which, isChecked);
                })
                .setPositiveButton(this.getResources().getString(R.string.confirm), (dialog, which) ->
                {
                    onAppliesToConfirmed(dialog, which);
                })
                .setNegativeButton(android.R.string.no, (dialog, which) ->
                {
                    dialog.cancel();
                })
                .setOnCancelListener(dialog -> onAppliesToDismissed(selectedTravellersCopy, dialog))
                .show();

        // Confirm starts disabled and only onTravellerToggled enables it, so the dialog cannot be
        // confirmed before a toggle leaves a non-empty selection.
        Button confirmButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        confirmButton.setEnabled(false);
    }

    /**
     * Keeps selectedTravellers in step with one tapped row; which is the row's index into
     * travellers.
     */
    private void onTravellerToggled(DialogInterface dialog, int which, boolean isChecked)
    {
        if (isChecked)
        {
            // Any entry with the same name is removed before adding, so rechecking a traveller
            // does not add a duplicate.
            for (int i = 0; i < selectedTravellers.size(); i++)
            {
                if (selectedTravellers.get(i).getName().equals(this.travellers.get(which).getName()))
                {
                    selectedTravellers.remove(i);
                }
            }
            selectedTravellers.add(travellers.get(which));
            // Unchecking leaves checkedItems unchanged; the loop in showAppliesToDialog sets every
            // flag again from the selection when the dialog reopens.
            checkedItems[which] = true;
        }
        else
        {
            // Unchecking removes the entry whose name matches the tapped row.
            for (int i = 0; i < selectedTravellers.size(); i++)
            {
                if (selectedTravellers.get(i).getName().equals(this.travellers.get(which).getName()))
                {
                    selectedTravellers.remove(i);
                }
            }
        }

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(selectedTravellers.size() > 0);
    }

    /**
     * Writes the chosen names into the button label, joining each selected Traveller's string form
     * with commas.
     */
    private void onAppliesToConfirmed(DialogInterface dialog, int which)
    {
        String selectedNames = TextUtils.join(", ", selectedTravellers);
        appliesToButton.setText(String.format(this.getResources().getString(R.string.applies_to_label), selectedNames));

        if (selectedTravellers.size() > 0)
        {
            appliesToButton.setVisibility(View.VISIBLE);
        }
        else
        {
            appliesToButton.setVisibility(View.GONE);
        }
    }

    /**
     * Runs when the dialog is cancelled; the argument is the snapshot taken when it opened.
     */
    private void onAppliesToDismissed(ArrayList selectedTravellersCopy, DialogInterface dialog)
    {
        // An empty snapshot means no one was selected when the dialog opened, so cancelling also
        // unchecks the Yes/No group and clears the flags, leaving the question unanswered.
        if (selectedTravellersCopy.isEmpty())
        {
            exemptionsRadioGroup.clearCheck();
            selectedTravellers.clear();
            appliesToButton.setVisibility(View.GONE);

            for (int i = 0; i < checkedItems.length; i++)
            {
                checkedItems[i] = false;
            }
        }
        else
        {
            // Otherwise the dialog's toggles are undone; for example opened with T1 selected, T1
            // unchecked and T2 checked, cancel brings the selection back to T1 alone.
            selectedTravellers.clear();
            selectedTravellers.addAll(selectedTravellersCopy);
            appliesToButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the applies-to button, which reopens the dialog, and the screen's Confirm.
     */
    public void onButtonClicked(View v)
    {
        switch (v.getId())
        {
            case R.id.button_applies_to:
                showAppliesToDialog();

                break;
            case R.id.button_confirm:
            {
                // -1 means neither Yes nor No is checked; nothing is saved and a toast is shown.
                if (exemptionsRadioGroup.getCheckedRadioButtonId() == -1)
                {
                    Resources res = this.getResources();
                    Toast toast = Toast.makeText(this, res.getString(R.string.toast_failed_validation), Toast.LENGTH_LONG);
                    toast.show();
                }
                else
                {
                    // Every loaded traveller is first reset to not exceeding, so a traveller
                    // dropped from the selection loses an earlier true flag.
                    for (Traveller traveller : travellers)
                    {
                        DeclarationRepository.getInstance(this).setExceedExemptions(traveller.getTravellerNumber(), false);
                    }

                    // The branch reads the Y or N that onRadioButtonClicked stored in AppSettings.
                    if (AppSettings.getInstance().getGroupExceedsExemptions().equals("Y"))
                    {
                        if (selectedTravellers.size() > 0)
                        {
                            for (Traveller traveller : selectedTravellers)
                            {
                                DeclarationRepository.getInstance(this).setExceedExemptions(traveller.getTravellerNumber(), true);
                            }
                        }
                        // The selected travellers become the group held in AppSettings before
                        // ExemptionDetailsActivity opens.
                        AppSettings.getInstance().setGroupTravellers(selectedTravellers);

                        Intent intent = new Intent(this, ExemptionDetailsActivity.class);
                        startActivity(intent);
                        break;
                    }
                    else
                    {

                        // With N, every traveller stays at the false set above and the flow goes
                        // to QuestionsActivity.
                        Intent intent = new Intent(this, QuestionsActivity.class);
                        startActivity(intent);
                        break;
                    }
                }

                 break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exemptions_group);

        // ActionBar stuff
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeActionContentDescription(R.string.back_button);
        getSupportActionBar().setTitle(this.getResources().getString(R.string.main_menu_button_declaration_title));
        getSupportActionBar().setSubtitle(this.getResources().getString(R.string.toolbar_subtitle_exemptions));

        // Views are looked up once; onResume and the handlers rely on these fields.
        exemptionsRadioGroup = (RadioGroup) findViewById(R.id.radio_group);

        yesRadioButton = (RadioButton) findViewById(R.id.radio_yes);
        noRadioButton = (RadioButton) findViewById(R.id.radio_no);

        appliesToButton = (Button) findViewById(R.id.button_applies_to);

        // Navigation Tabs stuff
        TabLayout tabLayout = (TabLayout)findViewById(R.id.tabs);
        tabLayout.getTabAt(0).setIcon(R.drawable.edec_navagation_icon_mydeclaration_selected);
        // Positions 1 and 2 open other screens without animation; position 0, this screen, has no
        // case.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            public void onTabSelected(TabLayout.Tab tab)
            {
                Intent nextActivityIntent;

                switch (tab.getPosition())
                {
                    case 1:
                        if ((AppSettings.obtain(ExemptionsGroupActivity.this.getBaseContext()).getDeclarationStatus() == 0) || (AppSettings.obtain(ExemptionsGroupActivity.this.getBaseContext()).getDeclarationStatus() == 6))
                        {
                            nextActivityIntent = new Intent(ExemptionsGroupActivity.this.getBaseContext(), QRCodeActivity.class);
                            ExemptionsGroupActivity.this.startActivity(nextActivityIntent);
                            ExemptionsGroupActivity.this.overridePendingTransition(0, 0);

                        }
                        else
                        {
                            // The support AlertDialog is written out in full because this file
                            // imports the framework AlertDialog for the applies-to dialog.
                            android.support.v7.app.AlertDialog.Builder invalidCodeDialog = new android.support.v7.app.AlertDialog.Builder(ExemptionsGroupActivity.this);
                            invalidCodeDialog.setMessage(ExemptionsGroupActivity.this.getResources().getString(R.string.no_valid_code_message) + "\n\n" + ExemptionsGroupActivity.this.getResources().getString(R.string.valid_for_message))
                                    .setPositiveButton(R.string.button_label_continue, (dialog, which) -> {
                                        // Continue moves the highlight back to tab 0 because no
                                        // screen was opened for tab 1.
                                        TabLayout tabLayout = (TabLayout)findViewById(R.id.tabs);
                                        tabLayout.getTabAt(0).select();});



                            invalidCodeDialog.show();
                        }

                        break;
                    case 2:
                        nextActivityIntent = new Intent(ExemptionsGroupActivity.this.getBaseContext(), TravellersActivity.class);
                        ExemptionsGroupActivity.this.startActivity(nextActivityIntent);

                        ExemptionsGroupActivity.this.overridePendingTransition(0, 0);

                        break;
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {}

            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    /**
     * Only the exceed-exemptions info button has a message here; any other id returns without a
     * dialog.
     */
    public void onInfoButtonClicked(View v)
    {
        Resources res = this.getResources();
        android.support.v7.app.AlertDialog.Builder infoDialog;

        switch (v.getId())
        {
            case R.id.info_button_exceed_exemptions:
                infoDialog = new android.support.v7.app.AlertDialog.Builder(this);
                infoDialog.setMessage(this.getResources().getString(R.string.dialog_message_info_exceed_exemptions))
                        .setPositiveButton(res.getString(R.string.button_label_continue), (d, w) -> {});

                break;
            default:

                return;
        }

        infoDialog.show();
    }

    /**
     * Records the group answer in AppSettings and adjusts the selection for whichever radio was
     * clicked.
     */
    public void onRadioButtonClicked(View v)
    {
        boolean checked = ((RadioButton) v).isChecked();

        switch (v.getId())
        {
            case R.id.radio_yes:
                // Only a check opens the dialog, but Y is stored either way.
                if (checked)
                {
                    showAppliesToDialog();
                }

                AppSettings.getInstance().setGroupExceedsExemptions("Y");

                break;
            case R.id.radio_no:
                // Choosing No empties the selection, clears goods for every loaded traveller and
                // hides the applies-to button.
                if (checked)
                {
                    selectedTravellers.clear();
                }

                for (Traveller traveller : travellers)
                {
                    DeclarationRepository.getInstance(this).clearGoods(traveller.getTravellerNumber());
                }

                appliesToButton.setVisibility(View.GONE);
                AppSettings.getInstance().setGroupExceedsExemptions("N");

                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ((TabLayout) findViewById(R.id.tabs)).getTabAt(0).select();

        // Travellers are reloaded on each resume and travellerNames is set to null, so the next
        // dialog rebuilds its labels and flags from this list.
        travellers = DeclarationRepository.getInstance(this).getActiveTravellersWithoutTripPurpose();
        travellerNames = null;
        // No is checked only when the number of travellers not exceeding equals the number loaded
        // here; for example three loaded and three not exceeding checks No.
        if (DeclarationRepository.getInstance(this).getTravellersNotExceedingExemptions().size() == travellers.size())
        {
            noRadioButton.setChecked(true);
        }

        // Any stored exceeding traveller checks Yes and refills the selection and label from the
        // repository, replacing whatever was selected before.
        if (DeclarationRepository.getInstance(this).getTravellersExceedingExemptions().size() > 0)
        {
            yesRadioButton.setChecked(true);

            ArrayList <Traveller> travellersSet = DeclarationRepository.getInstance(this).getTravellersExceedingExemptions();
            if (travellersSet.size() > 0)
            {
                selectedTravellers.clear();
                selectedTravellers.addAll(travellersSet);

                String selectedNames = TextUtils.join(", ", selectedTravellers);
                appliesToButton.setText(String.format(this.getResources().getString(R.string.applies_to_label), selectedNames));
                appliesToButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
