package ca.gc.cbsa.edeclaration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Review list of travellers with a citizenship marker; rows are display only.
 */
public class ReviewTravellerAdapter extends ArrayAdapter<Traveller> {

    public ReviewTravellerAdapter(Context context, int resource, List<Traveller> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_review_traveller, null);
        }

        // Get the data item for this position
        Traveller traveller = getItem(position);
        if (traveller != null) {

            // Lookup view for data population
            TextView textViewName = (TextView) convertView.findViewById(R.id.name);
            ImageView imageViewCanadianCitizen = (ImageView) convertView.findViewById(R.id.canadianCitizen);

            // Populate the data into the template view using the data object
            if (textViewName != null && traveller.getName() != null) {
                textViewName.setText(traveller.getName());
            }

            if (imageViewCanadianCitizen != null && traveller.getCanadianCitizen() != null) {
                // Only "Y" shows the marker; any other value, including "N", hides it.
                imageViewCanadianCitizen.setVisibility(traveller.getCanadianCitizen().equals("Y") ? View.VISIBLE : View.GONE);
            }
        }

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Returning false stops every row from taking clicks or focus.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
