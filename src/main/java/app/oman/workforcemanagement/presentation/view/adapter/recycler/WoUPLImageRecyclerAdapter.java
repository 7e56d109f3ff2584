/*
 * Shows the images attached to a work order as a list of tiles, one for each WoFile. Each tile has
 * a name and either an add-picture placeholder or the stored image loaded through Glide. Taps on a
 * tile or on its delete icon go to a WoUplImageListener together with the adapter's live list. The
 * caller then updates the adapter through setWoUplImageList or removeItem.
 */
package app.oman.workforcemanagement.presentation.view.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.model.WoFile;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class WoUPLImageRecyclerAdapter extends RecyclerView.Adapter<WoUPLImageRecyclerAdapter.UPLImageHolder> {

    /**
     * Shared Glide options decode the image at 100 by 100 pixels, crop it to fill, and show the
     * add-picture icon while loading and if loading fails.
     */
    private final RequestOptions options = new RequestOptions().centerCrop().override(100, 100).
            placeholder(R.drawable.ic_add_picture).error(R.drawable.ic_add_picture).priority(Priority.HIGH);
    private final WoUplImageListener aListener;
    private final Context aContext;
    private List<WoFile> mWoOntImageList;

    public WoUPLImageRecyclerAdapter(Context context, List<WoFile> woList, WoUplImageListener uplImageListener) {
        mWoOntImageList = woList;
        aContext = context;
        aListener = uplImageListener;
    }

    @Override
    @NonNull
    public UPLImageHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new UPLImageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_wo_img_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UPLImageHolder holder, int position) {
        WoFile aWoFile = mWoOntImageList.get(position);
        try {
            holder.tWoImagePurpose.setText(aWoFile.getImageName());
            // A file with no image shows only the add-picture icon and hides the delete button.
            // Scale type and visibility are set in both branches because holders are reused for
            // other files.
            if (aWoFile.getWoImage() == null) {
                holder.iDeleteWoImage.setVisibility(View.GONE);
                holder.iWoOntImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.iWoOntImage.setImageResource(R.drawable.ic_add_picture);
            } else {
                holder.iDeleteWoImage.setVisibility(View.VISIBLE);
                holder.iWoOntImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(aContext).asBitmap().
                        apply(options).load(aWoFile.getWoImage()).into(holder.iWoOntImage);
            }
        } catch (Exception aException) {
            // Any failure while binding is printed and leaves the row partly updated.
            aException.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (mWoOntImageList == null)
            return 0;
        return mWoOntImageList.size();
    }

    public void setWoUplImageList(List<WoFile> uplImageList) {
        mWoOntImageList = uplImageList;
        notifyDataSetChanged();
    }

    /**
     * Removes the file by object rather than by index, then reports the removal and rebinds from
     * that position onward so later tiles pick up their new positions. For example, removing index
     * 1 of four files leaves three, and the rows now at 1 and 2 are rebound.
     */
    public void removeItem(int position, WoFile aWoFile) {
        try {
            mWoOntImageList.remove(aWoFile);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount());
        } catch (Exception aException) {
            aException.printStackTrace();
        }
    }

    class UPLImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.woImageCommon)
        ImageView iWoOntImage;
        @BindView(R.id.deleteWoImage)
        ImageView iDeleteWoImage;
        @BindView(R.id.woImagePurpose)
        TextView tWoImagePurpose;

        UPLImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.woImageCommon, R.id.woImageContainer})
        public void woImageCommon() {
            // Passes the tapped file and the whole list, using the holder's position at the time
            // of the tap.
            aListener.OnWoImageSelected(mWoOntImageList.get(getAdapterPosition()), mWoOntImageList);
        }

        @OnClick(R.id.deleteWoImage)
        public void deleteWoImage() {
            // The position is passed along so the listener can hand it back to removeItem.
            aListener.OnWoImageDeleted(mWoOntImageList.get(getAdapterPosition()), mWoOntImageList, getAdapterPosition());
        }
    }


    /**
     * Returns true as soon as one file holds an image; an empty list gives false.
     */
    public boolean hasImage() {
        for (WoFile aWoFile : mWoOntImageList) {
            if (aWoFile.getWoImage() != null)
                return true;
        }
        return false;
    }

    public interface WoUplImageListener {
        void OnWoImageSelected(WoFile aWoFile, List<WoFile> woFiles);

        void OnWoImageDeleted(WoFile aWoFile, List<WoFile> woFiles, int position);
    }
}
