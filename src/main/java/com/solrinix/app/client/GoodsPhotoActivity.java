package com.solrinix.app.client;

import com.solrinix.app.BaseActivity;

/**
 * The pictures of a goods item.
 */
public class GoodsPhotoActivity extends BaseActivity {
}
