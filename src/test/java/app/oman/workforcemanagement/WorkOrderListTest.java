/*
 * Robolectric tests that drive MapsActivity's work-order screens against the StandInServer held by
 * an AppHost, and check list rows, map markers, notifications, background sync of logs, locations
 * and orders, session renewal, and the order-table merge in AppUtils.processApiWorkOrders. Each
 * test gets a new AppHost in setUp and stops it in tearDown. db is the application's own
 * DaoSession, so assertions read exactly what the app stored. Helpers read the screen as text:
 * rows binds each adapter position into a fresh holder, title builds the expected date heading,
 * and pull drives a SwipeRefreshLayout with synthetic touches. Most checks wait through
 * AppHost.waitUntil because the app's sync finishes asynchronously.
 */
package app.oman.workforcemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import app.oman.workforcemanagement.data.AppPrefManager;
import app.oman.workforcemanagement.domain.services.AppService;
import app.oman.workforcemanagement.presentation.model.DaoSession;
import app.oman.workforcemanagement.presentation.model.UserLocation;
import app.oman.workforcemanagement.presentation.model.UserLogs;
import app.oman.workforcemanagement.presentation.model.WoFile;
import app.oman.workforcemanagement.presentation.model.WoGroup;
import app.oman.workforcemanagement.presentation.model.WoGroupDao;
import app.oman.workforcemanagement.presentation.model.WorkOrder;
import app.oman.workforcemanagement.presentation.model.WorkOrderDao;
import app.oman.workforcemanagement.presentation.view.activity.MapsActivity;
import app.oman.workforcemanagement.presentation.view.dialog.WoRemovedConfirmationDialog;
import app.oman.workforcemanagement.presentation.view.fragment.EmptyWoListFragment;
import app.oman.workforcemanagement.presentation.view.fragment.WoDetailFragment;
import app.oman.workforcemanagement.presentation.view.fragment.WoListFragment;
import app.oman.workforcemanagement.utils.AppUtils;

