/*
 * Asks the current group traveller for the value of their goods and whether they exceed the
 * alcohol and tobacco limits, then validates and saves both answers. It then moves to the next
 * traveller or on to QuestionsActivity. onResume reads the current traveller from AppSettings,
 * prefills from getGoodsDetails and requests the keyboard, and onButtonClicked validates and
 * writes setGoodsAndAlcoholTobacco. The toolbar menu adds up navigation that steps AppSettings
 * back one traveller, along with home, settings and a delete action that resets all declaration
 * state.
 */
package ca.gc.cbsa.edeclaration;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class ExemptionDetailsActivity extends BaseActivity {

    /**
     * Set in onResume from the current group traveller; Confirm uses its traveller number as the
     * storage key.
     */
    Traveller traveller;
    Button valueGoodsInfoButton;
    Button alcoholTobaccoInfoButton;
    EditText valueGoodsEdit;
    RadioGroup exceedsRadioGroup;
    RadioButton yesRadioButton;


    /**
     * Runs when the delete dialog is confirmed: AppSettings is reset and the active travellers are
     * cleared before MainActivity is started, so the declaration state is gone by the time that
     * screen opens.
     */
    private void deleteDeclaration(DialogInterface dialog, int which) {
        AppSettings.obtain(this).reset();
        DeclarationRepository.getInstance(this).clearActiveTravellers();

        Intent intent = new Intent(ExemptionDetailsActivity.this, MainActivity.class);
        startActivity(intent);
    }


    public void onButtonClicked(View v) {
        //  When the Confirm button is clicked, then check for emptiness of all
        //  fields.  If any are found, then display the toast.  If not, write
        //  it out and use the regular flows.

        switch (v.getId()) {
            case R.id.button_confirm: {
                valueGoodsInfoButton.setBackgroundResource(R.drawable.ic_info);
                alcoholTobaccoInfoButton.setBackgroundResource(R.drawable.ic_info);
                // The goods value is checked as text, so an empty field or exactly "0" fails, and
                // so does an unchecked radio group.
                if(( valueGoodsEdit.getText().toString().isEmpty()) ||(exceedsRadioGroup.getCheckedRadioButtonId()==-1) || valueGoodsEdit.getText().toString().equals("0")) {
                    // When both checks fail, both icons turn red and both toasts are shown one
                    // after the other.
                    if (valueGoodsEdit.getText().toString().equals("")||valueGoodsEdit.getText().toString().equals("0")) {
                        valueGoodsInfoButton.setBackgroundResource(R.drawable.ic_info_red);
                        Toast.makeText(this, this.getResources().getString(R.string.value_greater_than_zero), Toast.LENGTH_LONG).show();

                    }
                    if (exceedsRadioGroup.getCheckedRadioButtonId()==-1) {
                        alcoholTobaccoInfoButton.setBackgroundResource(R.drawable.ic_info_red);
                        Toast.makeText(this, this.getResources().getString(R.string.toast_failed_validation), Toast.LENGTH_LONG).show();
                    }

                    return;
                }

                // A radio button is checked by this point, so anything other than yes is written
                // as "N"; the goods value is stored as the typed text.
                DeclarationRepository.getInstance(this).setGoodsAndAlcoholTobacco(
                        traveller.getTravellerNumber(),
                        valueGoodsEdit.getText().toString(),
                        yesRadioButton.isChecked() ? "Y" : "N");
                if (fromReview) {
                    //  This is the occurrence of coming from "Review".
                    finish();
                } else {
                    // A non-null next group traveller reopens this screen for that person, whose
                    // onResume reads the current group traveller again; after the last one, the
                    // flow continues to QuestionsActivity.
                    if( AppSettings.getInstance().nextGroupTraveller()!=null) { //  There's another traveller in the process.
                        Intent intent = new Intent(ExemptionDetailsActivity.this, ExemptionDetailsActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ExemptionDetailsActivity.this, QuestionsActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            }
        }
    }

    /**
     * Sets up the toolbar and tabs in the same way as the allowances screens and binds the form
     * views that onResume needs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exemption_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeActionContentDescription(R.string.back_button);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_menu_button_declaration_title));
        getSupportActionBar().setSubtitle(getResources().getString(R.string.toolbar_subtitle_exemption_details));

        // marks the first tab with its selected icon
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.getTabAt(0).setIcon(R.drawable.edec_navagation_icon_mydeclaration_selected);

        // the action for when tabs are selected
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Intent tabIntent;
                int position = tab.getPosition();
                // Tab 0 is this section; tab 1 opens QRCodeActivity only for declaration status 0
                // or 6, otherwise a dialog's Continue returns the highlight to tab 0; tab 2 opens
                // TravellersActivity.
                switch(position) {
                    case 0:
                        return;
                    case 1:
                        if(AppSettings.obtain(getBaseContext()).getDeclarationStatus()==0 ||
                                AppSettings.obtain(getBaseContext()).getDeclarationStatus()==6 ) {
                            tabIntent = new Intent(getBaseContext(), QRCodeActivity.class);
                        } else {
                            DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
                                TabLayout refTabLayout = (TabLayout) findViewById(R.id.tabs);
                                refTabLayout.getTabAt(0).select();
                            };

                            new AlertDialog.Builder(ExemptionDetailsActivity.this)
                                    .setMessage(getResources().getString(R.string.no_valid_code_message) + "\n\n" + getResources().getString(R.string.valid_for_message))
                                    .setPositiveButton(R.string.button_label_continue, onClickListener).show();
                            return;
                        }
                        break;
                    case 2:
                        tabIntent = new Intent(getBaseContext(), TravellersActivity.class);
                        break;
                    default:
                        return;
                }

                startActivity(tabIntent);
                overridePendingTransition(0,0);
            }
        });

        valueGoodsInfoButton = (Button)findViewById(R.id.info_button_value_goods);
        alcoholTobaccoInfoButton = (Button)findViewById(R.id.info_button_exceed_alcohol_tobacco);
        valueGoodsEdit = (EditText)findViewById(R.id.edit_text_value_goods);
        exceedsRadioGroup = (RadioGroup)findViewById(R.id.radio_group_exceeds_alcohol_tobacco);
        yesRadioButton = (RadioButton)findViewById(R.id.radio_button_yes);


    }

    public void onInfoButtonClicked(View v) {
        //  This manages the information button workflows

        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        switch (v.getId()) {
            case R.id.info_button_value_goods: {
                final DialogInterface.OnClickListener continueListener = (dialog, which) -> {};
                alertBuilder.setMessage(this.getResources().getString(R.string.dialog_message_info_value_goods))
                        .setPositiveButton(getResources().getString(R.string.button_label_continue), continueListener).show();
                break;
            }
            case R.id.info_button_exceed_alcohol_tobacco: {
                final DialogInterface.OnClickListener continueListener = (dialog, which) -> {};
                alertBuilder.setMessage(this.getResources().getString(R.string.dialog_message_info_exceed_alcohol_tobacco))
                        .setPositiveButton(getResources().getString(R.string.button_label_continue), continueListener).show();
                break;
            }
        }
    }

    /**
     * Up steps AppSettings to the previous group traveller before finishing, because each copy of
     * this screen reads the current group traveller in onResume; home and settings simply open
     * their screens.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;

        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                AppSettings.obtain(this).previousGroupTraveller();
                finish();
                return true;
            case R.id.item_home:
                intent = new Intent(ExemptionDetailsActivity.this, MainActivity.class);
                startActivity(intent);
                return true;
            case R.id.item_settings:
                intent = new Intent(ExemptionDetailsActivity.this, SettingsActivity.class);
                startActivity(intent);
                return true;
            // The delete case has no break and falls into default, so it too returns true;
            // deletion happens only if the user confirms, and No just closes the dialog.
            case R.id.item_delete_declaration: {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.dialog_message_delete_declaration)
                        .setPositiveButton(R.string.dialog_button_delete_declaration,
                                (dialog, which) -> deleteDeclaration(dialog, which))
                        .setNegativeButton(android.R.string.no, (dialog, which) -> {}).show();
            }
            default:
                return true;
        }
    }

    /**
     * Runs on every return to the screen, so the traveller and the stored answers are read again
     * each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        InputMethodManager inputMethodManager = (InputMethodManager) ExemptionDetailsActivity.this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(valueGoodsEdit, 0);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.getTabAt(0).select(); // Always start by TabIndex 0
        traveller = AppSettings.getInstance().getCurrentGroupTraveller();
        GoodsValues goodsValues = DeclarationRepository.getInstance(this).getGoodsDetails(traveller.getTravellerNumber());
        // Prefill happens only when a record exists with both answers stored; a record holding
        // only one of them fills nothing.
        if (goodsValues!=null && goodsValues.getGoodsValue() != null && goodsValues.getAlcoholTobacco() != null) {
            valueGoodsEdit.setText(goodsValues.getGoodsValue());
            exceedsRadioGroup.check(goodsValues.getAlcoholTobacco().equals("Y") ? R.id.radio_button_yes : R.id.radio_button_no);
        }
        TextView travellerNicknameView = (TextView)findViewById(R.id.text_view_nickname);
        travellerNicknameView.setText(String.format(this.getResources().getString(R.string.traveller_prompt), traveller.getName()));
    }
}
