/*
 * Tests the main menu and the screens reached from it. The declaration button routes by the stored
 * declaration status. The travellers list adds, renames and deletes profiles. The settings screen
 * loads pages, switches language and resets the app. Navigation tabs route and refuse a missing
 * code, and the delete-declaration menu item clears progress. Status values are set straight in
 * settings to reach each case without walking the earlier screens.
 */
package ca.gc.cbsa.edeclaration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Jobs 6 and 21 to 25: the main menu, travellers, settings, tabs and the screens around them. */
public class MainMenuTest extends AppTest {

    /**
     * The default status opens flight information. Status 3 asks whether to continue: positive
     * goes to questions, negative resets the status to 0 and starts over. Status 6 offers the
     * existing QR code. The remaining buttons and the settings menu item each open their own
     * screen.
     */
    @Test
    public void declarationButtonFollowsTheStatus() {
        household("CAN", "ON");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.button_declaration);
        assertEquals(FlightInformationActivity.class.getName(), startedClass(main));

        settings.setDeclarationStatus(3);
        click(main, R.id.button_declaration);
        assertEquals(string(R.string.dialog_message_declaration_in_progress), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(QuestionsActivity.class.getName(), startedClass(main));

        // Declining to continue throws away the progress as well as restarting at flight
        // information.
        click(main, R.id.button_declaration);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, settings.getDeclarationStatus());
        assertEquals(FlightInformationActivity.class.getName(), startedClass(main));

        settings.setDeclarationStatus(6);
        click(main, R.id.button_declaration);
        assertEquals(string(R.string.dialog_message_valid_qr_exists), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(QRCodeActivity.class.getName(), startedClass(main));

        click(main, R.id.button_qrcode);
        assertEquals(QRCodeActivity.class.getName(), startedClass(main));
        click(main, R.id.button_travellers);
        assertEquals(TravellersActivity.class.getName(), startedClass(main));
        shadowOf(main).clickMenuItem(R.id.item_settings);
        assertEquals(SettingsActivity.class.getName(), startedClass(main));
    }

    /**
     * Adding from the list opens a profile, and saving finishes it. A row tap opens the profile
     * for editing with action "edit" and the traveller's number. A rename is stored. Residence
     * picks abandoned through home are not kept. A duplicate name is refused. Delete removes the
     * traveller from both the travellers list and the group list.
     */
    @Test
    public void travellersAreAddedRenamedAndDeletedFromTheList() throws Exception {
        household("CAN", "ON");
        int anne = traveller("Anne", "Y", false);
        TravellersActivity list = start(TravellersActivity.class);
        click(list, R.id.button_add_traveller);
        TravellerProfileActivity added = (TravellerProfileActivity) follow(list);
        ((EditText) added.findViewById(R.id.edit_text_nickname)).setText("Ben");
        click(added, R.id.radio_no);
        click(added, R.id.button_confirm);
        assertTrue(added.isFinishing());

        clickRow(list, R.id.list_travellers, 0);
        Intent edit = started(list);
        assertEquals("edit", edit.getStringExtra("action"));
        assertEquals(anne, edit.getIntExtra("traveller_number", -1));
        TravellerProfileActivity profile = start(TravellerProfileActivity.class, edit);
        assertEquals("Anne", ((EditText) profile.findViewById(R.id.edit_text_nickname)).getText().toString());
        ((EditText) profile.findViewById(R.id.edit_text_nickname)).setText("Annie");
        click(profile, R.id.button_confirm);
        assertEquals("Annie", db.getTraveller(anne).getName());

        profile = start(TravellerProfileActivity.class, edit);
        click(profile, R.id.button_residence);
        shadowOf(dialog()).clickOnItem(1);
        // These residence picks are dropped when leaving by home without confirming, so settings
        // keep "CAN" and "ON".
        shadowOf(dialog()).clickOnItem(0);
        shadowOf(profile).clickMenuItem(android.R.id.home);
        assertTrue(profile.isFinishing());
        assertEquals("CAN", settings.getCountryResidence());
        assertEquals("ON", settings.getProvinceStateResidence());

        profile = start(TravellerProfileActivity.class, edit);
        ((EditText) profile.findViewById(R.id.edit_text_nickname)).setText("ben");
        click(profile, R.id.button_confirm);
        // "ben" is refused because "Ben" already exists, so the name check ignores letter case.
        assertEquals(string(R.string.toast_nickname_taken), toast());
        // Deletes the edited traveller, which leaves only the traveller added at the start.
        click(profile, R.id.button_delete);

        TravellersActivity again = start(TravellersActivity.class);
        ListView rows = again.findViewById(R.id.list_travellers);
        assertEquals(1, rows.getCount());
        assertEquals("Ben", rows.getItemAtPosition(0).toString());
        TravellerGroupActivity group = start(TravellerGroupActivity.class);
        assertEquals("Ben", ((ListView) group.findViewById(R.id.list_travellers)).getItemAtPosition(0).toString());
    }

