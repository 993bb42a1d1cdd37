/*
 * Shake-to-draw screen. It shows the user's bonus points from GlobalVariable, sets up a five-frame
 * shake animation, and registers a ShakeListener on a ShakeDetector. The detector runs only
 * between onStart and onStop, so shakes are handled only while the screen is visible.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;

public class LotteryActivity extends Activity {
    TextView pointText;
    TextView hintText;
    GlobalVariable appState;

    FrameAnimator shakeAnimation;
    MediaPlayer player;

    private ShakeDetector shakeDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);

        appState = (GlobalVariable) getApplicationContext();

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new LotteryCloseListener(this));

        findViewById(R.id.wallet_tv).setOnClickListener(new LotteryWalletListener(this));


        pointText = (TextView) findViewById(R.id.total_point_tv);
        // The bonus point value is passed straight to setText.
        pointText.setText(appState.getBonusPoint());

        ImageView animationIV = (ImageView) findViewById(R.id.animationIV);
        // Two drawables alternate across five frames, ending on the first one.
        int[] images = {R.drawable.gif_shake012x, R.drawable.gif_shake022x, R.drawable.gif_shake012x, R.drawable.gif_shake022x, R.drawable.gif_shake012x};
        shakeAnimation = new FrameAnimator(animationIV, images, 500);

        hintText = (TextView) findViewById(R.id.lottery_hint_tv);

        // shake detection
        shakeDetector = new ShakeDetector(this);
        shakeDetector.setListener(new ShakeListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Started here and stopped in onStop, so detection is paired with the visible lifetime and
        // does not keep running in the background.
        shakeDetector.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        shakeDetector.stop();
    }
}
