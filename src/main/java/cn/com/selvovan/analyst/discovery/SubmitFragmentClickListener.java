/*
 * Fragment counterpart of SubmitClickListener: a click simply calls the fragment's doSubmit, with
 * no checks of its own.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;

class SubmitFragmentClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    SubmitFragmentClickListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.doSubmit();
    }
}
