/*
 * Gives a ViewPager one ImageView per URL in the list it is handed. Each image loads through
 * Glide, with a loading picture shown while it loads and if it fails. The list is held by
 * reference, so changing it needs notifyDataSetChanged.
 */
package com.solrinix.app.client.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * The goods pictures on the goods page, one page per picture URL. Taps are left to the pager.
 */
public class GoodsViewPagerAdapter extends PagerAdapter {

    private final Activity mActivity;
    private final List<String> mUrls;

    public GoodsViewPagerAdapter(Activity activity, List<String> urls) {
        mActivity = activity;
        mUrls = urls;
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so a page matches only its own
        // view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mActivity).load(mUrls.get(position)).placeholder(R.drawable.loading_big)
                .error(R.drawable.loading_big).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page is built anew in instantiateItem, so removing the view is all the cleanup
        // needed.
        container.removeView((View) object);
    }
}
