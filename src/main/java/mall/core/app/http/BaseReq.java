/*
 * Base for mall API requests. It picks the server host from a static override or from a string
 * resource. It converts a paging Page into the server's page number and size, and appends the
 * login token to every request body.
 */
package mall.core.app.http;

import android.content.Context;

import com.dranefen.mall.R;
import com.weldera.andfk.app.http.AbsReq;
import com.weldera.andfk.app.http.AbsRes;
import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.app.widget.page.Page;
import com.weldera.andfk.core.net.http.HttpData;

/**
 * 商城 API 请求基类：服务器地址（R.string.api_host），默认 POST，每个请求带上登录令牌 token
 */
public abstract class BaseReq<T extends AbsRes> extends AbsReq<T> {
    /**
     * 登录令牌：登录后由 UserManager 设置，退出登录时置为 null（null 时不发送）
     */
    public static String token;

    public BaseReq(Context context) {
        super(context);
    }

    /**
     * 服务器地址：设置 R.string.api_host；host 不为 null 时以它为准（如测试中换到另一端口的服务器）
     */
    public static String host;

    public static String getHost(Context context) {
        // Example: with host set to a test server that value is used, and with host null the
        // api_host resource is read.
        return host != null ? host : context.getString(R.string.api_host);
    }

    public String getHost() {
        return getHost(getContext());
    }

    /**
     * 分页请求的页码（服务器从1开始）
     */
    public int getRequestCurrentPage(Page page) {
        // Example: with firstPage 0 and current page 2 the server gets 3; with firstPage 1 and
        // current page 1 it gets 1.
        return page.getCurrentPage() - page.firstPage + 1;
    }

    /**
     * 分页请求的每页条数
     */
    public int getRequestPageSize(Page page) {
        return page.getPageSize();
    }

    @Override
    public HttpData toHttpData() throws Exception {
        // The subclass builds the body first, and the token is added on top of it.
        HttpData data = toBodyHttpData();
        HttpDataUtils.addData(data, "token", token);
        return data;
    }
}
