/*
 * Stand-in for the support library's appcompat-v7 AppCompatActivity, which no registry reached
 * here serves. It hands the action bar work to the Android framework.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    /** Makes the toolbar this window's action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The framework action bar, which does the title, subtitle and up-button work. */
    public ActionBar getSupportActionBar() {
        // This gives the framework ActionBar, not appcompat's.
        return getActionBar();
    }
}
