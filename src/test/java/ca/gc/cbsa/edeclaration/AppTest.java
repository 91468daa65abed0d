/*
 * Base for Robolectric tests that drive the app's screens. Before each test, freshInstall drops
 * the AppSettings and DeclarationRepository singletons, closing the repository's database first,
 * and creates new ones. The helpers then seed a household and travellers, launch screens, follow
 * the intents they start, click views, and read the latest dialog or toast. Helpers that click or
 * press run the main looper until idle, so posted work finishes before the test checks results.
 */
package ca.gc.cbsa.edeclaration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Shared helpers: each test starts with fresh settings and database, as a new install would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;
    protected AppSettings settings;
    protected DeclarationRepository db;

    @Before
    public void freshInstall() throws Exception {
        // Reflection sets each private static instance field to null, so the next obtain or
        // getInstance builds a new object.
        for (Class<?> type : new Class<?>[]{AppSettings.class, DeclarationRepository.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            // Only the repository holds a database, which is closed before its instance is
            // dropped; a null instance skips this step.
            if (instance.get(null) instanceof DeclarationRepository) {
                Field database = DeclarationRepository.class.getDeclaredField("database");
                database.setAccessible(true);
                ((android.database.sqlite.SQLiteDatabase) database.get(instance.get(null))).close();
            }
            instance.set(null, null);
        }
        // The static flag is set again here because static values carry over from one test to the
        // next.
        TermsActivity.showTermsOnStart = true;
        app = RuntimeEnvironment.getApplication();
        settings = AppSettings.obtain(app);
        db = DeclarationRepository.getInstance(app);
    }

    /** A household resident in the given country and province or state, past its first run. */
    protected void household(String country, String provinceState) {
        settings.setCountryResidence(country);
        settings.setProvinceStateResidence(provinceState);
        settings.setFirstRun(false);
    }

    /**
     * Returns the new traveller's number, narrowed from the long that insertTraveller gives.
     */
    protected int traveller(String name, String citizen, boolean active) {
        return (int) db.insertTraveller(name, citizen, active);
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app, screen));
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass makes the intent target the given screen whatever it named before, and setup
        // runs the activity through creation and resume.
        return Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
    }

    /** The intent the activity started last, which must exist. */
    protected Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call to started,
        // startedClass or follow consumes one started screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    protected String startedClass(Activity activity) {
        return started(activity).getComponent().getClassName();
    }

    /** Opens the screen the activity started, as Android would. */
    protected Activity follow(Activity activity) throws ClassNotFoundException {
        Intent intent = started(activity);
        // The started intent, extras included, launches a real instance of the class it names.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return start(screen, intent);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void clickRow(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        shadowOf(list).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The looper is idled first, so a dialog posted by a click is showing before it is looked up.
     */
    protected AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    protected String dialogMessage() {
        return shadowOf(dialog()).getMessage().toString();
    }

    /**
     * button is a dialog button constant such as AlertDialog.BUTTON_POSITIVE and is pressed on the
     * latest dialog.
     */
    protected void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String string(int id) {
        return app.getString(id);
    }
}
