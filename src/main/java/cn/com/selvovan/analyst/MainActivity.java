/*
 * Main screen: four tab pages in a pager that can't be swiped, switched by radio buttons, plus
 * push setup and a keyboard listener on the root layout. onCreate sets the layout, builds the
 * action mode helper, reads the stored phone and user ID, and wires the tabs. It then registers a
 * receiver for push messages and feedback and registers with XG push under the phone. The receiver
 * registered in onCreate is unregistered in onDestroy.
 */
package cn.com.selvovan.analyst;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import cn.com.selvovan.analyst.home.MyViewPager;

import com.tencent.android.tpush.XGPushManager;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private MyViewPager viewPager;

    private RadioButton homeTab;
    private RadioButton discoveryTab;
    private RadioButton analystTab;
    private RadioButton meTab;

    private IntentFilter pushFilter;

    private XGReceiver pushReceiver;

    ProgressDialog progressDialog;
    String userId;

    ConsoleHelper consoleHelper = null;


    private void initViews() {

        viewPager = (MyViewPager) findViewById(R.id.viewpager);
        // With swiping locked, pages change only through tab clicks or selectTab.
        viewPager.setSwipeLocked(true);

        homeTab = (RadioButton) findViewById(R.id.main_tab_home);

        discoveryTab = (RadioButton) findViewById(R.id.main_tab_discovery);


        analystTab = (RadioButton) findViewById(R.id.main_tab_analyst);
        meTab = (RadioButton) findViewById(R.id.main_tab_me);

        homeTab.setOnClickListener(this);

        discoveryTab.setOnClickListener(this);

        analystTab.setOnClickListener(this);
        meTab.setOnClickListener(this);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side alive, so from index 1 or 2 all four pages stay
        // created.
        viewPager.setOffscreenPageLimit(2);

    }

    /**
     * Unlike onClick, this also checks the matching radio button, so it suits tab switches not
     * started by a tap. An index outside 0..3 checks no button.
     */
    public void selectTab(int index) {
        viewPager.setCurrentItem(index);
        switch (index) {
            case 0:
                homeTab.setChecked(true);
                break;
            case 1:
                discoveryTab.setChecked(true);
                break;
            case 2:

                analystTab.setChecked(true);
                break;
            case 3:
                meTab.setChecked(true);

                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the pager moves here, since the click itself has already checked the tapped radio
        // button.
        switch (view.getId()) {
            case R.id.main_tab_home:
                viewPager.setCurrentItem(0);
                break;
            case R.id.main_tab_discovery:
                viewPager.setCurrentItem(1);
                break;
            case R.id.main_tab_analyst:
                viewPager.setCurrentItem(2);
                break;
            case R.id.main_tab_me:
                viewPager.setCurrentItem(3);
                break;
        }
    }

    ActionModeHelper actionBarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // activityCallback is a field initialiser, so it is already built by the time onCreate
        // runs.
        actionBarHelper = new ActionModeHelper(this,activityCallback);
        actionBarHelper.init();

        // This is the same preferences file GlobalVariable writes. The phone number, empty if
        // absent, is the account passed to XG push.
        SharedPreferences settings = getSharedPreferences("AnalystUser", Activity.MODE_PRIVATE);
        String mobilePhone = settings.getString("mobilePhone", "");
        this.userId = settings.getString("userID", "");

        initViews();

        // 推送
        this.pushFilter = new IntentFilter("com.tencent.android.tpush.action.PUSH_MESSAGE");
        this.pushFilter.addAction("com.tencent.android.tpush.action.FEEDBACK");
        this.pushReceiver = new XGReceiver();
        this.pushReceiver.setListener(new PushMessageListener(this));
        registerReceiver(this.pushReceiver, this.pushFilter);
        XGPushManager.registerPush(this.getApplicationContext(), mobilePhone, new XGPushRegisterCallback(this));

        this.bottomLine = (LinearLayout) findViewById(R.id.console_line_bottom);
        CustomRelativeLayout ly = (CustomRelativeLayout) findViewById(R.id.drawer_layout);
        ly.setOnMeasureChangedListener(new LayoutChangeListener(this));
    }


    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the intent that first started the
        // activity.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {

        // Unregisters the receiver from onCreate before the activity is torn down.
        unregisterReceiver(this.pushReceiver);
        super.onDestroy();
    }

    ActivityCallback activityCallback = new MainActivityCallback(this);

    LinearLayout bottomLine;
}
