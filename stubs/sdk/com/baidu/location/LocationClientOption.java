// Stand-in for the Baidu location SDK (not served): the client's settings, kept as given.
package com.baidu.location;

public class LocationClientOption {
    public boolean openGps;
    public String coorType;
    public int scanSpan;
    public boolean isNeedAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
