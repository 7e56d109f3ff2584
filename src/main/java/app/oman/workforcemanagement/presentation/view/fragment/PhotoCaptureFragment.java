/*
 * Captures a photo for a work order page and saves it to the database. newInstance packs the work
 * order id, page number and image name into arguments; onCreate copies them into the static VAL_
 * fields, and onViewCreated builds a WoFile from those fields. Tapping the capture button shows
 * progress and asks the camera for an image. onImage fills in time, location, bytes and size,
 * stores the record and notifies the PhotoListener set through setListener, while onError only
 * reports the error and re-enables the button.
 */
package app.oman.workforcemanagement.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.model.WoFile;
import app.oman.workforcemanagement.presentation.presenter.PhotoListener;
import app.oman.workforcemanagement.utils.AppLog;
import app.oman.workforcemanagement.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.camerakit.CameraKitView;

public class PhotoCaptureFragment extends BaseFragment implements CameraKitView.ImageCallback, CameraKitView.ErrorListener {

    @BindView(R.id.captureProgress)
    ProgressBar mCaptureProgress;
    @BindView(R.id.camera)
    CameraKitView cameraKitView;
    @BindView(R.id.captureCamera)
    ImageView captureCamera;

    public static PhotoCaptureFragment newInstance(String workOrderId, int pageNo, String imageName) {
        PhotoCaptureFragment fragment = new PhotoCaptureFragment();
        Bundle args = new Bundle();
        args.putString(ARG_WoId, workOrderId);
        args.putInt(ARG_PageNo, pageNo);
        args.putString(ARG_ImageName, imageName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the static VAL_ values keep whatever an earlier fragment wrote.
        if (getArguments() != null) {
            VAL_WoId = getArguments().getString(ARG_WoId);
            VAL_PageNo = getArguments().getInt(ARG_PageNo);
            VAL_ImageName = getArguments().getString(ARG_ImageName);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_capture, container, false);
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cameraKitView.setSensorPreset(2);
        cameraKitView.setPreviewEffect(0);
        cameraKitView.setErrorListener(this);
        // Built once per view, so repeated captures on the same view reuse this record and
        // overwrite its image fields.
        mWoFile = new WoFile();
        mWoFile.setPageNo(VAL_PageNo);
        mWoFile.setWorkOrderID(VAL_WoId);
        mWoFile.setImageName(VAL_ImageName);
        mWoFile.setFileFormat("jpeg");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLog.printLog("Camera", "onStart");
        // The camera is started after the fragment's own super call, and in onPause and onStop it
        // is stopped before the super call. This keeps the camera running only while the fragment
        // is started and resumed.
        cameraKitView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.printLog("Camera", "onResume");
        cameraKitView.onResume();
    }

    @Override
    public void onPause() {
        cameraKitView.onPause();
        AppLog.printLog("Camera", "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        AppLog.printLog("Camera", "onStop");
        cameraKitView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mUnBinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.captureCamera)
    public void onCapture() {
        // The button stays disabled until onImage or onError calls stopProgress, which keeps a
        // second capture from starting while one is pending.
        startProgress();
        cameraKitView.captureImage(this);
    }

    @Override
    public void onImage(CameraKitView cameraKitView, byte[] bytes) {
        stopProgress();
        mWoFile.setCreationTimeStamp(AppUtils.getLocationDateTime());
        // Site coordinates come from the last location saved in preferences, not from this
        // capture.
        mWoFile.setSiteXCoordinate(mAppPreference.getCurrentXLoc());
        mWoFile.setSiteYCoordinate(mAppPreference.getCurrentYLoc());
        mWoFile.setWoImage(bytes);
        // The size is the byte count as text; for example, a 150000-byte image gives "150000".
        mWoFile.setSize(String.valueOf(bytes.length));

        if (mWoFile.getWoImage() != null) {
            // A record that already has an id is updated in place; otherwise it is inserted.
            if (mWoFile.get_id() != null) mDaoSession.update(mWoFile);
            else mDaoSession.insert(mWoFile);

            if (mPhotoListener != null) {
                // The listener receives the image name from the arguments, not from the stored
                // record.
                mPhotoListener.onPhotoCaptured(VAL_ImageName);
            } else {
                Toast.makeText(mContext, "Unable Communicate With Camera Listener. Please Try Again...", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "Unable To Capture Image. Please Try Again... ", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(CameraKitView cameraKitView, CameraKitView.CameraException e) {
        Toast.makeText(mContext, "Camera Error. Please Try Again... ", Toast.LENGTH_LONG).show();
        stopProgress();
    }

    /**
     * Must be called before a capture completes. Otherwise the image is still saved, but the user
     * sees a toast instead of the callback running.
     */
    public void setListener(PhotoListener mListener) {
        this.mPhotoListener = mListener;
    }

    private void startProgress() {
        captureCamera.setEnabled(false);
        mCaptureProgress.setVisibility(View.VISIBLE);
    }

    private void stopProgress() {
        captureCamera.setEnabled(true);
        mCaptureProgress.setVisibility(View.GONE);
    }
}
