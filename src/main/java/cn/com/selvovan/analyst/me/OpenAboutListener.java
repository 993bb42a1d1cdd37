/*
 * Opens AboutActivity from MeFragment on click, using the fragment's activity as the Intent's
 * context and starting it through the fragment.
 */
package cn.com.selvovan.analyst.me;

import android.content.Intent;
import android.view.View;

class OpenAboutListener implements View.OnClickListener{
        final MeFragment fragment;
        OpenAboutListener(MeFragment fragment){
            this.fragment=fragment;
        }
        @Override
        public void onClick(View view) {
            Intent i= new Intent();
            i.setClass(fragment.getActivity(),AboutActivity.class);
            fragment.startActivity(i);
        }
    }
