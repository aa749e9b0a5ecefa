package com.dornevan.yyxq.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.BannerBean;
import com.dornevan.yyxq.model.HomeActivityBean;

/**
 * One banner page: an ImageView showing the picture of a home banner (HomeActivityBean.DataBean)
 * or of a shop banner (BannerBean.ImageListBean). Both carry the full image URL.
 */
public class LocalImageHolderView implements Holder<Object> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        String url = null;
        if (data instanceof HomeActivityBean.DataBean) {
            url = ((HomeActivityBean.DataBean) data).getImgUrl();
        } else if (data instanceof BannerBean.ImageListBean) {
            url = ((BannerBean.ImageListBean) data).getValue();
        }
        Glide.with(context).load(url).placeholder(R.drawable.pic1).error(R.drawable.pic1).into(imageView);
    }
}
