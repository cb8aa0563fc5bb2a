package com.solrinix.app.trip.activity;

import com.solrinix.app.BaseActivity;

/**
 * 拜访记录 (visit record) for a trip, opened from the trip form.
 */
public class TripVisitRecordActivity extends BaseActivity {
}
