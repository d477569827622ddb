/*
 * Tests the profile screen: showing the user's fields, changing the avatar through pick and crop,
 * editing fields in UserFieldEditActivity, and binding WeChat. profile logs in, starts
 * UserActivity and settles; xiaoming reads that account's record from the test server so each test
 * can check what was stored, while UserManager holds the app's copy of the logged-in user.
 * UMShareAPI.setNextAuthResult sets the answer the next WeChat authorization gets, and the avatar
 * tests play the picker and the crop by feeding results to the shadow activity.
 */
package com.dranefen.mall.activity.user;

import static com.dranefen.mall.Screens.toast;
import static com.dranefen.mall.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.dranefen.mall.R;
import com.dranefen.mall.StubApi;
import com.dranefen.mall.activity.MainActivity;
import com.umeng.socialize.UMShareAPI;
import com.weldera.andfk.app.util.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import mallapi.MallApiServer;
import support.app.mall.account.UserManager;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest extends StubApi {

    UserActivity profile() throws Exception {
        login("13800000001", "abc123");
        UserActivity a = start(UserActivity.class);
        settle();
        return a;
    }

    /**
     * Looks up the server-side account by mobile, so its fields show what the server saved rather
     * than what the screen shows.
     */
    MallApiServer.User xiaoming() {
        return server.findUserByMob("13800000001");
    }

    @Test
    public void theUserTabOpensTheProfile() throws Exception {
        login("13800000001", "abc123");
        MainActivity main = start(MainActivity.class);
        settle();
        main.findViewById(R.id.item5).performClick();
        settle();
        // The header of the user tab opens the profile screen.
        main.findViewById(R.id.header_layout).performClick();
        UserActivity a = next(main, UserActivity.class);
        settle();
        assertEquals("小明", a.nickView.getText().toString());
        assertEquals("13800000001", a.mobileView.getText().toString());
        assertEquals("xiaoming@example.com", a.emailView.getText().toString());
        // The password shows as twelve asterisks although abc123 has six characters, so the mask
        // does not follow its length.
        assertEquals("************", a.pwdView.getText().toString());
        assertEquals("未绑定", a.wxView.getText().toString());
        // While WeChat is unbound the row's action button is visible; after binding it becomes
        // invisible, as bindsWeChat checks.
        assertEquals(View.VISIBLE, a.findViewById(R.id.inc_wx).findViewById(R.id.btn_action).getVisibility());
        assertEquals("小明", UserManager.getInstance().user.data.nick);

        // a change made here shows on the tab too
        a.findViewById(R.id.inc_nickname).performClick();
        UserFieldEditActivity f = next(a, UserFieldEditActivity.class);
        type(f.inputEdit, "大明");
        f.toolbar.rightButtons.get(0).performClick();
        settle();
        // main is still on the user tab, and its nickname view shows the name saved from the edit
        // screen.
        assertEquals("大明", ((TextView) main.findViewById(R.id.tv_nick)).getText().toString());
    }

    @Test
    public void aProfileThatFailsToLoadShowsTheLoadFailedView() throws Exception {
        login("13800000001", "abc123");
        // Ending every session of the account after login makes the profile load fail.
        server.logoutAll(xiaoming());
        UserActivity a = start(UserActivity.class);
        settle();
        assertTrue(a.isLoadFailedShown());
    }

    @Test
    public void changesTheAvatarPickedCroppedUploadedAndSaved() throws Exception {
        UserActivity a = profile();
        ShadowActivity shadow = shadowOf(a);
        a.findViewById(R.id.inc_head).performClick();

        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The picker is answered with a content URI, which the next activity started for a result,
        // the crop, takes as its data.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        // the system crop writes the square image into the file the picker gave it
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(Uri.parse("content://media/external/images/media/7"), crop.intent.getData());
        // The crop's output URI goes through a file provider; PathUtils maps it back to the file
        // the test then fills.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = PathUtils.getFileFromFileProvider(a, output);
        byte[] image = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3, 4, 5};
        // The bytes written here are later compared byte for byte with what the server stored
        // under the new avatar path.
        Files.write(file.toPath(), image);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        settle();

        assertEquals("保存成功", toast());
        // After the save the progress view is hidden again.
        assertFalse(a.isProgressingShown());
        String himg = xiaoming().himg;
        // The server keeps the upload under a path starting with /uploads/, and that path becomes
        // the account's himg both on the server and in UserManager.
        assertTrue(himg, himg.startsWith("/uploads/"));
        assertArrayEquals(image, server.uploads.get(himg));
        assertEquals(himg, UserManager.getInstance().user.data.himg);
        // the other fields were sent unchanged
        assertEquals("小明", xiaoming().nick);
        assertEquals("xiaoming@example.com", xiaoming().email);
        assertEquals(1, xiaoming().sex);
    }

    @Test
    public void aCancelledPickChangesNothing() throws Exception {
        UserActivity a = profile();
        ShadowActivity shadow = shadowOf(a);
        a.findViewById(R.id.inc_head).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // A cancelled pick starts no crop and leaves the stored avatar as it was.
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(null, shadow.getNextStartedActivityForResult());
        assertEquals("/uploads/avatar1.jpg", xiaoming().himg);
    }

    @Test
    public void editsTheNickname() throws Exception {
        UserActivity a = profile();
        a.findViewById(R.id.inc_nickname).performClick();
        UserFieldEditActivity f = next(a, UserFieldEditActivity.class);
        // The edit screen opens with the current nickname filled in.
        assertEquals("小明", f.inputEdit.getText().toString());

        type(f.inputEdit, "大明");
        // The first right button of the toolbar saves the field.
        f.toolbar.rightButtons.get(0).performClick();
        settle();

        assertEquals("保存成功", toast());
        assertTrue(f.isFinishing());
        assertEquals("大明", xiaoming().nick);
        assertEquals("xiaoming@example.com", xiaoming().email);
        // the profile shows the change
        assertEquals("大明", a.nickView.getText().toString());
    }

    @Test
    public void anEmptyFieldOrAWrongEmailIsNotSent() throws Exception {
        UserActivity a = profile();
        a.findViewById(R.id.inc_email).performClick();
        UserFieldEditActivity f = next(a, UserFieldEditActivity.class);

        type(f.inputEdit, "xiaoming-at-example");
        // A malformed address is refused with a toast and the screen stays open.
        f.toolbar.rightButtons.get(0).performClick();
        settle();
        assertEquals("请输入正确的邮箱格式", toast());
        assertFalse(f.isFinishing());

        // An empty field gets a toast of its own; neither refused attempt changes the stored
        // email.
        type(f.inputEdit, "");
        f.toolbar.rightButtons.get(0).performClick();
        settle();
        assertEquals("请输入邮箱", toast());
        assertEquals("xiaoming@example.com", xiaoming().email);

        type(f.inputEdit, "ming@example.org");
        f.toolbar.rightButtons.get(0).performClick();
        settle();
        // Only the valid address closes the screen, and both the server and the profile then show
        // it.
        assertTrue(f.isFinishing());
        assertEquals("ming@example.org", xiaoming().email);
        assertEquals("ming@example.org", a.emailView.getText().toString());
    }

    @Test
    public void bindsWeChat() throws Exception {
        UserActivity a = profile();
        UMShareAPI.setNextAuthResult(Collections.singletonMap("code", "wx-xiaoming"));
        a.findViewById(R.id.inc_wx).performClick();
        settle();

        assertEquals("wx-xiaoming", xiaoming().wx);
        assertEquals("已绑定", a.wxView.getText().toString());
        View row = a.findViewById(R.id.inc_wx);
        // Once bound, the row stops being clickable and its button and arrow are hidden.
        assertFalse(row.isClickable());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_action).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_arrow).getVisibility());
    }

    @Test
    public void weChatMissingOrBoundToAnotherAccountIsShown() throws Exception {
        UserActivity a = profile();
        // No auth result is set before this first click, so the authorization does not complete.
        a.findViewById(R.id.inc_wx).performClick();
        settle();
        assertEquals("未能完成微信授权", toast());

        // A code bound to another account is refused; the progress view is hidden and both the row
        // and the stored wx stay unbound.
        UMShareAPI.setNextAuthResult(Collections.singletonMap("code", "wx-xiaohong"));
        a.findViewById(R.id.inc_wx).performClick();
        settle();
        assertEquals("该微信已绑定其他账号", toast());
        assertFalse(a.isProgressingShown());
        assertEquals("未绑定", a.wxView.getText().toString());
        assertEquals("", xiaoming().wx);
    }
}
