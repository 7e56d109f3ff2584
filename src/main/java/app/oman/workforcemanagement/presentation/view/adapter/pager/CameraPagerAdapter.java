/*
 * Supplies a view pager with exactly two pages for one photo: position 0 is a PhotoPreviewFragment
 * and position 1 is a PhotoCaptureFragment. Both are made with the same work order id, page number
 * and image name, and are given the same listener. setImageName only stores the new name, and
 * fragments pick it up when they are next created. Because getItemPosition returns POSITION_NONE,
 * a notifyDataSetChanged call from outside rebuilds both pages with the new name.
 */
package app.oman.workforcemanagement.presentation.view.adapter.pager;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import app.oman.workforcemanagement.presentation.presenter.PhotoListener;
import app.oman.workforcemanagement.presentation.view.fragment.PhotoCaptureFragment;
import app.oman.workforcemanagement.presentation.view.fragment.PhotoPreviewFragment;

public class CameraPagerAdapter extends FragmentStatePagerAdapter {

    // Params
    private PhotoListener mListener;
    /**
     * These values are passed unchanged into every fragment this adapter creates.
     */
    private String VAL_WoId, VAL_ImageName;
    private int VAL_PageNo;

    public CameraPagerAdapter(FragmentManager fm, PhotoListener listener, String workOrderId, int pageNo, String imageName) {
        super(fm);
        VAL_WoId = workOrderId;
        VAL_PageNo = pageNo;
        VAL_ImageName = imageName;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(@NonNull Object item) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return getPPFragment();
            case 1:
                return getPCFragment();
            default:
                // Not reached while getCount stays at 2.
                return null;
        }
    }

    @Override
    public String getPageTitle(int position) {
        // Any position other than 1, including 0, is titled Preview.
        return position == 1 ? "Camera" : "Preview";
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Private Methods
     */

    private PhotoCaptureFragment getPCFragment() {
        PhotoCaptureFragment fragment =  PhotoCaptureFragment.newInstance(VAL_WoId, VAL_PageNo, VAL_ImageName);
        fragment.setListener(mListener);
        return fragment;
    }
    private PhotoPreviewFragment getPPFragment() {
        PhotoPreviewFragment fragment = PhotoPreviewFragment.newInstance(VAL_WoId, VAL_PageNo, VAL_ImageName);
        fragment.setListener(mListener);
        return fragment;
    }

    /*
     * Getters
     * */
    public String getImageName() {
        return VAL_ImageName;
    }

    /*
     * Setters
     * */
    public void setImageName(String imageName) {
        // Does not call notifyDataSetChanged, so pages already shown keep the old name until the
        // pager recreates them.
        VAL_ImageName = imageName;
    }
}
