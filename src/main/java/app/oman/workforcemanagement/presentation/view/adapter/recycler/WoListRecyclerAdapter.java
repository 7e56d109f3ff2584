/*
 * Shows a RecyclerView list of work orders mixed with group title rows, and WorkOrder.isTitle
 * picks the title or item layout for each row. Each item row is styled by its integer woState.
 * State 0 gets a struck-through name and a result icon, a set of page states gets a locked icon,
 * and every other state shows the parsed appointment time. Taps on a row or on its status image
 * are routed by the same state to the AppPresenter listener, and some taps also advance the state
 * and save it through the application's DaoSession. setWoList swaps the list and clears the single
 * highlighted row.
 */
package app.oman.workforcemanagement.presentation.view.adapter.recycler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.oman.workforcemanagement.AndroidApplication;
import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.model.DaoSession;
import app.oman.workforcemanagement.presentation.model.WorkOrder;
import app.oman.workforcemanagement.presentation.presenter.AppPresenter;
import app.oman.workforcemanagement.utils.AppConstance;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WoListRecyclerAdapter extends RecyclerView.Adapter<WoListRecyclerAdapter.CategoryHolder> {

    private List<WorkOrder> workOrders;
    private AppPresenter mListener;
    private final DaoSession mDaoSession;
    /**
     * The position of the first bind that reaches the default state branch; that row keeps the
     * highlighted bar colour whenever it is bound again. Only setWoList sets it back to -1.
     */
    private int firstULPosition = -1;


    /**
     * Holds either a title row or a full item row; the constructor's viewType decides which. In a
     * title row only woName is looked up and the other view fields stay null.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        final TextView woName;
        TextView woNumber, woTime, woTimeFormat;
        ImageView woStatusImg;
        View woStatusBar;
        RelativeLayout timeBandRL;

        CategoryHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 111) {
                woName = itemView.findViewById(R.id.woNameHead);
                itemView.setOnClickListener(null);
                itemView.setOnLongClickListener(null);
            } else {
                woStatusBar = itemView.findViewById(R.id.woStatusView);
                woName = itemView.findViewById(R.id.woNameHead);
                woNumber = itemView.findViewById(R.id.woNumber);
                woTime = itemView.findViewById(R.id.woTime);
                woTimeFormat = itemView.findViewById(R.id.woTimeFormat);
                woStatusImg = itemView.findViewById(R.id.woStatusImg);
                timeBandRL = itemView.findViewById(R.id.timeBandRL);
                itemView.setOnClickListener(this);
                // The status image gets its own click so that onClick can tell it from the row by
                // view id; both use this holder as listener.
                woStatusImg.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            try {
                // The work order is looked up by the holder's current adapter position. Any
                // exception in this method, including one from an unset listener, is caught and
                // only printed.
                WorkOrder aWorkOrder = workOrders.get(getAdapterPosition());
                if (view.getId() == R.id.woStatusImg) {
                    // For status image taps, state 0 asks the listener to complete the order, and
                    // the list, details and listed page states open it. Any other state does
                    // nothing here.
                    switch (aWorkOrder.getWoState()) {
                        case 0:
                            mListener.onCompleteWo(aWorkOrder.getWorkOrderID());
                            break;
                        case AppConstance.WO_LIST_PAGE_ID:
                        case AppConstance.WO_DETAILS_PAGE_ID:
                            mListener.onWorkOrderSelected(aWorkOrder.getWorkOrderID());
                            // Moves the state to WO_DETAILS_PAGE_ID and saves it through the DAO
                            // session only when the current value is not above that constant, so
                            // later binds and taps see the order as opened.
                            if (aWorkOrder.getWoState() <= AppConstance.WO_DETAILS_PAGE_ID) {
                                aWorkOrder.setWoState(AppConstance.WO_DETAILS_PAGE_ID);
                                mDaoSession.update(aWorkOrder);
                            }
                            break;
                        case AppConstance.WO_LOCKED_PAGE_ID:
                        case AppConstance.WO_END_USER_FORM_PAGE_ID:
                        case AppConstance.WO_UPDATE_POWER_LEVEL_PAGE_ID:
                        case AppConstance.WO_CHECK_LIST_FORM_PAGE_ID:
                        case AppConstance.WO_CERTIFICATE_COMPLETION_PAGE_ID:
                        case AppConstance.WO_UPL_CAMERA_PAGE_ID:
                        case AppConstance.WO_CC_CAMERA_PAGE_ID:
                            mListener.onWorkOrderSelected(aWorkOrder.getWorkOrderID());
                            break;
                    }
                } else {
                    // Row taps follow the same routing, except that every state not named here
                    // also opens the work order.
                    switch (aWorkOrder.getWoState()) {
                        case 0:
                            mListener.onCompleteWo(aWorkOrder.getWorkOrderID());
                            break;
                        case AppConstance.WO_LIST_PAGE_ID:
                        case AppConstance.WO_DETAILS_PAGE_ID:
                            mListener.onWorkOrderSelected(aWorkOrder.getWorkOrderID());
                            if (aWorkOrder.getWoState() <= AppConstance.WO_DETAILS_PAGE_ID) {
                                aWorkOrder.setWoState(AppConstance.WO_DETAILS_PAGE_ID);
                                mDaoSession.update(aWorkOrder);
                            }
                            break;
                        default:
                            mListener.onWorkOrderSelected(aWorkOrder.getWorkOrderID());
                            break;
                    }
                }
            } catch (Exception aException) {
                aException.printStackTrace();
            }
        }

        @Override
        public boolean onLongClick(View view) {
            try {
                woName.setSelected(true);
                woName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                woName.setSingleLine(true);
                woName.setMarqueeRepeatLimit(-1);
                // The Handler uses the looper of the thread handling the long press, so the
                // deselect runs there five seconds later and stops the scroll.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        woName.setSelected(false);
                    }
                }, 5000);
            } catch (Exception aException) {
                aException.printStackTrace();
            }
            // Returning true consumes the long press, so it is not also delivered as a plain tap.
            return true;
        }

        /**
         * Gives a finished or locked item its look: a struck-through name, name and bar colours
         * parsed from hex strings, the given icon shown and the time band hidden.
         */
        private void setDetails(String colorNumber, String colorStatusBar, int statusImg) {
            woName.setPaintFlags(woName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            woName.setTextColor(Color.parseColor(colorNumber));
            woStatusBar.setBackgroundColor(Color.parseColor(colorStatusBar));
            woStatusImg.setImageResource(statusImg);
            woStatusImg.setVisibility(View.VISIBLE);
            timeBandRL.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The DAO session comes from the application instance; onClick uses it to save state changes.
     */
    public WoListRecyclerAdapter(List<WorkOrder> workOrders, Context context) {
        this.workOrders = workOrders;
        mDaoSession = AndroidApplication.getInstance().getDaoSession();
    }

    @Override
    @NonNull
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // 111 inflates the title layout, and any other value inflates the item layout, matching
        // the codes from getItemViewType.
        if (viewType == 111) {
            return new CategoryHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_wo_title, viewGroup, false), 111);
        } else {
            return new CategoryHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_wo_item, viewGroup, false), 222);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int i) {
        WorkOrder aWorkOrder = workOrders.get(i);
        // Title rows set only the group name, because their holder has no other views bound.
        if (aWorkOrder.isTitle()) {
            holder.woName.setText(aWorkOrder.getGroupName());
        } else {
            holder.woName.setText(aWorkOrder.getName());
            holder.woNumber.setText(aWorkOrder.getValue().trim());
            switch (aWorkOrder.getWoState()) {
                case 0:
                    // A null status becomes empty text, which falls to the last branch and gets
                    // the same styling as "Failure".
                    String workStatus = aWorkOrder.getWoStatus() == null ? "" : aWorkOrder.getWoStatus();
                    if (workStatus.equalsIgnoreCase("Success"))
                        holder.setDetails("#80000000", "#7ed321", R.drawable.ic_success);
                    else if (workStatus.equalsIgnoreCase("Failure"))
                        holder.setDetails("#7f000000", "#f5a623", R.drawable.ic_failure);
                    else
                        holder.setDetails("#7f000000", "#f5a623", R.drawable.ic_failure);
                    break;
                case AppConstance.WO_LOCKED_PAGE_ID:
                case AppConstance.WO_END_USER_FORM_PAGE_ID:
                case AppConstance.WO_UPDATE_POWER_LEVEL_PAGE_ID:
                case AppConstance.WO_CHECK_LIST_FORM_PAGE_ID:
                case AppConstance.WO_CERTIFICATE_COMPLETION_PAGE_ID:
                case AppConstance.WO_UPL_CAMERA_PAGE_ID:
                case AppConstance.WO_CC_CAMERA_PAGE_ID:
                    holder.setDetails("#7f000000", "#f5a623", R.drawable.ic_locked_wo_40dp);
                    break;
                default:
                    String appointBand, appointBandFormat;
                    try {
                        // Parses the 24-hour band and reformats it; for example "14:30:00" becomes
                        // "02:30 PM", which splits into "02:30" for woTime and the marker for
                        // woTimeFormat.
                        @SuppressLint("SimpleDateFormat") DateFormat aDateFormat = new SimpleDateFormat("HH:mm:ss");
                        SimpleDateFormat to12AMPMFormat = new SimpleDateFormat("hh:mm a");
                        String[] dateArray = to12AMPMFormat.format(aDateFormat.parse(aWorkOrder.getAppointBand())).split(" ");
                        appointBand = dateArray[0];
                        appointBandFormat = dateArray[1];
                    } catch (Exception aException) {
                        appointBand = "N/A";
                        appointBandFormat = "";
                        aException.printStackTrace();
                    }
                    holder.woTime.setText(appointBand);
                    holder.woTimeFormat.setText(appointBandFormat);
                    // For example, if row 3 claims the highlight first, row 5 later gets the plain
                    // bar, while row 3 keeps the highlight every time it is rebound.
                    if (firstULPosition == -1 || firstULPosition == i) {
                        firstULPosition = i;
                        holder.woStatusBar.setBackgroundColor(Color.parseColor("#ED1C24"));
                    } else
                        holder.woStatusBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    // Holders are reused across states, so this branch undoes whatever setDetails
                    // set on an earlier bind. It shows the time band, hides the icon and clears
                    // the strike-through bit by ANDing with its complement.
                    holder.timeBandRL.setVisibility(View.VISIBLE);
                    holder.woStatusImg.setVisibility(View.INVISIBLE);
                    holder.woName.setPaintFlags(holder.woName.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        try {
            WorkOrder aWorkOrder = workOrders.get(position);
            if (aWorkOrder.isTitle())
                return 111;
            else
                return 222;
        } catch (Exception e) {
            e.printStackTrace();
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        if (workOrders == null)
            return 0;
        return workOrders.size();
    }

    /**
     * Counts only work orders and skips title rows; a list of two titles and five orders gives 5.
     */
    public int getActualItemCount() {
        if (workOrders == null)
            return 0;
        int itemCount = 0;
        for (WorkOrder workOrder : workOrders) {
            if (!workOrder.isTitle())
                itemCount++;
        }
        return itemCount;
    }

    /**
     * Builds a new list on each call, holding the non-title entries in their order, so changing it
     * does not change the adapter's rows.
     */
    public List<WorkOrder> getActualItems() {
        if (workOrders == null)
            return new ArrayList<>();
        List<WorkOrder> actualWorkOrderList = new ArrayList<>();
        for (WorkOrder workOrder : workOrders) {
            if (!workOrder.isTitle())
                actualWorkOrderList.add(workOrder);
        }
        return actualWorkOrderList;
    }

    /**
     * Returns on the first title found; a null or empty list gives false.
     */
    public boolean hasTitle() {
        if (workOrders == null)
            return false;
        for (WorkOrder aWorkOrder : workOrders) {
            if (aWorkOrder.isTitle())
                return true;
        }
        return false;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made to it appear only after a
     * notify call.
     */
    public List<WorkOrder> getWoList() {
        return workOrders;
    }

    /**
     * Resetting the position lets the first default-state row bound after replacement get the
     * highlight. Every row is then rebound.
     */
    public void setWoList(List<WorkOrder> woList) {
        workOrders = woList;
        firstULPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Must be set before the first tap, because onClick calls it without a null check.
     */
    public void setListener(AppPresenter mListener) {
        this.mListener = mListener;
    }
}
