/*
 * Creates one Baidu LocationClient with GPS enabled and configures it in the constructor. The
 * client is exposed so callers can attach listeners and start it.
 */
package app.mall.core.map.support;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位客户端：百度坐标，需要地址，只定位一次
 */
public class LocationHelper {

    public LocationClient client;

    public LocationHelper(Context context) {
        // The application context keeps the client from holding on to the calling screen.
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }
}
