/*
 * Feeds a view pager one photo preview page per WoFile in the list. Each page is a
 * PhotoPreviewFragment built for the same work order id and page number, and all pages share one
 * listener. A null or empty list still yields one page, built with no image name. setImageList
 * swaps the list and, because getItemPosition returns POSITION_NONE, makes the pager drop and
 * rebuild every page.
 */
package app.oman.workforcemanagement.presentation.view.adapter.pager;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import app.oman.workforcemanagement.presentation.model.WoFile;
import app.oman.workforcemanagement.presentation.presenter.PhotoListener;
import app.oman.workforcemanagement.presentation.view.fragment.PhotoPreviewFragment;

import java.util.List;

public class CameraImagesPagerAdapter extends FragmentStatePagerAdapter {

    // Params
    private PhotoListener mListener;
    private List<WoFile> mImgList;
    private String VAL_WoId;
    private int VAL_PageNo;

    public CameraImagesPagerAdapter(FragmentManager fm, PhotoListener listener, List<WoFile> imgList, String workOrderId, int pageNo) {
        super(fm);
        mListener = listener;
        mImgList = imgList;
        VAL_WoId = workOrderId;
        VAL_PageNo = pageNo;
    }

    @Override
    public int getCount() {
        // For example, a list of three files gives three pages, while null or an empty list gives
        // 1, so the pager shows a placeholder page.
        return mImgList != null ? (mImgList.size() != 0 ? mImgList.size() : 1) : 1;
    }

    @Override
    public Fragment getItem(int position) {
        // On the placeholder page, get fails for a null or an empty list; the exception is caught
        // and the page becomes a preview with a null image name.
        try {
            return getPPFragment(mImgList.get(position).getImageName());
        } catch (ArrayIndexOutOfBoundsException e1) {
            e1.printStackTrace();
            return getPPFragment(null);
        } catch (Exception e) {
            e.printStackTrace();
            return getPPFragment(null);
        }
    }

    @Override
    public int getItemPosition(@NonNull Object item) {
        return POSITION_NONE;
    }

    @Override
    public String getPageTitle(int position) {
        // The placeholder page of a null or empty list has no image, so it has no title.
        if (mImgList == null || mImgList.isEmpty())
            return null;
        // String.valueOf turns a null image name into the text "null" rather than a null title.
        return String.valueOf(mImgList.get(position).getImageName());
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Private Methods
     */
    private PhotoPreviewFragment getPPFragment(String imageName) {
        PhotoPreviewFragment fragment = PhotoPreviewFragment.newInstance(VAL_WoId, VAL_PageNo, imageName);
        fragment.setListener(mListener);
        return fragment;
    }
    /*
     * Setters
     * */
    public void setImageList(List<WoFile> imageList) {
        mImgList = imageList;
        notifyDataSetChanged();
    }
}
