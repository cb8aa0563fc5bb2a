/*
 * Plain stand-in for the unserved Baidu map SDK's BitmapDescriptor: names the drawable resource of
 * a marker icon.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    private int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
        resourceId = 0;
    }
}
