/*
 * Plain stand-in for the unserved Baidu search SDK's PoiInfo: a point of interest found near a
 * place (name, address, position).
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}
