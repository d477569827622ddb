package mall.core.app.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;

import com.dranefen.mall.http.bean.LoginReq;
import com.dranefen.mall.http.bean.LoginRes;
import com.dranefen.mall.http.bean.QueryUserReq;
import com.dranefen.mall.http.bean.QueryUserRes;
import com.dranefen.mall.http.bean.RegisterReq;
import com.dranefen.mall.http.bean.RegisterRes;
import com.dranefen.mall.http.bean.UploadImageReq;
import com.dranefen.mall.http.bean.UploadImageRes;
import com.dranefen.mall.http.bean.ext.SendSmsReq;
import com.dranefen.mall.http.bean.ext.SendSmsRes;
import com.weldera.andfk.app.FKAPI;
import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.AbsReq;
import com.weldera.andfk.app.http.AbsRes;
import com.weldera.andfk.app.http.HttpConstants;
import com.weldera.andfk.app.http.HttpUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mallapi.MallApiServer;

/**
 * The mall API layer (BaseReq/BaseRes and the beans) against the stub server, sent the way the
 * screens send them: HttpUtils.asyncRequest, the reply on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class MallApiTest {
    Application app;
    MallApiServer server;
    final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FKAPI.getInstance(app).setAuthorized(true);
        server = new MallApiServer(0).start();
        BaseReq.host = server.baseUrl();
        EventBusUtils.register(this);
    }

    @After
    public void tearDown() {
        EventBusUtils.unregister(this);
        BaseReq.host = null;
        BaseReq.token = null;
        server.stop();
    }

    @Subscribe
    public void onEvent(EventBusMessage msg) {
        events.add(msg.what);
    }

    @SuppressWarnings("unchecked")
    <T extends AbsRes> T send(AbsReq<T> req) throws Exception {
        final Object[] out = new Object[1];
        AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) HttpUtils.asyncRequest(req, res -> out[0] = res);
        task.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return (T) out[0];
    }

    LoginRes login(String mob, String vcode) throws Exception {
        LoginReq req = new LoginReq(app);
        req.type = 1;
        req.mob = mob;
        req.vcode = vcode;
        return send(req);
    }

    @Test
    public void loginBySmsCodeThenReadUserInfoWithToken() throws Exception {
        SendSmsReq sms = new SendSmsReq(app);
        sms.mobile = "13912345678";
        SendSmsRes smsRes = send(sms);
        assertTrue(smsRes.getRetMsg(), smsRes.isSuccess());

        LoginRes login = login("13912345678", server.lastSmsCode("13912345678"));
        assertTrue(login.getRetMsg(), login.isSuccess());
        assertEquals("13912345678", login.data.mob);
        assertFalse(login.data.token.isEmpty());

        BaseReq.token = login.data.token;
        QueryUserRes user = send(new QueryUserReq(app));
        assertTrue(user.getRetMsg(), user.isSuccess());
        assertEquals(login.data.userid, user.data.id);
        assertEquals("13912345678", user.data.mob);
        assertFalse(user.data.bind_wechat);
    }

    @Test
    public void multipartUploadGivesTheImageUrl() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 2, 3, 0, (byte) 0xff};
        File file = File.createTempFile("avatar", ".png");
        Files.write(file.toPath(), png);
        UploadImageReq req = new UploadImageReq(app);
        req.file = file;
        UploadImageRes res = send(req);
        assertTrue(res.getRetMsg(), res.isSuccess());
        assertTrue(res.data.url, res.data.url.endsWith(".png"));

        try (InputStream in = new URL(server.baseUrl() + res.data.url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            assertArrayEquals(png, out.toByteArray());
        }
        file.delete();
    }

    @Test
    public void failureReplyMessageReachesGetRetMsg() throws Exception {
        RegisterReq req = new RegisterReq(app);
        req.mob = "13800000001"; // a seeded user
        req.vcode = "000000";
        req.pwd = "secret1";
        req.repwd = "secret1";
        RegisterRes res = send(req);
        assertFalse(res.isSuccess());
        assertEquals(HttpConstants.ERR_RESPONSE_RETURN, res.retCode);
        assertEquals("该手机号已注册", res.getRetMsg());
        assertTrue(events.isEmpty());
    }

    @Test
    public void expiredAndKickedLoginsPostTheirEvents() throws Exception {
        BaseReq.token = "0123456789abcdef";
        QueryUserRes expired = send(new QueryUserReq(app));
        assertFalse(expired.isSuccess());
        assertEquals(List.of(1001), events);

        // password login twice: the first token is taken by the second login
        String first = login("13800000001", "abc123").data.token;
        assertNotNull(login("13800000001", "abc123").data.token);
        BaseReq.token = first;
        QueryUserRes kicked = send(new QueryUserReq(app));
        assertFalse(kicked.isSuccess());
        assertFalse(kicked.getRetMsg().isEmpty());
        assertEquals(List.of(1001, 1000), events);
    }

    @Test
    public void requestBeforePrivacyAgreementDoesNotReachServer() throws Exception {
        FKAPI.getInstance(app).setAuthorized(false);
        SendSmsReq sms = new SendSmsReq(app);
        sms.mobile = "13912345678";
        SendSmsRes res = send(sms);
        assertEquals(HttpConstants.ERR_REQUEST, res.retCode);
        assertFalse(res.isSuccess());
        assertNull(server.lastSmsCode("13912345678"));
    }
}
