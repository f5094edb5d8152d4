/*
 * A header view whose layout holds a banner and a title, and which acts as its own banner adapter
 * and click delegate. The banner callbacks cast each item to ImageView and BannerEntity and pass
 * it to fillBanner or onBannerClick. Both of these are empty here, so overriding them supplies the
 * banner's drawing and click handling.
 */
package com.daltaria.orangeteacher.widget.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.daltaria.orangeteacher.R;
import com.belvotia.core.data.db.BannerEntity;
import com.belvotia.core.ui.BaseWidget;

import ledi.com.dependence.banner.BGABanner;

public class KindergartenHeader extends BaseWidget implements BGABanner.Adapter, BGABanner.Delegate {


    public KindergartenHeader(@NonNull Context context) {
        super(context);
    }

    public KindergartenHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KindergartenHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.header_kindergarten;
    }

    /**
     * Empty, so this widget does no setup beyond its layout and view binding.
     */
    @Override
    public void initWidget(Context context) {

    }

    @Override
    public void onWidgetClick(View v) {

    }

    /**
     * Filled by KindergartenHeader_ViewBinding from the inflated layout, and set back to null on
     * unbind.
     */
    @BindView(R.id.banner)
    protected BGABanner banner;

    @BindView(R.id.tv_title)
    protected TextView tv_title;

    public void fillBanner(BGABanner banner, ImageView itemView, BannerEntity model, int position) {
    }

    public void onBannerClick(BGABanner banner, ImageView itemView, BannerEntity model, int position) {

    }

    @Override
    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
        // Any banner item view that is not an ImageView, or any model that is not a BannerEntity,
        // throws ClassCastException here.
        fillBanner(banner,(ImageView) view,(BannerEntity) model,position);
    }


    @Override
    public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
        onBannerClick(banner, (ImageView) view,(BannerEntity) model,position);

    }



}
