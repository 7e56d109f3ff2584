/*
 * Loads a work order's file rows from the database off the calling thread and hands them back to a
 * listener. The constructor starts a worker thread at once; the thread queries the WoFile rows,
 * wraps them in an ImageList and sends them as a message to this handler. handleMessage then runs
 * on the looper this handler is bound to and forwards the message. A null image name means every
 * non-pdf file of the page, sorted by name, reported through onImagesRendered. Otherwise only rows
 * with that name are loaded, reported through onSignImageRendered.
 */
package app.oman.workforcemanagement.presentation.handlers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.oman.workforcemanagement.presentation.model.DaoSession;
import app.oman.workforcemanagement.presentation.model.ImageList;
import app.oman.workforcemanagement.presentation.model.WoFile;
import app.oman.workforcemanagement.presentation.model.WoFileDao;
import app.oman.workforcemanagement.presentation.presenter.ImageRenderListener;

import java.util.List;

public class ImageHandler extends Handler {

    private final String VAL_WO_ID;
    private final Integer VAL_PAGE_NO;
    private final String VAL_IMAGE_NAME;

    private final DaoSession mDaoSession;
    private final ImageRenderListener mListener;

    public ImageHandler(DaoSession mDaoSession, ImageRenderListener imageRenderListener, String workId,
                        Integer pageNo, String imageName) {
        this.mDaoSession = mDaoSession;
        this.mListener = imageRenderListener;
        this.VAL_WO_ID = workId;
        this.VAL_PAGE_NO = pageNo;
        this.VAL_IMAGE_NAME = imageName;

        // Started in the constructor, so the listener and other fields must be set before this
        // point, as they are above.
        UIThread mThread = new UIThread();
        mThread.start();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (VAL_IMAGE_NAME == null) {
            mListener.onImagesRendered(msg);
        } else{
            mListener.onSignImageRendered(msg);
        }
    }

    private class UIThread extends Thread {
        @Override
        public void run() {
            super.run();
            List<WoFile> woFiles;
            // List mode; in single-name mode below, rows are not ordered and pdf rows are not
            // excluded.
            if (VAL_IMAGE_NAME == null) {
              woFiles = mDaoSession.getWoFileDao().queryBuilder().where(
                        WoFileDao.Properties.WorkOrderID.eq(VAL_WO_ID),
                        WoFileDao.Properties.PageNo.eq(VAL_PAGE_NO),
                        WoFileDao.Properties.FileFormat.notEq("pdf"))
                        .orderAsc(WoFileDao.Properties.ImageName)
                        .list();
            } else {
               woFiles = mDaoSession.getWoFileDao().queryBuilder().where(
                            WoFileDao.Properties.WorkOrderID.eq(VAL_WO_ID),
                            WoFileDao.Properties.ImageName.eq(VAL_IMAGE_NAME),
                            WoFileDao.Properties.PageNo.eq(VAL_PAGE_NO))
                        .list();
            }

            ImageList imageList = new ImageList(woFiles);
            Message message = new Message(); // Create the Message object
            message.obj = imageList; //set the data in the message
            // The page number lets the receiver tell pages apart; it must not be null, since
            // unboxing it here would throw.
            message.what = VAL_PAGE_NO;
            Bundle bundle = new Bundle();
            // "Target" carries the requested image name, or null in list mode.
            bundle.putString("Target", VAL_IMAGE_NAME);
            message.setData(bundle);
            // Posts to this handler's queue, so the result is delivered on its looper thread
            // rather than the worker.
            sendMessage(message);
        }
    }
}
