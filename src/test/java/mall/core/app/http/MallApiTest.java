/*
 * Robolectric test for the mall API's reply envelope against the stub server set up by StubApi. A
 * register request for an already seeded number is sent with HttpUtils.asyncRequest, and settle is
 * called before the reply is read. The test checks that the failure code and the server's message
 * both reach the RegisterRes. The test is also subscribed to the EventBus for its whole run and
 * checks that this failure posts no EventBusMessage.
 */
package mall.core.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranefen.mall.StubApi;
import com.dranefen.mall.http.bean.RegisterReq;
import com.dranefen.mall.http.bean.RegisterRes;
import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpConstants;
import com.weldera.andfk.app.http.HttpUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall API's envelope (BaseRes) against the stub server, sent the way the screens send their
 * requests: HttpUtils.asyncRequest, the reply on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class MallApiTest extends StubApi {
    /**
     * The what code of every EventBusMessage received while subscribed.
     */
    final List<Integer> events = new ArrayList<>();

    /**
     * Registered before each test and unregistered after it, so only messages from that test are
     * counted.
     */
    @Before
    public void listen() {
        EventBusUtils.register(this);
    }

    @After
    public void stopListening() {
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onEvent(EventBusMessage msg) {
        events.add(msg.what);
    }

    @Test
    public void failureReplyMessageReachesGetRetMsg() throws Exception {
        RegisterReq req = new RegisterReq(app);
        req.mob = "13800000001"; // a seeded user
        req.vcode = "000000";
        req.pwd = "secret1";
        req.repwd = "secret1";
        final RegisterRes[] out = new RegisterRes[1];
        // The callback stores the reply in a one-element array, because a lambda can change an
        // effectively final local only through its contents.
        HttpUtils.asyncRequest(req, res -> out[0] = res);
        settle();
        RegisterRes res = out[0];
        assertFalse(res.isSuccess());
        assertEquals(HttpConstants.ERR_RESPONSE_RETURN, res.retCode);
        assertEquals("该手机号已注册", res.getRetMsg());
        assertTrue(events.isEmpty());
    }
}
