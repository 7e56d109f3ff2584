/*
 * Loads a work order's groups of type "F" on a background thread and hands them to a listener on
 * the thread that created the handler. The constructor starts the query at once. The worker wraps
 * the result in a GroupList and posts it, and handleMessage unwraps it. The listener always
 * receives a non-null list, which is empty when the message, payload or inner list is missing.
 */
package app.oman.workforcemanagement.presentation.handlers;

import android.os.Handler;
import android.os.Message;

import app.oman.workforcemanagement.presentation.model.DaoSession;
import app.oman.workforcemanagement.presentation.model.GroupList;
import app.oman.workforcemanagement.presentation.model.WoGroup;
import app.oman.workforcemanagement.presentation.model.WoGroupDao;

import java.util.ArrayList;
import java.util.List;

public class WoGroupListHandler extends Handler
{
    private final DaoSession mDaoSession;
    private final Group mListener;
    private final String VAL_WO_ID;

    public WoGroupListHandler(DaoSession daoSession, Group listener, String workOrderID)
    {
        super();
        this.mDaoSession = daoSession;
        this.mListener = listener;
        this.VAL_WO_ID = workOrderID;
        // The fields are assigned before the thread starts because run reads all three.
        new DbThread().start();
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if (msg != null)
        {
            // instanceof is false for a null obj, so a message without a payload also ends in the
            // empty-list branch.
            if (msg.obj instanceof GroupList)
            {

                GroupList groupList = (GroupList) msg.obj;
                List<WoGroup> temList = groupList.getWoGroupList();
                if (temList != null)
                {
                    mListener.onGroupLoaded(temList);
                } else
                {
                    mListener.onGroupLoaded(new ArrayList<WoGroup>());
                }
            } else
            {
                mListener.onGroupLoaded(new ArrayList<WoGroup>());
            }
        } else
        {
            mListener.onGroupLoaded(new ArrayList<WoGroup>());
        }
    }

    private class DbThread extends Thread
    {
        @Override
        public void run()
        {
            super.run();
            // Matches the work order id and the group type exactly, so rows with any other type,
            // or a different case, are left out.
            List<WoGroup> temList = mDaoSession.getWoGroupDao().
                    queryBuilder().where(WoGroupDao.Properties.WorkOrderID.eq(VAL_WO_ID),
                    WoGroupDao.Properties.GroupType.eq("F")).list();
            GroupList groupList = new GroupList(temList);
            Message resultMsg = new Message();
            resultMsg.obj = groupList;
            // Sent with what left at 0; handleMessage checks only the payload type.
            sendMessage(resultMsg);

        }
    }

    public interface Group
    {
        void onGroupLoaded(List<WoGroup> groupList);
    }
}
