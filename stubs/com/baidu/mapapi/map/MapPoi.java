/*
 * Plain stand-in for the unserved Baidu map SDK's MapPoi: a point of interest clicked on the map.
 * None arise, as nothing is drawn.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
