/*
 * Gathers static helpers used across the app: dp-to-pixel conversion, date formatting and offset
 * dates, a JSON object check, simple alert dialogs, a fixed bilingual checklist, and the sync step
 * that merges server work orders into the local database. processApiWorkOrders is the one path
 * that changes stored data. It first deletes the listed work orders with their groups and files
 * through the given DaoSession, then inserts or updates the incoming orders and their groups,
 * raising one notification per phase when anything changed. The date helpers format in the
 * device's default time zone and locale.
 */
package app.oman.workforcemanagement.utils;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import app.oman.workforcemanagement.AndroidApplication;
import app.oman.workforcemanagement.presentation.model.CLFSelectionModel;
import app.oman.workforcemanagement.presentation.model.DaoSession;
import app.oman.workforcemanagement.presentation.model.WoFile;
import app.oman.workforcemanagement.presentation.model.WoFileDao;
import app.oman.workforcemanagement.presentation.model.WoGroup;
import app.oman.workforcemanagement.presentation.model.WoGroupDao;
import app.oman.workforcemanagement.presentation.model.WorkOrder;
import app.oman.workforcemanagement.presentation.model.WorkOrderDao;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposes only static entry points apart from two private instance animation helpers, and keeps no
 * fields, so nothing carries over between calls.
 */
public class AppUtils {

