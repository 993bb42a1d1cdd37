/*
 * Keeps the activity's selected JSON object in step with the checkboxes, using each button's text
 * as a key with an empty value, so the object works as a set of chosen names.
 */
package cn.com.selvovan.analyst.me;

import android.widget.CompoundButton;

import org.json.JSONException;

class FutureTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SetFutureTypesActivity activity;

    FutureTypeCheckListener(SetFutureTypesActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            if (isChecked) {
                activity.selected.put(buttonView.getText().toString(), "");
            } else {
                activity.selected.remove(buttonView.getText().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
