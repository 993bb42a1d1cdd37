/*
 * Message centre screen: onCreate applies the indicator theme, drops the title bar, wires the back
 * button, then links a MessagePagerAdapter, the ViewPager and a TabPageIndicator so the tabs
 * follow the pages. createFragments builds one fragment per entry of tabTitles, in the same order,
 * and gives each its title.
 */
package cn.com.selvovan.analyst.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageButton;

import cn.com.selvovan.analyst.R;

import com.viewpagerindicator.TabPageIndicator;

public class MessageActivity extends FragmentActivity {
	
    /**
     * Tab order here must match the case order in createFragments.
     */
    final static String[] tabTitles = new String[]{"重大消息","@我的","评论我的","赞我的","私信"};
    
    private ImageButton backButton;
    

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The theme and the no-title feature both have to be set before setContentView inflates
        // the layout, or they have no effect.
        setTheme(R.style.StyledIndicators);
        //去掉标题栏  
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message);
        
        backButton = (ImageButton)findViewById(R.id.backButton);
        
        backButton.setOnClickListener(new MessageBackClickListener(this));
        
        MessagePagerAdapter adapter = new MessagePagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = (ViewPager) findViewById(R.id.analyst_pager);
        viewPager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.analyst_indicator);
        indicator.setViewPager(viewPager);
    }
    
    /**
     * Returns a new set of fragments on every call; nothing is cached here.
     */
    final Fragment[] createFragments()
    {
    	Fragment [] fragments = new Fragment [tabTitles.length];
    	
    	for(int i=0;i<tabTitles.length;i++)
    	{
    		// Index 0 to 4 maps to the five fragment types; an index with no case leaves its slot
    		// null, and setArguments below would then throw.
    		switch(i)
    		{
    		case 0:
    			fragments[i] = new MajorNewsFragment();
    			break;
    		case 1:
    			fragments[i] = new AtMeFragment();
    			break;
    		case 2:
    			fragments[i] = new CommentToMeFragment ();
    			break;
    		case 3:
    			fragments[i] = new ThumbsUpFragment();
    			break;
    		case 4:
    			fragments[i] = new PrivateLetterFragment();
    			break;
    		}
    		
    		// Each fragment gets its own Bundle with its tab title under the key "arg".
    		Bundle bundle = new Bundle();
            bundle.putString("arg", tabTitles[i]);
            fragments[i].setArguments(bundle);
    	}
    	return fragments;
    }
}
