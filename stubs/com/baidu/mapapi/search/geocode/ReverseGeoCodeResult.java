/*
 * Plain stand-in for the unserved Baidu geocoder's ReverseGeoCodeResult: the places found near a
 * position, and that position.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    private final LatLng location;

    ReverseGeoCodeResult(LatLng location) {
        this.location = location;
    }

    public List<PoiInfo> getPoiList() {
        return null; // no places are known
    }

    public LatLng getLocation() {
        return location;
    }
}
