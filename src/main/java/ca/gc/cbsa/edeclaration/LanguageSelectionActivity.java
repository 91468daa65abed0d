/*
 * Lets the user pick English or French. The choice is saved in AppSettings and applied to the
 * app's resources, and then the terms screen opens.
 */
package ca.gc.cbsa.edeclaration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.Locale;

public class LanguageSelectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);
    }

    /**
     * Builds a locale from the stored language code, makes it the JVM default and pushes it into
     * the base context's resource configuration. Screens started afterwards then resolve strings
     * in that language.
     */
    protected void applyLocale() {
        Locale myLocale = new Locale(AppSettings.getInstance().getLanguage());
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.setLocale(myLocale);
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    public void onButtonClicked(View view) {
        int viewId = view.getId();

        //
        // Handle the button click.
        //
        switch (viewId) {
            case R.id.button_english:
                AppSettings.getInstance().setLanguage("en");
                break;
            case R.id.button_french:
                AppSettings.getInstance().setLanguage("fr");
                break;
        }

        // Must run after setLanguage because it reads the stored code. A click from any other view
        // leaves the language unchanged but still applies it and moves on.
        applyLocale();

        Intent nextScreen = new Intent(this, TermsActivity.class);
        startActivity(nextScreen);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
