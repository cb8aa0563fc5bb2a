/*
 * Plain stand-in for the unserved Baidu map SDK's MapStatusUpdate: a change of the map's status, to
 * be set or animated to.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
