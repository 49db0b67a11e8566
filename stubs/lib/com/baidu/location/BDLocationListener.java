// Stand-in for Baidu's BDLocationListener (not on any registry).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
