/*
 * Lets the user pick one work order group for a company and add a comment, then hands that group
 * with the comment to the listener. The constructor starts a WoGroupListHandler on the DAO
 * session. The groups arrive later in onGroupLoaded, which keeps the list and fills the adapter.
 * OK checks the comment first and then the checked row, shaking whichever is missing, while cancel
 * just dismisses.
 */
package app.oman.workforcemanagement.presentation.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.handlers.WoGroupListHandler;
import app.oman.workforcemanagement.presentation.model.WoGroup;
import app.oman.workforcemanagement.presentation.view.adapter.listview.WoGroupListAdapter;

import java.util.List;

public class WoGroupDialog extends BaseDialog implements AdapterView.OnItemClickListener,
        WoGroupListHandler.Group, View.OnClickListener {

    /**
     * Null until onGroupLoaded runs. A checked row's position indexes into it, because the adapter
     * is given this same list.
     */
    private List<WoGroup> mWoGroupList;
    private final WoGroupDialogLis mListner;
    private final ListView woGroupListView;
    private final TextView woGroupHeader;
    private final EditText woGroupComments;
    private final Animation animationShake;
    private final WoGroupListAdapter adapter;

    public WoGroupDialog(@NonNull Context context, WoGroupDialogLis listner, String company) {
        super(context, R.style.wo_group_dialog);
        setContentView(R.layout.dialog_wo_group_select);
        mListner = listner;
        woGroupListView = findViewById(R.id.woGroupListView);
        woGroupHeader = findViewById(R.id.woGroupHeader);
        woGroupComments = findViewById(R.id.woGroupComments);
        findViewById(R.id.woGroupCancel).setOnClickListener(this);
        findViewById(R.id.woGroupOk).setOnClickListener(this);
        animationShake = AnimationUtils.loadAnimation(context, R.anim.shake);
        woGroupListView.setOnItemClickListener(this);
        adapter = new WoGroupListAdapter(context, R.layout.listview_wo_group_item);
        woGroupListView.setAdapter(adapter);
        // Not kept; its result comes back through onGroupLoaded, as this dialog is its Group
        // callback.
        new WoGroupListHandler(mDaoSession, this, company);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onGroupLoaded(List<WoGroup> list) {
        mWoGroupList = list;
        adapter.setList(mWoGroupList);
    }

    @Override
    @SuppressWarnings("ALL")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.woGroupCancel:
                dismiss();
                break;

            case R.id.woGroupOk:
                // Trimmed, so a comment of only spaces counts as empty and shakes the comment
                // field.
                String comments = woGroupComments.getText().toString().trim();
                if (comments.length() == 0) {
                    woGroupComments.startAnimation(animationShake);
                    return;
                }

                // The selection is read from the list view's checked position rather than
                // onItemClick. When nothing is checked it is INVALID_POSITION, and the header
                // shakes.
                int selectedPos = woGroupListView.getCheckedItemPosition();
                if (selectedPos == AdapterView.INVALID_POSITION) {
                    woGroupHeader.startAnimation(animationShake);
                    return;
                }
                WoGroup group = mWoGroupList.get(selectedPos);
                if (mListner != null) {
                    // The comment is written into the loaded WoGroup before the callback runs.
                    // With no listener, the group is left unchanged and the dialog stays open.
                    group.setComments(comments);
                    mListner.onWoGroupSelected(group);
                    dismiss();
                }
                break;
        }
    }

    public interface WoGroupDialogLis {
        void onWoGroupSelected(WoGroup group);
    }
}
