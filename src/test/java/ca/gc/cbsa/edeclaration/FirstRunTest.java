/*
 * Walks the first launch, from the launcher through language choice, terms and introduction to the
 * first traveller profile. The main screen hands off to language selection. The chosen language is
 * stored and then shows in later screens' text and in the terms page that is loaded. The
 * introduction pager moves its dots and hides skip on a later page. The first profile saves the
 * traveller and the residence and clears the first-run flag.
 */
package ca.gc.cbsa.edeclaration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** Jobs 1 to 5: the first run from the launcher to the first traveller's profile. */
public class FirstRunTest extends AppTest {

    @Test
    public void firstRunOpensLanguageSelection() {
        // With no stored setup, the main screen starts language selection and finishes itself.
        MainActivity main = start(MainActivity.class);
        assertEquals(LanguageSelectionActivity.class.getName(), startedClass(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void languageIsStoredAndLaterScreensShowIt() throws Exception {
        LanguageSelectionActivity language = start(LanguageSelectionActivity.class);
        click(language, R.id.button_french);
        assertEquals("fr", settings.getLanguage());

        Activity terms = follow(language);
        assertEquals(TermsActivity.class, terms.getClass());
        // The French title and button label on the next screen show that the stored language is
        // applied to its resources.
        assertEquals("Retour au Canada", ((TermsActivity) terms).getSupportActionBar().getTitle());
        assertEquals("Accepter", ((android.widget.Button) terms.findViewById(R.id.button_confirm)).getText().toString());
    }

    @Test
    public void termsShowThePageOfTheLanguageAndConfirmOpensIntroduction() throws Exception {
        settings.setLanguage("fr");
        // The checks run on the activity that the first terms screen starts, not on the first
        // instance itself.
        TermsActivity first = start(TermsActivity.class);
        TermsActivity terms = (TermsActivity) follow(first);
        WebView web = terms.findViewById(R.id.web_view);
        // The asset file name ends in the stored language code, here "fr".
        assertEquals("file:///android_asset/terms_of_use_google_fr.html", shadowOf(web).getLastLoadedUrl());

        click(terms, R.id.button_confirm);
        assertEquals(IntroductionActivity.class.getName(), startedClass(terms));
        click(terms, R.id.button_cancel);
        assertTrue(terms.isFinishing());
    }

    /**
     * Each next tap advances the pager and moves the selected dot. Skip is visible on the first
     * page but hidden on the third. Confirm opens the profile with action "main" on a first run
     * and the main screen otherwise.
     */
    @Test
    public void introductionPagesDotsSkipAndConfirm() {
        IntroductionActivity intro = start(IntroductionActivity.class);
        ViewPager pager = intro.findViewById(R.id.view_pager);
        Menu menu = shadowOf(intro).getOptionsMenu();
        assertTrue(menu.findItem(R.id.item_skip).isVisible());

        click(intro, R.id.button_next);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.dot_selected, shadowOf(((ImageView) intro.findViewById(R.id.img_page2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.dot, shadowOf(((ImageView) intro.findViewById(R.id.img_page1)).getDrawable()).getCreatedFromResId());
        click(intro, R.id.button_next);
        // Two next taps put the pager on its third page, where the skip item is hidden.
        assertFalse(menu.findItem(R.id.item_skip).isVisible());

        click(intro, R.id.button_confirm);
        android.content.Intent next = started(intro);
        assertEquals(TravellerProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("main", next.getStringExtra("action"));

        // With the first-run flag cleared, the same confirm leads to the main screen instead of
        // the profile.
        settings.setFirstRun(false);
        click(intro, R.id.button_confirm);
        assertEquals(MainActivity.class.getName(), startedClass(intro));
    }

    /**
     * An empty profile is refused. The residence is picked through two dialogs, the first offering
     * item 0 and the next offering item 8; the button then reads "Ontario" and settings store
     * "CAN" and "ON". Confirm adds one active citizen traveller and clears the first-run flag.
     */
    @Test
    public void firstTravellerProfileSavesTravellerAndResidence() {
        TravellerProfileActivity profile = start(TravellerProfileActivity.class,
                new android.content.Intent().putExtra("action", "main"));
        click(profile, R.id.button_confirm);
        assertEquals(string(R.string.toast_failed_validation), toast());

        ((EditText) profile.findViewById(R.id.edit_text_nickname)).setText("Anne");
        ((RadioGroup) profile.findViewById(R.id.radio_group_citizen)).check(R.id.radio_yes);
        click(profile, R.id.button_residence);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Runs the posted work so the second residence dialog is showing before its item is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(8);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ontario", ((android.widget.Button) profile.findViewById(R.id.button_residence)).getText().toString());

        click(profile, R.id.button_confirm);
        assertEquals(MainActivity.class.getName(), startedClass(profile));
        assertFalse(settings.getFirstRun());
        assertEquals("CAN", settings.getCountryResidence());
        assertEquals("ON", settings.getProvinceStateResidence());
        ArrayList<Traveller> travellers = db.getActiveTravellers();
        assertEquals(1, travellers.size());
        assertEquals("Anne", travellers.get(0).getName());
        assertEquals("Y", travellers.get(0).getCanadianCitizen());
    }
}
