/*
 * Shows work-order image slots, each a thumbnail loaded through Glide and a delete icon that is
 * visible only when the slot holds an image. Each holder sends clicks from the delete icon, the
 * image container and the whole row through one onClick. That onClick tells the WoImageListener
 * either that a slot was selected or that it should be deleted, passing the whole list along.
 * removeItem lets the caller drop a slot afterwards, and hasImage reports whether any slot is
 * filled.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class WoImageRecyclerAdapter extends RecyclerView.Adapter<WoImageRecyclerAdapter.CategoryHolder> {

    private List<WoFile> lWoFileList;
    private final Context aContext;
    private final WoImageListener aListener;
    /**
     * Shared by every row: 100x100 center-cropped thumbnails, with the add-picture icon while
     * loading and on failure.
     */
    private final RequestOptions options = new RequestOptions()
            .centerCrop()
            .override(100, 100)
            .placeholder(R.drawable.ic_add_picture)
            .error(R.drawable.ic_add_picture)
            .priority(Priority.HIGH);

    public WoImageRecyclerAdapter(List<WoFile> woFileList, Context pContext, WoImageListener listener) {
        lWoFileList = woFileList;
        aContext = pContext;
        aListener = listener;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_wo_img_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        WoFile data = lWoFileList.get(position);
        try {
            // An empty slot hides delete and uses CENTER_INSIDE so the icon shown is not cropped.
            if (data.getWoImage() == null) {
                holder.iDeleteWoImage.setVisibility(View.GONE);
                holder.iWoImageCommon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                holder.iDeleteWoImage.setVisibility(View.VISIBLE);
                holder.iWoImageCommon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // The load runs for empty slots too, so it replaces any earlier request on this
            // recycled view instead of leaving an old thumbnail showing.
            Glide.with(aContext).asBitmap().apply(options).load(data.getWoImage()).into(holder.iWoImageCommon);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (lWoFileList == null) {
            return 0;
        } else {
            return lWoFileList.size();
        }
    }

    /**
     * Removes by equality, not index; position only drives the notifications. For example,
     * removing index 1 from four items calls notifyItemRemoved(1) and then
     * notifyItemRangeChanged(1, 3).
     */
    public void removeItem(int position, WoFile pWoFile) {
        try {
            lWoFileList.remove(pWoFile);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, this.getItemCount());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true at the first slot holding an image; an empty list, or one with no images, gives
     * false.
     */
    public boolean hasImage() {
        for (WoFile file : lWoFileList) {
            if (file.getWoImage() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Package-private callback that the owning screen implements; the adapter itself never edits
     * the list when a slot is tapped.
     */
    interface WoImageListener {
        void OnWoImageSelected(WoFile woImageFile, List<WoFile> mWoOntImageList);

        void OnWoImageDeleted(WoFile woFile, List<WoFile> woFileList, int position);
    }


    class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView iDeleteWoImage;
        final ImageView iWoImageCommon;
        final TextView tWoImagePurpose;

        CategoryHolder(View itemView) {
            super(itemView);
            iDeleteWoImage = itemView.findViewById(R.id.deleteWoImage);
            iWoImageCommon = itemView.findViewById(R.id.woImageCommon);
            tWoImagePurpose = itemView.findViewById(R.id.woImagePurpose);
            iDeleteWoImage.setOnClickListener(this);
            // The delete icon, the container and the row all share this holder as their listener,
            // and onClick tells them apart by view id.
            itemView.findViewById(R.id.woImageContainer).setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Any click other than the delete icon, from either the container or the row, counts
            // as selecting the slot.
            if (v.getId() != R.id.deleteWoImage) {
                aListener.OnWoImageSelected(lWoFileList.get(getAdapterPosition()), lWoFileList);
            } else {
                // Passes the current position so the listener can hand it to removeItem once it
                // has decided to delete.
                aListener.OnWoImageDeleted(lWoFileList.get(getAdapterPosition()), lWoFileList, getAdapterPosition());
            }
        }
    }
}
