package ca.gc.cbsa.edeclaration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Review row showing each traveller's name and length of stay.
 */
public class StayAdapter extends ArrayAdapter<Traveller> {

    public StayAdapter(Context context, int resource, List<Traveller> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_review_stay, null);
        }

        // Get the data item for this position
        Traveller traveller = getItem(position);
        if (traveller != null) {

            // Lookup view for data population
            TextView textViewName = (TextView) convertView.findViewById(R.id.text_view_traveller_name);
            TextView textViewStay = (TextView) convertView.findViewById(R.id.text_view_stay);

            // Populate the data into the template view using the data object
            if (textViewName != null && traveller.getName() != null) {
                textViewName.setText(traveller.getName());
            }

            // Stay and duration can both be null; the row's stay text is then cleared.
            if (textViewStay != null && traveller.getStay() != null && traveller.getStay().getDurationOfStay() != null) {
                // Duration is stored as a string and inserted into the resource's format, e.g. "5"
                // into the days pattern.
                textViewStay.setText(String.format(getContext().getResources().getString(R.string.review_stay_in_days), traveller.getStay().getDurationOfStay()));
            } else if (textViewStay != null) {
                textViewStay.setText(null);
            }
        }

        // Return the completed view to render on screen
        return convertView;
    }
}
