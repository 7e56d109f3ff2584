/*
 * Shows a list of WoGroup items as rows, each holding a single radio button labelled with the
 * group's name. Data comes only from setList, which replaces the list reference and refreshes the
 * view; getCount and getView read that list, not the ArrayAdapter's own storage. Each row is a
 * ViewHolder that is both the row view and Checkable, so a ListView in choice mode can check and
 * query it, and a caller can read back the row's group.
 */
package app.oman.workforcemanagement.presentation.view.adapter.listview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.model.WoGroup;

import java.util.List;

public class WoGroupListAdapter extends ArrayAdapter<WoGroup> {

    private List<WoGroup> mGroupList;
    private final LayoutInflater mInflater;
    private final int mResId;

    public WoGroupListAdapter(@NonNull Context context, int resource) {
        super(context, resource);
        mResId = resource;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // A recycled row is reused as is, since every row this adapter returns is a ViewHolder;
        // only its group and text change.
        final ViewHolder holder = convertView == null ? new ViewHolder(getContext(), mInflater) : (ViewHolder) convertView;

        final WoGroup group = mGroupList.get(position);

        holder.setGroup(group);
        holder.setText(group.getName());

        return holder;
    }

    @Override
    public int getCount() {
        // With no list set yet, the count is 0, so getView is not called before setList.
        return mGroupList == null ? 0 : mGroupList.size();
    }

    /*
     * Setters
     * */
    public void setList(List<WoGroup> groupList) {
        mGroupList = groupList;
        notifyDataSetChanged();
    }

    /*
     * Inner Class
     * */
    public class ViewHolder extends LinearLayout implements Checkable {
        private WoGroup group;
        private final RadioButton radioBtn;

        ViewHolder(Context context, LayoutInflater inflater) {
            super(context);

            // With attachToRoot true, inflate adds the layout under this holder and returns the
            // holder itself, so the lookup searches the new row.
            ViewGroup parent = (ViewGroup) inflater.inflate(mResId, this, true);
            radioBtn = parent.findViewById(R.id.woGroupCheck);
        }

        public WoGroup getGroup() {
            return group;
        }

        void setGroup(WoGroup group) {
            this.group = group;
        }

        @Override
        public boolean isChecked() {
            // A layout without the woGroupCheck view leaves radioBtn null; the row then reports
            // unchecked.
            return radioBtn != null && radioBtn.isChecked();
        }

        @Override
        public void setChecked(boolean checked) {
            if (radioBtn != null) radioBtn.setChecked(checked);
        }

        @Override
        public void toggle() {
            if (radioBtn != null) radioBtn.toggle();
        }

        void setText(String text) {
            radioBtn.setText(text);
        }
    }
}
