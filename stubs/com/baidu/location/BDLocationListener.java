/*
 * Plain stand-in for the unserved Baidu location SDK's BDLocationListener: receives each location
 * report of a LocationClient.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
