/*
 * Shows the user's sign-in points, taken only from the starting intent's extras. Today's and total
 * points are shown through makePointsText with a coloured number, the available points as plain
 * text, and the sign-in button is given a new look and a SignInClickListener only when the
 * "siginin_today" extra is false. Nothing is fetched here.
 */
package cn.com.selvovan.analyst.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;

public class SignInActivity extends Activity {
	TextView pointsTodayView;//今日获得积分
    TextView pointsTotalView;//累计获得积分
    TextView bonusPointView;//当前可用积分
    TextView signinInfoView;//签到信息
    Button signInButton;//签到button
    private ImageButton backButton;
    
    /**
     * Colours the number orange and the two-character suffix "积分" black. For "12", len is 2, so
     * [0,2) is orange and [2,4) black. points must not be null, since length() is called on it.
     */
    final SpannableString makePointsText(String points) 
    {
    	int len = points.length();
		SpannableString str = new SpannableString(points + "积分");
		str.setSpan(new ForegroundColorSpan(Color.argb(255, 247, 92, 37)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		str.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 0, 0)), len, len+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	return str;
    }
    GlobalVariable app;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);
		app =  (GlobalVariable)getApplicationContext();

		pointsTodayView = (TextView)findViewById(R.id.signin_credits_today);
        pointsTotalView= (TextView)findViewById(R.id.signin_credits_total);
        signinInfoView= (TextView)findViewById(R.id.signinfo);
        signInButton =(Button)findViewById(R.id.signin_signbutton);
        backButton = (ImageButton)findViewById(R.id.signin_back);
        backButton.setOnClickListener(new SignInCloseListener(this));
        
        //显示传过来的参数
        Intent intent = getIntent();
    	// Each points extra must be present: a missing one is null and makes makePointsText throw
    	// on length().
    	String pointsRecToday = intent.getStringExtra("points_rec_today");//今日获得积分
    	String pointsRecTotal = intent.getStringExtra("points_rec_total");//累计获得积分
    	String bonusPoint = intent.getStringExtra("bonus_point");//当前可用积分
    	signinInfoView.setText(intent.getStringExtra("signin_info"));
    	
    	//积分部分显示
    	//今日获得积分显示
    	SpannableString pointsToday = makePointsText(pointsRecToday);
    	pointsTodayView.setText(pointsToday);
    	//累计获得积分显示
    	SpannableString pointsTotal =  makePointsText(pointsRecTotal);
    	pointsTotalView.setText(pointsTotal);
    	//当前可用积分显示
    	bonusPointView = (TextView)findViewById(R.id.total_point_tv);
    	bonusPointView.setText(bonusPoint);
    	
    	// A missing extra counts as not yet signed in. When it is true, the button keeps its
    	// layout look and gets no listener.
    	Boolean siginin_today = intent.getBooleanExtra("siginin_today", false);//今天是否签到
    	if(!siginin_today)
    	{
    		signInButton.setBackgroundResource(R.drawable.btn_sign_n2x);
    		signInButton.setText("  点击签到");
    		signInButton.setOnClickListener(new SignInClickListener(this));
    	}
	}
	

}
