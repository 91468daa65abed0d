/*
 * Settings screen whose buttons open the introduction, switch the language between en and fr and
 * rebuild the screen, show bundled terms-of-use or feedback pages in a WebView dialog, confirm a
 * full reset, or show an about dialog with a link to the website. A reset clears AppSettings and
 * DeclarationRepository and then starts LanguageSelectionActivity in a new task. The options menu
 * is left empty and only the up button is handled.
 */
package ca.gc.cbsa.edeclaration;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

public class SettingsActivity extends BaseActivity {

    /**
     * A new WebView is created each time the terms or feedback dialog opens and is stored here,
     * replacing the previous one.
     */
    WebView webView;

    /**
     * About dialog visit website button
     */
    private void openAboutWebsite(DialogInterface dialog, int which) {
        // Opens the about_url string resource in whichever app handles a view action for that
        // address.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.about_url)));
        startActivity(browserIntent);
    }

    /**
     * Confirm reset dialog button
     */
    private void confirmReset(DialogInterface dialog, int which) {
        // The dialog and which arguments are unused; they only match the listener signature.
        resetAndRestart();
    }

    /**
     * Both stores are cleared before the intent is sent, and NEW_TASK with CLEAR_TASK drops this
     * screen and everything beneath it, so the language screen starts a fresh task with no saved
     * data.
     */
    public void resetAndRestart() {
        AppSettings.getInstance().clearAll();
        DeclarationRepository.getInstance(this).clearAll();
        Intent intent = new Intent(this, LanguageSelectionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void onButtonClicked(View view) {

        AlertDialog.Builder dialog;
        switch (view.getId()) {

            // See help introduction
            case R.id.button_introduction:
                Intent introIntent = new Intent(this, IntroductionActivity.class);
                startActivity(introIntent);
                break;

            // Toggle language (EN/FR)
            case R.id.button_language:
                // The comparison ignores case, and any value other than en becomes en. For
                // example, EN becomes fr, while fr or an unknown value becomes en.
                String lang = AppSettings.obtain(SettingsActivity.this).getLanguage();
                if (lang.toLowerCase().equals("en")){
                    AppSettings.obtain(SettingsActivity.this).setLanguage("fr");
                } else {
                    AppSettings.obtain(SettingsActivity.this).setLanguage("en");
                }

                // The screen replaces itself: finish removes this instance, a new SettingsActivity
                // starts, and the default transition is swapped for a fade.
                Intent intent = new Intent(this, SettingsActivity.class);
                finish();
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;


            // Show the user terms of use in a webview when the button is clicked.
            case R.id.button_terms_of_use:
                webView = new WebView(this);
                // The asset is chosen by two keys, language (en, or fr for anything else) and
                // whether the os.name property equals qnx, which gives four possible files.
                if(AppSettings.obtain(SettingsActivity.this).getLanguage().toLowerCase().equals("en")) {
                    if (System.getProperty("os.name").equals("qnx")) { //This is how to detect running on blackberry.
                        webView.loadUrl("file:///android_asset/terms_of_use_bb_en.html");
                    } else {
                        webView.loadUrl("file:///android_asset/terms_of_use_google_en.html");
                    }
                }
                else {
                    if (System.getProperty("os.name").equals("qnx")) {
                        webView.loadUrl("file:///android_asset/terms_of_use_bb_fr.html");
                    } else {
                        webView.loadUrl("file:///android_asset/terms_of_use_google_fr.html");
                    }
                }
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.dialog_title_terms_of_use))
                        .setView(webView)
                        .setPositiveButton(R.string.button_label_continue, (di, i) -> {
                            //No additional action required, just dismiss the dialog.
                        })
                        .show();
                break;

            // Show user feedback options in a webview when the button is clicked.
            case R.id.button_feedback:
                webView = new WebView(this);
                // The feedback page depends only on language, with fr for anything other than en.
                if(AppSettings.obtain(SettingsActivity.this).getLanguage().toLowerCase().equals("en")) {
                    webView.loadUrl("file:///android_asset/feedback_en.html");
                }
                else{
                    webView.loadUrl("file:///android_asset/feedback_fr.html");
                }
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.dialog_title_feedback))
                        .setView(webView)
                        .setPositiveButton(R.string.button_label_continue, (di, i) -> {
                            //No additional action required, just dismiss the dialog.
                        })
                        .show();
                break;

            // Reset button
            case R.id.button_reset:
                // The reset runs only from the positive button; the negative button just closes
                // the dialog.
                new AlertDialog.Builder(this)
                        .setMessage(getResources().getString(R.string.dialog_message_reset))
                        .setPositiveButton(getResources().getString(R.string.dialog_button_reset),(dia, i) -> {
                            confirmReset(dia, i);
                        })
                        .setNegativeButton(android.R.string.no, (dia, i) -> {
                            // Do nothing.
                        })
                        .show();
                break;

            // Show about information
            case R.id.button_about:
                // The about message is a format string whose single placeholder is filled with a
                // fixed string literal.
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.dialog_title_about))
                        .setMessage(String.format(getResources().getString(R.string.dialog_message_about),"1.10.2"))
                        .setPositiveButton(getResources().getString(R.string.dialog_button_visit_website),(di, i) -> {
                            openAboutWebsite(di, i);
                        })
                        .setNegativeButton(android.R.string.no, (di, i) -> {
                            // Do nothing
                        })
                        .show();
                break;
        }
    }

    /**
     *
     * Lifecycle methods
     *
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeActionContentDescription(R.string.back_button);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        getSupportActionBar().setSubtitle(R.string. menu_item_settings);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything shows an empty options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item reports handled; only the up button does anything, which is to finish this
        // screen.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish(); // Go back
        }

        return true;
    }
}
