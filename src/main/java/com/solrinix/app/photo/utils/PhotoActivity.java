/*
 * Chooses how Picasso loads the picture from the path's prefix: http or https paths load as URLs,
 * anything else as a local file. A failed load shows the default goods image. An empty or missing
 * path leaves the view blank.
 */
package com.solrinix.app.photo.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinix.zhichengsoft.R;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows one picture full screen: extra IMAGEPATH (a URL, or a file path), with the title "t"
 * when given; a tap closes it.
 */
public class PhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ImageView imageView = (ImageView) findViewById(R.id.iv_photo);
        TextView title = (TextView) findViewById(R.id.tv_photo_title);
        String path = getIntent().getStringExtra("IMAGEPATH");
        String t = getIntent().getStringExtra("t");
        title.setText(t);
        // TextUtils.isEmpty treats null and "" alike, so a missing extra hides the title.
        title.setVisibility(TextUtils.isEmpty(t) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                Picasso.with(this).load(path).error(R.drawable.iv_good_defult).into(imageView);
            } else {
                Picasso.with(this).load(Uri.fromFile(new File(path))).error(R.drawable.iv_good_defult).into(imageView);
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
