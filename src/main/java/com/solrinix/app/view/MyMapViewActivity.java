/*
 * Lets the user pick a location on a map and returns it, with region data from a server, to the
 * calling screen. A location client delivers device fixes to MyLocationListener, which on the
 * first fix or after a manual relocate centers the map, places a draggable marker and
 * reverse-geocodes the point. Map taps, marker drags, list taps and address searches feed the same
 * marker and reverse-geocode path. Reverse-geocode results refill the nearby-place list and update
 * the shared longitude, latitude and locDesc fields. The confirm button sends those coordinates to
 * the server, and a successful reply puts region names, ids and the coordinates into the result
 * intent before finishing.
 */
package com.solrinix.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.ClientLocationBean;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图
 */

public class MyMapViewActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Created in initData, started in every onResume and stopped only in onDestroy.
	 */
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	BaiduMap mBaiduMap = null;

	@ViewInject(R.id.et_input)
	private EditText mEditTextInput;
	@ViewInject(R.id.btn_search)
	private Button mButtonSearch;
	@ViewInject(R.id.btn_relocation)
	private Button mButtonReLocation;
	@ViewInject(R.id.iv_search_clear)
	private ImageView mImageViewClear;
	@ViewInject(R.id.lv_loclist)
	private ListView listView;
	@ViewInject(R.id.bmapView)
	private MapView mMapView;
	private GeoCoder mSearch;
	/**
	 * Set only from location fixes, so before the first fix the search button just hides the
	 * keyboard.
	 */
	private String city;
	/**
	 * The current selection, shared by the location listener, reverse-geocode results (rounded to
	 * 6 places) and list clicks; the confirm button and forResult read it.
	 */
	private double longitude;
	private double latitude;
	/**
	 * Set by requestLocation and cleared by the listener once handled, so only the next fix
	 * recenters the map.
	 */
	private boolean isRequest = false;// 是否手动触发请求定位
	/**
	 * Makes the first fix recenter and mark the map; later fixes only move the my-location
	 * indicator.
	 */
	private boolean isFirstLoc = true;
	/**
	 * Name of the first nearby place or the tapped list item; stays null until one of these
	 * arrives.
	 */
	private String locDesc;// 位置描述

	/**
	 * Shared by every marker this screen adds, and recycled in onDestroy.
	 */
	BitmapDescriptor bitmap = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_marke);
	OnGetGeoCoderResultListener listener;
	/**
	 * Backs the adapter and is cleared and refilled in place, so the adapter keeps the same list
	 * reference.
	 */
	ArrayList<LocationBean> locationList;
	LocationAdapter adapter;
	MyOnResponseListener myOnResponseListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Content must be set before ViewUtils.inject so the @ViewInject fields resolve before
		// initView uses them.
		initContentView(R.layout.activity_mymapview);
		ViewUtils.inject(this);

		// Order matters: initData creates mSearch and listener, which setListener then attaches.
		initView();
		initData();
		setListener();
	}

	private void initData() {
		mBaiduMap = mMapView.getMap();
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		initLocation();
		initGeoCoder();
		myOnResponseListener = new MyOnResponseListener();
		// netUtil comes from BaseActivity; this listener receives the reply to the confirm
		// request.
		netUtil.setmOnResponseNetFinishListener(myOnResponseListener);
		locationList = new ArrayList<LocationBean>();
		adapter = new LocationAdapter(MyMapViewActivity.this, locationList);
		listView.setAdapter(adapter);
		mEditTextInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon appears once the field has text; tapping it empties the field and
				// hides itself.
				if (!TextUtils.isEmpty(s) && mImageViewClear != null) {
					mImageViewClear.setVisibility(View.VISIBLE);
					mImageViewClear.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mEditTextInput != null) {
								mEditTextInput.getText().clear();
								mImageViewClear.setVisibility(View.GONE);
							}
						}
					});
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Hides the icon whenever the field becomes empty, whether cleared by the icon or
				// by deleting text.
				if (mEditTextInput.getText().toString().equals("")) {
					mImageViewClear.setVisibility(View.GONE);
				}
			}
		});
	}

	private void setListener() {
		mButtonSearch.setOnClickListener(this);
		mButtonReLocation.setOnClickListener(this);
		mSearch.setOnGetGeoCodeResultListener(listener);
		// 地图点击事件处理
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng point) {
				// A tap moves the marker and refreshes the list but does not recenter the map.
				addMarkerOverlay(point);
				reverseGeoCode(point);
			}

			@Override
			public void onMapPoiClick(MapPoi poi) {
			}
		});
		// 列表点击事件，列表中选中的位置显示在地图上
		listView.setOnItemClickListener(this);
	}

	private void initView() {
		// These title-bar views come from BaseActivity; the operate text becomes the confirm
		// button handled in onClick.
		mRadioGroup.setVisibility(View.GONE);
		mTextViewTitle.setText("地图");
		mTextViewOperate.setVisibility(View.VISIBLE);
		mTextViewOperate.setText("确定");
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 打开gps
		option.setLocationNotify(true); // 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
		option.setIsNeedLocationDescribe(true); // 可选，是否需要位置描述信息，默认为不需要，即参数为false
		option.setIsNeedLocationPoiList(true); // 可选，是否需要周边POI信息，默认为不需要，即参数为false
		option.SetIgnoreCacheException(false); // 可选，设置是否收集Crash信息，默认收集，即参数为false
		option.setEnableSimulateGps(false); // 可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
		option.disableCache(false);// 不禁用缓存定位
		// The options take effect when the client starts in onResume.
		mLocationClient.setLocOption(option);

		mMapView.showZoomControls(false);
	}

	/**
	 * 地理编码
	 */
	private void initGeoCoder() {
		// mSearch serves only forward geocoding from the search button; reverse lookups each use
		// their own coder.
		mSearch = GeoCoder.newInstance();
		listener = new OnGetGeoCoderResultListener() {
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				// 获取地理编码结果
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					ZCUtils.showMsg(MyMapViewActivity.this, "没有检索到结果");
				} else {
					// The found point is reverse-geocoded for the nearby list, centered and
					// marked.
					LatLng latlng = result.getLocation();
					reverseGeoCode(latlng);
					moveCenter(latlng);
					addMarkerOverlay(latlng);
				}
			}
		};
	}

	/**
	 * 地图移动到指定经纬度
	 */
	protected void moveCenter(LatLng point) {
		// Jumps without animation to the point at fixed zoom 18.
		MapStatus mapStatus = new MapStatus.Builder().target(point).zoom(18f)
				.build();

		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mapStatus);

		// 改变地图状态
		mBaiduMap.setMapStatus(mapStatusUpdate);
	}

	/**
	 * 设置marker
	 * 
	 */
	private void addMarkerOverlay(LatLng point) {
		// Clearing removes every overlay, so at most one marker exists; the drag listener is
		// replaced on each call.
		mBaiduMap.clear();
		MarkerOptions options = new MarkerOptions().position(point)
				.icon(bitmap).zIndex(9).draggable(true);// zIndex marker相应的层级，0-9为底层图层，不会盖住底图中的标注
		mBaiduMap.addOverlay(options);
		mBaiduMap
				.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
					public void onMarkerDrag(Marker marker) {
					}

					// After a drag the coordinates and list follow the marker's new position.
					public void onMarkerDragEnd(Marker marker) {
						reverseGeoCode(marker.getPosition());
						moveCenter(marker.getPosition());
					}

					public void onMarkerDragStart(Marker marker) {
					}
				});
	}

	/**
	 * 逆地理编码
	 * 
	 */
	private void reverseGeoCode(LatLng latLng) {
		// A fresh coder per call, destroyed in its own callback; with overlapping requests,
		// whichever result arrives last sets the shared fields.
		final GeoCoder geoCoder = GeoCoder.newInstance();
		ReverseGeoCodeOption op = new ReverseGeoCodeOption();
		op.location(latLng);
		geoCoder.reverseGeoCode(op);
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				geoCoder.destroy();
				// With no result or no location, the list and coordinates keep their previous
				// values.
				if (result == null || result.getLocation() == null) {
					return;
				}
				List<PoiInfo> poiList = result.getPoiList();
				// A null place list leaves the list as it was, while the coordinates below are
				// still updated.
				if (poiList != null) {
					locationList.clear();
					for (PoiInfo poiInfo : poiList) {
						LocationBean bean = new LocationBean();
						bean.setLocation(poiInfo.name);
						bean.setLocDesc(poiInfo.address);
						bean.setLatitude(poiInfo.location.latitude);
						bean.setLongitude(poiInfo.location.longitude);
						locationList.add(bean);
					}
					if (!locationList.isEmpty()) {
						locDesc = locationList.get(0).getLocation();
					}
					adapter.notifyDataSetChanged();
				}
				LatLng location = result.getLocation();
				// Rounds half-up to 6 decimals, e.g. 116.4039581 becomes 116.403958.
				longitude = new BigDecimal(location.longitude).setScale(6,
						BigDecimal.ROUND_HALF_UP).doubleValue();
				latitude = new BigDecimal(location.latitude).setScale(6,
						BigDecimal.ROUND_HALF_UP).doubleValue();
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
			}
		});
		ReverseGeoCodeOption op1 = new ReverseGeoCodeOption();
		op1.location(latLng);
		geoCoder.reverseGeoCode(op1);
	}

	/**
	 * 手动请求定位，定位精度高
	 * 
	 */
	private void requestLocation() {
		// The flag is set even when the client is not started, so the next fix after it starts
		// will recenter.
		isRequest = true;
		if (mLocationClient != null && mLocationClient.isStarted()) {
			Toast.makeText(this, "正在定位...", Toast.LENGTH_SHORT).show();
			// The result arrives later through MyLocationListener.
			mLocationClient.requestLocation();
			adapter.notifyDataSetChanged();
		} else {
			Log.d("log", "locClient 是空值或者定位没有开启");
		}
	}

	/**
	 * 列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Takes coordinates straight from the tapped place, unrounded and without a new reverse
		// geocode, so the list stays unchanged.
		LocationBean bean = locationList.get(position);
		adapter.setSelectPosition(position);
		adapter.notifyDataSetChanged();
		longitude = bean.getLongitude();
		latitude = bean.getLatitude();
		locDesc = bean.getLocation();
		addMarkerOverlay(new LatLng(latitude, longitude));
		moveCenter(new LatLng(latitude, longitude));
	}

	/**
	 * 事件处理
	 */
	@Override
	public void onClick(View v) {
		// Rapid repeat clicks are dropped.
		if (ZCUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_search:
			// Forward geocoding is scoped to the city from the last fix.
			if (city != null) {
				mSearch.geocode(new GeoCodeOption().city(city).address(
						mEditTextInput.getText().toString()));
			}
			hideSoftKeyboard();
			break;
		case R.id.btn_relocation:
			requestLocation();
			break;
		case R.id.ib_baseactivity_back:
			this.finish();
			break;
		case R.id.tv_baseactivity_operate:
			// Coordinates are sent as text, e.g. 39.915 becomes "39.915"; before any fix or
			// selection they are 0.0. The progress dialog stays up until a response callback
			// dismisses it.
			RequestParams params = new RequestParams();
			params.addBodyParameter("gpsLatitude", latitude + "");
			params.addBodyParameter("gpsLongitude", longitude + "");
			params.addBodyParameter("tokenId", tokenId);
			String url = base_url
					+ "/MobilePhoneClientAction.do?method=getAddressMate";
			myProgressDialog.show();
			netUtil.getNetGetRequest(url, params);
			break;
		// These buttons belong to the BaseActivity alert dialog shown when a reply cannot be
		// handled; OK finishes every activity.
		case R.id.btn_alert_ok:
			alertDialog.dismiss();
			activityManager.finishAllActivity();
			break;
		case R.id.btn_alert_no:
			alertDialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Reuses the starting intent as the result, adds region and coordinate extras, returns result
	 * code 1 and closes.
	 */
	private void forResult(ClientLocationBean bean) {
		ClientLocationBean.Result result = bean.getResult();
		Intent intent = getIntent();
		intent.putExtra("province", result.getProvinceName());
		intent.putExtra("provinceId", result.getProvinceId());
		intent.putExtra("city", result.getCityName());
		intent.putExtra("cityId", result.getCityId());
		intent.putExtra("county", result.getCountyName());
		intent.putExtra("countyId", result.getCountyId());

		intent.putExtra("longitude", longitude);
		intent.putExtra("latitude", latitude);
		intent.putExtra("locDesc", locDesc);
		setResult(1, intent);
		this.finish();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// mMapView is nulled in onDestroy, so fixes arriving afterwards are ignored.
			if (location == null || mMapView == null) {
				return;
			}
			// Accuracy 0 and direction 100 are fixed values, not taken from the fix.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(0)
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// Every fix overwrites city and the shared coordinates, whether or not it recenters
			// the map.
			city = location.getCity();
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			mBaiduMap.setMyLocationData(locData);

			// Recenters with animation, marks and reverse-geocodes only on the first fix or after
			// a manual relocate.
			if (isFirstLoc || isRequest) {
				isFirstLoc = false;
				isRequest = false;

				LatLng ll = new LatLng(latitude, longitude);
				reverseGeoCode(ll);
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(ll).zoom(18.0f);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory
						.newMapStatus(builder.build()));

				addMarkerOverlay(new LatLng(latitude, longitude));
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The client is stopped and my-location turned off through mBaiduMap, which stays
		// referenced after mMapView is nulled.
		mMapView.onDestroy();
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mBaiduMap.setMyLocationEnabled(false);
		mMapView = null;
		// Recycled only after the map view is destroyed, so no marker still draws it.
		bitmap.recycle();
		bitmap = null;
		mSearch.destroy();
		myOnResponseListener = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		// Starting on each resume also restarts fixes after returning to this screen.
		mLocationClient.start();
		mBaiduMap.setMyLocationEnabled(true);
		super.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	class MyOnResponseListener implements NetUtil.OnResponseNetFinishListener {
		@Override
		public void onResponseSucceed(String response, String type) {
			// The progress dialog is dismissed first on every reply path.
			myProgressDialog.dismiss();
			try {
				ClientLocationBean clientLocationBean = ParseUtils.parseJson(
						response, ClientLocationBean.class);
				// State 1 is the success path; any other state shows the server's message.
				if (clientLocationBean.getState() == 1) {
					forResult(clientLocationBean);
				} else {
					ZCUtils.showMsg(MyMapViewActivity.this,
							clientLocationBean.getMessage());
				}
			} catch (Exception e) {
				// Any exception while parsing or building the result, including a null bean, is
				// shown as a session timeout alert.
				if (alertDialog == null) {
					showAlertDialog();
				} else {
					alertDialog.show();
				}
				mTextViewMsg.setText("登录超时请重新登录");
			}
		}

		@Override
		public void onResponseFailure(String error, String type) {
			myProgressDialog.dismiss();
			// Failures are classified by substring match on the error text; unmatched errors are
			// shown as-is.
			if (error.contains("timed out") || error.contains("TimeoutException")) {
				ZCUtils.showMsg(MyMapViewActivity.this, "连接超时，请稍候重试！");
			} else if (error.contains("refused")) {
				ZCUtils.showMsg(MyMapViewActivity.this, "检查服务器是否开启");
			} else {
				ZCUtils.showMsg(MyMapViewActivity.this, error);
			}

		}
	}
}
