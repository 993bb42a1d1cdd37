/*
 * Back button handler that closes the futures-type screen with RESULT_CANCELED, so the caller can
 * tell it apart from a successful save.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.view.View;

class SetFutureTypesBackListener implements View.OnClickListener {
        final SetFutureTypesActivity activity;
        SetFutureTypesBackListener(SetFutureTypesActivity ctx) {
            activity = ctx;
        }
        @Override
        public void onClick(View v) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
