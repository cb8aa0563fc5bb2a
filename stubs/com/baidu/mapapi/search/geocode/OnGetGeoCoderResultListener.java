/*
 * Plain stand-in for the unserved Baidu geocoder's OnGetGeoCoderResultListener: receives the
 * results of a GeoCoder.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
