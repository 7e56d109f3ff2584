package app.oman.workforcemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.oman.workforcemanagement.presentation.model.DaoSession;
import app.oman.workforcemanagement.presentation.model.UserLogs;
import app.oman.workforcemanagement.presentation.model.WorkOrder;
import app.oman.workforcemanagement.presentation.model.WorkOrderDao;
import app.oman.workforcemanagement.presentation.view.activity.MapsActivity;
import app.oman.workforcemanagement.presentation.view.dialog.WoLockDialog;
import app.oman.workforcemanagement.presentation.view.fragment.WoCheckListFormFragment;
import app.oman.workforcemanagement.presentation.view.fragment.WoCompletionFragment;
import app.oman.workforcemanagement.presentation.view.fragment.WoDetailFragment;
import app.oman.workforcemanagement.presentation.view.fragment.WoEndUserInsFormFragment;
import app.oman.workforcemanagement.presentation.view.fragment.WoListFragment;
import app.oman.workforcemanagement.presentation.view.fragment.WoUpdatePowerLevelFragment;

import backend.StandInServer;

import com.google.android.gms.maps.model.Marker;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Issue 9: opening a work order and what its detail screen and the map's buttons do (jobs 9-12). */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderDetailTest {
    /**
     * A new host for each test; loggedMessages also reads the logs its server received.
     */
    private AppHost host;
    /**
     * Set by signInWithOrders; every view lookup and intent check goes through this activity, so
     * each test signs in before anything else.
     */
    private MapsActivity maps;

    @Before
    public void setUp() throws Exception {
        // Creating the host here, and not once per class, keeps one test's database and server
        // state out of the next.
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // Stops what setUp started, whether or not the test passed.
        host.stop();
    }

    @Test
    public void tappingAListRowOpensTheOrderOnDetailAndMap() throws Exception {
        signInWithOrders();
        WoDetailFragment detail = open("5001");

        // Each expected value gets "\n" appended, so it has to end a line of the visible text;
        // "23.588" would not match a line that reads "23.5880".
        String texts = AppHost.visibleTexts(detail.getView());
        for (String shown : new String[]{"#5001", "Khalid Al Rawahi", "RL-5001", "Connect With ONT", "91234501",
                "99887701", "#FDH-07", "CAP-001", "workpack_5001.txt", "Al Khuwair", "#TAG5001", "23.588", "58.3829"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown + "\n"));
        }
        // Opening the order puts exactly one marker on the map, tagged with the order id and
        // placed at its coordinates.
        List<Marker> markers = AppHost.map(maps).getMarkers();
        assertEquals(1, markers.size());
        assertEquals("5001", markers.get(0).getTag());
        assertEquals(23.588, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(58.3829, markers.get(0).getPosition().longitude, 1e-9);
        // Read from the raw row, so the test checks that 3333 was written to disk when the order
        // opened, not only set on the cached entity.
        assertEquals(3333, storedState("5001"));
        // The call, navigate and lock controls are shown while an order is open and hidden again
        // once the back arrow returns to the list.
        assertEquals(View.VISIBLE, maps.findViewById(R.id.woControlsLayout).getVisibility());

        click(detail.getView().findViewById(R.id.woBackArrow));
        assertTrue(AppHost.screen(maps) instanceof WoListFragment);
        assertEquals(View.GONE, maps.findViewById(R.id.woControlsLayout).getVisibility());
    }

    @Test
    public void callButtonsLogTheCallAndDialTheNumber() throws Exception {
        signInWithOrders();
        WoDetailFragment detail = open("5001");

        // Each assertDialled takes the next started activity off the queue, so every tap has to be
        // checked in the order it was made.
        click(maps.findViewById(R.id.callCustomer));
        assertDialled("91234501");
        click(detail.getView().findViewById(R.id.woPhoneNo2));
        assertDialled("99887701");
        click(maps.findViewById(R.id.callSupport));
        assertDialled("24000001");
        List<String> logged = loggedMessages("5001");
        assertTrue(logged.toString(), logged.contains("Calling to Customer - 91234501"));
        assertTrue(logged.toString(), logged.contains("Calling to Customer - 99887701"));
        assertTrue(logged.toString(), logged.contains("Calling to call center - 24000001"));

        // A long press returns true, shows the button's label in the hint view and starts nothing;
        // the queue is empty at this point because the three dial intents were already taken.
        assertTrue(maps.findViewById(R.id.callSupport).performLongClick());
        TextView hint = maps.findViewById(R.id.toastMsg_2);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("CALL SUPPORT", hint.getText().toString());
        assertNull("a long press does not also dial", shadowOf(maps).getNextStartedActivity());
    }

    @Test
    public void navigateOpensMapsAtTheCustomerCoordinates() throws Exception {
        signInWithOrders();
        WoDetailFragment detail = open("5001");

        // The route URI formats both coordinates with six decimals: 23.588 becomes "23.588000" and
        // 58.3829 becomes "58.382900".
        click(maps.findViewById(R.id.navigate));
        Intent route = shadowOf(maps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("http://maps.google.com/maps?daddr=23.588000,58.382900 (Route to Customer Location)",
                route.getData().toString());
        // The intent names the maps app's package explicitly, so no chooser is involved.
        assertEquals("com.google.android.apps.maps", route.getComponent().getPackageName());
        // The detail's own navigation icon has to build the same URI as the map's navigate button.
        click(detail.getView().findViewById(R.id.woCusNavi));
        assertEquals(route.getData(), shadowOf(maps).getNextStartedActivity().getData());
        // Only checks that some log entry exists for the order, not its wording.
        assertFalse("navigation is logged", loggedMessages("5001").isEmpty());
    }

    @Test
    public void downloadWritesTheWorkPackAndOpensItThroughTheFileProvider() throws Exception {
        signInWithOrders();
        WoDetailFragment detail = open("5001");
        // Storage permissions are granted before the tap, so the download writes the file; the
        // test without this grant covers the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        click(detail.getView().findViewById(R.id.woDownloadFile));
        // The file is written off the main thread. Waiting until the viewer intent is queued means
        // the write has finished, and peek leaves the intent in place for the checks below.
        AppHost.waitUntil(() -> shadowOf(maps).peekNextStartedActivity() != null);
        // The file is named with the order id, an underscore and the work pack name, inside the
        // WorkForce folder on external storage.
        File written = new File(Environment.getExternalStorageDirectory(), "WorkForce/5001_workpack_5001.txt");
        assertTrue(written.exists());
        // The expected content is the order's stored work pack data decoded with the MIME Base64
        // decoder. Both sides are compared as UTF-8 text.
        byte[] expected = Base64.getMimeDecoder().decode(order("5001").getWorkbackData());
        assertEquals(new String(expected, StandardCharsets.UTF_8), new String(Files.readAllBytes(written.toPath()), StandardCharsets.UTF_8));
        Intent view = shadowOf(maps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer gets a content URI under the app's provider authority that mirrors the file's
        // relative path, not a file URI.
        assertEquals("content://app.oman.workforcemanagement.provider/WorkForce/5001_workpack_5001.txt",
                view.getData().toString());
        assertEquals("text/plain", view.getType());
        // Without the read grant flag, the receiving app could not open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void lockOnSiteLogsArrivalThenTheNextTapOpensTheConsentForm() throws Exception {
        signInWithOrders();
        WoDetailFragment detail = open("5001");

        // The first tap on the lock button asks for confirmation. Answering yes closes the dialog,
        // logs the arrival, stores 4444 and switches the detail's icon to the locked drawable.
        click(maps.findViewById(R.id.like));
        WoLockDialog dialog = (WoLockDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.lockWOYes));
        assertFalse(dialog.isShowing());
        assertTrue(loggedMessages("5001").contains("Technician At The Customer Location"));
        assertEquals(4444, storedState("5001"));
        ImageView lock = detail.getView().findViewById(R.id.woLock_UnLock);
        // getCreatedFromResId tells which drawable resource the image view was given.
        assertEquals(R.drawable.ic_lock_wo_24dp, shadowOf(lock.getDrawable()).getCreatedFromResId());

        // Once the order is locked, the same button opens the consent form and hides the map
        // controls.
        click(maps.findViewById(R.id.like));
        assertTrue(AppHost.screen(maps) instanceof WoEndUserInsFormFragment);
        assertEquals(View.GONE, maps.findViewById(R.id.woControlsLayout).getVisibility());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void callCustomerFallsBackToTheSecondNumberAndDialsNothingWithoutAValidOne() throws Exception {
        signInWithOrders();
        // With the first number empty, the call button falls back to the second number.
        change("5004", wo -> wo.setEndusergsm(""));
        change("5003", wo -> wo.setEndusergsm(null)); // its second number is empty in the seed

        open("5004");
        click(maps.findViewById(R.id.callCustomer));
        assertDialled("99887704");

        // Order 5003 now has no first number and an empty second one, and the detail shows "-" for
        // the first.
        WoDetailFragment detail = open("5003");
        TextView phone1 = detail.getView().findViewById(R.id.woPhoneNo1);
        assertEquals("-", phone1.getText().toString());
        click(maps.findViewById(R.id.callCustomer));
        // Neither the call button nor the number's text view dials here. The log still gains one
        // entry ending with an empty number and one ending with the "-" that is shown.
        click(phone1);
        assertNull(shadowOf(maps).getNextStartedActivity());
        List<String> logged = loggedMessages("5003");
        assertTrue(logged.toString(), logged.contains("Calling to Customer - "));
        assertTrue(logged.toString(), logged.contains("Calling to Customer - -"));
    }

    @Test
    public void unparsableCoordinatesHideNavigationAndShowThatTheLocationIsMissing() throws Exception {
        signInWithOrders();
        // Neither value parses as a coordinate.
        change("5001", wo -> {
            wo.setXcoordinate("north");
            wo.setYcoordinate("");
        });
        WoDetailFragment detail = open("5001");

        // Without a position, the detail hides its navigation icon, the map shows no marker, and
        // the navigate button shows a hint instead of starting the route.
        assertEquals(View.GONE, detail.getView().findViewById(R.id.woCusNavi).getVisibility());
        assertTrue(AppHost.map(maps).getMarkers().isEmpty());
        click(maps.findViewById(R.id.navigate));
        assertNull(shadowOf(maps).getNextStartedActivity());
        assertEquals("CUSTOMER LOCATION NOT AVAILABLE", ((TextView) maps.findViewById(R.id.toastMsg_2)).getText().toString());
    }

    @Test
    public void downloadWithoutStoragePermissionAsksForItAndWritesNothing() throws Exception {
        signInWithOrders();
        WoDetailFragment detail = open("5001");

        // No permission has been granted in this test, so the tap requests it with code 333 and no
        // file is written.
        click(detail.getView().findViewById(R.id.woDownloadFile));
        ShadowActivity.PermissionsRequest asked = shadowOf(maps).getLastRequestedPermission();
        assertEquals(333, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "WorkForce/5001_workpack_5001.txt").exists());
    }

    @Test
    public void theTapAfterTheLockOpensTheFormTheGroupTypeNames() throws Exception {
        signInWithOrders();
        // Each pair is an order id and the group type it has in the seed. The form class at the
        // same index is the one the tap after the lock must open.
        String[][] routes = {{"5002", "C"}, {"5003", "P"}, {"5004", "Q"}};
        Class<?>[] forms = {WoUpdatePowerLevelFragment.class, WoCheckListFormFragment.class, WoCompletionFragment.class};
        for (int i = 0; i < routes.length; i++) {
            // Checking the group type first ties each expected form to the seed data and not only
            // to the order id.
            assertEquals(routes[i][1], order(routes[i][0]).getGroupType());
            // Storing the locked state directly, the same 4444 the lock dialog writes, makes the
            // next tap skip the dialog and go straight to the form.
            change(routes[i][0], wo -> wo.setWoState(4444));
            // From the second pass on, the screen is the previous order's form, so open goes back
            // to the list through backToList.
            open(routes[i][0]);
            click(maps.findViewById(R.id.like));
            assertTrue(routes[i][0] + " opens " + AppHost.screen(maps), forms[i].isInstance(AppHost.screen(maps)));
        }
    }

    // ---- steps a user takes ----

    private void signInWithOrders() throws Exception {
        maps = (MapsActivity) AppHost.signIn("tech1", "Tech1@pass");
        // The list counts as ready only once it is the visible screen and its adapter has at least
        // one row, that is, once the first sync has listed the orders.
        AppHost.waitUntil(() -> AppHost.screen(maps) instanceof WoListFragment && AppHost.screen(maps).isVisible()
                && ((RecyclerView) AppHost.screen(maps).getView().findViewById(R.id.woListRecycler)).getAdapter().getItemCount() > 0);
    }

    /** Taps the order's list row, scrolling the list to it. */
    private WoDetailFragment open(String woId) {
        // Lets open be called from a form or the detail screen as well as from the list.
        if (!(AppHost.screen(maps) instanceof WoListFragment)) backToList();
        // The row may not be bound yet, for example just after returning to the list.
        AppHost.waitUntil(() -> AppHost.row(maps, woId) != null);
        click(AppHost.row(maps, woId));
        // click has already idled the looper, so the detail has to be the current screen with no
        // further wait.
        assertTrue(AppHost.screen(maps) instanceof WoDetailFragment);
        return (WoDetailFragment) AppHost.screen(maps);
    }

    /** Back from a form to its detail, then the detail's back arrow to the list. */
    private void backToList() {
        // From a form, the back press leads to the detail first, and only the detail's back arrow
        // leads to the list.
        if (!(AppHost.screen(maps) instanceof WoDetailFragment)) {
            maps.onBackPressed();
            AppHost.waitUntil(() -> AppHost.screen(maps) instanceof WoDetailFragment && AppHost.screen(maps).isVisible());
        }
        click(AppHost.screen(maps).getView().findViewById(R.id.woBackArrow));
        AppHost.waitUntil(() -> AppHost.screen(maps) instanceof WoListFragment && AppHost.screen(maps).isVisible());
    }

    private void click(View view) {
        // performClick returns false when the view has no click listener, so a tap on a view that
        // is not wired up fails here.
        assertTrue(view.performClick());
        // ButterKnife drops a click until the one before it has been let go on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertDialled(String number) {
        Intent dial = shadowOf(maps).getNextStartedActivity();
        assertNotNull("dialled " + number, dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getData().toString());
    }

    // ---- the device's store and what the stand-in received ----

    private static DaoSession db() {
        // The same session the app uses, so reads see the app's writes.
        return AndroidApplication.getInstance().getDaoSession();
    }

    private static WorkOrder order(String woId) {
        // unique() expects at most one row with this id.
        return db().getWorkOrderDao().queryBuilder().where(WorkOrderDao.Properties.WorkOrderID.eq(woId)).unique();
    }

    /** The state as written in the device's database (the DAO's cache may hold unsaved changes). */
    private static int storedState(String woId) {
        // try-with-resources closes the cursor even when the assertion below fails.
        try (Cursor c = db().getDatabase().rawQuery(
                "select woState from " + WorkOrderDao.TABLENAME + " where workOrderID = ?", new String[]{woId})) {
            // Fails when the order has no row.
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        }
    }

    /**
     * Edits the entity and writes it back. Tests do this before opening the order so the detail
     * reads the new values.
     */
    private static void change(String woId, java.util.function.Consumer<WorkOrder> edit) {
        WorkOrder wo = order(woId);
        edit.accept(wo);
        db().update(wo);
    }

    /**
     * The service's first pass may send the device's logs (and delete them) while a test runs, so a
     * log counts whether it is still on the device or already at the stand-in.
     */
    private List<String> loggedMessages(String woId) {
        List<String> messages = new ArrayList<>();
        for (UserLogs log : db().getUserLogsDao().loadAll()) {
            if (woId.equals(log.getWorkOrderID())) messages.add(log.getMessage());
        }
        for (StandInServer.LogEntry log : host.server.logs()) {
            if (woId.equals(log.workOrderId())) messages.add(log.message());
        }
        return messages;
    }
}
