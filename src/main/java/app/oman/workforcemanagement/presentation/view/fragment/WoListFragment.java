/*
 * Shows the user's work orders as a list grouped by scheduled date, with a header strip that opens
 * a panel and a sign-out button. Each time the fragment resumes, reLoadWoList reads the distinct
 * dates from the work-order table. It adds a title row per date where needed, followed by that
 * date's orders, hands the result to the adapter and sizes the list to at most three rows. The
 * host activity must implement AppPresenter and receives the loaded or empty events, map markers,
 * refresh requests and panel and sign-out actions. onAttach sets the presenter before
 * onViewCreated uses it, and the spring listener added in onResume is removed in onPause.
 */
package app.oman.workforcemanagement.presentation.view.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.oman.workforcemanagement.R;
import app.oman.workforcemanagement.presentation.model.WorkOrder;
import app.oman.workforcemanagement.presentation.model.WorkOrderDao;
import app.oman.workforcemanagement.presentation.presenter.AppPresenter;
import app.oman.workforcemanagement.presentation.view.adapter.recycler.WoListRecyclerAdapter;
import app.oman.workforcemanagement.presentation.view.component.ReboundListener;
import app.oman.workforcemanagement.presentation.view.dialog.SignOutDialog;
import app.oman.workforcemanagement.utils.AppConstance;
import app.oman.workforcemanagement.utils.AppUtils;
import app.oman.workforcemanagement.utils.NetworkUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * WoListFragment - Work Order List Fragment
 */

