/*
 * Supplies what every screen of the app shares. onCreate must run before a subclass loads its
 * layout: it sets the app's locale from the stored language. It then copies the three review flags
 * from the launching intent's extras into fields the subclasses read. The options menu handles Up,
 * Home, Settings and deleting the current declaration.
 */
package ca.gc.cbsa.edeclaration;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import java.util.Locale;

/**
 * Common base of the app's screens: obtains the settings, applies the stored language, reads the
 * review extras and serves the options menu.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Each flag is false unless the launching intent carried it as true; getTravellerExtras and
     * getReviewExtras build the two combinations that set them.
     */
    protected boolean fromReview;
    protected boolean isEditing;
    protected boolean reviewOnly;

    /**
     * Extras for a review row that is edited.
     */
    public static Bundle getTravellerExtras() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromReview", true);
        bundle.putBoolean("isEditing", true);
        return bundle;
    }

    /**
     * Extras for a screen reached from the review that returns to it.
     */
    public static Bundle getReviewExtras() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromReview", true);
        bundle.putBoolean("reviewOnly", true);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same locale handling as LanguageSelectionActivity.applyLocale, before any layout loads.
        Locale locale = new Locale(AppSettings.obtain(this).getLanguage());
        // Locale.setDefault changes the process-wide default locale, so later formatting anywhere
        // in the app follows the chosen language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        // A missing extra reads as false, so a screen opened outside the review behaves as in the
        // normal flow.
        fromReview = getIntent().getBooleanExtra("fromReview", false);
        isEditing = getIntent().getBooleanExtra("isEditing", false);
        reviewOnly = getIntent().getBooleanExtra("reviewOnly", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, known or not, is reported as handled, because the method returns true after
        // the switch.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.item_home:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.item_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.item_delete_declaration:
                new AlertDialog.Builder(this)
                        .setMessage(R.string.dialog_message_delete_declaration)
                        .setPositiveButton(R.string.dialog_button_delete_declaration, (dialog, which) -> {
                            // Deleting resets the settings and clears the active travellers before
                            // opening MainActivity; the negative button only closes the dialog.
                            AppSettings.obtain(this).reset();
                            DeclarationRepository.getInstance(this).clearActiveTravellers();
                            startActivity(new Intent(this, MainActivity.class));
                        })
                        .setNegativeButton(android.R.string.no, (dialog, which) -> {
                        })
                        .show();
                break;
        }
        return true;
    }
}
