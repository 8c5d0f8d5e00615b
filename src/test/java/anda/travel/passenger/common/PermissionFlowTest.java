/*
 * Drives BaseActivity.requestPermissions on a LoginActivity for the fine location permission. Both
 * callbacks append to results, so each test reads the outcomes and their order from that list. The
 * helpers must run in sequence. request shows the PermissionDialog. confirmDialog checks and
 * dismisses that dialog. answer replays the recorded system request through
 * onRequestPermissionsResult.
 */
package anda.travel.passenger.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import anda.travel.passenger.R;
import anda.travel.passenger.module.login.LoginActivity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** BaseActivity's permission flow on the login screen: PermissionDialog, the system request, the app's settings page. */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * A new list per test, since JUnit creates a fresh instance for each test method.
     */
    private final List<String> results = new ArrayList<>();
    private LoginActivity login;

    @Before
    public void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void request() {
        // Only the first denied permission is recorded because a single permission is asked for.
        login.requestPermissions(LOCATION, () -> results.add("granted"), "定位", denied -> results.add("denied " + denied[0]));
    }

    /** Confirms the PermissionDialog on screen after checking its text. */
    private void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("开启出行乘客完整体验", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm_button).performClick();
        assertFalse(dialog.isShowing());
    }

    private void answer(int grant) {
        // The request the activity sent to the system is read back so its own request code is
        // answered.
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        assertArrayEquals(LOCATION, asked.requestedPermissions);
        // The grant results array lines up with LOCATION by index.
        login.onRequestPermissionsResult(asked.requestCode, LOCATION, new int[]{grant});
    }

    @Test
    public void deniedBeforeShowsTheRationaleThenAGrantRunsTheAction() {
        // Rationale set to true marks a permission denied once before; the dialog is still shown
        // first.
        shadowOf(login.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], true);
        request();
        confirmDialog();
        // The shadow application grants the permission as well, so later permission checks agree
        // with the answer given.
        shadowOf(login.getApplication()).grantPermissions(LOCATION);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of("granted"), results);

        // Once granted, a second request runs the action at once: no new dialog appears and
        // granted is added again.
        Dialog last = ShadowDialog.getLatestDialog();
        request();
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals(List.of("granted", "granted"), results);
    }

    @Test
    public void deniedForGoodOpensTheAppSettingsPage() {
        // No rationale flag here, so a denial is treated as final.
        request();
        confirmDialog();
        // The final denial adds nothing yet; a second dialog with the same title then offers the
        // settings page.
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(List.of(), results);
        confirmDialog();

        // The settings page is started for a result, and its return is what completes the flow.
        ShadowActivity.IntentForResult settings = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + login.getPackageName(), settings.intent.getDataString());
        // Coming back with the permission still not granted reports it through the denied
        // callback.
        shadowOf(login).receiveResult(settings.intent, 0, null);
        assertEquals(List.of("denied " + LOCATION[0]), results);
    }
}
