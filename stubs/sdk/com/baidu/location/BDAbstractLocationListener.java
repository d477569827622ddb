// Stand-in for the Baidu location SDK (not served): told each location the client gets.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
