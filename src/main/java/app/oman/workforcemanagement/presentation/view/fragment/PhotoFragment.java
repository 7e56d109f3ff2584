/*
 * Runs a photo flow for one work order, page number and image name inside a CustomViewPager whose
 * pages come from CameraPagerAdapter, with this fragment passed in as the PhotoListener. On view
 * creation it picks the starting page from the request flag and from whether a matching WoFile
 * record exists. Capture and recapture callbacks then move it between page 0 and page 1. Delete
 * and confirm report back to the host activity, which must implement AppPresenter.
 */
package app.oman.workforcemanagement.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.model.WoFileDao;
import app.oman.workforcemanagement.presentation.presenter.AppPresenter;
import app.oman.workforcemanagement.presentation.presenter.PhotoListener;
import app.oman.workforcemanagement.presentation.view.adapter.pager.CameraPagerAdapter;
import app.oman.workforcemanagement.presentation.view.component.CustomViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PhotoFragment extends BaseFragment implements ViewPager.OnPageChangeListener, PhotoListener {

    @BindView(R.id.photoPager) CustomViewPager mPhotoPager;
    CameraPagerAdapter mPhotoAdapter;

    /**
     * The bundle keys written here must match the ones onCreate reads back, and reCapture is
     * stored under "TakeNew".
     */
    public static PhotoFragment newInstance(String workOrderId, int pageNo, String imageName, boolean reCapture) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putString("WorkOrderId", workOrderId);
        args.putInt("PageNo", pageNo);
        args.putString("ImageName", imageName);
        args.putBoolean("TakeNew", reCapture);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the arguments into the shared VAL_ fields that onViewCreated and the callbacks
        // read later; without arguments nothing is set here.
        if (getArguments() != null) {
            VAL_WoId = getArguments().getString("WorkOrderId");
            VAL_PageNo = getArguments().getInt("PageNo");
            VAL_ImageName = getArguments().getString("ImageName");
            VAL_TakeNew = getArguments().getBoolean("TakeNew");
        }
    }

    @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPhotoAdapter = new CameraPagerAdapter(getChildFragmentManager(),
                PhotoFragment.this, VAL_WoId, VAL_PageNo, VAL_ImageName);
        mPhotoPager.setAdapter(mPhotoAdapter);
        // Keeps one page on each side of the current page alive, so pages 0 and 1 are not rebuilt
        // when the pager moves between them.
        mPhotoPager.setOffscreenPageLimit(1);
        // With swiping off, page changes in this class come from the setCurrentItem calls.
        mPhotoPager.setSwipe(false);
        mPhotoPager.addOnPageChangeListener(this);
        // A recapture request always opens page 1. Otherwise the database decides: a count of 1 or
        // more matching rows opens page 0, and a count of 0 opens page 1. The getCurrentItem
        // checks skip moving to the page already shown.
        if (VAL_TakeNew) {
            if (mPhotoPager.getCurrentItem() != 1)
                mPhotoPager.setCurrentItem(1, true);
        } else {
            long count = mDaoSession.getWoFileDao().queryBuilder()
                    .where(WoFileDao.Properties.WorkOrderID.eq(VAL_WoId)
                            , WoFileDao.Properties.PageNo.eq(VAL_PageNo)
                            , WoFileDao.Properties.ImageName.eq(VAL_ImageName))
                    .count();
            if (count > 0) {
                if (mPhotoPager.getCurrentItem() != 0)
                    mPhotoPager.setCurrentItem(0, true);
            } else {
                if (mPhotoPager.getCurrentItem() != 1)
                    mPhotoPager.setCurrentItem(1, true);
            }
        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Fails at once when the host cannot receive onCameraDone, because onPhotoDelete and
        // onPhotoOk call it without a null check.
        if (context instanceof AppPresenter) {
            mAppListener = (AppPresenter) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement AppPresenter");
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound pager field back to null; a second unbind throws IllegalStateException.
        mUnBinder.unbind();
    }

    /**
     * Hands the new image name to the adapter, refreshes the pager and moves to page 0;
     * onPhotoReCapture does the same but moves to page 1.
     */
    @Override public void onPhotoCaptured(String imageName) {
        mPhotoAdapter.setImageName(imageName);
        mPhotoAdapter.notifyDataSetChanged();
        mPhotoPager.setCurrentItem(0, true);
    }

    @Override public void onPhotoReCapture(String imageName) {
        mPhotoAdapter.setImageName(imageName);
        mPhotoAdapter.notifyDataSetChanged();
        mPhotoPager.setCurrentItem(1, true);
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override public void onPageScrollStateChanged(int state) {
    }

    @Override public void onPageSelected(int position) {
    }

    /**
     * Deletes nothing itself and reports the same work order id and page number as onPhotoOk.
     */
    @Override public void onPhotoDelete() {
        mAppListener.onCameraDone(VAL_WoId, VAL_PageNo);
    }

    @Override public void onPhotoOk() {
        mAppListener.onCameraDone(VAL_WoId, VAL_PageNo);
    }
}
