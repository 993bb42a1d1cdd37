/*
 * Keeps the registration activity's shared submitData JSON object in step with the futures
 * checkboxes. Checking a box adds its label as a key with an empty value, and unchecking removes
 * that key, so RegisterSubmitListener can treat an empty object as no selection.
 */
package cn.com.selvovan.analyst.login;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import org.json.JSONException;

class FuturesCheckedListener implements OnCheckedChangeListener {
    final RegisterActivity activity;

    FuturesCheckedListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        try {
            if (isChecked) { //select
                activity.submitData.put(compoundButton.getText().toString(), "");
            }else{
                activity.submitData.remove(compoundButton.getText().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
