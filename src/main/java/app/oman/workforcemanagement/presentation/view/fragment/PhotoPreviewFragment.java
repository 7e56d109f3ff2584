/*
 * Shows the stored photo for one work order, page number and image name, with recapture, delete
 * and confirm actions. reloadData looks up the matching WoFile record and loads its image through
 * Glide. It keeps the record in mWoFile only while an image is expected to show. Recapture and
 * delete remove that record before they notify the PhotoListener given through setListener, while
 * confirm only notifies it. When no listener has been set, each action shows a toast instead.
 */
package app.oman.workforcemanagement.presentation.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.model.WoFile;
import app.oman.workforcemanagement.presentation.model.WoFileDao;
import app.oman.workforcemanagement.presentation.presenter.PhotoListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class PhotoPreviewFragment extends BaseFragment {

    @BindView(R.id.previewImgView) ImageView mPreviewImgView;
    @BindView(R.id.previewReCapture) TextView mPreviewReCapture;
    @BindView(R.id.previewUnAvailable) TextView mPreviewUnAvailable;

    /**
     * Scales the bitmap to fit inside the view while keeping its aspect ratio, and asks Glide to
     * run this load ahead of normal-priority requests.
     */
    private final RequestOptions options = new RequestOptions()
            .fitCenter()
            .priority(Priority.HIGH);

    public static PhotoPreviewFragment newInstance(String workOrderId, int pageNo, String imageName) {
        PhotoPreviewFragment fragment = new PhotoPreviewFragment();
        Bundle args = new Bundle();
        args.putString("WorkOrderId", workOrderId);
        args.putInt("PageNo", pageNo);
        args.putString("ImageName", imageName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            VAL_WoId = getArguments().getString("WorkOrderId");
            VAL_PageNo = getArguments().getInt("PageNo");
            VAL_ImageName = getArguments().getString("ImageName");
        }
    }

    @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_preview, container, false);
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load uses the page number and image name from the arguments; later calls can
        // pass other values.
        reloadData(VAL_PageNo, VAL_ImageName);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Glide and the toasts use this stored context; unlike PhotoFragment, this fragment does
        // not require the host to implement AppPresenter.
        mContext = context;
    }

    @Override public void onDetach() {
        super.onDetach();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        mUnBinder.unbind();
    }

    @OnClick(R.id.previewReCapture)
    public void onPreviewReCapture() {
        // mWoFile is null when no usable image was found or the load failed, so in those cases
        // nothing is deleted and only the listener is told.
        if (mWoFile != null)
            mDaoSession.delete(mWoFile);
        if (mPhotoListener != null) {
            // Passes the image name the preview was opened with, not one taken from the deleted
            // record.
            mPhotoListener.onPhotoReCapture(VAL_ImageName);
        } else {
            Toast.makeText(mContext, "Unable Communicate With Camera. Please Try Again...", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.previewDelete)
    public void onPreviewImgDelete() {
        if (mWoFile != null)
            mDaoSession.delete(mWoFile);
        if (mPhotoListener != null) {
            mPhotoListener.onPhotoDelete();
        } else {
            Toast.makeText(mContext, "Unable Communicate With Camera. Please Try Again...", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.previewDone)
    public void onPreviewImgOk() {
        // Confirm keeps the record and only notifies the listener.
        if (mPhotoListener != null) {
            mPhotoListener.onPhotoOk();
        } else {
            Toast.makeText(mContext, "Unable Communicate With Camera. Please Try Again...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Always filters on the work order id from the arguments, while page and image name come from
     * the parameters. When several rows match, only the first is used. When none match, the
     * unavailable label is shown and the image view is left unchanged.
     */
    public void reloadData(int pageNo, String imageName) {
        List<WoFile> fileList = mDaoSession.getWoFileDao().queryBuilder()
                .where(WoFileDao.Properties.WorkOrderID.eq(VAL_WoId)
                        , WoFileDao.Properties.PageNo.eq(pageNo)
                        , WoFileDao.Properties.ImageName.eq(imageName))
                .list();
        if (fileList != null && fileList.size() > 0) {
            mWoFile = fileList.get(0);
            if (mWoFile.getWoImage() != null) {
                // Glide.with ties this request to the lifecycle of mContext.
                Glide.with(mContext)
                        .asBitmap()
                        .apply(options)
                        .listener(new RequestListener<Bitmap>() {
                            @Override public boolean onLoadFailed(@Nullable GlideException e,
                                                                  Object model,
                                                                  Target<Bitmap> target,
                                                                  boolean isFirstResource) {
                                // A failed load shows the unavailable label and drops mWoFile, so
                                // a later recapture or delete does not remove the row.
                                mPreviewUnAvailable.setVisibility(View.VISIBLE);
                                mWoFile = null;
                                // Returning false from either callback lets Glide go on and update
                                // the image view itself.
                                return false;
                            }

                            @Override public boolean onResourceReady(Bitmap resource,
                                                                     Object model,
                                                                     Target<Bitmap> target,
                                                                     DataSource dataSource,
                                                                     boolean isFirstResource) {
                                return false;
                            }
                        })
                        .load(mWoFile.getWoImage())
                        .into(mPreviewImgView);
                // The label is hidden as soon as the load starts, and onLoadFailed can make it
                // visible again later if the load fails.
                mPreviewUnAvailable.setVisibility(View.GONE);
            } else {
                // A row with no image counts as unavailable and is not kept for deletion.
                mWoFile = null;
                mPreviewUnAvailable.setVisibility(View.VISIBLE);
            }
        } else {
            mPreviewUnAvailable.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(PhotoListener photoListener) {
        mPhotoListener = photoListener;
    }
}
