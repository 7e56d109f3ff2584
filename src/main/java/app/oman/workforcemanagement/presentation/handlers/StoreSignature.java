/*
 * Saves a drawn signature for a work order in the background and reports the result on the thread
 * that created the handler. The constructor stores its inputs and starts a worker thread at once.
 * The worker finds the work order, deletes any earlier signature with the same page and image
 * name, then rotates, trims and PNG-encodes the bitmap. It picks site coordinates, inserts a
 * WoFile row and posts a message back. handleMessage turns that message into a success or failure
 * call on the listener.
 */
package app.oman.workforcemanagement.presentation.handlers;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import app.oman.workforcemanagement.AndroidApplication;
import app.oman.workforcemanagement.data.AppPrefManager;
import app.oman.workforcemanagement.presentation.model.DaoSession;
import app.oman.workforcemanagement.presentation.model.WoFile;
import app.oman.workforcemanagement.presentation.model.WoFileDao;
import app.oman.workforcemanagement.presentation.model.WorkOrder;
import app.oman.workforcemanagement.presentation.model.WorkOrderDao;
import app.oman.workforcemanagement.utils.AppUtils;

import java.io.ByteArrayOutputStream;

public class StoreSignature extends Handler
{
    private final Bitmap mSignBitmap;
    private final AppPrefManager mAppPreference;
    private final float mRotation;
    private final int VAL_PageNo;
    private final String VAL_ImageName;
    private final DaoSession mDaoSession;
    private StoreSignatureListener mListener;
    private final String mWorkOrderId;
    /**
     * Set by the worker thread just before it sends message 1, then read by handleMessage as the
     * failure text.
     */
    private String ErrorString = "";

    public StoreSignature(@NonNull StoreSignatureListener listener, @NonNull String workOrderId,
                          @NonNull Bitmap bitmap, float rotation, int pageNo, String imageName)
    {
        // The no-argument Handler constructor binds to the Looper of the calling thread, so
        // callbacks arrive on that thread. Build this object on a thread that has a Looper, such
        // as the main thread, or construction throws.
        super();
        this.mWorkOrderId = workOrderId;
        this.mListener = listener;
        this.mSignBitmap = bitmap;
        this.mRotation = rotation;
        this.VAL_PageNo = pageNo;
        this.VAL_ImageName = imageName;

        mAppPreference = AndroidApplication.getInstance().getPrefDataManager();
        mDaoSession = AndroidApplication.getInstance().getDaoSession();

        // Constructing the object is what triggers the save. Every field above must be assigned
        // before this line, because the worker reads them.
        new ThreadProcess().start();
    }


