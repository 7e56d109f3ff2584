package app.oman.workforcemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.oman.workforcemanagement.presentation.model.DaoSession;
import app.oman.workforcemanagement.presentation.model.WoFile;
import app.oman.workforcemanagement.presentation.model.WoFileDao;
import app.oman.workforcemanagement.presentation.model.WoGroupDao;
import app.oman.workforcemanagement.presentation.model.WorkOrderDao;
import app.oman.workforcemanagement.presentation.view.activity.MapsActivity;
import app.oman.workforcemanagement.presentation.view.dialog.WoCompleteDialog;

import backend.StandInServer.OrderStatus;
import backend.StandInServer.Release;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 10: the consent, power-level, checklist and completion forms and failing a step, reached
 * as a user reaches them (sign in, the first sync lists the orders, tap the row, lock, proceed).
 * Signatures and photos are real PNG/JPEG bytes, so the host draws with native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkOrderFormsTest {
    /**
     * A new host for each test; its server field supplies releases, order status, session expiry
     * and extra orders.
     */
    private AppHost host;
    /**
     * Set by openForm; every view helper looks its id up in this activity, so each test calls
     * openForm first.
     */
    private MapsActivity maps;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Camera and storage permissions are granted before any form opens, so no test stops at a
        // runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    // ---- each form's success step ----

    @Test
    public void consentSignedReleasesItsPdfAndOpensPowerLevel() throws Exception {
        // Page 0 with no photo names stores no photos before the form opens.
        openForm("5001", 0);
        // Screens are identified by fragment tag throughout this class.
        assertEquals("WoEndUserInsFormFragment", AppHost.screen(maps).getTag());
        // Tapping the signature image opens the pad dialog that sign draws on.
        click(R.id.woEUICFSign);
        sign(ShadowDialog.getLatestDialog());
        // The signature is the order's single file row flagged as a signature; unique() fails if
        // there is more than one.
        WoFile signature = db().getWoFileDao().queryBuilder().where(WoFileDao.Properties.WorkOrderID.eq("5001"),
                WoFileDao.Properties.IsSign.eq(true)).unique();
        assertEquals("png", signature.getFileFormat());
        assertEquals("End User Signature", signature.getImageName());
        // The same page number the consent PDF is later looked up by.
        assertEquals(5555, (int) signature.getPageNo());
        // The stroke runs across the pad, so the stored signature is wider than tall, as drawn.
        Bitmap stored = BitmapFactory.decodeByteArray(signature.getWoImage(), 0, signature.getWoImage().length);
        assertTrue(stored.getWidth() > stored.getHeight());
        ImageView shownSignature = maps.findViewById(R.id.woEUICFSign);
        // The form shows the saved signature asynchronously, so the test waits for the drawable.
        AppHost.waitUntil(() -> shownSignature.getDrawable() != null);

        // Confirming sends the release; the power-level form opens only after that.
        confirm(R.id.woEUICFSuccessImg);
        AppHost.waitUntil(() -> "WoUpdatePowerLevelFragment".equals(AppHost.screen(maps).getTag()));
        // onlyRelease fails unless the server received exactly one release for the order.
        Release release = onlyRelease("5001");
        assertEquals("consent", release.category());
        assertEquals("success", release.result());
        assertEquals("101", release.groupId());
        byte[] pdf = pdf("5001", 5555).getWoImage();
        // The PDF sent to the server has to be byte for byte the one stored on the device for page
        // 5555.
        assertTrue(Arrays.equals(pdf, release.pdf()));
        // The Arabic paragraph keeps its "25": the embedded Arabic font has the digits.
        assertTrue(Pattern.compile("[\\uFE70-\\uFEFC].*25").matcher(pdfText(pdf)).find());
    }

    @Test
    public void powerLevelWithPhotoReleasesItsFieldsAndOpensChecklist() throws Exception {
        addOrder("5010", "Connect With ONT", "101");
        // One photo is stored for page 6666 so the form's evidence-photo check passes; the PDF is
        // later read from the same page.
        openForm("5010", 6666, "Photo_1");
        assertEquals("WoUpdatePowerLevelFragment", AppHost.screen(maps).getTag());
        type(R.id.woUPLPLatCAP, "-18.5");
        type(R.id.woUPLPLatFDH, "-19.2");
        type(R.id.woUPLFittingDetails, "Wall box, 2 splices");
        type(R.id.woUPLOntMake, "Huawei");
        type(R.id.woUPLOntSerialNo, "HWTC1234ABCD");
        type(R.id.woUPLHandsetMake, "Panasonic");
        type(R.id.woUPLFDN, "FDN-77");
        // The handset serial field is hidden for this order, which is why the release carries an
        // empty handset serial.
        assertEquals(View.GONE, maps.findViewById(R.id.woUPLViewHandSetSerialLayout).getVisibility());

        confirm(R.id.woUPLSuccessImg);
        AppHost.waitUntil(() -> "WoCheckListFormFragment".equals(AppHost.screen(maps).getTag()));
        Release release = onlyRelease("5010");
        assertEquals("powerlevel", release.category());
        assertEquals("success", release.result());
        assertEquals("102", release.groupId());
        assertEquals("-18.5", release.powerLevelAtCap());
        assertEquals("-19.2", release.powerLevelAtFdh());
        assertEquals("Wall box, 2 splices", release.fittingDetail());
        assertEquals("Huawei", release.ontMake());
        assertEquals("HWTC1234ABCD", release.ontSerialno());
        assertEquals("Panasonic", release.handsetMake());
        // The hidden field is sent as an empty string.
        assertEquals("", release.handsetSerialno());
        assertEquals("FDN-77", release.fdn());
        assertTrue(Arrays.equals(pdf("5010", 6666).getWoImage(), release.pdf()));
    }

    @Test
    public void powerLevelOnAnOrderWithoutOntReleasesItsFittingDetail() throws Exception {
        // Seed order 5002 reaches the power-level form too, and the CAP, FDH and fitting values
        // typed here are enough to pass its checks and release.
        openForm("5002", 6666, "Photo_1");
        assertEquals("WoUpdatePowerLevelFragment", AppHost.screen(maps).getTag());
        type(R.id.woUPLPLatCAP, "-17.9");
        type(R.id.woUPLPLatFDH, "-18.8");
        type(R.id.woUPLFittingDetails, "Pole box, 1 splice");

        confirm(R.id.woUPLSuccessImg);
        AppHost.waitUntil(() -> "WoCheckListFormFragment".equals(AppHost.screen(maps).getTag()));
        assertEquals("Pole box, 1 splice", onlyRelease("5002").fittingDetail());
    }

    @Test
    public void checklistSignedReleasesQhseAndRemovesAnOrderWithoutOnt() throws Exception {
        // Seed order 5003 goes straight to the checklist form after the lock, with no consent or
        // power-level step.
        openForm("5003", 0);
        assertEquals("WoCheckListFormFragment", AppHost.screen(maps).getTag());
        click(R.id.woCLFCustomerSign);
        sign(ShadowDialog.getLatestDialog());
        click(R.id.woCLFContractorSign);
        sign(ShadowDialog.getLatestDialog());
        type(R.id.woCLFComments, "Site left clean");

        confirm(R.id.woCLFSuccessImg);
        // For an order whose type is not connect with ONT, the checklist release closes the order
        // and returns to the list.
        AppHost.waitUntil(() -> "WoListFragment".equals(AppHost.screen(maps).getTag()));
        Release release = onlyRelease("5003");
        assertEquals("qhse", release.category());
        assertEquals("success", release.result());
        assertEquals("103", release.groupId());
        assertEquals("Site left clean", release.remarks());
        assertPdf(release.pdf());
        // The server records the order as closed with success.
        assertEquals(OrderStatus.CLOSED_SUCCESS, host.server.orderStatus("5003"));
        // The order's row, its groups and its files are all deleted from the device.
        assertGone("5003");
    }

    @Test
    public void completionWithPhotosAndSignatureReleasesAndRemovesTheOrder() throws Exception {
        // All three required photo slots are stored on page 8888; the completion check test below
        // leaves out the third.
        openForm("5004", 8888, "Speed Test 2.4 GHz", "Ping(google.com)", "IP Address");
        assertEquals("WoCompletionFragment", AppHost.screen(maps).getTag());
        // These fields come filled from the order's own data.
        assertEquals("Aisha Al Lawati", text(R.id.woCCEndUser));
        assertEquals("91234504", text(R.id.woCCEndUserGsm));
        type(R.id.woCCPowerLevel, "-19.0");
        type(R.id.woCCOntMake, "Huawei");
        type(R.id.woCCOntSerialNo, "HWTC5678EFGH");
        type(R.id.woCCRlNote, "Drop cable rerouted");
        type(R.id.woCCEngName, "Salim Al Harthy");
        click(R.id.woCCSign);
        sign(ShadowDialog.getLatestDialog());

        confirm(R.id.woCCSuccessImg);
        AppHost.waitUntil(() -> "WoListFragment".equals(AppHost.screen(maps).getTag()));
        Release release = onlyRelease("5004");
        assertEquals("completion", release.category());
        assertEquals("success", release.result());
        assertEquals("104", release.groupId());
        // The completion form's single power level goes out as the power level at FDH.
        assertEquals("-19.0", release.powerLevelAtFdh());
        assertEquals("HWTC5678EFGH", release.ontSerialno());
        assertPdf(release.pdf());
        // Text from every page of the certificate is joined, so the labels may appear on any page.
        String certificate = pdfText(release.pdf());
        assertTrue(certificate.contains("RLNote: Drop cable rerouted"));
        assertTrue(certificate.contains("Engineer Name: Salim Al Harthy"));
        assertEquals(OrderStatus.CLOSED_SUCCESS, host.server.orderStatus("5004"));
        assertGone("5004");
    }

    @Test
    public void failingConsentNeedsACommentThenReleasesFailureAndRemovesTheOrder() throws Exception {
        openForm("5001", 0);
        // The fail button opens the failure reason dialog. Its three reasons load in the
        // background, so the test waits for the count.
        click(R.id.woEUICFFailImg);
        Dialog groups = ShadowDialog.getLatestDialog();
        ListView list = groups.findViewById(R.id.woGroupListView);
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 3);
        // The adapter builds the row for position 1 so its label can be read, and performItemClick
        // selects that position with id 1.
        View refused = list.getAdapter().getView(1, null, list);
        assertEquals("Customer Refused", ((TextView) refused.findViewById(R.id.woGroupCheck)).getText().toString());
        list.performItemClick(refused, 1, 1);
        // OK without a comment leaves the dialog open and releases nothing.
        groups.findViewById(R.id.woGroupOk).performClick();
        assertTrue(groups.isShowing());

        ((EditText) groups.findViewById(R.id.woGroupComments)).setText("Owner refused the drilling");
        groups.findViewById(R.id.woGroupOk).performClick();
        AppHost.waitUntil(() -> "WoListFragment".equals(AppHost.screen(maps).getTag()));
        Release release = onlyRelease("5001");
        assertEquals("consent", release.category());
        assertEquals("failure", release.result());
        // The group id of the chosen failure reason, not the consent step's id.
        assertEquals("202", release.groupId());
        assertEquals("Owner refused the drilling", release.remarks());
        assertPdf(release.pdf());
        assertEquals(OrderStatus.CLOSED_FAILURE, host.server.orderStatus("5001"));
        assertGone("5001");
    }

    // ---- the rules and branches the steps rest on ----

    @Test
    public void qhseOnAConnectWithOntOrderOpensCompletionAndKeepsTheOrder() throws Exception {
        // The lower-case type still counts as an ONT order here, and step group 102 makes the tap
        // after the lock open the checklist.
        addOrder("5011", "connect with ONT", "102");
        openForm("5011", 0);
        click(R.id.woCLFCustomerSign);
        sign(ShadowDialog.getLatestDialog());
        click(R.id.woCLFContractorSign);
        sign(ShadowDialog.getLatestDialog());

        confirm(R.id.woCLFSuccessImg);
        AppHost.waitUntil(() -> "WoCompletionFragment".equals(AppHost.screen(maps).getTag()));
        assertEquals("qhse", onlyRelease("5011").category());
        // For an ONT order, the checklist release opens completion and keeps the order in progress
        // on the server and present on the device.
        assertEquals(OrderStatus.IN_PROGRESS, host.server.orderStatus("5011"));
        assertEquals(1, db().getWorkOrderDao().queryBuilder().where(WorkOrderDao.Properties.WorkOrderID.eq("5011")).count());
    }

    @Test
    public void releaseMeetingAnExpiredSessionRenewsItAndReleases() throws Exception {
        openForm("5001", 0);
        click(R.id.woEUICFSign);
        sign(ShadowDialog.getLatestDialog());
        // Sessions expire after signing and before confirming, so the release meets an expired
        // session and has to renew it to succeed.
        host.server.expireAllSessions();

        confirm(R.id.woEUICFSuccessImg);
        AppHost.waitUntil(() -> "WoUpdatePowerLevelFragment".equals(AppHost.screen(maps).getTag()));
        assertEquals("consent", onlyRelease("5001").category());
    }

    @Test
    public void releaseWithTheStoredLoginClearedReportsTheSessionInsteadOfHanging() throws Exception {
        openForm("5001", 0);
        click(R.id.woEUICFSign);
        sign(ShadowDialog.getLatestDialog());
        // The login screen opened again without remember me clears the stored user and password.
        AppHost.launch();
        // With no stored login left, renewing the expired session cannot succeed.
        host.server.expireAllSessions();

        confirm(R.id.woEUICFSuccessImg);
        // The release ends in an alert with the session message instead of waiting forever.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Unable to get Session! Kindly re-login the Application",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Every progress dialog shown along the way must be dismissed, so no spinner is left over
        // the alert.
        for (Dialog shown : ShadowDialog.getShownDialogs())
            if (shown instanceof ProgressDialog) assertFalse(shown.isShowing());
        assertTrue(host.server.releases("5001").isEmpty());
    }

    @Test
    public void consentWithoutSignatureIsRefusedAndBackReturnsToTheDetail() throws Exception {
        openForm("5001", 0);
        // Without a signature the form shows a toast and never opens the confirmation dialog.
        click(R.id.woEUICFSuccessImg);
        assertEquals("End User Signature Missing...", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof WoCompleteDialog);

        // The toolbar back arrow returns to the detail screen with nothing released.
        click(R.id.tBarBackImg);
        assertEquals("WoDetailFragment", AppHost.screen(maps).getTag());
        assertTrue(host.server.releases("5001").isEmpty());
    }

    @Test
    public void powerLevelNamesTheFirstMissingFieldThenThePhoto() throws Exception {
        addOrder("5010", "Connect With ONT", "101");
        openForm("5010", 0);
        // The form names only the first missing item: CAP before anything else, then ONT make once
        // CAP, FDH and fitting are filled, and the photo last once every field is typed.
        click(R.id.woUPLSuccessImg);
        assertEquals("Please Enter Power Level at CAP...", text(R.id.woUplHeaderToast));
        type(R.id.woUPLPLatCAP, "-18.5");
        type(R.id.woUPLPLatFDH, "-19.2");
        type(R.id.woUPLFittingDetails, "Wall box");
        click(R.id.woUPLSuccessImg);
        assertEquals("Please Enter ONT Make...", text(R.id.woUplHeaderToast));
        type(R.id.woUPLOntMake, "Huawei");
        type(R.id.woUPLOntSerialNo, "HWTC1234ABCD");
        type(R.id.woUPLHandsetMake, "Panasonic");
        type(R.id.woUPLFDN, "FDN-77");
        click(R.id.woUPLSuccessImg);
        // Page 0 was passed to openForm, so this order has no photo.
        assertEquals("Evidence Photos Should Not Empty, You Should Add At-least One Photo...", text(R.id.woUplHeaderToast));
        assertEquals("WoUpdatePowerLevelFragment", AppHost.screen(maps).getTag());
        assertTrue(host.server.releases("5010").isEmpty());
    }

    @Test
    public void checklistNeedsTheCustomerThenTheContractorSignature() throws Exception {
        openForm("5003", 0);
        click(R.id.woCLFSuccessImg);
        assertEquals("Customer Signature Should Be Not Empty...", text(R.id.woCLFHeaderToast));
        click(R.id.woCLFCustomerSign);
        sign(ShadowDialog.getLatestDialog());
        click(R.id.woCLFSuccessImg);
        assertEquals("Contractor Signature Should Be Not Empty...", text(R.id.woCLFHeaderToast));
        assertTrue(host.server.releases("5003").isEmpty());
    }

    @Test
    public void completionNeedsTheThreeRequiredPhotosThenTheSignature() throws Exception {
        // Only two of the three required photos are stored.
        openForm("5004", 8888, "Speed Test 2.4 GHz", "Ping(google.com)");
        click(R.id.woCCSuccessImg);
        assertEquals("Please Capture the Mandatory Photos. Should Not Empty...", text(R.id.woCCHeaderToast));
        storePhoto("5004", 8888, "IP Address");
        // Back and the tap after the lock open the form again, so it loads the photo stored after
        // it first opened.
        click(R.id.tBarBackImg);
        click(R.id.like);
        click(R.id.woCCSuccessImg);
        // With the photos complete, the next missing item is the signature.
        assertEquals("End User Signature Should Not Empty...", text(R.id.woCCHeaderToast));
        assertTrue(host.server.releases("5004").isEmpty());
    }

    @Test
    public void aScanLandsInTheFieldWhoseScannerWasTapped() throws Exception {
        addOrder("5010", "Connect With ONT", "101");
        openForm("5010", 0);
        // Each scanner icon sends its own request, and the result fills only the field whose
        // scanner was tapped; ONT make stays empty.
        scan(R.id.woUPLOntSerialNoScanner, "HWTC1234ABCD");
        scan(R.id.woUPLFDNScanner, "FDN-77");
        assertEquals("HWTC1234ABCD", text(R.id.woUPLOntSerialNo));
        assertEquals("FDN-77", text(R.id.woUPLFDN));
        assertEquals("", text(R.id.woUPLOntMake));
    }

    // ---- the user's way through the screens ----

    /**
     * Signs in, waits for the service's first pass to list the order, taps its row, locks the
     * order on site and proceeds to the form its step names. Photos named are stored first, as
     * the photo screen stores them for that page.
     */
    private void openForm(String woId, int photoPage, String... photos) throws Exception {
        maps = (MapsActivity) AppHost.signIn("tech1", "Tech1@pass");
        AppHost.waitUntil(() -> AppHost.row(maps, woId) != null);
        // The row is clicked directly because it is found by order id, not by view id as click
        // expects.
        AppHost.row(maps, woId).performClick();
        AppHost.waitUntil(() -> "WoDetailFragment".equals(AppHost.screen(maps).getTag()));
        // Photos are stored once the detail is showing and before the lock, so the form finds them
        // when it opens.
        for (String photo : photos) storePhoto(woId, photoPage, photo);
        click(R.id.like);
        // Yes locks the order, and the second tap on the same button goes on to the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.lockWOYes).performClick();
        click(R.id.like);
    }

    private void click(int id) {
        // The return value of performClick is not checked, unlike the helper in the detail tests.
        maps.findViewById(id).performClick();
        // The forms fill themselves from a background query; let it land.
        AppHost.waitUntil(() -> AppHost.screen(maps) != null && AppHost.screen(maps).isResumed());
        // A further 200 ms of wall-clock time lets dialogs and saves started by the tap finish.
        idle(200);
    }

    private void type(int id, String value) {
        ((EditText) maps.findViewById(id)).setText(value);
    }

    private String text(int id) {
        return ((TextView) maps.findViewById(id)).getText().toString();
    }

    /** Taps the form's success button and answers yes on the confirmation. */
    private void confirm(int successButton) {
        click(successButton);
        // comWOYes is the yes button of the confirmation dialog the success button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.comWOYes).performClick();
    }

    /** Taps a scanner icon and answers the scan intent it sent as the scanner app would. */
    private void scan(int scannerIcon, String contents) {
        click(scannerIcon);
        // The request intent is passed back to receiveResult, which matches it to the started
        // request and delivers the result to the activity.
        Intent request = shadowOf(maps).getNextStartedActivityForResult().intent;
        shadowOf(maps).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "CODE_128"));
        idle(100);
    }

    /** Strokes a finger over the dialog's pad and confirms, as the signer does. */
    private static void sign(Dialog dialog) {
        View pad = dialog.findViewById(R.id.dialogSignPadLayout);
        // A pad that has not been measured is laid out at 400 by 200, so the stroke lands inside
        // it. The points run from (40,60) through (200,150) to (360,40), 320 wide and 110 tall.
        if (pad.getWidth() == 0) pad.layout(0, 0, 400, 200);
        // The three events share one down time and are 20 ms apart on the uptime clock, as
        // MotionEvent expects.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 150, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 360, 40, 0));
        dialog.findViewById(R.id.dialogSignOKBtn).performClick();
        // The dialog closes once the signature is accepted; the idle after it gives the form time
        // to save and show it.
        AppHost.waitUntil(() -> !dialog.isShowing());
        idle(200);
    }

    private static void idle(long millis) {
        // Waits through waitUntil until the real clock passes the end time, instead of sleeping.
        long end = System.currentTimeMillis() + millis;
        AppHost.waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** A photo as PhotoCaptureFragment stores it: a JPEG row for the form's page and slot. */
    private static void storePhoto(String woId, int page, String slot) {
        // A 64 by 48 frame in one colour, compressed as JPEG at quality 90; the stored size is the
        // byte count of that JPEG.
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF3366CC);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        WoFile photo = new WoFile();
        photo.setWorkOrderID(woId);
        photo.setPageNo(page);
        photo.setImageName(slot);
        photo.setFileFormat("jpeg");
        photo.setWoImage(jpeg.toByteArray());
        photo.setSize(String.valueOf(jpeg.size()));
        photo.setCreationTimeStamp("2025-06-01 10:00:00");
        // The site coordinates are the same as order 5001's location.
        photo.setSiteXCoordinate("23.5880");
        photo.setSiteYCoordinate("58.3829");
        // Inserted through the app's session, so the form's own query finds the row.
        db().insert(photo);
    }

    /** A copy of seed order 5001 with another id, order type and step, assigned to tech1. */
    private void addOrder(String woId, String orderType, String stepGroup) throws Exception {
        // The seed file is read relative to the working directory.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("workOrders")) {
            // The copy keeps edits off the parsed seed. Only order 5001 is copied; if the seed has
            // no such order nothing is added, and openForm then waits for a row that never
            // appears.
            JsonObject order = e.getAsJsonObject().deepCopy();
            if (!order.get("workOrderID").getAsString().equals("5001")) continue;
            order.addProperty("workOrderID", woId);
            order.addProperty("stepGroup", stepGroup);
            order.getAsJsonObject("fields").addProperty("name", woId);
            order.getAsJsonObject("fields").addProperty("ordertype", orderType);
            host.server.addOrder(order.toString());
        }
    }

    private Release onlyRelease(String woId) {
        List<Release> releases = host.server.releases(woId);
        // Zero releases and duplicate releases both fail here.
        assertEquals(1, releases.size());
        return releases.get(0);
    }

    private static DaoSession db() {
        return AndroidApplication.getInstance().getDaoSession();
    }

    private static void assertPdf(byte[] bytes) {
        // The first four bytes must read %PDF; an array shorter than four bytes throws instead.
        assertEquals("%PDF", new String(bytes, 0, 4, StandardCharsets.US_ASCII));
    }

    private static String pdfText(byte[] pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf);
        StringBuilder text = new StringBuilder();
        // iText numbers pages from 1.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) text.append(PdfTextExtractor.getTextFromPage(reader, page));
        return text.toString();
    }

    private static WoFile pdf(String woId, int page) {
        // There must be exactly one PDF row for this order and page, and it has to start with the
        // PDF header.
        List<WoFile> files = db().getWoFileDao().queryBuilder().where(WoFileDao.Properties.WorkOrderID.eq(woId),
                WoFileDao.Properties.PageNo.eq(page), WoFileDao.Properties.FileFormat.eq("pdf")).list();
        assertEquals(1, files.size());
        assertPdf(files.get(0).getWoImage());
        return files.get(0);
    }

    /** The order, its groups and its files are gone from the device. */
    private static void assertGone(String woId) {
        assertEquals(0, db().getWorkOrderDao().queryBuilder().where(WorkOrderDao.Properties.WorkOrderID.eq(woId)).count());
        assertEquals(0, db().getWoGroupDao().queryBuilder().where(WoGroupDao.Properties.WorkOrderID.eq(woId)).count());
        assertEquals(0, db().getWoFileDao().queryBuilder().where(WoFileDao.Properties.WorkOrderID.eq(woId)).count());
    }
}
