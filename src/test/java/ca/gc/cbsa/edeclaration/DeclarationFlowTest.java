/*
 * Drives the declaration screens under Robolectric, from flight information through travel group,
 * trip purpose, stay and allowances. Each test seeds a household and its travellers, clicks
 * through one activity, and checks two things: which screen is started next, and what ended up in
 * db and settings. Later screens are opened directly after the data that earlier screens would
 * have stored has been seeded, so no test depends on another. Several tests keep an
 * ActivityController and replay lifecycle callbacks after changing the database, which shows that
 * those screens reload their lists when resumed.
 */
package ca.gc.cbsa.edeclaration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Jobs 7 to 12: flight information, travel group, trip purpose, stay and allowances. */
public class DeclarationFlowTest extends AppTest {

    /**
     * Returns the drawable resource an info button's background was created from, as recorded by
     * Robolectric's drawable shadow. Tests use it to tell the red error icon apart after a refused
     * confirm.
     */
    private int infoIcon(Activity activity, int buttonId) {
        return shadowOf(activity.findViewById(buttonId).getBackground()).getCreatedFromResId();
    }

    /**
     * An empty form is refused with the validation toast and a red icon on the airport field. With
     * an airport and the other-direct choice set, confirm moves on to the travel group, stores
     * declaration type "B" and airport index 2, and a fresh instance shows both choices again.
     */
    @Test
    public void flightInformationIsRequiredSavedAndRestored() {
        household("CAN", "ON");
        FlightInformationActivity flight = start(FlightInformationActivity.class);
        click(flight, R.id.button_confirm);
        assertEquals(string(R.string.toast_failed_validation), toast());
        assertEquals(R.drawable.ic_info_red, infoIcon(flight, R.id.info_button_arrival_airport));

        ((Spinner) flight.findViewById(R.id.spinner_arrival_airport)).setSelection(2);
        // The spinner selection and this radio choice together are enough for the form to pass
        // validation.
        click(flight, R.id.radio_other_direct);
        click(flight, R.id.button_confirm);
        assertEquals(TravellerGroupActivity.class.getName(), startedClass(flight));
        assertEquals("B", db.getDeclaration().getTypeName());
        assertEquals(2, settings.getArrivalAirport());

        // A new instance, rather than the same one, proves the choices are read back from stored
        // state and not merely left in the old views.
        FlightInformationActivity again = start(FlightInformationActivity.class);
        assertEquals(2, ((Spinner) again.findViewById(R.id.spinner_arrival_airport)).getSelectedItemPosition());
        assertEquals(R.id.radio_other_direct, ((RadioGroup) again.findViewById(R.id.radio_group_arriving_from)).getCheckedRadioButtonId());
    }

    /**
     * Tapping a row in the list switches a traveller's active state in the database. The add
     * button opens the profile with action "newFromGroup", and confirm refuses both an empty
     * selection and one that is too large.
     */
    @Test
    public void travelGroupTogglesAddsAndRoutes() {
        household("CAN", "ON");
        traveller("Anne", "Y", false);
        traveller("Ben", "N", false);
        ActivityController<TravellerGroupActivity> controller = Robolectric.buildActivity(TravellerGroupActivity.class).setup();
        TravellerGroupActivity group = controller.get();
        // Building the screen alone already sets the declaration status to 1.
        assertEquals(1, settings.getDeclarationStatus());
        click(group, R.id.button_confirm);
        assertEquals(string(R.string.dialog_message_too_few_travellers_selected), dialogMessage());

        // The second tap on the same row removes the traveller again, so a row tap toggles
        // membership rather than only adding.
        clickRow(group, R.id.list_travellers, 0);
        assertEquals(1, db.getActiveTravellersBasic().size());
        clickRow(group, R.id.list_travellers, 0);
        assertTrue(db.getActiveTravellersBasic().isEmpty());
        // Leaves the second traveller active for the checks made after the list reloads.
        clickRow(group, R.id.list_travellers, 1);

        click(group, R.id.button_add_traveller);
        Intent add = started(group);
        assertEquals("newFromGroup", add.getStringExtra("action"));
        // Inserts a traveller with the last flag set, as the profile screen would, then replays
        // stop, restart and resume so the screen has to rebuild its list.
        db.insertTraveller("Cara", "Y", true);
        controller.pause().stop().restart().start().resume();
        // Runs pending main-looper work so the refreshed list is in place before its rows are
        // counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView rows = group.findViewById(R.id.list_travellers);
        assertEquals(3, rows.getCount());
        // Row 2 is the newly inserted traveller and shows ticked; row 1 keeps the tick set
        // earlier, while row 0 was toggled off.
        assertTrue(((CheckBox) rows.getAdapter().getView(2, null, rows).findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CheckBox) rows.getAdapter().getView(1, null, rows).findViewById(R.id.checkbox)).isChecked());

        // With two active travellers the group passes its check and moves on to trip purpose.
        click(group, R.id.button_confirm);
        assertEquals(TripPurposeActivity.class.getName(), startedClass(group));

