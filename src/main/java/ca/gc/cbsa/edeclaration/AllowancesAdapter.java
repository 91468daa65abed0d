package ca.gc.cbsa.edeclaration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Review row showing each traveller's name and whether their stay exceeds allowances.
 */
public class AllowancesAdapter extends ArrayAdapter<Traveller> {

    public AllowancesAdapter(Context context, int resource, List<Traveller> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated with no parent, so the layout's root layout parameters are ignored.
            convertView = inflater.inflate(R.layout.item_review_allowances, null);
        }

        // Get the data item for this position
        Traveller traveller = getItem(position);
        if (traveller != null) {

            // Lookup view for data population
            TextView textViewName = (TextView) convertView.findViewById(R.id.text_view_traveller_name);
            TextView textViewExceedsAllowances = (TextView) convertView.findViewById(R.id.text_view_exceeds_allowances);

            // Populate the data into the template view using the data object
            if (textViewName != null && traveller.getName() != null) {
                textViewName.setText(traveller.getName());
            }

            if (textViewExceedsAllowances != null && traveller.getStay() != null && traveller.getStay().getExceedsAllowances() != null) {
                // Only "Y" and "N" set the text; any other value leaves what a recycled row showed
                // before, while a missing one clears it.
                switch (traveller.getStay().getExceedsAllowances()) {
                    case "Y":
                        textViewExceedsAllowances.setText(getContext().getResources().getString(R.string.yes));
                        break;

                    case "N":
                        textViewExceedsAllowances.setText(getContext().getResources().getString(R.string.no));
                        break;

                }
            } else if (textViewExceedsAllowances != null) {
                textViewExceedsAllowances.setText(null);
            }
        }

        // Return the completed view to render on screen
        return convertView;
    }
}
