/*
 * Updates the user-type description when the registration screen's selector changes: it finds the
 * entry in the activity's userTypes array whose "user_type" matches the selected label and shows
 * its "user_desc".
 */
package cn.com.selvovan.analyst.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;

import org.json.JSONException;
import org.json.JSONObject;

class UserTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final RegisterValidCodeActivity activity;
    final ArrayAdapter adapter;

    UserTypeSpinnerListener(RegisterValidCodeActivity activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String type = (String) adapter.getItem(position);
        // Linear search: the first match wins and stops the loop, and no match leaves the previous
        // description in place.
        for (int i = 0; i < this.activity.userTypes.length(); i++) {
            try {
                JSONObject userType = (JSONObject) this.activity.userTypes.get(i);
                if (type.equals(userType.getString("user_type"))) {
                    ((TextView) this.activity.findViewById(R.id.user_type_desc)).setText(userType.getString("user_desc"));
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Both callbacks keep the selector visible.
        parent.setVisibility(View.VISIBLE);
    }

    public void onNothingSelected(AdapterView<?> parent) {
        parent.setVisibility(View.VISIBLE);
    }
}
