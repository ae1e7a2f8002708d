// Stand-in for com.bigkoo.pickerview.listener.CustomListener (the library is not served by any
// registry), written from its callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    /** Called with the inflated custom layout so the caller can wire its own buttons. */
    void customLayout(View v);
}
