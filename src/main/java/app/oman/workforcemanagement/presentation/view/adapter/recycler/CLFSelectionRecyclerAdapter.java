/*
 * Lists CLFSelectionModel entries as checkboxes, with the Arabic name on the first line and the
 * English name on the second. The adapter keeps the caller's list by reference. Each holder's
 * check listener writes its state into the model at the holder's current position, and binding
 * copies the model's state back onto a recycled checkbox, so the models are the one place that
 * records what is ticked.
 */
package app.oman.workforcemanagement.presentation.view.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.model.CLFSelectionModel;

import java.util.List;

/**
 * Shows each CLFSelectionModel as a checkbox. Check changes are written back into the same model
 * objects, so getSelectionList returns the user's current selections.
 */
public class CLFSelectionRecyclerAdapter extends RecyclerView.Adapter<CLFSelectionRecyclerAdapter.CLFSelHolder> {
    private List<CLFSelectionModel> list;

    public CLFSelectionRecyclerAdapter(List<CLFSelectionModel> list, Context pContext) {
        this.list = list;
    }

    @NonNull
    @Override
    public CLFSelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CLFSelectionRecyclerAdapter.CLFSelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_clf_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CLFSelHolder holder, int position) {
        CLFSelectionModel model = list.get(position);
        // The newline between the two names puts them on separate lines of the checkbox label.
        holder.woCLFCheckBox.setText(model.getNameArabic() + "\n" + model.getNameEnglish());
        // Rows are recycled, so the checked state must be set on every bind; otherwise a reused
        // checkbox would keep the tick from the row it showed before.
        holder.woCLFCheckBox.setChecked(model.isSelected());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before any data is loaded.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Swaps in a new list and redraws every row; later check changes are then written into the new
     * list's models.
     */
    public void setSelectionList(List<CLFSelectionModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    /**
     * Returns the held list itself, whose models carry the selected flags the check listener has
     * set.
     */
    public List<CLFSelectionModel> getSelectionList() {
        return list;
    }

    class CLFSelHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        final CheckBox woCLFCheckBox;

        CLFSelHolder(View itemView) {
            super(itemView);
            woCLFCheckBox = itemView.findViewById(R.id.woCLFCheckBox);
            woCLFCheckBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uses the holder's position at the moment of the change, so the flag lands on the
            // model this row is showing even after rows have shifted.
            list.get(getAdapterPosition()).setSelected(isChecked);
        }
    }
}