    /**
     * Checks each settings action: the introduction opens again, terms and feedback load their
     * English asset pages into the screen's webView field, and about shows a dialog whose positive
     * button starts a view intent. The language button stores French and restarts the screen.
     * Confirmed reset clears the setup and travellers and starts language selection with a cleared
     * task.
     */
    @Test
    public void settingsScreen() throws Exception {
        traveller("Anne", "Y", true);
        household("CAN", "ON");
        SettingsActivity screen = start(SettingsActivity.class);
        click(screen, R.id.button_introduction);
        assertEquals(IntroductionActivity.class.getName(), startedClass(screen));

        click(screen, R.id.button_terms_of_use);
        assertEquals("file:///android_asset/terms_of_use_google_en.html", shadowOf(screen.webView).getLastLoadedUrl());
        click(screen, R.id.button_feedback);
        assertEquals("file:///android_asset/feedback_en.html", shadowOf(screen.webView).getLastLoadedUrl());

        click(screen, R.id.button_about);
        assertTrue(dialogMessage().contains("1.10.2"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, started(screen).getAction());

        click(screen, R.id.button_language);
        assertEquals("fr", settings.getLanguage());
        // The language switch starts a new settings screen, and its subtitle in French shows that
        // the switch took effect.
        Activity french = follow(screen);
        assertEquals("Paramètres", ((SettingsActivity) french).getSupportActionBar().getSubtitle());

        click(french, R.id.button_reset);
        press(DialogInterface.BUTTON_POSITIVE);
        Intent restart = started(french);
        assertEquals(LanguageSelectionActivity.class.getName(), restart.getComponent().getClassName());
        // The clear-task flag means the restart leaves no earlier screens behind language
        // selection.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.getFirstRun());
        assertEquals("", settings.getCountryResidence());
        assertTrue(db.getActiveTravellers().isEmpty());
    }

    /**
     * The second tab opens the QR screen and the third opens the travellers list. With status 3
     * there is no valid code, so the QR tab shows a message and starts nothing. Dismissing the
     * message returns the selection to the first tab. A stay screen that restarts after the
     * travellers tab has been used shows the first tab selected again.
     */
    @Test
    public void tabsOpenCodeOrTravellersAndRefuseAnInvalidCode() {
        household("CAN", "ON");
        FlightInformationActivity flight = start(FlightInformationActivity.class);
        TabLayout tabs = flight.findViewById(R.id.tabs);
        tabs.getChildAt(1).performClick();
        assertEquals(QRCodeActivity.class.getName(), startedClass(flight));
        tabs.getTabAt(0).select();
        tabs.getChildAt(2).performClick();
        assertEquals(TravellersActivity.class.getName(), startedClass(flight));

        settings.setDeclarationStatus(3);
        tabs.getTabAt(0).select();
        tabs.getChildAt(1).performClick();
        // The message is the no-code text and the validity text joined by a blank line.
        assertEquals(string(R.string.no_valid_code_message) + "\n\n" + string(R.string.valid_for_message), dialogMessage());
        assertNull(shadowOf(flight).getNextStartedActivity());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(tabs.getChildAt(0).isSelected());

        ActivityController<StayActivity> stay = Robolectric.buildActivity(StayActivity.class).setup();
        TabLayout stayTabs = stay.get().findViewById(R.id.tabs);
        stayTabs.getChildAt(2).performClick();
        assertEquals(TravellersActivity.class.getName(), startedClass(stay.get()));
        stay.pause().stop().restart().start().resume();
        assertTrue(stayTabs.getChildAt(0).isSelected());
    }

    /**
     * Deleting from the menu resets the status to 0 and deactivates every traveller but keeps
     * their records, then opens the main screen. Home finishes the questions screen.
     */
    @Test
    public void deleteDeclarationFromTheMenu() {
        household("CAN", "ON");
        int anne = traveller("Anne", "Y", true);
        settings.setDeclarationStatus(3);
        QuestionsActivity questions = start(QuestionsActivity.class);
        shadowOf(questions).clickMenuItem(R.id.item_delete_declaration);
        assertEquals(string(R.string.dialog_message_delete_declaration), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, settings.getDeclarationStatus());
        assertTrue(db.getActiveTravellersBasic().isEmpty());
        // The record survives, so delete clears only the active state and not the traveller
        // itself.
        assertNotNull(db.getTraveller(anne));
        assertEquals(MainActivity.class.getName(), startedClass(questions));
        shadowOf(questions).clickMenuItem(android.R.id.home);
        assertTrue(questions.isFinishing());
    }

    /**
     * The goods value screen shows its input and an info dialog with its own message.
     */
    @Test
    public void goodsValueScreenShowsItsFieldAndInfo() {
        GoodsValueActivity goods = start(GoodsValueActivity.class);
        assertNotNull(goods.findViewById(R.id.edit_text_value_goods));
        click(goods, R.id.info_button_value_goods);
        assertEquals(string(R.string.dialog_message_info_value_goods), dialogMessage());
    }
}
