/*
 * Looks up every view of the VIP layout once from a root view and keeps them in final public
 * fields for the screen's code to read. Apart from the back button, user icon and pay button, the
 * views form three parallel plan blocks: forever, year and month. Each block is a layout holding
 * title, subtitle, price and original price texts.
 */
package com.sytatec.habitformation.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytatec.habitformation.R;

/**
 * activity_vip 中会员界面用到的控件
 */
public class VipBinding {

    public final ImageView back;
    public final ImageView userIcon;
    /**
     * Each plan block has the same five views under ids that share the plan's prefix.
     */
    public final RelativeLayout foreverLayout;
    public final TextView foreverTitleText;
    public final TextView foreverSubtitleText;
    public final TextView foreverPriceText;
    public final TextView foreverOriginalPriceText;
    public final RelativeLayout yearLayout;
    public final TextView yearTitleText;
    public final TextView yearSubtitleText;
    public final TextView yearPriceText;
    public final TextView yearOriginalPriceText;
    public final RelativeLayout monthLayout;
    public final TextView monthTitleText;
    public final TextView monthSubtitleText;
    public final TextView monthPriceText;
    public final TextView monthOriginalPriceText;
    public final TextView payButton;

    /**
     * root must already contain these ids, as an inflated activity_vip does. findViewById returns
     * null for an id missing from root's tree, and because the fields are final, that field then
     * stays null for good.
     */
    public VipBinding(View root) {
        back = root.findViewById(R.id.back);
        userIcon = root.findViewById(R.id.user_icon);
        foreverLayout = root.findViewById(R.id.forever_layout);
        foreverTitleText = root.findViewById(R.id.forever_title_text);
        foreverSubtitleText = root.findViewById(R.id.forever_subtitle_text);
        foreverPriceText = root.findViewById(R.id.forever_price_text);
        foreverOriginalPriceText = root.findViewById(R.id.forever_original_price_text);
        yearLayout = root.findViewById(R.id.year_layout);
        yearTitleText = root.findViewById(R.id.year_title_text);
        yearSubtitleText = root.findViewById(R.id.year_subtitle_text);
        yearPriceText = root.findViewById(R.id.year_price_text);
        yearOriginalPriceText = root.findViewById(R.id.year_original_price_text);
        monthLayout = root.findViewById(R.id.month_layout);
        monthTitleText = root.findViewById(R.id.month_title_text);
        monthSubtitleText = root.findViewById(R.id.month_subtitle_text);
        monthPriceText = root.findViewById(R.id.month_price_text);
        monthOriginalPriceText = root.findViewById(R.id.month_original_price_text);
        payButton = root.findViewById(R.id.pay_button);
    }
}
