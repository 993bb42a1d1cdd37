/*
 * Lets the user choose which futures types to follow from a grid of checkboxes. onCreate starts
 * LoadFuturesTypesTask and attaches save and back listeners. addFutureItems builds one checkbox
 * per entry in futureTypes, pre-checks the names in the comma-separated list of followed types,
 * and records each checked name as a key in selected.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetFutureTypesActivity extends Activity {

    private GridLayout gridLayout;
    /**
     * Used as a set of checked type names: each key is a name and each value is an empty string,
     * so a name that appears twice is stored once.
     */
    JSONObject selected = new JSONObject();
    /**
     * Must be set before addFutureItems runs; each element is an object with a "futures_type"
     * string.
     */
    JSONArray futureTypes;

    /**
     * Builds one grid cell for each futureTypes entry, in array order, and puts it at the matching
     * grid index.
     */
    protected void addFutureItems() {

        GlobalVariable accounter = (GlobalVariable) getApplicationContext();
        String futureString = accounter.getConcernedFutures();
        // The stored followed types are split on commas. For "A,B", the checkboxes named A and B
        // start checked.
        String[] types = futureString.split(",");

        for (int i = 0; i < futureTypes.length(); i++) {
            LayoutInflater inflater = getLayoutInflater();
            LinearLayout itemLayout = (LinearLayout) inflater
                    .inflate(R.layout.futures_grid_item, null);

            CheckBox check = (CheckBox) itemLayout.findViewById(R.id.future_checkbox);

            String typeName = "";

            // If an entry has no readable "futures_type", the error is printed and the checkbox
            // keeps no text.
            try {
                typeName = ((JSONObject) futureTypes.get(i)).getString("futures_type");
                check.setText(typeName);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Stops at the first match, so a checkbox is checked and recorded at most once.
            for (int j = 0; j < types.length; j++) {
                if (types[j].equals(typeName)) {
                    check.setChecked(true);
                    try {
                        selected.put(check.getText().toString(), "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }

            // The listener is attached after the initial setChecked. Pre-checking therefore does
            // not trigger it; only the user's later changes do.
            check.setOnCheckedChangeListener(new FutureTypeCheckListener(this));

            gridLayout.addView(itemLayout, i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_future_types);

        gridLayout = (GridLayout) findViewById(R.id.future_gridlayout);
        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new SetFutureTypesBackListener(this));

        LoadFuturesTypesTask task = new LoadFuturesTypesTask(this);
        task.execute();

        TextView saveButton = (TextView) findViewById(R.id.save_text);
        saveButton.setOnClickListener(new SaveFutureTypesListener(this));
    }
}
