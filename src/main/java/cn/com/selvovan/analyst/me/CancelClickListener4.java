package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.view.View;

class CancelClickListener4 implements View.OnClickListener {
        final SetFutureTypesActivity activity;
        CancelClickListener4(SetFutureTypesActivity ctx) {
            activity = ctx;
        }
        @Override
        public void onClick(View v) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
