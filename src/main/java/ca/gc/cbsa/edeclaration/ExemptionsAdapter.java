/*
 * Fills one review row per traveller with that traveller's exemption answers: name, time away,
 * whether exemptions or alcohol and tobacco limits are exceeded, and the value of goods. The list
 * reuses row views, so each field is set, cleared or hidden from the traveller's Exemptions object
 * on every call. Only the value-of-goods line and the alcohol and tobacco line collapse entirely
 * when their answer is missing; the other fields are just blanked.
 */
package ca.gc.cbsa.edeclaration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ExemptionsAdapter extends ArrayAdapter<Traveller> {
    /**
     * Holds the traveller of the row bound most recently. Each getView call overwrites it, so it
     * means nothing outside that call.
     */
    Traveller currentTraveller;

    public ExemptionsAdapter(Context context, int resource, List<Traveller> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_review_exemptions, null);
        }

        // Get the data item for this position
        currentTraveller = getItem(position);
        // A null item leaves the reused view exactly as it was.
        if (currentTraveller != null) {

            // Lookup view for data population
            TextView textViewName = (TextView) convertView.findViewById(R.id.text_view_traveller_name);
            TextView textViewAbsence = (TextView) convertView.findViewById(R.id.text_view_absence);
            TextView textViewExceedsExemptions = (TextView) convertView.findViewById(R.id.text_view_exceeds_exemptions);
            TextView textViewValueOfGoods = (TextView) convertView.findViewById(R.id.text_view_value_goods);
            TextView textViewExceedsAlcoholTobacco = (TextView) convertView.findViewById(R.id.text_view_exceeds_alcohol_tobacco);
            LinearLayout linearLayoutValueOfGoods = (LinearLayout) convertView.findViewById(R.id.layout_value_goods);
            LinearLayout linearLayoutExceedsAlcoholTobacco = (LinearLayout) convertView.findViewById(R.id.layout_exceeds_alcohol_tobacco);

            // Populate the data into the template view using the data object
            if (textViewName != null && currentTraveller.getName() != null) {
                textViewName.setText(currentTraveller.getName());
            }

            // Codes A to D map to one day, two days, one week and more than one week. Any other
            // code sets nothing, so a reused row keeps its earlier text, while a missing answer
            // clears it.
            if (textViewAbsence != null && currentTraveller.getExemptions() != null && currentTraveller.getExemptions().getAbsence() != null) {
                switch (currentTraveller.getExemptions().getAbsence()) {
                    case "A":
                        textViewAbsence.setText(getContext().getResources().getString(R.string.one_day));
                        break;
                    case "B":
                        textViewAbsence.setText(getContext().getResources().getString(R.string.two_days));
                        break;
                    case "C":
                        textViewAbsence.setText(getContext().getResources().getString(R.string.one_week));
                        break;
                    case "D":
                        textViewAbsence.setText(getContext().getResources().getString(R.string.more_than_one_week));
                        break;
                }
            } else if (textViewAbsence != null) {
                textViewAbsence.setText(null);
            }

            // "Y" shows yes, and any other non-null value shows no, for example "N" or an empty
            // string.
            if (textViewExceedsExemptions != null && currentTraveller.getExemptions() != null && currentTraveller.getExemptions().getExceedsExemptions() != null) {
                if (currentTraveller.getExemptions().getExceedsExemptions().equals("Y")) {
                    textViewExceedsExemptions.setText(getContext().getResources().getString(R.string.yes));
                } else {
                    textViewExceedsExemptions.setText(getContext().getResources().getString(R.string.no));
                }
            } else if (textViewExceedsExemptions != null) {
                textViewExceedsExemptions.setText(null);
            }

            // The amount is inserted into the Canadian-dollar format string. When there is no
            // value, the whole line is hidden rather than blanked.
            if (textViewValueOfGoods != null && currentTraveller.getExemptions() != null && currentTraveller.getExemptions().getValueOfGoods() != null) {
                textViewValueOfGoods.setText(String.format(getContext().getResources().getString(R.string.review_value_can_dollar), currentTraveller.getExemptions().getValueOfGoods()));
                // Made visible again because a reused row may have hidden it.
                linearLayoutValueOfGoods.setVisibility(View.VISIBLE);
            } else {
                linearLayoutValueOfGoods.setVisibility(View.GONE);
            }

            // Follows the same yes/no rule as exceeds-exemptions, but the whole line is shown only
            // when an answer exists.
            if (textViewExceedsAlcoholTobacco != null && currentTraveller.getExemptions() != null && currentTraveller.getExemptions().getExceedsAlcoholTobacco() != null) {
                if (currentTraveller.getExemptions().getExceedsAlcoholTobacco().equals("Y")) {
                    textViewExceedsAlcoholTobacco.setText(getContext().getResources().getString(R.string.yes));
                } else {
                    textViewExceedsAlcoholTobacco.setText(getContext().getResources().getString(R.string.no));
                }
                linearLayoutExceedsAlcoholTobacco.setVisibility(View.VISIBLE);
            } else {
                linearLayoutExceedsAlcoholTobacco.setVisibility(View.GONE);
            }
        }

        // Return the completed view to render on screen
        return convertView;
    }
}
