/*
 * Handles the save button: an empty selection, whose JSON text is exactly {}, shows a
 * pick-at-least-one toast; otherwise SaveFuturesTypesTask uploads the choices.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;
import android.widget.Toast;

class SaveFutureTypesListener implements View.OnClickListener {
    final SetFutureTypesActivity activity;
    SaveFutureTypesListener(SetFutureTypesActivity ctx) {
        activity = ctx;
    }
    @Override
    public void onClick(View v) {
        if (activity.selected.toString().equals("{}")) {
            Toast.makeText(activity.getApplicationContext(), "至少勾选一种期货品种", Toast.LENGTH_SHORT).show();
        } else {
            new SaveFuturesTypesTask(this).execute();
        }
    }
}
