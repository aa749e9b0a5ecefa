// Stand-in for the Baidu Location SDK's LocationClientOption: request settings. The stand-in device has a single
// fixed provider, so the settings change nothing.
package com.baidu.location;

public class LocationClientOption {

    public void setOpenGps(boolean openGps) {
    }

    public void setAddrType(String addrType) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void disableCache(boolean disableCache) {
    }

    public void setPriority(int priority) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
