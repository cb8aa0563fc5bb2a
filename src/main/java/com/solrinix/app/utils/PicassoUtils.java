package com.solrinix.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads a picture by URL into an ImageView at the given size, with a placeholder until it comes
 * and when it fails.
 */
public class PicassoUtils {

    public static void loadImage(Context context, String url, int width, int height, ImageView imageView, int placeholder) {
        load(context, url, imageView, width, height, placeholder);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int width, int height, int placeholder) {
        load(context, url, imageView, width, height, placeholder);
    }

    private static void load(Context context, String url, ImageView imageView, int width, int height, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Picasso.with(context)
                .load(url)
                .resize(width, height)
                .centerInside()
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }
}
