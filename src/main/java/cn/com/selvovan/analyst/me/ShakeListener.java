/*
 * Shake handler for the lottery screen. It replays the shake sound, shows frame 1 of the shake
 * animation and starts a LotteryResultTask. The player is created once and kept on the activity;
 * sound errors are only printed, so the draw still starts.
 */
package cn.com.selvovan.analyst.me;

import android.media.MediaPlayer;

import cn.com.selvovan.analyst.R;

class ShakeListener implements OnShakeListener {
	final LotteryActivity activity;

	ShakeListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShake() {
		try {
			if (activity.player == null) {
				activity.player = MediaPlayer.create(activity, R.raw.shake);
			}
			activity.player.stop();
			activity.player.prepare();
			activity.player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.shakeAnimation.showFrame(1);

		LotteryResultTask getLotteryInfo = new LotteryResultTask(this);
		getLotteryInfo.execute();
	}
}
