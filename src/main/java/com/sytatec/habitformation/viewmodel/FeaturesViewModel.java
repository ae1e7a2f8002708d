/*
 * A ViewModel that adds nothing to its base class; it only hands the Application to BaseViewModel.
 */
package com.sytatec.habitformation.viewmodel;

import android.app.Application;

import com.xinqidian.adcommon.base.BaseViewModel;

/**
 * 会员界面的 ViewModel
 */
public class FeaturesViewModel extends BaseViewModel {

    public FeaturesViewModel(Application application) {
        super(application);
    }
}
