/*
 * Stand-in for the com.xinqidian.adcommon library (no registry serves it), written from its
 * callers: the base of the screens' view models. It holds nothing; the app's view model adds none.
 */
package com.xinqidian.adcommon.base;

import android.app.Application;

public class BaseViewModel {

    public BaseViewModel(Application application) {
    }
}