    /**
     * Reads the application-wide resources, so no Context is passed, but the application instance
     * must already exist; the cast truncates, e.g. 10 dp at density 2.625 gives 26.25 and returns
     * 26.
     */
    public static int dipToPx(int dipValue) {
        DisplayMetrics metrics = AndroidApplication.getInstance().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, metrics);
    }

    //dp to px conversion
    public static float dipToPixels(Context context, float dipValue) {
        // Returns the unrounded float, so 10 dp at density 2.625 stays 26.25, unlike the
        // int-returning helpers.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getAppointmentDate(String beforeDate) {

        // The Z letter expects a numeric offset such as +0400 after the seconds; the parsed
        // instant is then shown in the default time zone, which can move it to a different
        // calendar day.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MMM/yyyy");
        Date date = null;
        // Stays empty when parsing fails or the input is null, because the catch below swallows
        // the exception, so callers get an empty string instead of an error.
        String appointmentDate = "";
        try {
            date = inputFormat.parse(beforeDate);
            appointmentDate = outputFormat.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return appointmentDate;
    }

    public static boolean isJSONValid(String json) {
        try {
            // Only a JSON object passes; a valid JSON array or bare value makes this constructor
            // throw, so those inputs return false.
            new JSONObject(json);
        } catch (JSONException ex) {
            return false;
        }
        return true;
    }

    public static String getCurrentDate(String format) {
        // An invalid pattern throws IllegalArgumentException straight to the caller, since nothing
        // here catches it.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date date = new Date();
        return dateFormat.format(date);

    }

    public static String getDate(String format, int days) {
        Format formatter = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date()); // Now use today date.
        // Negative values count backward and Calendar carries into month and year, so -1 on the
        // first of a month yields the last day of the previous month.
        calendar.add(Calendar.DATE, days); // Adding days
        return formatter.format(calendar.getTime());
    }

    public static void showAlertDialog(Context context, String title, String message, int resID) {

        // The dialog stays cancelable, so back or an outside touch also closes it; the OK handler
        // can be empty because the dialog dismisses itself after a button click.
        new AlertDialog.Builder(context)
                .setIcon(resID)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

    }

    public static void showAlertDialog(Context context, String title, String message) {
        // Not cancelable, so OK is the only way to close it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Removals run before insertions, so an ID present in both lists is deleted and then inserted
     * again as new, appearing in both notifications. A null removeOrders only skips removal; a
     * null alWorkOrder throws inside the second try, is swallowed, and nothing is inserted or
     * announced.
     */
    public static void processApiWorkOrders(DaoSession daoSession, List<WorkOrder> alWorkOrder,
                                            List<Long> removeOrders) {

        List<String> removedWorkOrders = new ArrayList<>();

        // A single try wraps the whole removal loop, so an exception stops the remaining removals
        // while orders already deleted are still announced below.
        try {

            if (removeOrders == null) {
                removeOrders = new ArrayList<>();
            }

            for (Long removeId : removeOrders) {

                // unique() expects at most one row per WorkOrderID; an ID with no stored row is
                // skipped without notice.
                WorkOrder dbWorkOrder = daoSession.getWorkOrderDao().queryBuilder()
                        .where(WorkOrderDao.Properties.WorkOrderID.eq(removeId)).unique();

                if (dbWorkOrder != null) {

                    List<WoGroup> woGroups = daoSession.getWoGroupDao().queryBuilder()
                            .where(WoGroupDao.Properties.WorkOrderID.eq(dbWorkOrder.getWorkOrderID()))
                            .list();

                    // Child groups and files are deleted before the parent, so no rows are left
                    // pointing at a work order that no longer exists.
                    for (WoGroup woGroup : woGroups) {
                        daoSession.delete(woGroup);
                    }

                    List<WoFile> woFiles = daoSession.getWoFileDao().queryBuilder()
                            .where(WoFileDao.Properties.WorkOrderID.eq(dbWorkOrder.getWorkOrderID()))
                            .list();

                    for (WoFile woFile : woFiles) {
                        daoSession.delete(woFile);
                    }

                    daoSession.delete(dbWorkOrder);

                    // The label is the name plus " - " and the group name when one exists: name A
                    // with group B gives "A - B", a null group gives "A". It is read from the
                    // object still in memory after the delete.
                    removedWorkOrders.add(dbWorkOrder.getName() + (dbWorkOrder.getGroupName() != null ? " - " + dbWorkOrder.getGroupName() : ""));

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (removedWorkOrders.size() != 0) {
            AndroidApplication.showWoNotification("Work Order(s) Removed", removedWorkOrders, 2);
        }

        List<String> insertedWorkOrders = new ArrayList<>();

        try {
            for (WorkOrder workOrder : alWorkOrder) {

                WorkOrder dbWorkOrder = daoSession.getWorkOrderDao().queryBuilder()
                        .where(WorkOrderDao.Properties.WorkOrderID.eq(workOrder.getWorkOrderID())).unique();

                if (dbWorkOrder == null) {

                    // Uses the same label format as the removal notice.
                    insertedWorkOrders.add(workOrder.getName() + (workOrder.getGroupName() != null ? " - " + workOrder.getGroupName() : ""));

                    // A newly stored order always starts in the list-page state with today's date
                    // as its insert date; orders already stored keep theirs.
                    workOrder.setWoState(AppConstance.WO_LIST_PAGE_ID);
                    workOrder.setWoInsDate(AppUtils.getCurrentDate("yyyy-MM-dd"));
                    daoSession.insert(workOrder);

                    // Each group gets the parent's WorkOrderID before insert, which is the key
                    // that the group queries in this method match on.
                    for (WoGroup woGroup : workOrder.getGroups()) {
                        woGroup.setWorkOrderID(workOrder.getWorkOrderID());
                        daoSession.insert(woGroup);
                    }
                }

                // Work Order already stored: update schedule and groups
                else {

                    // This inner try keeps a failure on one stored order from stopping the loop
                    // over the remaining orders.
                    try {

                        // Only the schedule date and appointment band are copied, so every other
                        // field of a stored order, including its state, keeps its stored value.
                        dbWorkOrder.setDateScheduled(workOrder.getDateScheduled());
                        dbWorkOrder.setAppointBand(workOrder.getAppointBand());
                        daoSession.update(dbWorkOrder);

                        for (WoGroup woGroup : workOrder.getGroups()) {

                            // Groups are matched on both work order and group ID; groups stored
                            // locally but missing from the server list are left in place.
                            List<WoGroup> listGroups = daoSession.getWoGroupDao().queryBuilder()
                                    .where(WoGroupDao.Properties.WorkOrderID.eq(workOrder.getWorkOrderID()),
                                            WoGroupDao.Properties.GroupID.eq(woGroup.getGroupID()))
                                    .list();

                            // New group added
                            if (listGroups == null || listGroups.size() == 0) {
                                woGroup.setWorkOrderID(workOrder.getWorkOrderID());
                                daoSession.insert(woGroup);
                            }

                            // Group exists
                            else {
                                try {
                                    // If several rows share the pair, each gets the same type,
                                    // comments and description.
                                    for (WoGroup dbWoGroup : listGroups) {

                                        dbWoGroup.setGroupType(woGroup.getGroupType());
                                        dbWoGroup.setComments(woGroup.getComments());
                                        dbWoGroup.setDescription(woGroup.getDescription());

                                        daoSession.update(dbWoGroup);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (insertedWorkOrders.size() != 0) {
            AndroidApplication.showWoNotification("New Work Order(s)", insertedWorkOrders, 1);
        }


    }

    public static void showLocationDialog(final Context context) {

        // Uses the framework AlertDialog rather than the support one above. OK opens the system
        // location settings screen; the dialog is cancelable by default, so dismissing it just
        // closes it without any further check.
        new android.app.AlertDialog.Builder(context)
                .setTitle("Enable Location Services!")
                .setMessage("Your Locations Settings is set to 'Off'.\nPlease Enable Location to use this app")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                    }
                }).show();
    }

    public static String getLocationDateTime() {
        // Gives 24-hour time with seconds, e.g. 14:05:09 for five past two in the afternoon.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return sdf.format(date);
    }

    public static int convertDipToPixels(Context context, int dip) {
        // Same truncated result as dipToPx, but read through the given Context's resources.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * Each call builds a new list of 20 checklist items with IDs 1 to 20 in order, each holding
     * English and Arabic text, so callers can change it without affecting later calls.
     */
    public static List<CLFSelectionModel> getCLFData() {

        List<CLFSelectionModel> listSelectionData = new ArrayList<>();

        CLFSelectionModel selectionModel1 = new CLFSelectionModel();
        selectionModel1.set_ID(1L);
        selectionModel1.setNameEnglish("HSE Conditions/tools prior to work start\u2026");
        selectionModel1.setNameArabic("شروط الصحة و السلامه / الأدوات اللازمة قبل البدء في العمل.");
        listSelectionData.add(selectionModel1);

        CLFSelectionModel selectionModel2 = new CLFSelectionModel();
        selectionModel2.set_ID(2L);
        selectionModel2.setNameEnglish("PPE provided (Helmut, High visibility Vest, goggles, gloves, safety shoes).");
        selectionModel2.setNameArabic("توفير معدات الوقاية الشخصية.");
        listSelectionData.add(selectionModel2);

        CLFSelectionModel selectionModel3 = new CLFSelectionModel();
        selectionModel3.set_ID(3L);
        selectionModel3.setNameEnglish("Depth and width of any excavation – As per required standard.");
        selectionModel3.setNameArabic("عمق و عرض أي حفريات حسب الشروط المطلوبة.");
        listSelectionData.add(selectionModel3);

        CLFSelectionModel selectionModel4 = new CLFSelectionModel();
        selectionModel4.set_ID(4L);
        selectionModel4.setNameEnglish("Laying and installation of ducting – As per required standard.");
        selectionModel4.setNameArabic("مد و تركيب الأنابيب حسب الشروط المطلوبة.");
        listSelectionData.add(selectionModel4);

        CLFSelectionModel selectionModel5 = new CLFSelectionModel();
        selectionModel5.set_ID(5L);
        selectionModel5.setNameEnglish("Backfill material and compaction, cleanliness.");
        selectionModel5.setNameArabic("مواد الردم و التثبيت و نظافة المكان.");
        listSelectionData.add(selectionModel5);

        CLFSelectionModel selectionModel6 = new CLFSelectionModel();
        selectionModel6.set_ID(6L);
        selectionModel6.setNameEnglish("The route as per the APPROVED work pack.");
        selectionModel6.setNameArabic("طريقة العمل تكون حسب الحزمة المعتمدة.");
        listSelectionData.add(selectionModel6);

        CLFSelectionModel selectionModel7 = new CLFSelectionModel();
        selectionModel7.set_ID(7L);
        selectionModel7.setNameEnglish("Concrete/ tiles/ interlock as per previous condition (any broken tiles replaced if required).");
        selectionModel7.setNameArabic("تركيب الخسانة / البلاط/ و غيره حسب ما كان عليه و في حالة وجود كسر يجب تركيب مواد جديد.");
        listSelectionData.add(selectionModel7);

        CLFSelectionModel selectionModel8 = new CLFSelectionModel();
        selectionModel8.set_ID(8L);
        selectionModel8.setNameEnglish("Excavation – Waste Material storage.");
        selectionModel8.setNameArabic("تخزين مخلفات الحفريات.");
        listSelectionData.add(selectionModel8);

        CLFSelectionModel selectionModel9 = new CLFSelectionModel();
        selectionModel9.set_ID(9L);
        selectionModel9.setNameEnglish("Wall drilling and trunk duct fixing.");
        selectionModel9.setNameArabic("حفريات الجدتر ومد الأنابيب.");
        listSelectionData.add(selectionModel9);

        CLFSelectionModel selectionModel10 = new CLFSelectionModel();
        selectionModel10.set_ID(10L);
        selectionModel10.setNameEnglish("Cable Pulling – As per required standard.");
        selectionModel10.setNameArabic("سحب الكوابل حسب المواصفات المطلوبة.");
        listSelectionData.add(selectionModel10);

        CLFSelectionModel selectionModel11 = new CLFSelectionModel();
        selectionModel11.set_ID(11L);
        selectionModel11.setNameEnglish("Cable splicing (NAP and CAP) – As per required standard.");
        selectionModel11.setNameArabic("ربط الكوابل بمختلف انواعها حسب المواصفات المطلوبة.");
        listSelectionData.add(selectionModel11);

        CLFSelectionModel selectionModel12 = new CLFSelectionModel();
        selectionModel12.set_ID(12L);
        selectionModel12.setNameEnglish("Fiber cleaning – As per required standard.");
        selectionModel12.setNameArabic("تنظيف كيبل اللألياف حسب المواصفات المطلوبة.");
        listSelectionData.add(selectionModel12);

        CLFSelectionModel selectionModel13 = new CLFSelectionModel();
        selectionModel13.set_ID(13L);
        selectionModel13.setNameEnglish("Fixing CAP as per work pack – As per required standard.");
        selectionModel13.setNameArabic("تركيب نقطة التوزيع لدى المشترك حسب المواصفات المطلوبة.");
        listSelectionData.add(selectionModel13);

        CLFSelectionModel selectionModel14 = new CLFSelectionModel();
        selectionModel14.set_ID(14L);
        selectionModel14.setNameEnglish("Fiber waste material stored in approved way – As per required standard.");
        selectionModel14.setNameArabic("تجميع مخلفات ادوات تمديد اللألياف و نظافة العمل حسب الشروط المطلوبه.");
        listSelectionData.add(selectionModel14);

        CLFSelectionModel selectionModel15 = new CLFSelectionModel();
        selectionModel15.set_ID(15L);
        selectionModel15.setNameEnglish("Power Level Test (completed and approved).");
        selectionModel15.setNameArabic("قياس قوة الطاقة فور الأنتهاء العمل وعمل الموافقة النهائية.");
        listSelectionData.add(selectionModel15);

        CLFSelectionModel selectionModel16 = new CLFSelectionModel();
        selectionModel16.set_ID(16L);
        selectionModel16.setNameEnglish("FDH (clean, Tray Ports closed and locked).");
        selectionModel16.setNameArabic("نظافة و أغلاق مركز توزيع اللألياف.");
        listSelectionData.add(selectionModel16);

        CLFSelectionModel selectionModel17 = new CLFSelectionModel();
        selectionModel17.set_ID(17L);
        selectionModel17.setNameEnglish("OTDR test – performed and results approved.");
        selectionModel17.setNameArabic("توفير النتيجة النهائية لقياس الطاقة مع الموافقه.");
        listSelectionData.add(selectionModel17);

        CLFSelectionModel selectionModel18 = new CLFSelectionModel();
        selectionModel18.set_ID(18L);
        selectionModel18.setNameEnglish("Site Clearance – As per required standard.");
        selectionModel18.setNameArabic("نظافة الموقع حسب الشروط المطلوبة.");
        listSelectionData.add(selectionModel18);

        CLFSelectionModel selectionModel19 = new CLFSelectionModel();
        selectionModel19.set_ID(19L);
        selectionModel19.setNameEnglish("NAP manhole cover (checked and LOCKED).");
        selectionModel19.setNameArabic("التأكد من إغلاق فتحة نقطة توصيل الشبكات.");
        listSelectionData.add(selectionModel19);

        CLFSelectionModel selectionModel20 = new CLFSelectionModel();
        selectionModel20.set_ID(20L);
        selectionModel20.setNameEnglish("CUSTOMER SATISFACTION.");
        selectionModel20.setNameArabic("رضاء المشترك");
        listSelectionData.add(selectionModel20);

        return listSelectionData;
    }

    /* ===================================================================== */
    /* ---------------------- size & layout methods ------------------------ */
    /* ===================================================================== */

    private void vMoveLayoutDown(View fragmentView) {
        // The measured height is 0 before layout, which is one case the fallback below covers.
        int viewHeight = fragmentView.getMeasuredHeight();
        viewHeight = viewHeight > 10 ? viewHeight : 40; // fallback height for small or unmeasured views

        AppLog.printLog("View", "viewHeight DOWN: " + viewHeight);
        // Slides the view down by its own height from its resting position over 200 ms, e.g. a
        // measured 300 animates 0 to 300; the fallback 40 is raw pixels, not dp.
        ObjectAnimator animation = ObjectAnimator.ofFloat(fragmentView, "translationY", 0, viewHeight);
        animation.setDuration(200);
        animation.start();
    }

    /**
     * Reverses vMoveLayoutDown: starts shifted down by the measured height, or 40 px when that is
     * 10 or less, and animates back to translationY 0.
     */
    private void vMoveLayoutUp(View rlMapLayout) {

        int viewHeight = rlMapLayout.getMeasuredHeight();

        AppLog.printLog("View", "viewHeight UP: " + viewHeight);
        ObjectAnimator animation = ObjectAnimator.ofFloat(rlMapLayout, "translationY",
                viewHeight > 10 ? viewHeight : 40/*fallback height for small or unmeasured views*/, 0);
        animation.setDuration(200);
        animation.start();
    }

}
