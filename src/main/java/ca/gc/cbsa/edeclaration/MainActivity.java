/*
 * Acts as the home screen with entry points for the QR code, the declaration and the traveller
 * list. The declaration button branches on the stored declaration status. It either starts a new
 * declaration or shows a dialog whose buttons call the private helpers: resume, discard and
 * restart, or view the QR code. onResume sends first-run users to language selection and closes
 * this screen.
 */
package ca.gc.cbsa.edeclaration;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public class MainActivity extends BaseActivity {

    /**
     * The helpers take (DialogInterface, int) so they can be passed as dialog button listeners by
     * method reference; both arguments go unused. Resuming opens whichever activity class
     * AppSettings stores as the resume point.
     */
    private void openDeclarationScreen(DialogInterface dialog, int id) {
        Intent nextScreen = new Intent(this, AppSettings.getInstance().getResumeActivity());
        startActivity(nextScreen);
    }

    /**
     * Settings are reset and active travellers cleared before the flight information screen
     * starts, so the new declaration begins from empty state.
     */
    private void deleteDeclarationAndOpenFlightInfo(DialogInterface dialog, int id) {
        // Deleting declaration.
        AppSettings.obtain(this).reset();
        DeclarationRepository.getInstance(this).clearActiveTravellers();

        // Opening flight information screen.
        Intent nextScreen = new Intent(this, FlightInformationActivity.class);
        startActivity(nextScreen);
    }

    private void openQrCodeScreen(DialogInterface dialog, int id) {
        // Marks the declaration as reviewed before showing the QR code. The plain QR button in
        // onButtonClicked opens the same screen without this step.
        AppSettings.obtain(this).markReviewed();
        Intent nextScreen = new Intent(this, QRCodeActivity.class);
        startActivity(nextScreen);
    }

    public void onButtonClicked(View view) {

        int viewId = view.getId();
        Intent nextScreen;

        switch (viewId) {
            case R.id.button_qrcode:
                nextScreen = new Intent(this, QRCodeActivity.class);
                startActivity(nextScreen);
                break;
            case R.id.button_declaration:

                // A status outside 0 to 6 matches no case, and the click does nothing. The "no"
                // buttons have empty listeners, so they only close the dialog.
                switch (AppSettings.obtain(this).getDeclarationStatus()){
                    // No declaration yet: start a new one.
                    case 0:
                        nextScreen = new Intent(this, FlightInformationActivity.class);
                        startActivity(nextScreen);
                        break;

                    // Declaration in progress: continue, delete or cancel.
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                                .setMessage(R.string.dialog_message_declaration_in_progress)
                                .setPositiveButton(R.string.dialog_button_continue_declaration, this::openDeclarationScreen)
                                .setNegativeButton(R.string.dialog_button_delete_declaration, this::deleteDeclarationAndOpenFlightInfo)
                                .setNeutralButton(android.R.string.no, (dialogInterface, i) -> {});
                        dialog.show();
                        break;

                    // A valid QR code already exists.
                    case 6:
                        dialog = new AlertDialog.Builder(this)
                                .setMessage(R.string.dialog_message_valid_qr_exists)
                                .setPositiveButton(R.string.dialog_button_view_qr_code, this::openQrCodeScreen)
                                .setNegativeButton(android.R.string.no, (dialogInterface, i) -> {});
                        dialog.show();
                        break;
                }
                break;
            case R.id.button_travellers:
                nextScreen = new Intent(this, TravellersActivity.class);
                startActivity(nextScreen);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        this.getSupportActionBar().setTitle(getResources().getString(R.string.toolbar_title_canborder));
        this.getSupportActionBar().setSubtitle(getResources().getString(R.string.app_name));

        System.gc();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.menu, menu);

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, not just on creation, so coming back here during first run
        // still redirects. finish() removes this screen so Back does not return to it.
        if (AppSettings.getInstance().getFirstRun()) {
            Intent nextScreen = new Intent(this, LanguageSelectionActivity.class);
            startActivity(nextScreen);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