public class WoListFragment extends BaseFragment implements
    View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
  @BindView(R.id.woListRecycler)
  RecyclerView woListRecycler;
  @BindView(R.id.headerConstrain)
  ConstraintLayout headerConstrain;
  @BindView(R.id.signOutImg)
  ImageView signOutImg;
  /**
   * Header caption, filled by calculateListHeight with the installation count.
   */
  @BindView(R.id.woNameHead)
  TextView insCount;
  /**
   * Shows today's date, set once in onViewCreated.
   */
  @BindView(R.id.woNumber)
  TextView dateToday;
  @BindView(R.id.swipeToRefreshLayout)
  public SwipeRefreshLayout mSwipeRefreshLayout;
  // row and title heights in pixels, used to size the list
  private int rowHeightPx;
  private int titleHeightPx;
  /**
   * Created empty in onViewCreated and refilled on every reLoadWoList.
   */
  private WoListRecyclerAdapter listAdapter;

  // Fragment overrides
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_wo_list, container, false);
    // The unbinder is kept so onDestroyView can release the bound views.
    mUnBinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.headerConstrain.setOnClickListener(this);
    this.signOutImg.setOnClickListener(this);
    this.mReboundListener = new ReboundListener();
    // Formats the current date day first with the full month name.
    this.dateToday.setText(AppUtils.getCurrentDate("dd MMMM yyyy"));

    woListRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    woListRecycler.setHasFixedSize(true);

    this.mSwipeRefreshLayout.setOnRefreshListener(this);
    this.mSwipeRefreshLayout.setColorSchemeResources(
        R.color.swipe_p_bar_c_1, R.color.swipe_p_bar_c_2,
        R.color.swipe_p_bar_c_3, R.color.swipe_p_bar_c_4);
    // The trigger distance is in pixels, so a 50 px pull starts a refresh, which is handled in
    // onRefresh.
    this.mSwipeRefreshLayout.setDistanceToTriggerSync(50);

    // Starts empty; rows arrive only when onResume calls reLoadWoList.
    listAdapter = new WoListRecyclerAdapter(new ArrayList<WorkOrder>(), getContext());
    listAdapter.setListener(mAppListener);
    woListRecycler.setAdapter(listAdapter);

    mAppListener.setDragView(headerConstrain);
    // Records the list page as the back target and clears any selected work order, since none is
    // selected while the list is shown.
    mAppPreference.setBackState(AppConstance.WO_LIST_PAGE_ID);
    mAppPreference.setSelectedWoId(null);

    // convert 71 dp and 30 dp values to pixels
    this.rowHeightPx = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 71, getResources().getDisplayMetrics());
    // Example: on a screen with density 2.0, rowHeightPx is 142 and titleHeightPx is 60; the int
    // cast truncates any fraction.
    this.titleHeightPx = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
  }

  @Override
  public void onResume() {
    super.onResume();
    this.mSpring.addListener(this.mReboundListener);
    // Reloaded on every resume so the list reflects the database each time the fragment returns to
    // the foreground.
    this.reLoadWoList();
  }

  @Override
  public void onPause() {
    super.onPause();
    this.mSpring.removeListener(this.mReboundListener);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.mContext = context;

    // Fails at attach when the host does not implement AppPresenter, because the click, refresh
    // and reload paths all call through mAppListener.
    if (context instanceof AppPresenter) {
      this.mAppListener = (AppPresenter) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement AppPresenter");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Tells the presenter to drop its reference to this fragment before the fragment drops its own
    // reference to the presenter.
    this.mAppListener.setWoListFragmentNull();
    this.mAppListener = null;
  }

  @Override
  public void onDestroyView() {
    // Unbinds before the superclass tears down the view, nulling the bound fields so they hold no
    // views past this point.
    this.mUnBinder.unbind();
    super.onDestroyView();
  }

  // Listener overrides
  @Override
  public void onClick(View clicked) {
    switch (clicked.getId()) {
      case R.id.headerConstrain:
        this.mAppListener.onPanelOpen();
        break;
      case R.id.signOutImg:
        SignOutDialog signOutDialog = new SignOutDialog(this.mContext, this.mAppListener);
        signOutDialog.show();
        break;
      default:
        // nop
    }
  }

  @Override
  public void onRefresh() {
    // Refreshes only when online. Offline, the spinner started by the pull is stopped here, since
    // pullToRefresh is never called, and the user gets an alert.
    if (NetworkUtils.getConStatus()) {
      this.mAppListener.pullToRefresh(true);
    } else {
      mSwipeRefreshLayout.setRefreshing(false);
      AppUtils.showAlertDialog(getContext(),
          "No internet connection",
          "Please turn on internet connection");
    }
  }

  // private methods
  private void calculateListHeight() {
    // Sizes the list from the item count: one or two orders get that many rows, plus a title strip
    // when the adapter has a title, and three or more always get exactly three rows. Example at
    // density 2.0: two orders with a title give 2 × 142 + 60 = 344 px, and five orders give 426
    // px.
    List<WorkOrder> dataSet = listAdapter.getActualItems();
    boolean hasTitle = listAdapter.hasTitle();
    int size = dataSet == null ? 0 : dataSet.size();
    String insCaption = "MY INSTALLATIONS";
    int listHeight;

    // With no items the caption stays without a count, and neither the layout nor the map markers
    // change.
    if (size > 0) {
      insCaption = "MY INSTALLATIONS (" + size + ")";

      switch (size) {
        case 1:
          listHeight = hasTitle ? this.rowHeightPx + this.titleHeightPx : this.rowHeightPx;
          break;
        case 2:
          listHeight = hasTitle ? this.rowHeightPx * 2 + this.titleHeightPx : this.rowHeightPx * 2;
          break;
        default:
          listHeight = this.rowHeightPx * 3;
      }

      // Replaces the layout params with LinearLayout params, so the refresh layout's parent must
      // be a LinearLayout.
      this.mSwipeRefreshLayout.setLayoutParams(
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              listHeight));

      // update map markers
      this.mAppListener.setWoListMapMarkers(dataSet);
    }

    this.insCount.setText(insCaption);
  }

  // public methods
  public void reLoadWoList() {
    List<WorkOrder> actualList = new ArrayList<>();

    Cursor cursor = null;
    try {
      // Selects each distinct scheduled day once, in date order. Column 0 holds a date key and
      // column 1 a label made of day number, English month name and year. The key is reused below
      // to fetch that day's orders.
      cursor = this.mDaoSession.getDatabase().rawQuery(
          "Select DISTINCT date(datescheduled) As ConditionDate, " +
              "strftime('%d',datescheduled) || ' ' || " +
              "(case when strftime('%m',datescheduled) = '01' then 'January' " +
              "when strftime('%m',datescheduled) = '02' then 'February' " +
              "when strftime('%m',datescheduled) = '03' then 'March' " +
              "when strftime('%m',datescheduled) = '04' then 'April' " +
              "when strftime('%m',datescheduled) = '05' then 'May' " +
              "when strftime('%m',datescheduled) = '06' then 'June' " +
              "when strftime('%m',datescheduled) = '07' then 'July' " +
              "when strftime('%m',datescheduled) = '08' then 'August' " +
              "when strftime('%m',datescheduled) = '09' then 'September' " +
              "when strftime('%m',datescheduled) = '10' then 'October' " +
              "when strftime('%m',datescheduled) = '11' then 'November' " +
              "when strftime('%m',datescheduled) = '12' then 'December' " +
              "else '' end) || ' ' ||strftime('%Y',datescheduled) As ActualDate " +
              "from aa_work_order ORDER BY datescheduled", new String[]{});

      while (cursor.moveToNext()) {
        String conditionDate = cursor.getString(0);
        String actualDate = cursor.getString(1);

        // getCount is the number of distinct days. With several days every day gets a title row.
        // With one day the title is added only when that day is not today, so a list holding only
        // today's orders has no title.
        if (cursor.getCount() > 1) {
          WorkOrder titleRow = new WorkOrder();
          titleRow.setGroupName(actualDate);
          titleRow.setTitle(true);
          actualList.add(titleRow);
        } else if (cursor.getCount() == 1) {
          String isTodaySql =
              "select date('" + conditionDate + "') = current_date";

          Cursor todayCursor = this.mDaoSession.getDatabase().rawQuery(
              isTodaySql, new String[]{});

          // The comparison returns 0 when the date is not today; an empty result adds no title.
          if (todayCursor.moveToNext() && todayCursor.getInt(0) == 0) {
            WorkOrder titleRow = new WorkOrder();
            titleRow.setGroupName(actualDate);
            titleRow.setTitle(true);
            actualList.add(titleRow);
          }
          todayCursor.close();
        }

        // Appends the day's orders after its title, ordered by status descending and then by
        // appointment band ascending.
        actualList.addAll(
            this.mDaoSession.getWorkOrderDao().queryBuilder()
                .where(new WhereCondition.StringCondition(
                    "date(datescheduled) = '" + conditionDate + "'"))
                .orderDesc(WorkOrderDao.Properties.WoStatus)
                .orderAsc(WorkOrderDao.Properties.AppointBand).list());
      }
    } catch (Exception e) {
      // Any database error is printed and swallowed. Rows added to actualList before the error are
      // kept and still shown.
      e.printStackTrace();
    } finally {
      // Closes the date cursor on both success and failure.
      if (cursor != null)
        cursor.close();
    }

    // update adapter and markers
    if (actualList.size() > 0) {
      // Only a non-empty list updates the adapter, height and markers. An empty result leaves the
      // previous adapter contents in place and only reports onNoWoFound.
      this.listAdapter.setWoList(actualList);
      this.calculateListHeight();

      mAppListener.onWoListDataLoaded();
    } else {
      mAppListener.onNoWoFound();
    }
  }
}
