/*
 * Drives photo taking on two work-order forms inside MapsActivity and checks the stored WoFile
 * rows after each step. openForm signs in, opens an order, locks it and opens its form. slot lays
 * out one of the form's image grids and returns a cell. photos lists the rows saved for an order.
 * Each test gets a fresh AppHost with camera permission and a camera feature set in setUp, then
 * moves between the form, the pager's camera page (item 1) and its preview page (item 0).
 */
package app.oman.workforcemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.oman.workforcemanagement.data.AppPrefManager;
import app.oman.workforcemanagement.presentation.model.DaoSession;
import app.oman.workforcemanagement.presentation.model.WoFile;
import app.oman.workforcemanagement.presentation.model.WoFileDao;
import app.oman.workforcemanagement.presentation.view.activity.MapsActivity;
import app.oman.workforcemanagement.presentation.view.dialog.ImageDeleteDialog;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 18: photos on the power-level (UPL) and completion (CC) forms. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    /**
     * Created anew in setUp and stopped in tearDown, so no test sees another's server.
     */
    private AppHost host;
    /**
     * These initialisers run when JUnit creates the instance for each test, before setUp; the
     * tests read the database and preferences through them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final DaoSession db = AndroidApplication.getInstance().getDaoSession();
    private final AppPrefManager pref = AndroidApplication.getInstance().getPrefDataManager();

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Without both of these, a tap on a grid slot takes the other branches that the last test
        // covers: a permission request, or the unsupported-camera toast.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void emptySlotCapturesAJpegThatTheFormShowsAfterDone() throws Exception {
        MapsActivity maps = openForm("5002", "WoUpdatePowerLevelFragment");
        // Slot 1 of a new form holds no image yet, so tapping it opens the camera instead of a
        // preview.
        slot(maps, R.id.woUPLEvidenceImgRecycler, 1).performClick();
        AppHost.waitUntil(() -> "CameraFragment".equals(AppHost.screen(maps).getTag()));
        // The UPL form leaves 11111 here, while the CC form in the next test leaves 22222.
        assertEquals(11111, pref.getBackState());
        ViewPager pager = maps.findViewById(R.id.photoPager);
        // An empty slot starts the pager on the camera page, item 1.
        assertEquals(1, pager.getCurrentItem());
        // Dragging right would move a swipeable pager back to item 0; staying on item 1 shows that
        // only the buttons change pages.
        swipeRight(pager);
        assertEquals("swipe is off", 1, pager.getCurrentItem());

        pager.findViewById(R.id.captureCamera).performClick();
        // A capture switches to the preview page, item 0.
        AppHost.waitUntil(() -> pager.getCurrentItem() == 0);
        WoFile photo = photos("5002").get(0);
        // The name follows the tapped slot: slot 1 gives Photo_2 here, and slot 0 gives Photo_1 in
        // the recapture test.
        assertEquals("Photo_2", photo.getImageName());
        assertEquals(6666, (int) photo.getPageNo());
        assertEquals("jpeg", photo.getFileFormat());
        // Size is stored as the image's byte count, written as a decimal string.
        assertEquals(String.valueOf(photo.getWoImage().length), photo.getSize());
        // The "unavailable" notice stays hidden because the preview has an image to show.
        assertEquals(View.GONE, pager.findViewById(R.id.previewUnAvailable).getVisibility());

        pager.findViewById(R.id.previewDone).performClick();
        AppHost.waitUntil(() -> "WoUpdatePowerLevelFragment".equals(AppHost.screen(maps).getTag()));
        View filled = slot(maps, R.id.woUPLEvidenceImgRecycler, 1);
        assertEquals("Photo_2", purpose(filled));
        assertEquals(View.VISIBLE, filled.findViewById(R.id.deleteWoImage).getVisibility());
        // Done keeps the captured row and does not add a second one.
        assertEquals(1, photos("5002").size());
    }

    @Test
    public void storedPhotoOpensInThePreviewAndTheGridDeletesItOnYes() throws Exception {
        // The row is written straight to the database before the form opens, so the form loads it
        // as an existing photo; its name matches the purpose text of the slot it fills.
        WoFile stored = new WoFile();
        stored.setWorkOrderID("5005");
        stored.setPageNo(8888);
        stored.setImageName("IP Address");
        stored.setFileFormat("jpeg");
        stored.setWoImage(jpeg());
        db.insert(stored);
        MapsActivity maps = openForm("5005", "WoCompletionFragment");

        slot(maps, R.id.woCCImgRecycler, 0).performClick();
        AppHost.waitUntil(() -> "CameraFragment".equals(AppHost.screen(maps).getTag()));
        assertEquals(22222, pref.getBackState());
        ViewPager pager = maps.findViewById(R.id.photoPager);
        // A slot that already holds an image opens on the preview page, item 0, not on the camera.
        assertEquals(0, pager.getCurrentItem());
        pager.findViewById(R.id.previewDone).performClick();
        AppHost.waitUntil(() -> "WoCompletionFragment".equals(AppHost.screen(maps).getTag()));

        slot(maps, R.id.woCCImgRecycler, 0).findViewById(R.id.deleteWoImage).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof ImageDeleteDialog);
        // No leaves the row in place.
        ask.findViewById(R.id.imgDeleteNo).performClick();
        assertEquals(1, photos("5005").size());

        slot(maps, R.id.woCCImgRecycler, 0).findViewById(R.id.deleteWoImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgDeleteYes).performClick();
        // The form reloads its photos: the emptied slot goes back to its place at the end.
        AppHost.waitUntil(() -> purpose(slot(maps, R.id.woCCImgRecycler, 4)).startsWith("IP Address"));
        // The slot is empty again, so its delete button is hidden.
        assertEquals(View.GONE, slot(maps, R.id.woCCImgRecycler, 4).findViewById(R.id.deleteWoImage).getVisibility());
        assertTrue(photos("5005").isEmpty());
    }

    @Test
    public void previewRecaptureDropsThePhotoForANewShotAndDeleteReturnsToTheForm() throws Exception {
        MapsActivity maps = openForm("5002", "WoUpdatePowerLevelFragment");
        slot(maps, R.id.woUPLEvidenceImgRecycler, 0).performClick();
        AppHost.waitUntil(() -> "CameraFragment".equals(AppHost.screen(maps).getTag()));
        ViewPager pager = maps.findViewById(R.id.photoPager);
        pager.findViewById(R.id.captureCamera).performClick();
        AppHost.waitUntil(() -> pager.getCurrentItem() == 0);

        // Recapture removes the row at once and goes back to the camera page for a new shot.
        pager.findViewById(R.id.previewReCapture).performClick();
        AppHost.waitUntil(() -> pager.getCurrentItem() == 1);
        assertTrue(photos("5002").isEmpty());
        pager.findViewById(R.id.captureCamera).performClick();
        AppHost.waitUntil(() -> pager.getCurrentItem() == 0);
        assertEquals("Photo_1", photos("5002").get(0).getImageName());

        // Delete from the preview removes the photo and leaves the camera screens entirely.
        pager.findViewById(R.id.previewDelete).performClick();
        AppHost.waitUntil(() -> "WoUpdatePowerLevelFragment".equals(AppHost.screen(maps).getTag()));
        assertTrue(photos("5002").isEmpty());
        assertEquals(View.GONE, slot(maps, R.id.woUPLEvidenceImgRecycler, 0).findViewById(R.id.deleteWoImage).getVisibility());
    }

    @Test
    public void withoutPermissionTheCameraIsAskedForAndWithoutACameraTheDetailReturns() throws Exception {
        MapsActivity maps = openForm("5002", "WoUpdatePowerLevelFragment");
        // Permission is taken away only after the form is open, so only the slot tap is affected.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        slot(maps, R.id.woUPLEvidenceImgRecycler, 0).performClick();
        AppHost.waitUntil(() -> shadowOf(maps).getLastRequestedPermission() != null);
        // With permission denied, the tap requests CAMERA under code 222 and the form stays on
        // screen.
        assertEquals(222, shadowOf(maps).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(maps).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("WoUpdatePowerLevelFragment", AppHost.screen(maps).getTag());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // With permission granted but no camera feature, the tap shows a toast and returns to the
        // detail screen instead of the form.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        slot(maps, R.id.woUPLEvidenceImgRecycler, 0).performClick();
        AppHost.waitUntil(() -> "WoDetailFragment".equals(AppHost.screen(maps).getTag()));
        assertEquals("Camera Not Supported in this device...", ShadowToast.getTextOfLatestToast());
        assertTrue(photos("5002").isEmpty());
    }

    /** Signs in, waits for the service's first fetch, taps the order's row, locks it and opens its form. */
    private static MapsActivity openForm(String workOrderId, String formTag) throws Exception {
        MapsActivity maps = (MapsActivity) AppHost.signIn("tech1", "Tech1@pass");
        // The order's row appears only after the service's first fetch has filled the list.
        AppHost.waitUntil(() -> AppHost.row(maps, workOrderId) != null);
        AppHost.row(maps, workOrderId).performClick();
        AppHost.waitUntil(() -> "WoDetailFragment".equals(AppHost.screen(maps).getTag()));
        // The first tap asks to lock the order, and Yes confirms it; only the second tap opens the
        // form.
        maps.findViewById(R.id.like).performClick();
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.lockWOYes).performClick();
        AppHost.waitUntil(() -> true); // like's click listener debounces until the looper runs
        maps.findViewById(R.id.like).performClick();
        AppHost.waitUntil(() -> formTag.equals(AppHost.screen(maps).getTag()));
        return maps;
    }

    /** The grid's slot at a position, once the form has filled and laid out the grid. */
    private static View slot(MapsActivity maps, int gridId, int position) {
        RecyclerView grid = maps.findViewById(gridId);
        // The adapter must hold more than position items: position 4 needs at least 5.
        AppHost.waitUntil(() -> grid.getAdapter().getItemCount() > position);
        // Exactly 1080 wide with unbounded height, so every row is laid out and has a view holder;
        // otherwise findViewHolderForAdapterPosition could return null for a position that was not
        // attached.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String purpose(View slot) {
        return ((TextView) slot.findViewById(R.id.woImagePurpose)).getText().toString();
    }

    private List<WoFile> photos(String workOrderId) {
        // Returns every row for the order, whatever its page number.
        return db.getWoFileDao().queryBuilder().where(WoFileDao.Properties.WorkOrderID.eq(workOrderId)).list();
    }

    private static void swipeRight(View pager) {
        // Down at x=50, then moves at x=100..900 in steps of 100 at t+10..t+90 ms, then up at
        // x=900 at t+100: a fast drag of about 850 px to the right.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        for (int x = 100; x <= 900; x += 100)
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + x / 10, MotionEvent.ACTION_MOVE, x, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 900, 300, 0));
        // Lets the main looper process anything the gesture posted before the caller checks the
        // page.
        AppHost.waitUntil(() -> true);
    }

    private static byte[] jpeg() {
        // A blank 64×48 frame compressed at quality 90 gives real JPEG bytes for the stored row.
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
