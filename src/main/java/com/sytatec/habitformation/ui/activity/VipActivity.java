/*
 * Membership purchase screen built on BaseActivity with data binding. initData shows
 * struck-through original prices, sets current prices from PrefUtils (fixed amounts when the
 * stored month price is empty) and picks a user icon by login state. initViewObservable wires
 * three plan tiles; each tap sets planName, price and months and restyles all three tiles so only
 * the tapped one looks selected. The pay button passes those three fields to UserUtil.alipayOrder
 * when logged in, or opens Login1Activity otherwise. setAlipaySuccess shows a toast, posts a
 * "登录成功" EventBus event and closes the screen.
 */
package com.sytatec.habitformation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytatec.habitformation.R;
import com.sytatec.habitformation.databinding.VipBinding;
import com.sytatec.habitformation.viewmodel.FeaturesViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.PrefUtils;
import com.xinqidian.adcommon.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/shimu/VipActivity")
public class VipActivity extends BaseActivity<VipBinding, FeaturesViewModel> {

    /**
     * These three fields are the current selection sent to payment; pressing pay before any tile
     * tap uses these defaults, though initData may replace price.
     */
    private String planName = "永久";
    private String price = "40.99";
    private int months = 12;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_vip;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    /**
     * Banner, native and vertical/stimulate ads are all switched off on this screen, and the two
     * stimulate callbacks do nothing.
     */
    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        SpannableString styledText1 = new SpannableString("￥239.99");
        SpannableString styledText2 = new SpannableString("￥59.99");
        SpannableString styledText3 = new SpannableString("￥19.99");
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        // Each span end equals its string's length ("￥239.99" is 7 chars, the other two 6), so the
        // whole text is struck through; one StrikethroughSpan instance is attached to all three
        // strings.
        styledText1.setSpan(strikethroughSpan, 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        styledText2.setSpan(strikethroughSpan, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        styledText3.setSpan(strikethroughSpan, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.foreverOriginalPriceText.setText(styledText1);
        binding.yearOriginalPriceText.setText(styledText2);
        binding.monthOriginalPriceText.setText(styledText3);
        // When the stored year price is non-empty, price takes the stored forever price; otherwise
        // it keeps "40.99".
        if (!PrefUtils.getYearPrice().equals("")) {

            price = PrefUtils.getForeverPrice();
        }
        // Only the stored month price decides the displayed set: non-empty shows all three stored
        // values with a ￥ prefix, and empty shows fixed 56, 22 and 6.
        if (!PrefUtils.getMonthPrice().equals("")) {
            binding.foreverPriceText.setText("￥"+PrefUtils.getForeverPrice());
            binding.yearPriceText.setText("￥"+ PrefUtils.getYearPrice());
            binding.monthPriceText.setText("￥" + PrefUtils.getMonthPrice());
        } else {
            binding.foreverPriceText.setText("￥56");
            binding.yearPriceText.setText("￥22");
            binding.monthPriceText.setText("￥6");
        }

        // The login flag selects one of two icon drawables.
        if (PrefUtils.isLogin()) {
            binding.userIcon.setImageResource(R.drawable.user_icon1);
        } else
            binding.userIcon.setImageResource(R.drawable.user_m_icon);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.back.setVisibility(View.VISIBLE);
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.foreverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                planName = "永久";
                // With no stored forever price the fallback "56" matches the fixed amount shown on
                // this tile.
                if (!PrefUtils.getForeverPrice().equals("")) {
                    price = PrefUtils.getForeverPrice();
                } else {
                    price = "56";
                }
                // This value, 100, is what the permanent plan passes to alipayOrder as months.
                months = 100;
                setPlanStyle(false, binding.foreverLayout, binding.foreverTitleText, binding.foreverSubtitleText, binding.foreverPriceText, binding.foreverOriginalPriceText);
                setPlanStyle(true, binding.yearLayout, binding.yearTitleText, binding.yearSubtitleText, binding.yearPriceText, binding.yearOriginalPriceText);
                setPlanStyle(true, binding.monthLayout, binding.monthTitleText, binding.monthSubtitleText, binding.monthPriceText, binding.monthOriginalPriceText);
            }
        });
        binding.yearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                planName = "一年";
                // The year and month tiles test the stored forever price, not their own, when
                // choosing between the stored value and the fixed fallback.
                if (!PrefUtils.getForeverPrice().equals("")) {
                    price = PrefUtils.getYearPrice();
                } else {
                    price = "22";
                }
                months = 12;
                setPlanStyle(true, binding.foreverLayout, binding.foreverTitleText, binding.foreverSubtitleText, binding.foreverPriceText, binding.foreverOriginalPriceText);
                setPlanStyle(false, binding.yearLayout, binding.yearTitleText, binding.yearSubtitleText, binding.yearPriceText, binding.yearOriginalPriceText);
                setPlanStyle(true, binding.monthLayout, binding.monthTitleText, binding.monthSubtitleText, binding.monthPriceText, binding.monthOriginalPriceText);
            }
        });
        binding.monthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                planName = "一个月";
                if (!PrefUtils.getForeverPrice().equals("")) {
                    price = PrefUtils.getMonthPrice();
                } else {
                    price = "6";
                }
                months = 1;
                setPlanStyle(true, binding.foreverLayout, binding.foreverTitleText, binding.foreverSubtitleText, binding.foreverPriceText, binding.foreverOriginalPriceText);
                setPlanStyle(true, binding.yearLayout, binding.yearTitleText, binding.yearSubtitleText, binding.yearPriceText, binding.yearOriginalPriceText);
                setPlanStyle(false, binding.monthLayout, binding.monthTitleText, binding.monthSubtitleText, binding.monthPriceText, binding.monthOriginalPriceText);
            }
        });

        // Payment runs only when PrefUtils reports a login; otherwise, and again when the order
        // call reports loginFial, the login screen opens.
        binding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PrefUtils.isLogin()) {
                    UserUtil.alipayOrder(planName, price, months, VipActivity.this, new UserUtil.CallBack() {
                        // onSuccess and onFail are left empty here; this class handles success in
                        // setAlipaySuccess.
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void loginFial() {
                            startActivity(new Intent(VipActivity.this, Login1Activity.class));
                        }
                    });

                } else {
                    startActivity(new Intent(VipActivity.this, Login1Activity.class));
                }
            }
        });
    }

    // unselected 为 false 时显示为选中样式
    private void setPlanStyle(boolean unselected, RelativeLayout relativeLayout, TextView titleText, TextView subtitleText, TextView priceText, TextView originalPriceText) {
        // true gives black_bg1 with two text colors, false gives xuanzhong_bg1 with all four texts
        // in color_090F0F, so each tap passes false for exactly one tile.
        if (unselected) {
            relativeLayout.setBackground(getResources().getDrawable(R.drawable.black_bg1));
            titleText.setTextColor(getResources().getColor(R.color.color_151818));
            subtitleText.setTextColor(getResources().getColor(R.color.color_151818));
            priceText.setTextColor(getResources().getColor(R.color.color_090F0F));
            originalPriceText.setTextColor(getResources().getColor(R.color.color_151818));
        } else {
            relativeLayout.setBackground(getResources().getDrawable(R.drawable.xuanzhong_bg1));
            titleText.setTextColor(getResources().getColor(R.color.color_090F0F));
            subtitleText.setTextColor(getResources().getColor(R.color.color_090F0F));
            priceText.setTextColor(getResources().getColor(R.color.color_090F0F));
            originalPriceText.setTextColor(getResources().getColor(R.color.color_090F0F));
        }
    }

    @Override
    public void setAlipaySuccess(boolean aBoolean) {
        super.setAlipaySuccess(aBoolean);
        ToastUtil.show("支付成功,欢迎尊贵的会员");
        EventBus.getDefault().post("登录成功");
        finish();
    }
}