import backend.StandInServer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 8: the work-order list and map, pull to refresh, background sync, an order removed while open. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderListTest {
    /**
     * Per-test host; its server field is the server the app talks to, queried for what it received
     * and answered.
     */
    private AppHost host;
    /**
     * Taken from the AndroidApplication singleton, so it is the same session the app writes
     * through.
     */
    private DaoSession db;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        db = AndroidApplication.getInstance().getDaoSession();
    }

    @After
    public void tearDown() {
        // The location test also calls host.stop itself before this runs, so stop is reached twice
        // in that test.
        host.stop();
    }

    // ---- the jobs ----

    @Test
    public void job6_mapListsStoredOrdersByDateWithNumberedMarkers() throws Exception {
        // On a new database the first sign-in shows the empty screen; the five orders arrive later
        // by sync, so the test waits for them before signing in again.
        MapsActivity first = (MapsActivity) AppHost.signIn("tech1", "Tech1@pass");
        assertTrue(AppHost.screen(first) instanceof EmptyWoListFragment);
        AppHost.waitUntil(() -> db.getWorkOrderDao().count() == 5);

        MapsActivity maps = (MapsActivity) AppHost.signIn("tech1", "Tech1@pass");
        assertTrue(AppHost.screen(maps) instanceof WoListFragment);
        // Five orders over four days give nine rows: today's title with 5001 and 5002, then one
        // title and one order for each later day.
        assertEquals(Arrays.asList(title(0), "5001", "5002", title(1), "5003", title(2), "5004", title(3), "5005"),
                rows(maps));
        // The list asks for markers before the map is ready; the first sync pass's refresh draws them.
        GoogleMap map = AppHost.map(maps);
        AppHost.waitUntil(() -> map.getMarkers().size() == 5);
        List<String> tags = new ArrayList<>();
        for (Marker m : map.getMarkers()) tags.add((String) m.getTag());
        // Marker tags are the work-order ids, in the same order as the list rows.
        assertEquals(Arrays.asList("5001", "5002", "5003", "5004", "5005"), tags);
        // The title joins name and value with "--": name 5001 and value WO-5001 give
        // "5001--WO-5001".
        assertEquals("5001--WO-5001", map.getMarkers().get(0).getTitle());
    }

    @Test
    public void job7_pullToRefreshAddsNewAndDropsRemovedOrders() throws Exception {
        MapsActivity maps = signedInWithList("tech1", "Tech1@pass", 5);
        // order("5010", 10, 1, "08:00:00") puts 5010 in group 10, tomorrow at 08:00.
        host.server.addOrder(order("5010", 10, 1, "08:00:00"));
        host.server.removeOrder("5002");

        refreshList(maps);
        // The refresh completes asynchronously, so the test waits until the removed order's row is
        // gone.
        AppHost.waitUntil(() -> !rows(maps).contains("5002"));

        // A newly fetched order is stored with state 2222, the same value processApiWorkOrders
        // gives at insert in the last test.
        assertEquals(2222, stored("5010").getWoState());
        // 5010 is listed before 5003 under tomorrow's title, and 5002 no longer appears.
        assertEquals(Arrays.asList(title(0), "5001", title(1), "5010", "5003", title(2), "5004", title(3), "5005"),
                rows(maps));
        // The titles are sorted before comparing, so the order in which the two notifications were
        // posted does not matter.
        assertEquals(Arrays.asList("New Work Order(s)", "Work Order(s) Removed"), notificationTitles());
    }

    @Test
    public void job8_backgroundSyncStoresFixesSendsRowsAndFetchesOrders() throws Exception {
        MapsActivity maps = (MapsActivity) AppHost.signIn("tech1", "Tech1@pass");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.58912345);
        fix.setLongitude(58.38291234);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Delivers the fix to every listener the app registered on the shadowed LocationManager.
        shadowOf(lm).simulateLocation(fix);
        // A pending log row that the service's next pass must send.
        db.insert(log("5001", "Calling customer"));

        // The log table empties only after the server has taken the row, so this wait marks a
        // completed send.
        AppHost.waitUntil(() -> db.getUserLogsDao().count() == 0);
        assertEquals(1, host.server.logs().size());
        assertTrue(AppHost.screen(maps) instanceof WoListFragment);
        assertEquals(5, db.getWorkOrderDao().count());
        assertEquals(1, host.server.locations().size());
        // Latitude reaches the server with six decimals: 23.58912345 arrives as "23.589123", and
        // 58.38291234 as "58.382912".
        assertEquals("23.589123", host.server.locations().get(0).latitude());
        assertEquals("58.382912", host.server.locations().get(0).longitude());
        // One woCycle for each of the five stored orders.
        assertEquals(5, host.server.woCycles().size());
        assertEquals("2222", host.server.woCycles().get(0).woState());
        // The location row is removed once the server has accepted it.
        assertEquals(0, db.getUserLocationDao().count());
    }

    @Test
    public void job20_orderRemovedWhileOpenShowsDialogAndOkReturnsToList() throws Exception {
        AppHost.signIn("tech1", "Tech1@pass");
        AppHost.waitUntil(() -> db.getWorkOrderDao().count() == 5);
        // Gone on the server before the next start; the device still lists it until a sync.
        host.server.removeOrder("5001");
        // The second sign-in lists 5001 from the database even though the server no longer has it.
        MapsActivity maps = (MapsActivity) AppHost.signIn("tech1", "Tech1@pass");
        // Position 0 is today's title row, so position 1 opens 5001.
        recycler(maps).findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.waitUntil(() -> AppHost.screen(maps) instanceof WoDetailFragment);

        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof WoRemovedConfirmationDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // By the time the dialog shows, the stored row for 5001 has already been deleted.
        assertNull(stored("5001"));
        dialog.findViewById(R.id.woRemoveOK).performClick();
        AppHost.waitUntil(() -> AppHost.screen(maps) instanceof WoListFragment);
        assertEquals(Arrays.asList(title(0), "5002", title(1), "5003", title(2), "5004", title(3), "5005"),
                rows(maps));
    }

    // ---- the rules they rest on ----

    @Test
    public void listTitlesEachDateButNotTodayAlone() throws Exception {
        // tech2 starts with one order, 5006, due tomorrow.
        MapsActivity maps = signedInWithList("tech2", "Tech2@pass", 1);
        assertEquals(Arrays.asList(title(1), "5006"), rows(maps));

        host.server.rescheduleOrder("5006", 0, "09:30:00");
        refreshList(maps);
        AppHost.waitUntil(() -> rows(maps).size() == 1);
        // With only today's orders present the list has no title row at all.
        assertEquals(Collections.singletonList("5006"), rows(maps));

        host.server.addOrder(order("5011", 12, 2, "10:00:00"));
        refreshList(maps);
        AppHost.waitUntil(() -> rows(maps).size() == 4);
        // Once another day is present, today gets its title too.
        assertEquals(Arrays.asList(title(0), "5006", title(2), "5011"), rows(maps));
    }

    @Test
    public void refreshEmptiesTheListAndRefillsItFromTheEmptyScreen() throws Exception {
        MapsActivity maps = signedInWithList("tech2", "Tech2@pass", 1);
        host.server.removeOrder("5006");
        refreshList(maps);
        // Removing the last order empties the table and swaps the list for EmptyWoListFragment.
        AppHost.waitUntil(() -> AppHost.screen(maps) instanceof EmptyWoListFragment);
        assertEquals(0, db.getWorkOrderDao().count());

        host.server.addOrder(order("5012", 12, 1, "12:00:00"));
        EmptyWoListFragment empty = (EmptyWoListFragment) AppHost.screen(maps);
        // The empty screen has its own refresh layout and listener, pulled the same way as the
        // list.
        pull(empty.emptyWoRefreshLayout, empty);
        AppHost.waitUntil(() -> AppHost.screen(maps) instanceof WoListFragment);
        assertEquals(Arrays.asList(title(1), "5012"), rows(maps));
    }

    @Test
    public void expiredSessionIsRenewedInTheBackgroundAndOrdersStillArrive() throws Exception {
        AppPrefManager pref = AndroidApplication.getInstance().getPrefDataManager();
        // Signing in by hand, rather than with AppHost.signIn, lets the sessions expire after
        // login finishes and before MapsActivity starts.
        AppHost.grantLocation();
        Activity login = AppHost.launch();
        ((EditText) login.findViewById(R.id.signInUserName)).setText("tech1");
        ((EditText) login.findViewById(R.id.signInPassword)).setText("Tech1@pass");
        AppHost.touch(login.findViewById(R.id.signInFB));
        AppHost.waitUntil(login::isFinishing);
        // Key issued at sign-in, compared below to prove a renewal.
        String signInKey = pref.getSession();
        host.server.expireAllSessions();
        // the service's first pass meets 1004
        MapsActivity maps = (MapsActivity) AppHost.startNext(login);
        AppHost.waitUntil(() -> db.getWorkOrderDao().count() == 5);
        String passKey = pref.getSession();
        // A different key shows the session was renewed with no user action.
        assertNotEquals(signInKey, passKey);

        AppHost.waitUntil(() -> AppHost.screen(maps) instanceof WoListFragment);
        // A second expiry, this time hit by a pull to refresh on the list.
        host.server.expireAllSessions();
        host.server.addOrder(order("5010", 10, 1, "08:00:00"));
        refreshList(maps);
        AppHost.waitUntil(() -> stored("5010") != null);
        // The refresh renewed the key again before fetching 5010.
        assertNotEquals(passKey, pref.getSession());
        assertTrue(rows(maps).contains("5010"));
    }

    @Test
    public void refreshWithTheStoredLoginClearedReportsTheSessionInsteadOfHanging() throws Exception {
        MapsActivity maps = signedInWithList("tech1", "Tech1@pass", 5);
        // The login screen opened again without remember me clears the stored user and password.
        AppHost.launch();
        // With the stored login cleared the app has nothing to renew the session with.
        host.server.expireAllSessions();
        refreshList(maps);
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Unable to get Session! Kindly re-login the Application",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Every progress dialog shown during the refresh must be closed, so the failure ends the
        // wait instead of leaving a spinner up.
        for (Dialog shown : ShadowDialog.getShownDialogs())
            if (shown instanceof ProgressDialog) assertFalse(shown.isShowing());
    }

    @Test
    public void logRowsRefusedByTheServerStayForTheNextPass() throws Exception {
        AppHost.signIn("tech1", "Tech1@pass");
        db.insert(log("5001", "Calling customer"));
        // The first pass's order fetch is answered; its session expires before the logs are sent.
        while (host.server.answered("FFAGetGroupsWorkOrderList") == 0) Thread.sleep(10);
        host.server.expireAllSessions();
        // The log send is answered exactly once, and refused.
        AppHost.waitUntil(() -> host.server.answered("FFAUpdateLog") == 1);
        long until = System.currentTimeMillis() + 1000;
        // A further second passes, giving the app time to retry, with no delivery expected.
        AppHost.waitUntil(() -> System.currentTimeMillis() > until);
        assertEquals(0, host.server.logs().size());
        // The refused row stays in the table for the next pass.
        assertEquals(1, db.getUserLogsDao().count());
    }

    @Test
    public void aServiceStartedTwiceSyncsOnceAndADestroyedOneNoMore() throws Exception {
        signedInWithList("tech1", "Tech1@pass", 5);
        // Baseline number of order fetches once the list is showing.
        int passes = host.server.answered("FFAGetGroupsWorkOrderList");
        // MapsActivity starts the running service again each time it is created.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AppService.class);
        AppHost.service.onStartCommand(start, 0, 2);
        // Two more starts with start ids 2 and 3 while the service is already running.
        AppHost.service.onStartCommand(start, 0, 3);
        long until = System.currentTimeMillis() + 3000;
        AppHost.waitUntil(() -> System.currentTimeMillis() > until);
        // Exactly one further fetch in three seconds: repeated starts do not add parallel sync
        // passes.
        assertEquals(passes + 1, host.server.answered("FFAGetGroupsWorkOrderList"));

        AppHost.service.onStartCommand(start, 0, 4);
        // Destroying the service right after a new start must stop every later pass.
        AppHost.service.onDestroy();
        long later = System.currentTimeMillis() + 3000;
        AppHost.waitUntil(() -> System.currentTimeMillis() > later);
        // No fetch is added in the three seconds after onDestroy.
        assertEquals(passes + 1, host.server.answered("FFAGetGroupsWorkOrderList"));
    }

    @Test
    public void locationAndLogRowsStayUntilTheServerTakesThem() throws Exception {
        AppHost.signIn("tech1", "Tech1@pass");
        // The port is kept so a new server can listen where the app already points.
        int port = host.server.getPort();
        // With the server gone, the inserted rows cannot be delivered.
        host.stop();
        db.insert(location(23.5, 58.4));
        db.insert(log("5001", "Calling customer"));
        long until = System.currentTimeMillis() + 3000;
        AppHost.waitUntil(() -> System.currentTimeMillis() > until);
        assertEquals(1, db.getUserLocationDao().count());
        // Both rows remain because no send succeeded.
        assertEquals(1, db.getUserLogsDao().count());

        StandInServer again = new StandInServer().start(port);
        try {
            // Signing in again restarts the service, which now reaches the new server.
            AppHost.signIn("tech1", "Tech1@pass");
            AppHost.waitUntil(() -> db.getUserLogsDao().count() == 0);
            assertEquals(1, again.logs().size());
            assertEquals(1, again.locations().size());
            assertEquals(0, db.getUserLocationDao().count());
        } finally {
            // This second server is not owned by host, so tearDown would not stop it.
            again.stop();
        }
    }

    /** Issue 3: the sync rules the work-order tables carry. */
    @Test
    public void processApiWorkOrdersInsertsUpdatesAndRemovesWithChildRows() {
        Gson gson = new Gson();
        WorkOrder known = gson.fromJson("{\"workOrderID\":\"7001\",\"name\":\"7001\",\"value\":\"WO-7001\","
                + "\"dateScheduled\":\"2030-01-01 09:00:00\",\"appointBand\":\"09:00:00\",\"groupAccessList\":"
                + "[{\"groupID\":\"101\",\"name\":\"Consent\",\"groupType\":\"C\",\"description\":\"old\",\"comments\":\"\"}]}",
                WorkOrder.class);
        WorkOrder gone = gson.fromJson("{\"workOrderID\":\"7002\",\"name\":\"7002\",\"value\":\"WO-7002\","
                + "\"groupAccessList\":[{\"groupID\":\"201\",\"groupType\":\"F\"}]}", WorkOrder.class);
        // A null third argument removes nothing; both orders are inserted with their groups.
        AppUtils.processApiWorkOrders(db, Arrays.asList(known, gone), null);
        assertEquals(2222, stored("7001").getWoState());
        assertEquals(1, groups("7001").size());
        WoFile file = new WoFile();
        file.setWorkOrderID("7002");
        // A file row on 7002 checks that removing an order also removes its files.
        db.insert(file);
        WorkOrder opened = stored("7001");
        // The state is changed locally to see whether the next merge keeps it.
        opened.setWoState(4444);
        db.update(opened);

        WorkOrder moved = gson.fromJson("{\"workOrderID\":\"7001\",\"name\":\"7001\",\"value\":\"WO-7001\","
                + "\"dateScheduled\":\"2030-01-02 14:00:00\",\"appointBand\":\"14:00:00\",\"groupAccessList\":"
                + "[{\"groupID\":\"101\",\"name\":\"Consent\",\"groupType\":\"P\",\"description\":\"new\",\"comments\":\"c\"},"
                + "{\"groupID\":\"202\",\"name\":\"Refused\",\"groupType\":\"F\"}]}", WorkOrder.class);
        // The second call updates 7001 from the server copy and removes id 7002 through the list
        // of Long ids.
        AppUtils.processApiWorkOrders(db, Collections.singletonList(moved), Collections.singletonList(7002L));

        WorkOrder updated = stored("7001");
        assertEquals("2030-01-02 14:00:00", updated.getDateScheduled());
        assertEquals("14:00:00", updated.getAppointBand());
        // The schedule fields follow the server, but the locally set state 4444 is kept.
        assertEquals(4444, updated.getWoState());
        WoGroup g = db.getWoGroupDao().queryBuilder().where(WoGroupDao.Properties.WorkOrderID.eq("7001"),
                WoGroupDao.Properties.GroupID.eq("101")).unique();
        // Group 101 is updated in place: its type, description and comments take the new values.
        assertEquals("P", g.getGroupType());
        assertEquals("new", g.getDescription());
        assertEquals("c", g.getComments());
        // Group 202 is added next to the updated 101.
        assertEquals(2, groups("7001").size());
        assertNull(stored("7002"));
        assertEquals(0, groups("7002").size());
        // Removing 7002 also deleted its groups and its file row.
        assertEquals(0, db.getWoFileDao().count());
    }

    // ---- helpers ----

    private MapsActivity signedInWithList(String user, String password, int orders) throws Exception {
        MapsActivity maps = (MapsActivity) AppHost.signIn(user, password);
        // A non-empty woCycles list means at least one sync pass has reached the server, not only
        // that the orders are stored.
        AppHost.waitUntil(() -> db.getWorkOrderDao().count() == orders && AppHost.screen(maps) instanceof WoListFragment
                && !host.server.woCycles().isEmpty());
        return maps;
    }

    private static void refreshList(MapsActivity maps) {
        // The cast fails if any screen other than the list is showing.
        WoListFragment list = (WoListFragment) AppHost.screen(maps);
        pull(list.mSwipeRefreshLayout, list);
    }

    /**
     * A finger pulls the layout down from its top, which starts its spinner; the layout tells its
     * listener once the spinner's animation has ended, and as Robolectric's window draws no frames
     * that animation never runs, so the listener the screen registered is told here.
     */
    private static void pull(SwipeRefreshLayout layout, SwipeRefreshLayout.OnRefreshListener listener) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The finger goes down at y=5, moves in 25-pixel steps to 400 (sixteen moves), and lifts
        // at 420 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 25; y <= 400; y += 25)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x, 400, 0));
        // Checks the gesture really started the spinner before the listener is called directly.
        assertTrue(layout.isRefreshing());
        listener.onRefresh();
    }

    private static RecyclerView recycler(MapsActivity maps) {
        return AppHost.screen(maps).getView().findViewById(R.id.woListRecycler);
    }

    /** The list as the user reads it: a title row as its date, an order row as its name. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(MapsActivity maps) {
        List<String> rows = new ArrayList<>();
        // Gives an empty list while another screen shows or the view is not yet made, so waits on
        // rows can poll during screen changes without failing.
        if (!(AppHost.screen(maps) instanceof WoListFragment) || AppHost.screen(maps).getView() == null) return rows;
        RecyclerView list = recycler(maps);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder for each position reads every row, including rows the RecyclerView has
            // not laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.woNameHead)).getText().toString());
        }
        return rows;
    }

    private static String title(int dayOffset) {
        // Day, full month name and year in English, so the heading does not depend on the device
        // locale.
        return LocalDate.now().plusDays(dayOffset).format(DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.ENGLISH));
    }

    private static List<String> notificationTitles() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> titles = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications())
            titles.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE)));
        Collections.sort(titles);
        return titles;
    }

    private WorkOrder stored(String id) {
        // Clearing the session's cache forces a fresh read of the row as the app last wrote it,
        // not an object cached earlier.
        db.clear();
        return db.getWorkOrderDao().queryBuilder().where(WorkOrderDao.Properties.WorkOrderID.eq(id)).unique();
    }

    private List<WoGroup> groups(String id) {
        return db.getWoGroupDao().queryBuilder().where(WoGroupDao.Properties.WorkOrderID.eq(id)).list();
    }

    private static UserLogs log(String woId, String message) {
        UserLogs log = new UserLogs();
        // The operation matches the endpoint counted by answered("FFAUpdateLog").
        log.setOperation("FFAUpdateLog");
        log.setWorkOrderID(woId);
        log.setMessage(message);
        log.setXCoOrd("23.5");
        log.setYCoOrd("58.4");
        // Timestamp taken from the same AppUtils method as in location().
        log.setCreationDate(AppUtils.getLocationDateTime());
        return log;
    }

    private static UserLocation location(double x, double y) {
        UserLocation l =
                new UserLocation();
        l.setXCoOrd(x);
        l.setYCoOrd(y);
        l.setCreationDate(AppUtils.getLocationDateTime());
        return l;
    }

    /** An order in the stand-in's seed format. */
    private static String order(String id, int group, int dayOffset, String time) {
        // Builds the seed JSON: assigned group, day offset from today, time, groups 101 and 201,
        // and fields where name is the id and value is "WO-" plus the id, which together form the
        // marker title.
        return "{\"workOrderID\":\"" + id + "\",\"assignedGroup\":" + group + ",\"dayOffset\":" + dayOffset
                + ",\"time\":\"" + time + "\",\"stepGroup\":null,\"woGroupIds\":[\"101\",\"201\"],\"fields\":{"
                + "\"value\":\"WO-" + id + "\",\"name\":\"" + id + "\",\"ordertype\":\"New Installation\","
                + "\"xcoordinate\":\"23.6\",\"ycoordinate\":\"58.4\"}}";
    }
}
