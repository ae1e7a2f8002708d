/*
 * Stand-in for the com.xinqidian.adcommon library (no registry serves it), written from its
 * callers: the MVVM base screen. It sets the layout from initContentView, creates the binding V
 * (a class with a constructor taking the content view) and the view model VM (a constructor taking
 * the Application), then calls initData and initViewObservable. The ad hooks are only declared:
 * no ad service is rebuilt.
 */
package com.xinqidian.adcommon.base;

import android.app.Application;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<V, VM extends BaseViewModel> extends AppCompatActivity {

    protected V binding;
    protected VM viewModel;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView(savedInstanceState));
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        try {
            binding = ((Class<V>) types[0]).getConstructor(View.class)
                    .newInstance(findViewById(android.R.id.content));
            viewModel = ((Class<VM>) types[1]).getConstructor(Application.class)
                    .newInstance(getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        initData();
        initViewObservable();
    }

    public abstract int initContentView(Bundle savedInstanceState);

    /** The binding variable of the view model; bindings here are plain view lookups. */
    public abstract int initVariableId();

    public abstract boolean isShowBannerAd();

    public abstract boolean isShowNativeAd();

    public abstract boolean isShowVerticllAndStimulateAd();

    public abstract void onStimulateSuccessCall();

    public abstract void onStimulateSuccessDissmissCall();

    public void initData() {
    }

    public void initViewObservable() {
    }

    /** Called by a payment that succeeded; the billing stand-in never succeeds. */
    public void setAlipaySuccess(boolean aBoolean) {
    }
}
