/*
 * Click listener that closes the given MyInformationActivity; it keeps a reference to that
 * activity for as long as the listener lives.
 */
package com.drarotro.mall.activity;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final MyInformationActivity activity;

    ExitClickListener(MyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }
}
