/*
 * Shows the goods-value screen of the declaration flow. onCreate sets up the toolbar with back
 * navigation, then looks up the info button and the value field. onInfoButtonClicked is wired as a
 * click handler and opens a dialog that explains the field. The options menu is built from the
 * shared menu resource.
 */
package ca.gc.cbsa.edeclaration;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class GoodsValueActivity extends AppCompatActivity {

    private Button infoButton;
    private EditText goodsValueEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_value);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        // Shows an up arrow and gives it the back-button description, so screen readers announce
        // it as a way back.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeActionContentDescription(R.string.back_button);
        this.getSupportActionBar().setTitle(getResources().getString(R.string.main_menu_button_declaration_title));
        this.getSupportActionBar().setSubtitle(getResources().getString(R.string.toolbar_subtitle_exemptions));

        // Assign the info button and the goods value field.
        infoButton = findViewById(R.id.info_button_value_goods);
        goodsValueEditText = findViewById(R.id.edit_text_value_goods);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reacts only when the click comes from the goods-value info button; a click from any other
     * view does nothing. The dialog has one Continue button with an empty listener, so pressing it
     * just closes the dialog through the default dismissal.
     */
    public void onInfoButtonClicked(View view) {

        if (view.getId() == R.id.info_button_value_goods) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.dialog_message_info_value_goods))
                    .setPositiveButton(getResources().getString(R.string.button_label_continue), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            builder.show();
        }
    }
}
