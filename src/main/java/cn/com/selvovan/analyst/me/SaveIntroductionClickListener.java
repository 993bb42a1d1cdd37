/*
 * Save handler for the introduction screen. It reads the current text and starts a
 * SetIntroductionTask with it. That task later uses this listener's activity and app fields to
 * report the result, update the app state and close the screen.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

import cn.com.selvovan.analyst.GlobalVariable;

class SaveIntroductionClickListener implements View.OnClickListener {
	final GlobalVariable app;
	final IntroductionActivity activity;

	SaveIntroductionClickListener(IntroductionActivity activity,
			GlobalVariable app) {
		this.activity = activity;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		String introduction = activity.introEdit.getText().toString();
		SetIntroductionTask saveTask = new SetIntroductionTask(this, introduction);
		saveTask.execute();
	}
}
