/*
 * Creates, edits or deletes one traveller and can change the household's residence. A country
 * picked in the dialog is only held in fields until Confirm. confirm then checks the inputs and
 * nickname uniqueness, saves the residence if it changed, and inserts or updates the traveller.
 * The action extra, read once in onCreate, decides insert versus update, whether the new traveller
 * starts active, and whether the app leaves its first run.
 */
package ca.gc.cbsa.edeclaration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

/**
 * A traveller's nickname and citizenship, and the household's place of residence. The "action"
 * extra says what confirming does: "main" (first run), "newFromGroup", "new" or "edit".
 */
public class TravellerProfileActivity extends BaseActivity
        implements CountryPickerDialogFragment.OnCountrySelectedListener {

    private String action;
    /**
     * -1 stands for a traveller not yet saved; only the edit action replaces it.
     */
    private int travellerNumber = -1;
    /**
     * Set once the picker returns; it tells confirm to use countryCode instead of the stored
     * residence and to save it.
     */
    private boolean residenceChanged = false;
    private String countryCode;
    private String provinceStateCode;
    private EditText nicknameEdit;
    private RadioGroup citizenRadioGroup;
    private RadioButton yesRadioButton;
    private Button residenceButton;

    @Override
    public void onCountrySelected(String selectedItem, String countryLabel, String countryCode, String subLabel, String subCode) {
        this.countryCode = countryCode;
        provinceStateCode = subCode;
        residenceChanged = true;
        residenceButton.setText(selectedItem);
    }

    public void onButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.button_residence:
                CountryPickerDialogFragment picker = new CountryPickerDialogFragment();
                picker.setListener(this);
                picker.show(getSupportFragmentManager(), "country_picker");
                break;
            case R.id.button_delete:
                // The delete button is shown only for edit, so travellerNumber holds a saved
                // traveller's number here.
                DeclarationRepository.getInstance(this).deleteTraveller(travellerNumber);
                finish();
                break;
            case R.id.button_confirm:
                confirm();
                break;
        }
    }

    private void confirm() {
        DeclarationRepository db = DeclarationRepository.getInstance(this);
        String nickname = nicknameEdit.getText().toString().trim();
        // Checks run in order: empty trimmed nickname, then no citizenship answer, then an empty
        // residence, taken from the picker if it was used and from the settings otherwise.
        if (nickname.isEmpty() || citizenRadioGroup.getCheckedRadioButtonId() == -1
                || (residenceChanged ? countryCode : AppSettings.getInstance().getCountryResidence()).isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.toast_failed_validation), Toast.LENGTH_LONG).show();
            return;
        }
        // The trimmed nickname is checked together with the current travellerNumber, which is -1
        // for a new traveller.
        if (db.isNicknameTaken(travellerNumber, nickname)) {
            Toast.makeText(this, getResources().getString(R.string.toast_nickname_taken), Toast.LENGTH_LONG).show();
            return;
        }
        // The residence is written to the settings and to all travellers before the traveller
        // itself, and only when it was picked on this visit.
        if (residenceChanged) {
            AppSettings.getInstance().setCountryResidence(countryCode);
            AppSettings.getInstance().setProvinceStateResidence(provinceStateCode);
            db.setResidenceForAll(countryCode, provinceStateCode);
        }

        String canadianCitizen = yesRadioButton.isChecked() ? "Y" : "N";
        if (action.equals("edit")) {
            db.updateNameAndCitizenship(travellerNumber, nickname, canadianCitizen);
        } else {
            // Any action but edit inserts, and true is passed as the active argument only for
            // newFromGroup.
            db.insertTraveller(nickname, canadianCitizen, action.equals("newFromGroup"));
        }

        if (action.equals("main")) {
            AppSettings.getInstance().setFirstRun(false);
            Intent intent = new Intent(this, MainActivity.class);
            // Clearing the task leaves MainActivity as the only screen once the first run is done.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traveller_profile);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeActionContentDescription(R.string.back_button);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        getSupportActionBar().setSubtitle(R.string.toolbar_subtitle_traveller_profile);

        nicknameEdit = (EditText) findViewById(R.id.edit_text_nickname);
        citizenRadioGroup = (RadioGroup) findViewById(R.id.radio_group_citizen);
        yesRadioButton = (RadioButton) findViewById(R.id.radio_yes);
        residenceButton = (Button) findViewById(R.id.button_residence);

        action = getIntent().getStringExtra("action");
        // The action extra must be present, since equals is called on it; for edit, the stored
        // name and citizenship fill the form.
        if (action.equals("edit")) {
            travellerNumber = getIntent().getIntExtra("traveller_number", -1);
            Traveller traveller = DeclarationRepository.getInstance(this).getTraveller(travellerNumber);
            nicknameEdit.setText(traveller.getName());
            citizenRadioGroup.check(traveller.getCanadianCitizen().equals("Y") ? R.id.radio_yes : R.id.radio_no);
            findViewById(R.id.button_delete).setVisibility(View.VISIBLE);
        }
    }
}
