package ca.gc.cbsa.edeclaration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Traveller list row with name and citizenship marker, used while building the group.
 */
public class TravellerAdapter extends ArrayAdapter<Traveller> {

    public TravellerAdapter(Context context, int resource, List<Traveller> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_traveller, null);
        }

        // Get the data item for this position
        Traveller traveller = getItem(position);
        if (traveller != null) {

            // Lookup view for data population
            TextView textViewName = (TextView) convertView.findViewById(R.id.name);
            ImageView imageViewCanadianCitizen = (ImageView) convertView.findViewById(R.id.canadianCitizen);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);

            // Populate the data into the template view using the data object
            if (textViewName != null) {
                // Name is set even when null, which clears text left by a recycled row.
                textViewName.setText(traveller.getName());
            }
            if (imageViewCanadianCitizen != null) {
                // Unlike the review adapter, a null citizenship value throws here.
                imageViewCanadianCitizen.setVisibility(traveller.getCanadianCitizen().equals("Y") ? View.VISIBLE : View.GONE);
            }
            if (checkBox != null) {
                // Checked for the travellers the group screen marks as in this declaration.
                checkBox.setChecked(traveller.isSelected());
            }
        }

        // Return the completed view to render on screen
        return convertView;
    }
}
