/*
 * Lets the user type a length of stay for each traveller in a RecyclerView and writes each edit
 * straight into that traveller's stay answers. The list is the caller's own, held by reference, so
 * the changes appear in the caller's Traveller objects. Each holder keeps the watcher it got at
 * its last bind, so the next bind can detach it before attaching one for the new position.
 */
package ca.gc.cbsa.edeclaration;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class StayRecyclerAdapter extends RecyclerView.Adapter<StayRecyclerAdapter.StayViewHolder>     {

    static class StayViewHolder extends RecyclerView.ViewHolder {
        public TextView nicknameView;
        public EditText durationInput;
        /**
         * The watcher added at the last bind, kept so the next bind can remove it.
         */
        public TextWatcher textWatcher;

        public StayViewHolder(View v) {
            super(v);
            nicknameView = (TextView) v.findViewById(R.id.text_view_nickname);
            durationInput = (EditText) v.findViewById(R.id.edit_text_duration_of_stay);
        }
    }

    ArrayList<Traveller> travellers;

    public StayRecyclerAdapter(ArrayList<Traveller> travellers) {
        this.travellers = travellers;
    }

    @Override
    public int getItemCount() {
        return travellers.size();
    }

    @Override
    public void onBindViewHolder(final StayViewHolder holder, final int position) {
        // The watcher of the traveller this holder showed before is removed, so it can't write
        // into the traveller bound now.
        holder.durationInput.removeTextChangedListener(holder.textWatcher);
        holder.nicknameView.setText(travellers.get(position).getName());

        // A traveller with no stay gets an empty one, so the watcher can always call
        // setDurationOfStay.
        if (travellers.get(position).getStay() == null) {
            travellers.get(position).setStay(new AllowanceAnswers(null, null));
            holder.durationInput.setText(null);
        } else {
            // The text is set while no watcher is attached, so showing the stored value doesn't
            // write it back.
            holder.durationInput.setText(travellers.get(position).getStay().getDurationOfStay());
        }

        // Each bind adds the watcher for its own position.
        holder.textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text is stored as typed, then empty text or exactly "0" is stored as
                // null. For example, typing "0" first stores "0" and the second check replaces it
                // with null, while "10" stays "10".
                if (s.length() > 0) {
                    travellers.get(position).getStay().setDurationOfStay(s.toString());
                }
                if (s.length() == 0 || s.toString().equals("0")) {
                    travellers.get(position).getStay().setDurationOfStay(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        holder.durationInput.addTextChangedListener(holder.textWatcher);
    }

    @Override
    public StayViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stay, parent, false);
        return new StayViewHolder(v);
    }

}
