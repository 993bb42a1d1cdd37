/*
 * Handles clicks on AnalystFragment's description text by opening CompetitionDescActivity through
 * an explicit intent, built on the fragment's host activity.
 */
package cn.com.selvovan.analyst.analyst;

import android.content.Intent;
import android.view.View;

class CompetitionDescClickListener implements View.OnClickListener {
    final AnalystFragment fragment;
    CompetitionDescClickListener(AnalystFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        Intent cdiIntent = new Intent();
        cdiIntent.setClass(fragment.getActivity(), CompetitionDescActivity.class);
        fragment.startActivity(cdiIntent);
    }
}
