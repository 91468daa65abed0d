/*
 * Shows each question on the review screen with a yes or no answer and, for groups, the travellers
 * it applies to. The answer is yes exactly when the question's traveller list is non-empty. The
 * applies-to line asks the repository for the active traveller count on every row it binds.
 */
package ca.gc.cbsa.edeclaration;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class QuestionAdapter extends ArrayAdapter<Question> {

    public QuestionAdapter(Context context, int resource, List<Question> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_review_question, null);
        }

        // Get the data item for this position
        Question question = getItem(position);
        if (question != null) {

            // Lookup view for data population
            TextView textViewQuestion = (TextView) convertView.findViewById(R.id.text_view_question);
            TextView textViewAnswer = (TextView) convertView.findViewById(R.id.text_view_answer);
            TextView textViewAppliesTo = (TextView) convertView.findViewById(R.id.text_view_applies_to);

            // Populate the data into the template view using the data object
            textViewAnswer.setText(getContext().getResources().getString(R.string.no));
            textViewQuestion.setText(getContext().getResources().getString(question.getQuestionResId()));

            if (question.getTravellers() != null) {
                textViewAnswer.setText(question.getTravellers().size() > 0 ? getContext().getResources().getString(R.string.yes) : getContext().getResources().getString(R.string.no));
            }

            if (textViewAppliesTo != null && question.getTravellers() != null) {

                // Hidden when nobody is listed or when the repository has exactly one active
                // traveller. With two active travellers and one listed, the line is shown.
                if (question.getTravellers().size() > 0 && DeclarationRepository.getInstance(getContext()).getActiveTravellersBasic().size() != 1) {
                    textViewAppliesTo.setVisibility(View.VISIBLE);
                } else {
                    textViewAppliesTo.setVisibility(View.GONE);
                }

                // Each entry becomes text through its toString and the entries are joined with a
                // comma and a space, for example "Ann, Bob". The text is set even while the line
                // is hidden.
                String applicableTravellerNames = TextUtils.join(", ", question.getTravellers());
                textViewAppliesTo.setText(String.format(getContext().getResources().getString(R.string.applies_to_label), applicableTravellerNames));
            }
        }

        // Return the completed view to render on screen
        return convertView;
    }
}
