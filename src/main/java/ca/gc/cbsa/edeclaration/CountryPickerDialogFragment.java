package ca.gc.cbsa.edeclaration;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;

/**
 * Two-level picker: the first list chooses the country, the second its province, state or other
 * region.
 */
public class CountryPickerDialogFragment extends DialogFragment {

    OnCountrySelectedListener listener;
    public CharSequence countryLabel = "";
    public CharSequence countryCode = "";
    public CharSequence subLabel = "";
    public CharSequence subCode = "";

    public interface OnCountrySelectedListener {
        void onCountrySelected(String selectedItem, String countryLabel, String countryCode, String subLabel, String subCode);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Array adapter to hold the headers, with this as the context and a layout for the list
        final ArrayAdapter<CharSequence> headerAdaptor = ArrayAdapter.createFromResource(
                getActivity(), R.array.countryLabels, android.R.layout.simple_list_item_1);

        // Do nothing when the user hits No
        builder.setNeutralButton(android.R.string.no, (dialog, id) -> {
        });

        // Use ListView to select one option
        builder.setAdapter(headerAdaptor, (dialog, which) -> {

            // Element with index (which) was selected
            countryLabel = headerAdaptor.getItem(which);
            // The label and value arrays are read by the same index, so both resources must list
            // entries in the same order.
            countryCode = getResources().getStringArray(R.array.countryValues)[which];
            final Activity activity = getActivity();
            // Open the corresponding sub-list of options
            int labelsId = -1, valuesId = -1;

            // Only the first three entries have sub-lists; any other index leaves both ids at -1
            // and resource loading fails.
            switch (which) {
                case 0:
                    valuesId = R.array.provinceValues;
                    labelsId = R.array.provinceLabels;
                    break;
                case 1:
                    valuesId = R.array.stateValues;
                    labelsId = R.array.stateLabels;
                    break;
                case 2:
                    valuesId = R.array.other_values;
                    labelsId = R.array.other_labels;
                    break;
            }

            final ArrayAdapter<CharSequence> subAdaptor = ArrayAdapter.createFromResource(
                    getActivity(), labelsId, android.R.layout.simple_list_item_1);

            // Build the next layer, and define what action should be taken when an item is selected
            AlertDialog.Builder subBuilder = new AlertDialog.Builder(getActivity());
            // Do nothing when the user hits No
            subBuilder.setNeutralButton(android.R.string.no, (subDialog, id) -> {
            });
            // Copied into a final local because the inner lambda can only capture effectively
            // final values.
            final int subValuesId = valuesId;
            subBuilder.setAdapter(subAdaptor, (subDialog, subWhich) -> {

                // Element with index (which) was selected
                subLabel = subAdaptor.getItem(subWhich);
                subCode = activity.getResources().getStringArray(subValuesId)[subWhich];
                // The selected sub-label is sent twice, as the selected item and as subLabel;
                // listener must be set before the user picks.
                listener.onCountrySelected(subLabel.toString(), countryLabel.toString(), countryCode.toString(), subLabel.toString(), subCode.toString());
            });
            subBuilder.show();
        });

        // Build the dialog and return it
        return builder.create();
    }

    public void setListener(OnCountrySelectedListener listener) {
        this.listener = listener;
    }

}
