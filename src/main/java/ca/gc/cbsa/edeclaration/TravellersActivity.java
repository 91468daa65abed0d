/*
 * Lists saved travellers and opens TravellerProfileActivity for them. A row tap passes action edit
 * with the traveller's number, and Add passes action new. The list is rebuilt in onResume, so
 * changes made on the profile screen show on return.
 */
package ca.gc.cbsa.edeclaration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Every saved traveller by name; a tap opens the traveller's profile, Add opens an empty one.
 */
public class TravellersActivity extends BaseActivity {

    private ListView travellersListView;

    public void onButtonClicked(View view) {
        if (view.getId() == R.id.button_add_traveller) {
            Intent intent = new Intent(this, TravellerProfileActivity.class);
            // With action new, the profile screen passes false as insertTraveller's active
            // argument.
            intent.putExtra("action", "new");
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travellers);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeActionContentDescription(R.string.back_button);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        getSupportActionBar().setSubtitle(R.string.toolbar_subtitle_travellers);

        travellersListView = (ListView) findViewById(R.id.list_travellers);
        travellersListView.setOnItemClickListener((parent, view, position, id) -> {
            // Each row's item is the Traveller itself, because the adapter holds Traveller
            // objects, and its number tells the profile which record to edit.
            Traveller traveller = (Traveller) parent.getItemAtPosition(position);
            Intent intent = new Intent(this, TravellerProfileActivity.class);
            intent.putExtra("action", "edit");
            intent.putExtra("traveller_number", traveller.getTravellerNumber());
            startActivity(intent);
        });
    }

    /**
     * A fresh adapter on each resume picks up adds, edits and deletes; ArrayAdapter shows each
     * Traveller's toString as the row text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // getActiveTravellers returns every saved traveller, active or not.
        travellersListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                DeclarationRepository.getInstance(this).getActiveTravellers()));
    }
}
