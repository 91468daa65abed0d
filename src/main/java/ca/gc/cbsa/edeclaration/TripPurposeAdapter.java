/*
 * Shows each traveller's trip purposes on the review screen as localized labels. Each character of
 * the stored purpose string is one code; each code is turned into its label and the labels are
 * joined. Rows can't be selected, because isEnabled returns false for every position.
 */
package ca.gc.cbsa.edeclaration;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TripPurposeAdapter extends ArrayAdapter<Traveller> {

    public TripPurposeAdapter(Context context, int resource, List<Traveller> objects) {
        super(context, resource, objects);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_review_trip_purpose, null);
        }

        // Get the data item for this position
        Traveller traveller = getItem(position);
        if (traveller != null) {

            // Lookup view for data population
            TextView textViewName = (TextView) convertView.findViewById(R.id.text_view_traveller_name);
            TextView textViewPurposes = (TextView) convertView.findViewById(R.id.text_view_purposes);

            // Populate the data into the template view using the data object
            if (textViewName != null && traveller.getName() != null) {
                textViewName.setText(traveller.getName());
            }

            if (textViewPurposes != null && traveller.getTripPurpose() != null && traveller.getTripPurpose().getPurposes() != null) {
                // Sized to the number of codes. Unknown codes are skipped, so the list may end up
                // shorter.
                List<String> objects = new ArrayList(traveller.getTripPurpose().getPurposes().toCharArray().length);
                for (char purpose : traveller.getTripPurpose().getPurposes().toCharArray()) {
                    // A is visit, B is study, C is work and D is immigrate. For example, "AC"
                    // gives the visit label, then a comma and a space, then the work label.
                    switch (purpose) {
                        case 'A':
                            objects.add(getContext().getResources().getString(R.string.radio_visit));
                            break;
                        case 'B':
                            objects.add(getContext().getResources().getString(R.string.radio_study));
                            break;
                        case 'C':
                            objects.add(getContext().getResources().getString(R.string.radio_work));
                            break;
                        case 'D':
                            objects.add(getContext().getResources().getString(R.string.radio_immigrate));
                            break;
                    }
                }

                // An empty code string gives an empty list, and so empty text rather than null.
                String tripPurposes = TextUtils.join(", ", objects);
                textViewPurposes.setText(tripPurposes);
            } else if (textViewPurposes != null) {
                // Cleared so that a reused row doesn't keep another traveller's purposes.
                textViewPurposes.setText(null);
            }
        }

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Returning false makes every row non-selectable and non-clickable in the list.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
