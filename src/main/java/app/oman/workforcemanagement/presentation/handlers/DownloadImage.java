/*
 * Decodes a work order's Base64 attachment into a file in a "WorkForce" folder on external
 * storage, then opens it in a viewer app. onPreExecute shows a progress dialog that cannot be
 * cancelled, on the UI thread. doInBackground decodes and writes the file, then either builds a
 * view intent or records an error text. onPostExecute dismisses the dialog and then either starts
 * that intent or shows the error as a toast. mFileIntent and mErrorStr are the only state carried
 * from the background step to the UI step.
 */
package app.oman.workforcemanagement.presentation.handlers;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import app.oman.workforcemanagement.presentation.model.WorkOrder;
import app.oman.workforcemanagement.utils.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Download and display image or pdf file from the workorder
 */

public class DownloadImage extends AsyncTask<Void, Void, Void> {
    private final WorkOrder mWorkOrder;
    @SuppressLint("StaticFieldLeak")
    private final Context mContext;
    /**
     * Set only once the file has been written and its URI built; onPostExecute takes the error
     * path whenever this is null.
     */
    private Intent mFileIntent;
    private ProgressDialog mProgressDialog;
    /**
     * Starts empty so that onPostExecute can fall back to a generic message when no branch set an
     * error.
     */
    private String mErrorStr = "";
    private static final String TAG = "DownloadImage";

    public DownloadImage(@NonNull Context context, WorkOrder workOrder) {
        mWorkOrder = workOrder;
        this.mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created here on the UI thread and dismissed in onPostExecute, so the screen stays
        // blocked for the whole decode and write.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("Please Wait...");
        mProgressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            if (mWorkOrder != null) {
                String fileName = mWorkOrder.getWorkbackName();
                // Names of three characters or fewer are rejected: "ab" gives "Invalid File
                // Format...", while "a.jpg" (5 characters) passes.
                if (fileName != null && fileName.length() > 3) {
                    String fileData = mWorkOrder.getWorkbackData();
                    if (fileData != null && fileData.length() > 0) {
                        byte[] decodeValue = Base64.decode(fileData, Base64.DEFAULT);
                        if (decodeValue != null && decodeValue.length > 0) {
                            // The folder is created on first use; a failed mkdirs is not checked
                            // here, so the later write fails instead and the catch reports it.
                            File workForceDir = new File(Environment.getExternalStorageDirectory(), "WorkForce");

                            if (!workForceDir.exists()) {
                                if (workForceDir.mkdirs()) {
                                    AppLog.printLog(TAG, "Dir Created...");
                                }
                            }

                            //Get Absolute Path in which we are going to write
                            File imageFile = new File(workForceDir.getAbsolutePath() + File.separator + mWorkOrder.getWorkOrderID() + "_" + fileName);
                            // The name comes from the work order, so something like "../x.pdf"
                            // would resolve outside the folder; such a path is refused before
                            // anything is deleted or written.
                            if (!isInsideDir(workForceDir, imageFile)) {
                                mErrorStr = "Invalid File Format...";
                                return null;
                            }
                            // Any earlier copy with the same work order ID and name is removed
                            // first; the outcome is only logged.
                            if (imageFile.exists()) {
                                boolean isDeleted = imageFile.delete();
                                AppLog.printLog(TAG, "File Deleted" + isDeleted);
                            }

                            // try-with-resources closes the stream even when write throws; that
                            // exception then reaches the outer catch.
                            try (FileOutputStream outputStream = new FileOutputStream(imageFile.getPath())) {
                                outputStream.write(decodeValue);
                            }

                            String extension = MimeTypeMap.getFileExtensionFromUrl(imageFile.getName());
                            String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                            if (mimetype == null) {
                                mimetype = "*/*";
                            }
                            // The authority is the package name plus ".provider"; getUriForFile
                            // throws if no provider with that authority covers the file, and the
                            // catch turns that into the toast text.
                            Uri mData = FileProvider.getUriForFile(mContext,
                                    mContext.getApplicationContext().getPackageName() + ".provider", imageFile);

                            mFileIntent = new Intent(Intent.ACTION_VIEW);
                            // Lets the receiving app read the content URI without storage
                            // permission of its own.
                            mFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            mFileIntent.setDataAndType(mData, mimetype);
                        } else {
                            mErrorStr = "Image Data Not Found...";
                        }
                    } else {
                        mErrorStr = "Image Data Not Found...";
                    }
                } else {
                    mErrorStr = "Invalid File Format...";
                }
            } else {
                mErrorStr = "WorkOrder Error...";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including the IOException from isInsideDir, clears the intent so that
            // the exception message is shown instead. getLocalizedMessage may return null, which
            // onPostExecute also handles.
            mErrorStr = e.getLocalizedMessage();
            mFileIntent = null;
        }
        return null;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links. The trailing separator stops a sibling
        // such as "/sdcard/WorkForce2/a" from matching "/sdcard/WorkForce".
        // "/sdcard/WorkForce/../a" becomes "/sdcard/a" and is rejected.
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        mProgressDialog.dismiss();
        if (mFileIntent != null) {
            mContext.startActivity(mFileIntent);
        } else {
            // A null or empty error text falls back to the generic message.
            if (mErrorStr != null && !mErrorStr.equalsIgnoreCase("")) {
                Toast.makeText(mContext, mErrorStr, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, "Unable to get File data...", Toast.LENGTH_LONG).show();
            }
        }
    }
}
