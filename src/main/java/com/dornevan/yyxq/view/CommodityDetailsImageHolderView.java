/*
 * Banner page holder that shows one picture per page, loaded by Glide from the URL string the
 * banner passes in.
 */
package com.dornevan.yyxq.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.dornevan.yyxq.R;

/**
 * One page of the product picture banner: the picture at a full image URL.
 */
public class CommodityDetailsImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // UpdateUI loads into this same field, so createView must run first for each holder.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // pic1 is shown while the picture loads and also if loading fails.
        Glide.with(context).load(data).placeholder(R.drawable.pic1).error(R.drawable.pic1).into(imageView);
    }
}
