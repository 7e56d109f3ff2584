/*
 * Tests the login screen (MainActivity) and its way into MapsActivity: sign-in and its refusals,
 * remembered credentials, the version prompt, the support dialler, location prompts and sign-out.
 * setUp gives each test a fresh AppHost with location granted. Before typing, tests adjust the
 * server (session lifetime, reported version) or Robolectric shadows (network, GPS provider,
 * permissions). typeAndTouchSignIn fills the fields and touches the button. alertAfterSignIn waits
 * until a refused attempt has ended and returns its message. nextStarted takes the next intent the
 * app started, so the tests can check screens opened outside the app.
 */
package app.oman.workforcemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.oman.workforcemanagement.data.AppPrefManager;
import app.oman.workforcemanagement.presentation.view.activity.MainActivity;
import app.oman.workforcemanagement.presentation.view.activity.MapsActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-5 and 19: sign in, remember me, version prompt, call support, location prompts, sign out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // Location is granted up front; the location tests withdraw it themselves.
        host = new AppHost();
        AppHost.grantLocation();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static Activity typeAndTouchSignIn(String user, String password) throws Exception {
        // Each call launches a new login activity, so several attempts in one test do not share a
        // screen.
        Activity login = AppHost.launch();
        ((EditText) login.findViewById(R.id.signInUserName)).setText(user);
        ((EditText) login.findViewById(R.id.signInPassword)).setText(password);
        AppHost.touch(login.findViewById(R.id.signInFB));
        return login;
    }

    private static String alertAfterSignIn(String user, String password) throws Exception {
        Activity login = typeAndTouchSignIn(user, password);
        TextView alert = login.findViewById(R.id.wrongPassword);
        // The button is disabled during an attempt; waiting for it to be enabled as well as for
        // the alert means the attempt has ended, not only that text appeared.
        AppHost.waitUntil(() -> alert.getVisibility() == View.VISIBLE && login.findViewById(R.id.signInFB).isEnabled());
        // A refusal leaves the login open.
        assertFalse(login.isFinishing());
        return alert.getText().toString();
    }

    private static Intent nextStarted() {
        // Robolectric removes the intent it returns, so each call consumes one; it returns null
        // once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void signInOpensTheMapWithTheRoleGroupsStored() throws Exception {
        Activity maps = AppHost.signIn("tech1", "Tech1@pass");
        assertTrue(maps instanceof MapsActivity);
        AppPrefManager pref = AndroidApplication.getInstance().getPrefDataManager();
        assertEquals("tech1", pref.getLoginUser());
        assertFalse(pref.getSession().isEmpty());
        // Signing in as tech1 stores two role groups.
        assertEquals(2, AndroidApplication.getInstance().getDaoSession().getRoleGroupDao().count());
        assertTrue(pref.isLoggedIn());
    }

    @Test
    public void eachRefusalShowsItsMessage() throws Exception {
        // An empty password is caught on the device: only a toast appears, and the alert field
        // stays invisible.
        Activity login = typeAndTouchSignIn("tech1", "");
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please Enter Username/Password", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.wrongPassword).getVisibility());

        assertEquals("Invalid Credentials!", alertAfterSignIn("tech1", "wrong"));
        assertEquals("ROLE NOT ASSIGNED", alertAfterSignIn("norole", "NoRole@pass"));
        assertEquals("GROUP NOT MAPPED", alertAfterSignIn("nogroup", "NoGroup@pass"));
        // Overwrites the MAC in the device-config preferences with one the server refuses, so
        // otherwise valid credentials are rejected.
        RuntimeEnvironment.getApplication().getSharedPreferences("WFM_DeviceCofig", Context.MODE_PRIVATE)
                .edit().putString("WFM_MAC", "AA:BB:CC:DD:EE:99").commit();
        assertEquals("DEVICE NOT REGISTERED", alertAfterSignIn("tech1", "Tech1@pass"));
    }

    @Test
    public void anExpiredSessionIsRetriedFiveTimesThenReported() throws Exception {
        // Each key goes stale before the app answers it, so every FFAAuthenticate gets 1004.
        host.server.setSessionSeconds(1);
        Activity login = typeAndTouchSignIn("tech1", "Tech1@pass");
        TextView alert = login.findViewById(R.id.wrongPassword);
        // The first idle lets the request go out; each following round sleeps past the 1 s key
        // lifetime and then runs the looper. 30 rounds allow about 33 s for the five retries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        int rounds = 0;
        while (alert.getVisibility() != View.VISIBLE && rounds++ < 30) {
            Thread.sleep(1100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Unable To Get Session.\nPlease Try Again Or Contact Admin.", alert.getText().toString());
        // After the five failures the button is enabled again.
        assertTrue(login.findViewById(R.id.signInFB).isEnabled());
    }

    @Test
    public void networkLostMidSignInEndsTheAttemptAndGivesTheButtonBack() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so it can be restored after each round and for later steps.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // Lost once the session key has come, then once the sign-in has been accepted.
        for (String answered : new String[]{"Initialize", "FFAAuthenticate"}) {
            // Waits up to 20 s, running the looper in 20 ms steps, until the server has answered
            // this call one more time; only then is the network dropped.
            int before = host.server.answered(answered);
            Activity login = typeAndTouchSignIn("tech1", "Tech1@pass");
            long end = System.currentTimeMillis() + 20000;
            while (host.server.answered(answered) == before && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(5);
            }
            shadowOf(cm).setActiveNetworkInfo(null);
            AppHost.waitUntil(() -> login.findViewById(R.id.signInFB).isEnabled());
            assertEquals("No internet connection", ((TextView) login.findViewById(R.id.wrongPassword)).getText().toString());
            // The window takes touches again once the attempt ends.
            assertEquals(0, login.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            shadowOf(cm).setActiveNetworkInfo(connected);
        }
    }

    @Test
    public void rememberMeFillsTheNextStartAndShowPasswordUnmasks() throws Exception {
        Activity login = AppHost.launch();
        ((EditText) login.findViewById(R.id.signInUserName)).setText("tech1");
        EditText password = login.findViewById(R.id.signInPassword);
        password.setText("Tech1@pass");
        CheckBox show = login.findViewById(R.id.signInPasswordVisibility);
        // When checked, the field has no transformation and shows plain text; when unchecked, it
        // masks the text again.
        show.setChecked(true);
        assertNull(password.getTransformationMethod());
        show.setChecked(false);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        ((CheckBox) login.findViewById(R.id.signInRemember)).setChecked(true);
        AppHost.touch(login.findViewById(R.id.signInFB));
        // The login finishes only when sign-in succeeds, so the remembered values have been saved
        // before the next launch.
        AppHost.waitUntil(login::isFinishing);

        Activity next = AppHost.launch();
        assertEquals("tech1", ((EditText) next.findViewById(R.id.signInUserName)).getText().toString());
        assertEquals("Tech1@pass", ((EditText) next.findViewById(R.id.signInPassword)).getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.signInRemember)).isChecked());
    }

    @Test
    public void anOtherVersionOpensTheStorePage() throws Exception {
        // The server reports a version different from the app's, so sign-in is refused with a
        // dialog.
        host.server.setAppVersion("2.0");
        assertEquals("Invalid Version", alertAfterSignIn("tech1", "Tech1@pass"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.appVersionYes).performClick();
        // Yes opens the app's store page.
        assertEquals("market://details?id=app.oman.workforcemanagement", nextStarted().getDataString());
    }

    @Test
    public void callSupportDialsEitherNumber() throws Exception {
        Activity login = AppHost.launch();
        AppHost.touch(login.findViewById(R.id.loginCallSupportFB));
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The two buttons dial different numbers, shown in the asserted URIs.
        ShadowDialog.getLatestDialog().findViewById(R.id.cal_22310644).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:55500101", dial.getDataString());

        // Clears the latest dialog, so the wait below sees the new dialog and not the one already
        // closed.
        ShadowDialog.reset();
        AppHost.touch(login.findViewById(R.id.loginCallSupportFB));
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cal_22310645).performClick();
        assertEquals("tel:55500102", nextStarted().getDataString());
    }

    @Test
    public void locationOffAsksForTheSettingsAndRefusalOpensTheAppPage() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, sign-in shows a dialog whose Yes opens the location settings.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        typeAndTouchSignIn("tech1", "Tech1@pass");
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.gpsEnableYes).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());

        // With permission denied, the next attempt requests it under code 111.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity login = (MainActivity) typeAndTouchSignIn("tech1", "Tech1@pass");
        AppHost.waitUntil(() -> shadowOf(login).getLastRequestedPermission() != null);
        assertEquals(111, shadowOf(login).getLastRequestedPermission().requestCode);
        // Removed so that the settings intent is the next one left.
        nextStarted(); // the system's permission request screen
        // The denial is delivered by hand; the app answers with an explanation dialog whose
        // positive button opens the app's details page.
        login.onRequestPermissionsResult(111, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        explain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the click's work finishes before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:app.oman.workforcemanagement", settings.getDataString());
    }

    @Test
    public void theMapOpenedSignedOutReturnsToTheLoginAndStaysSignedOut() throws Exception {
        // A screen that finishes in onCreate is not started or resumed: it is destroyed.
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).create().destroy().get();
        // Opened while signed out, the map finishes, starts the login and leaves the user signed
        // out.
        assertTrue(maps.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(maps).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AndroidApplication.getInstance().getPrefDataManager().isLoggedIn());
    }

    @Test
    public void locationRefusedBeforeTheMapIsReadyStillExplainsTheAppPage() throws Exception {
        // Signs in first, so the map is opened while signed in, unlike the signed-out case above.
        AppHost.signIn("tech1", "Tech1@pass");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // The map hands itself over on the main looper, which has not run yet.
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).create().get();
        // The map requests location during create.
        assertEquals(111, shadowOf(maps).getLastRequestedPermission().requestCode);
        while (nextStarted() != null) continue; // the sign-in's screens and the permission request screen
        // The denial reaches the map before it is ready, and it still opens the app's details
        // page.
        maps.onRequestPermissionsResult(111, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void signOutClosesTheSessionAndReturnsToTheLogin() throws Exception {
        Activity maps = AppHost.signIn("tech1", "Tech1@pass");
        AppPrefManager pref = AndroidApplication.getInstance().getPrefDataManager();
        // The key is saved before sign-out so the test can check that the server closed that exact
        // session.
        String key = pref.getSession();
        maps.findViewById(R.id.signOutImg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.signOutYes).performClick();
        AppHost.waitUntil(maps::isFinishing);
        assertFalse(pref.isLoggedIn());
        assertTrue(host.server.isSessionClosed(key));
        // The background service stops itself on sign-out.
        assertTrue(shadowOf(AppHost.service).isStoppedBySelf());
        assertEquals(MainActivity.class.getName(), shadowOf(maps).getNextStartedActivity().getComponent().getClassName());
    }
}
