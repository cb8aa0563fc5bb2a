/*
 * Plain stand-in for the unserved Baidu map SDK's MapStatusUpdateFactory: makes the update that
 * moves the map to a new status.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