    /**
     * Code 0 with a Long payload maps to success. Code 0 with any other payload, or none, maps to
     * the fixed "Image File Error" text. Code 1 passes ErrorString to the failure callback, and
     * any other code is ignored.
     */
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 0:
                if (msg.obj != null)
                {
                    if (msg.obj instanceof Long)
                    {
                        if (mListener != null)
                            mListener.onSignStoreSuccess((Long) msg.obj);
                    } else
                    {
                        if (mListener != null)
                            mListener.onSignStoreFailure("Image File Error");
                    }
                } else
                {
                    if (mListener != null)
                        mListener.onSignStoreFailure("Image File Error");
                }
                break;
            case 1:
                if (mListener != null)
                    mListener.onSignStoreFailure(ErrorString);
                break;
        }
    }


    /**
     * Crops to the box around non-transparent pixels. It finds the left edge first, then narrows
     * each later scan using the edges already found. maxx and maxy lie one past the last inked
     * column and row. If every pixel is transparent, all four bounds keep their defaults and the
     * full bitmap is returned.
     */
    private static Bitmap trim(Bitmap source)
    {
        int minx = 0;
        int miny = 0;
        int maxx = source.getWidth();
        int maxy = source.getHeight();
        int[] pixels = new int[source.getWidth() * source.getHeight()];
        source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        outerloop:
        for (int x = 0; x < source.getWidth(); x++)
        {
            for (int y = 0; y < source.getHeight(); y++)
            {
                if (pixels[x + (y * source.getWidth())] != Color.TRANSPARENT)
                {
                    minx = x;
                    break outerloop;
                }
            }
        }
        outerloop:
        for (int y = 0; y < source.getHeight(); y++)
        {
            for (int x = minx; x < source.getWidth(); x++)
            {
                if (pixels[x + (y * source.getWidth())] != Color.TRANSPARENT)
                {
                    miny = y;
                    break outerloop;
                }
            }
        }
        outerloop:
        for (int x = source.getWidth() - 1; x >= minx; x--)
        {
            for (int y = source.getHeight() - 1; y >= miny; y--)
            {
                if (pixels[x + (y * source.getWidth())] != Color.TRANSPARENT)
                {
                    maxx = x + 1;
                    break outerloop;
                }
            }
        }
        outerloop:
        for (int y = source.getHeight() - 1; y >= miny; y--)
        {
            for (int x = source.getWidth() - 1; x >= minx; x--)
            {
                if (pixels[x + (y * source.getWidth())] != Color.TRANSPARENT)
                {
                    maxy = y + 1;
                    break outerloop;
                }
            }
        }
        return Bitmap.createBitmap(source, minx, miny, maxx - minx, maxy - miny);
    }

    private class ThreadProcess extends Thread
    {
        @Override
        public void run()
        {
            super.run();
            try
            {
                // unique() gives null when no row matches, which leads to the not-found branch.
                // More than one match makes greenDAO throw, and the catch then reports a failure.
                WorkOrder woItem = mDaoSession.getWorkOrderDao().queryBuilder().
                        where(WorkOrderDao.Properties.WorkOrderID.eq(mWorkOrderId)).unique();
                if (woItem != null)
                {
                    // Removing the earlier signature for the same work order, page and image name
                    // means saving again replaces it rather than adding a second row. The delete
                    // runs in SQL and does not detach cached entities from the session's identity
                    // scope.
                    mDaoSession.getWoFileDao().queryBuilder().where(WoFileDao.Properties.WorkOrderID.
                            eq(mWorkOrderId), WoFileDao.Properties.PageNo.eq(VAL_PageNo),
                            WoFileDao.Properties.ImageName.eq(VAL_ImageName),
                            WoFileDao.Properties.IsSign.eq(true))
                            .buildDelete().executeDeleteWithoutDetachingEntities();

                    String X_Coordinate = "0.0";
                    String Y_Coordinate = "0.0";

                    Matrix matrix = new Matrix();
                    // Rotates by the caller's angle: 0 keeps the signature as drawn, and -90 or 90
                    // swaps width and height, for example a 400x200 input becomes 200x400.
                    matrix.postRotate(mRotation);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(mSignBitmap, 0, 0, mSignBitmap.getWidth(), mSignBitmap.getHeight(), matrix, true);
                    Bitmap trimmedBitmap = trim(rotatedBitmap);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG keeps the transparent margin that trim left out. The quality argument
                    // has no effect on this lossless format.
                    trimmedBitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
                    byte[] signImages = baos.toByteArray();

                    // A preference value of exactly "0.0" counts as no current fix. The work
                    // order's coordinate is used instead, unless it is null or the text "null".
                    // Example: preference "0.0" with work order "23.58" gives "23.58", while
                    // preference "23.61" gives "23.61" whatever the work order holds.
                    if (mAppPreference.getCurrentXLoc().equals("0.0"))
                    {
                        if (woItem.getXcoordinate() != null && !woItem.getXcoordinate().equalsIgnoreCase("null"))
                            X_Coordinate = woItem.getXcoordinate();
                        else
                            X_Coordinate = "0.0";
                    } else
                    {
                        X_Coordinate = mAppPreference.getCurrentXLoc();
                    }

                    // Same fallback as for X, decided on its own, so one axis can come from the
                    // preference and the other from the work order.
                    if (mAppPreference.getCurrentYLoc().equals("0.0"))
                    {
                        if (woItem.getYcoordinate() != null && !woItem.getYcoordinate().equalsIgnoreCase("null"))
                            Y_Coordinate = woItem.getYcoordinate();
                        else
                            Y_Coordinate = "0.0";
                    } else
                    {
                        Y_Coordinate = mAppPreference.getCurrentYLoc();
                    }

                    WoFile woFile = new WoFile();
                    woFile.setIsSign(true);
                    // An empty coordinate from either source is stored as "0.0".
                    woFile.setSiteXCoordinate(X_Coordinate.equals("") ? "0.0" : X_Coordinate);
                    woFile.setSiteYCoordinate(Y_Coordinate.equals("") ? "0.0" : Y_Coordinate);
                    woFile.setWorkOrderID(woItem.getWorkOrderID());
                    woFile.setWoImage(signImages);
                    woFile.setImageName(VAL_ImageName);
                    woFile.setPageNo(VAL_PageNo);
                    woFile.setFileFormat("png");
                    woFile.setCreationTimeStamp(AppUtils.getLocationDateTime());
                    // The byte count of the encoded PNG, stored as text.
                    woFile.setSize(String.valueOf(signImages.length));
                    // DaoSession.insert picks the DAO by the entity's class and returns the new
                    // row id, which becomes the success payload.
                    long rowId = mDaoSession.insert(woFile);

                    Message message = new Message();
                    message.obj = rowId;
                    message.what = 0;
                    // This is the outer handler's sendMessage, so delivery happens on the
                    // handler's thread rather than this worker.
                    sendMessage(message);
                } else
                {
                    ErrorString = "WorkOrder Not Found...";
                    sendEmptyMessage(1);
                }
            } catch (Exception e)
            {
                // getLocalizedMessage can be null for an exception without a message, and the
                // listener then receives null.
                ErrorString = e.getLocalizedMessage();
                sendEmptyMessage(1);
                e.printStackTrace();
            }
        }
    }


    /**
     * Both callbacks run on the handler's thread. Success passes the inserted WoFile row id.
     */
    public interface StoreSignatureListener
    {
        void onSignStoreSuccess(Long rowId);

        void onSignStoreFailure(String errorString);
    }
}
