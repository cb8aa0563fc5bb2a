/*
 * Serves the home banner to a ViewPager and coordinates its auto-advance with the Handler the
 * caller provides. Each page is an ImageView loaded through Glide that knows its image index, and
 * a tap reports that index to the banner listener. Touch handling only removes and reposts message
 * 1 on that Handler. Advancing the banner is left to whoever handles the message.
 */
package com.solrinix.app.client.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solrinix.app.client.bean.HomeFirstRequestBackBean;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;

/**
 * The banner of the home page. With more than one image the pages repeat without end, page p
 * showing image p % size. While a finger is on the banner the handler's auto-advance (message 1)
 * is held back; it starts again 3 s after the finger lifts.
 */
public class HomeViewPagerAdapter extends PagerAdapter {

    private final Activity mActivity;
    private final ArrayList<HomeFirstRequestBackBean.ClientViewPager> mInfos;
    private final Handler mHandler;
    private ViewPagerBannerClickListener mListener;

    public HomeViewPagerAdapter(Activity activity, ArrayList<HomeFirstRequestBackBean.ClientViewPager> infos, Handler handler) {
        mActivity = activity;
        mInfos = infos;
        mHandler = handler;
    }

    @Override
    public int getCount() {
        // A near-endless count lets the pager keep moving forward. With 0 or 1 images the count is
        // exact, so a single image can't be swiped past.
        return mInfos.size() > 1 ? Integer.MAX_VALUE : mInfos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page number is folded back onto the images: with 3 images, page 7 shows image 7 % 3
        // = 1. An empty list reports count 0, so this modulo never divides by zero.
        final int index = position % mInfos.size();
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Read each time a page is built, so a changed base URL or token affects only pages made
        // afterwards.
        String base_url = SpUtils.getInstance(mActivity).getString("base_url", "");
        String tokenId = SpUtils.getInstance(mActivity).getString("token_id", "");
        Glide.with(mActivity).load(base_url + "/" + mInfos.get(index).getImgSrc() + "&tokenId=" + tokenId)
                .placeholder(R.drawable.loading_big).error(R.drawable.loading_big).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the image index, not the page number, so listeners can index mInfos
                    // directly.
                    mListener.viewPagerBannerClick(index);
                }
            }
        });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With one image there is nothing to advance, so touches leave the handler alone.
                if (mInfos.size() > 1) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mHandler.removeMessages(1);
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // Removing first keeps only one advance pending, even after several quick
                        // touches.
                        mHandler.removeMessages(1);
                        mHandler.sendEmptyMessageDelayed(1, 3000);
                    }
                }
                // Returning false passes the event on to the view, so the click listener still
                // fires on a tap.
                return false;
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setViewPagerBannerClickListener(ViewPagerBannerClickListener listener) {
        mListener = listener;
    }

    public interface ViewPagerBannerClickListener {
        void viewPagerBannerClick(int position);
    }
}
