/*
 * Plain stand-in for the unserved Baidu geocoder's GeoCodeResult: the position found for an address
 * (none, from the stand-in).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    public LatLng getLocation() {
        return null; // no address is known
    }
}
