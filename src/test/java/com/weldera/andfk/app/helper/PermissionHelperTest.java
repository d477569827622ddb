/*
 * Tests the permission flow through FKActivity.applyPermissions for camera and contacts. ask()
 * starts a request, checks that it reached the activity, then feeds back a result array as the
 * system dialog would; the listener writes one line per answer. The first test walks through
 * granted, denied once and denied for good, telling the last two apart by whether a rationale
 * should be shown. The second test checks that a foreign request code, and a request made while
 * one is pending, give no answer. @Config runs the tests with FKApp as the application.
 */
package com.weldera.andfk.app.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.weldera.andfk.app.FKApp;
import com.weldera.andfk.app.view.FKActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = FKApp.class)
public class PermissionHelperTest {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS};
    /**
     * G and D are short so each results array reads as one grant or denial per permission, in
     * PERMISSIONS order.
     */
    private static final int G = PackageManager.PERMISSION_GRANTED;
    private static final int D = PackageManager.PERMISSION_DENIED;

    /**
     * Answers pile up across asks within one test, so each check reads its answer by index.
     */
    private final List<String> answers = new ArrayList<>();

    private final PermissionHelper.OnRequestPermissionsListener listener = new PermissionHelper.OnRequestPermissionsListener() {
        @Override
        public void onAllPermissionsGranted(String[] permissions) {
            answers.add("granted " + Arrays.toString(permissions));
        }

        @Override
        public void onPermissionsDeniedOnce(String[] permissions) {
            answers.add("once " + Arrays.toString(permissions));
        }

        @Override
        public void onPermissionsDeniedEver(String[] permissions) {
            answers.add("ever " + Arrays.toString(permissions));
        }
    };

    /** Asks through the activity and answers as the system's dialog would. */
    private void ask(int... results) {
        // A new activity per ask, so no request state carries over from one ask to the next.
        FKActivity activity = Robolectric.buildActivity(FKActivity.class).setup().get();
        activity.applyPermissions(PERMISSIONS, listener);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // The request code is taken from the recorded request, so the activity matches the result
        // to its own pending request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void answersGrantedDeniedOnceAndDeniedEver() {
        ask(G, G);
        assertEquals("granted [android.permission.CAMERA, android.permission.READ_CONTACTS]", answers.get(0));

        // the user may still be asked again: rationale shown
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        ask(G, D);
        assertEquals("once [android.permission.READ_CONTACTS]", answers.get(1));

        // "don't ask again" for the camera: only the ones denied for good are reported
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        ask(D, D);
        assertEquals("ever [android.permission.CAMERA]", answers.get(2));
        assertEquals(3, answers.size());
    }

    @Test
    public void otherRequestCodesAndInterruptedRequestsAnswerNothing() {
        FKActivity activity = Robolectric.buildActivity(FKActivity.class).setup().get();
        activity.applyPermissions(PERMISSIONS, listener);
        // 77 is not the code the activity requested with, so this result is ignored.
        activity.onRequestPermissionsResult(77, PERMISSIONS, new int[]{G, G});
        // asked again while the first request is pending: the system answers with empty results
        activity.applyPermissions(PERMISSIONS, listener);
        // Neither the foreign result nor the repeated request produced an answer.
        assertTrue(answers.isEmpty());
    }
}
