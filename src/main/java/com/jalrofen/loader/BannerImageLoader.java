/*
 * Loads one banner page's image with Glide, cropped to fill the view. The same drawable is shown
 * while loading and on error.
 */
package com.jalrofen.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrofen.R;
import com.jalrofen.bean.result.Act;

/**
 * Loads an Act's cover into one page of the banner.
 */
public class BannerImageLoader {

    public void displayImage(Context context, Object path, ImageView imageView) {
        // path must be an Act, or the cast throws ClassCastException.
        Glide.with(context)
                .load(((Act) path).getCover())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.img_1125x600).error(R.drawable.img_1125x600))
                .into(imageView);
    }
}
