/*
 * Shows work-order image slots, each with a purpose label, a thumbnail or an add-picture icon, and
 * a delete icon that is visible only when an image is present. CCImageHolder gets its widgets and
 * click handlers through ButterKnife. Taps on the image or its container, and taps on delete, are
 * passed to the WoOntImageListener together with the slot and the whole list, and the listener
 * decides what happens. removeItem then edits the list and animates the change. validateImages
 * checks the same three names that the label marks with a red asterisk.
 */
package app.oman.workforcemanagement.presentation.view.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

public class WoCCImageRecyclerAdapter extends RecyclerView.Adapter<WoCCImageRecyclerAdapter.CCImageHolder> {

    private List<WoFile> mWoOntImageList;
    private final Context aContext;
    private final WoOntImageListener aListener;
    /**
     * Shared by every row: thumbnails are decoded at 100x100 and center-cropped, with the
     * add-picture icon shown while loading and when a load fails.
     */
    private final RequestOptions options = new RequestOptions()
            .centerCrop()
            .override(100, 100)
            .placeholder(R.drawable.ic_add_picture)
            .error(R.drawable.ic_add_picture)
            .priority(Priority.HIGH);

    public WoCCImageRecyclerAdapter(Context pContext, List<WoFile> woOntImageList, WoOntImageListener listener) {
        mWoOntImageList = woOntImageList;
        aContext = pContext;
        aListener = listener;
    }

    @NonNull
    @Override
    public CCImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CCImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_wo_img_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CCImageHolder holder, int position) {
        WoFile data = mWoOntImageList.get(position);
        try {
            // Switching on a String throws a NullPointerException for a null name; the catch below
            // logs it and binding of this row stops there.
            switch (data.getImageName()) {
                case "Speed Test 2.4 GHz":
                case "Ping(google.com)":
                case "IP Address":
                    // For example, "IP Address" is shown as black text followed by a red "*",
                    // marking it as one of the slots validateImages requires.
                    String item = "<font color='#000000'>" + data.getImageName() + "</font><font color='#FF0000'>*</font>";
                    holder.tWoImagePurpose.setText(Html.fromHtml(item));
                    break;
                default:
                    holder.tWoImagePurpose.setText(data.getImageName());
                    break;
            }

            // An empty slot hides delete and shows the add-picture icon centred without cropping,
            // so it can be tapped to add an image.
            if (data.getWoImage() == null) {
                holder.iDeleteWoImage.setVisibility(View.GONE);
                holder.iWoOntImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.iWoOntImage.setImageResource(R.drawable.ic_add_picture);
            } else {
                holder.iDeleteWoImage.setVisibility(View.VISIBLE);
                holder.iWoOntImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Glide loads the image asynchronously with the shared options and replaces any
                // earlier request on this recycled image view.
                Glide.with(aContext).asBitmap().apply(options).load(data.getWoImage()).into(holder.iWoOntImage);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (mWoOntImageList == null) {
            return 0;
        } else {
            return mWoOntImageList.size();
        }
    }

    public void setWoOntImageList(List<WoFile> woOntImageList) {
        mWoOntImageList = woOntImageList;
        notifyDataSetChanged();
    }

    /**
     * The item is removed by equality, not by index; position only drives the notifications. For
     * example, removing index 2 from five items calls notifyItemRemoved(2) and then
     * notifyItemRangeChanged(2, 4), which rebinds the later rows so their holders pick up their
     * new positions.
     */
    public void removeItem(int position, WoFile pWoFile) {
        try {
            mWoOntImageList.remove(pWoFile);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, this.getItemCount());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    class CCImageHolder extends RecyclerView.ViewHolder {

        /**
         * ButterKnife's binding assigns these fields directly, so they must stay non-private.
         */
        @BindView(R.id.deleteWoImage)
        ImageView iDeleteWoImage;
        @BindView(R.id.woImageCommon)
        ImageView iWoOntImage;
        @BindView(R.id.woImagePurpose)
        TextView tWoImagePurpose;

        CCImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.deleteWoImage)
        public void deleteWoImage() {
            // Also passes the current position so the listener can hand it to removeItem.
            aListener.OnWoImageDeleted(mWoOntImageList.get(getAdapterPosition()), mWoOntImageList, getAdapterPosition());
        }

        @OnClick({R.id.woImageCommon, R.id.woImageContainer})
        public void woImageCommon() {
            // Fires for taps on both the image and its container, with the slot at the holder's
            // current position.
            aListener.OnWoImageSelected(mWoOntImageList.get(getAdapterPosition()), mWoOntImageList);
        }
    }

    /**
     * Implemented by the screen that owns the list; the adapter only reports taps and never
     * changes the list itself.
     */
    public interface WoOntImageListener {
        void OnWoImageSelected(WoFile pWoFile, List<WoFile> woOntImageList);

        void OnWoImageDeleted(WoFile pWoFile, List<WoFile> woOntImageList, int position);
    }

    // True when a required image (2.4 GHz speed test, ping or IP address) is still missing.
    public boolean validateImages() {
        // Stops at the first required slot without an image; other names are ignored, and an empty
        // list gives false. For example, [IP Address with an image, Ping(google.com) without one]
        // returns true at the second entry.
        for (WoFile file : mWoOntImageList) {
            switch (file.getImageName()) {
                case "Speed Test 2.4 GHz":
                case "Ping(google.com)":
                case "IP Address":
                    if (file.getWoImage() == null) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }
}
