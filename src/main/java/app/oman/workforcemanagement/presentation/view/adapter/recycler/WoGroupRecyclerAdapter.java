/*
 * Lists work-order groups as rows showing a name and a description, and passes the tapped row's
 * WoGroup to the WoGroupSelectedAdapter given at construction. The list is held by reference.
 * setWoList swaps it and redraws every row, and getWoList returns whichever list is current, so
 * clicks always resolve against the list being shown.
 */
package app.oman.workforcemanagement.presentation.view.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.model.WoGroup;

import java.util.List;

public class WoGroupRecyclerAdapter extends RecyclerView.Adapter<WoGroupRecyclerAdapter.CategoryHolder> {
    private List<WoGroup> list;
    private final WoGroupSelectedAdapter listener;

    public WoGroupRecyclerAdapter(List<WoGroup> list, Context pContext, WoGroupSelectedAdapter groupSelectedListener) {
        this.list = list;
        listener = groupSelectedListener;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_wo_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        WoGroup data = list.get(position);
        holder.woGroupName.setText(data.getName());
        String woGroupDes = data.getDescription();

        try {
            // A null or empty description, or the literal text "null" in any case, is shown as
            // "-". For example, "NULL" displays as "-".
            if (woGroupDes == null || woGroupDes.equals("") || woGroupDes.isEmpty() || woGroupDes.equalsIgnoreCase("null")) {
                holder.woGroupDes.setText("-");
            } else {
                holder.woGroupDes.setText(woGroupDes);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can exist before its data arrives.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Replaces the reference and redraws all rows; clicks resolve against this new list from then
     * on.
     */
    public void setWoList(List<WoGroup> woList) {
        list = woList;
        notifyDataSetChanged();
    }

    /**
     * Package-private, so only classes in this package can act as the selection callback.
     */
    interface WoGroupSelectedAdapter {
        void OnWoGroupSelectedA(WoGroup woGroup);
    }

    class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView woGroupName;
        final TextView woGroupDes;

        CategoryHolder(View itemView) {
            super(itemView);
            woGroupName = itemView.findViewById(R.id.woGroupName);
            woGroupDes = itemView.findViewById(R.id.woGroupDes);
            // The whole row is the tap target; the two text views have no listeners of their own.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Looks up the group by the holder's position at click time, so the right group is
            // reported after the list changes.
            listener.OnWoGroupSelectedA(list.get(getAdapterPosition()));
        }
    }

    public List<WoGroup> getWoList() {
        return list;
    }
}
