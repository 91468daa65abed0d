package ca.gc.cbsa.edeclaration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

/*
 * This Activity presents the terms of use, along with a continue button to obtain
 * the user's consent to use the application.
 */
public class TermsActivity extends BaseActivity {
    /**
     * True until this activity is first created; the first instance then
     * restarts the activity and closes itself.
     */
    static boolean showTermsOnStart = true;

    private WebView termsWebView;


    /**
     * Handles the user's response to the terms of use.
     */
    public void onButtonClicked(View clickedView) {
        Intent termsConsentIntent;
        switch (clickedView.getId()) {
            case R.id.button_cancel:
                // User rejected the terms
                finish();
                break;
            case R.id.button_confirm:
                // User accepted the terms
                termsConsentIntent = new Intent(this, IntroductionActivity.class);
                startActivity(termsConsentIntent);
                break;
            default:
                return;
        }
        // Runs only for the cancel and confirm buttons, because the default case returns before
        // reaching it.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        // The flag is static, so it resets only when the process restarts. The first instance
        // starts a fresh copy of itself and finishes. The rest of onCreate still runs for this
        // closing instance.
        if (TermsActivity.showTermsOnStart) {
            // First creation: start a new instance of this activity and close this one
            TermsActivity.showTermsOnStart = false;
            startActivity(new Intent(this, TermsActivity.class));
            finish();
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getResources().getString(R.string.toolbar_title_canborder));
        getSupportActionBar().setSubtitle(R.string.app_name);

        termsWebView = findViewById(R.id.web_view);

       // The terms page is picked by language and by the os.name property. "qnx" selects the bb
       // variant. Any language other than "en" gets French.
       if(AppSettings.getInstance().getLanguage().toLowerCase().equals("en")){
            if(System.getProperty("os.name").equals("qnx")) {
                termsWebView.loadUrl("file:///android_asset/terms_of_use_bb_en.html");
            } else {
                termsWebView.loadUrl("file:///android_asset/terms_of_use_google_en.html");
            }
        } else if(System.getProperty("os.name").equals("qnx")){
            termsWebView.loadUrl("file:///android_asset/terms_of_use_bb_fr.html");
        } else{
           termsWebView.loadUrl("file:///android_asset/terms_of_use_google_fr.html");
       }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