        // Four more active travellers make six in total, and this selection is refused with the
        // too-many dialog.
        for (String name : new String[]{"D", "E", "F", "G"}) {
            traveller(name, "Y", true);
        }
        click(group, R.id.button_confirm);
        assertEquals(string(R.string.dialog_message_too_many_travellers_selected), dialogMessage());
    }

    /**
     * A US household with two non-citizens gets one purpose screen per traveller, in turn. The
     * first screen refuses an empty form and marks the purpose field red. The ticked boxes are
     * saved as letters, and the last traveller's screen moves on to stay.
     */
    @Test
    public void tripPurposeForEachNonCitizenThenStay() throws Exception {
        household("USA", "NY");
        traveller("Ben", "N", true);
        traveller("Cara", "N", true);
        TravellerGroupActivity group = start(TravellerGroupActivity.class);
        click(group, R.id.button_confirm);
        Activity purpose = follow(group);
        assertEquals("Traveller: Ben", ((TextView) purpose.findViewById(R.id.text_view_traveller_name)).getText().toString());
        click(purpose, R.id.button_confirm);
        assertEquals(string(R.string.toast_failed_validation), toast());
        assertEquals(R.drawable.ic_info_red, infoIcon(purpose, R.id.info_button_purpose_of_trip));

        click(purpose, R.id.checkbox_visit);
        click(purpose, R.id.checkbox_work);
        click(purpose, R.id.button_confirm);
        // Confirming the first traveller's screen starts the same screen again for the next
        // traveller in settings.getTravellers().
        Activity next = follow(purpose);
        assertEquals("Traveller: Cara", ((TextView) next.findViewById(R.id.text_view_traveller_name)).getText().toString());
        click(next, R.id.checkbox_study);
        click(next, R.id.button_confirm);
        assertEquals(StayActivity.class.getName(), startedClass(next));
        // Visit plus work is stored as "AC" and study alone as "B", so each box adds its own
        // letter. Index 0 and index 1 follow the order in which the screens appeared.
        assertEquals("AC", db.getPurposeTrip(settings.getTravellers().get(0).getTravellerNumber()).getPurposes());
        assertEquals("B", db.getPurposeTrip(settings.getTravellers().get(1).getTravellerNumber()).getPurposes());
    }

    /**
     * In a Canadian household, a non-citizen member still gets the purpose screen, and confirming
     * it goes straight to stay.
     */
    @Test
    public void tripPurposeOfAVisitorInAHouseholdInCanadaGoesToStay() throws Exception {
        household("CAN", "ON");
        traveller("Marcus", "Y", true);
        traveller("Zoe", "N", true);
        TravellerGroupActivity group = start(TravellerGroupActivity.class);
        click(group, R.id.button_confirm);
        Activity purpose = follow(group);
        click(purpose, R.id.checkbox_visit);
        click(purpose, R.id.button_confirm);
        assertEquals(StayActivity.class.getName(), startedClass(purpose));
    }

    /**
     * With one traveller, the per-traveller list stays hidden. After a second traveller is added
     * and the screen resumes, the list shows one row per traveller under the all-travellers label.
     * Blank durations are refused. Filled rows are saved for each traveller, and confirm then goes
     * to allowances. A value typed into the shared field applies to every traveller.
     */
    @Test
    public void stayForAllOrPerTraveller() {
        household("USA", "NY");
        int ben = traveller("Ben", "N", true);
        ActivityController<StayActivity> controller = Robolectric.buildActivity(StayActivity.class).setup();
        StayActivity stay = controller.get();
        RecyclerView list = stay.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, list.getVisibility());
        int cara = traveller("Cara", "N", true);
        // Pause and resume alone are enough for the screen to reread the active travellers and
        // show the list.
        controller.pause().resume();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(string(R.string.label_all_travellers), ((TextView) stay.findViewById(R.id.text_view_all_travellers)).getText().toString());
        // One child view per traveller, which confirms the adapter was rebound on resume.
        assertEquals(2, list.getChildCount());
        click(stay, R.id.button_confirm);
        assertEquals(string(R.string.toast_failed_validation), toast());

        ((EditText) list.getChildAt(0).findViewById(R.id.edit_text_duration_of_stay)).setText("3");
        ((EditText) list.getChildAt(1).findViewById(R.id.edit_text_duration_of_stay)).setText("4");
        click(stay, R.id.button_confirm);
        assertEquals("3", db.getStayDetails(ben).getDurationOfStay());
        assertEquals("4", db.getStayDetails(cara).getDurationOfStay());
        assertEquals(AllowancesGroupActivity.class.getName(), startedClass(stay));

        // The screen-level lookup reaches the shared duration field rather than a row's. The
        // overlay check and the "10" stored for both travellers show this.
        EditText all = stay.findViewById(R.id.edit_text_duration_of_stay);
        all.setText("10");
        // Typing in the shared field is what brings up the overlay over the per-traveller rows.
        assertEquals(View.VISIBLE, stay.findViewById(R.id.overlay_stay).getVisibility());
        click(stay, R.id.button_confirm);
        assertEquals("10", db.getStayDetails(ben).getDurationOfStay());
        assertEquals("10", db.getStayDetails(cara).getDurationOfStay());

        ArrayList<Traveller> rows = db.getActiveTravellersWithStayDetails();
        // Builds a separate adapter over fresh rows to test binding directly. One holder is bound
        // to row 0 and edited, then rebound to row 1 and edited again.
        StayRecyclerAdapter adapter = new StayRecyclerAdapter(rows);
        StayRecyclerAdapter.StayViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        holder.durationInput.setText("6");
        adapter.onBindViewHolder(holder, 1);
        holder.durationInput.setText("8");
        // Row 0 keeps "6" after the holder has been rebound and given "8". So a holder writes to
        // whichever traveller it was last bound to, and the write updates the in-memory
        // Traveller's stay.
        assertEquals("6", rows.get(0).getStay().getDurationOfStay());
        assertEquals("8", rows.get(1).getStay().getDurationOfStay());
    }

    /**
     * For a single traveller from a US household, both the duration and the allowances sections
     * are shown. An empty confirm is refused and turns the duration icon red. A filled form stores
     * duration "5" and exceeds "Y", then goes to questions. Reopening for a Canadian household
     * hides allowances but shows the stored duration again.
     */
    @Test
    public void allowancesPerTravellerShowTheirQuestions() throws Exception {
        household("USA", "NY");
        int ben = traveller("Ben", "N", true);
        // The screen is opened directly, so settings are given by hand the traveller lists that
        // the group screens would otherwise have set.
        settings.setTravellers(db.getActiveNonCanadianTravellers());
        settings.setGroupTravellers(db.getActiveTravellersBasic());
        AllowancesActivity allowances = start(AllowancesActivity.class);
        assertEquals(View.VISIBLE, allowances.findViewById(R.id.layout_duration_of_stay).getVisibility());
        assertEquals(View.VISIBLE, allowances.findViewById(R.id.layout_allowances).getVisibility());
        click(allowances, R.id.button_confirm);
        assertEquals(string(R.string.toast_failed_validation), toast());
        assertEquals(R.drawable.ic_info_red, infoIcon(allowances, R.id.info_button_duration_of_stay));

        ((EditText) allowances.findViewById(R.id.edit_text_duration_of_stay)).setText("5");
        click(allowances, R.id.radio_yes);
        click(allowances, R.id.button_confirm);
        assertEquals("5", db.getStayDetails(ben).getDurationOfStay());
        assertEquals("Y", db.getStayDetails(ben).getExceedsAllowances());
        assertEquals(QuestionsActivity.class.getName(), startedClass(allowances));

        // Changing only the household before reopening shows that the allowances section depends
        // on residence, while the duration comes back from the traveller's stored stay.
        household("CAN", "ON");
        AllowancesActivity resident = start(AllowancesActivity.class);
        assertEquals(View.GONE, resident.findViewById(R.id.layout_allowances).getVisibility());
        assertEquals("5", ((EditText) resident.findViewById(R.id.edit_text_duration_of_stay)).getText().toString());
    }

    /**
     * Answering yes opens a multi-choice dialog of travellers. Picking the second traveller sets
     * the button label, stores "N" for the other traveller and "Y" for the chosen one, and moves
     * on to questions. Switching to no and back to yes clears the earlier picks. After a new
     * traveller is added and the screen resumes, the dialog lists all three.
     */
    @Test
    public void allowancesGroupPicksWhoExceeds() {
        household("USA", "NY");
        int anne = traveller("Anne", "Y", true);
        int ben = traveller("Ben", "Y", true);
        ActivityController<AllowancesGroupActivity> controller = Robolectric.buildActivity(AllowancesGroupActivity.class).setup();
        AllowancesGroupActivity screen = controller.get();
        click(screen, R.id.button_confirm);
        assertEquals(string(R.string.toast_failed_validation), toast());

        click(screen, R.id.radio_button_yes);
        // Item 1 is the second active traveller, as the "Applies to" label and the stored answers
        // both show.
        shadowOf(dialog()).clickOnItem(1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Applies to: Ben", ((Button) screen.findViewById(R.id.button_applies_to)).getText().toString());
        click(screen, R.id.button_confirm);
        assertEquals("N", db.getStayDetails(anne).getExceedsAllowances());
        assertEquals("Y", db.getStayDetails(ben).getExceedsAllowances());
        assertEquals(QuestionsActivity.class.getName(), startedClass(screen));

        // Passing through no resets the selection, so the dialog reopened by yes has nothing
        // checked.
        click(screen, R.id.radio_button_no);
        click(screen, R.id.radio_button_yes);
        assertEquals(0, dialog().getListView().getCheckedItemCount());

        // Closes the open dialog before adding a traveller, so the resumed screen has to build its
        // dialog list again.
        press(DialogInterface.BUTTON_NEGATIVE);
        traveller("Cara", "Y", true);
        controller.pause().resume();
        click(screen, R.id.button_applies_to);
        assertEquals(3, dialog().getListView().getCount());
    }
}
