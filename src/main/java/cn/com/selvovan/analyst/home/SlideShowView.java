/*
 * Banner carousel of three fixed images, shown through a ViewPager with three dot views. The
 * constructor order matters: initData creates the resource ids and empty lists, initViews inflates
 * the layout and builds one ImageView per image with its own click listener, then startAutoScroll
 * schedules an AutoScrollTask, given this view, on a single background thread. The timer is shut
 * down when the view leaves its window and started again when it returns.
 */
package cn.com.selvovan.analyst.home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.selvovan.analyst.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 主界面顶部幻灯播放view
 */
public class SlideShowView extends FrameLayout  {

    //自定义轮播图的资源
    private int[] imageResIds;
    //放轮播图片的ImageView 的list
    List<ImageView> slideImages;
    //放圆点的View的list
    List<View> dotViews;

    ViewPager viewPager;

    ScheduledExecutorService scheduler;
    int currentIndex = 0;
    Activity activity;


    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
        initViews(context);
        startAutoScroll();
    }
    
    
    /**
     * Field initializers run right after super(), so handler already exists when the constructor
     * body starts the timer.
     */
    Handler handler = new SlideShowHandler(this);

    /**
     * 用定时器，定时进行切换
     */
    private void startAutoScroll() {
        // Each call makes a new executor; onAttachedToWindow only calls this once the old one is
        // shut down, so two timers are not left running.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // 延迟10秒后，每20秒切换一次图片显示
        scheduler.scheduleAtFixedRate(new AutoScrollTask(this), 10, 20, TimeUnit.SECONDS);
    }

  
    private void initViews(Context context) {

        // attachToRoot is true, so the layout's children sit inside this FrameLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.image_slide_show, this, true);

        int i = 0;
        for (int resId : imageResIds) {
            ImageView view = new ImageView(context);
            view.setImageResource(resId);
            // Index 0, 1 and 2 get different click listeners; an image past the third would get
            // none.
            switch (i++) {
                case 0:
                    view.setOnClickListener(new SlideShowMainTabListener(this));
                    break;
                case 1:
                    view.setOnClickListener(new DownloadClickListener(this));
                    break;
                case 2:
                    view.setOnClickListener(new SignInInfoClickListener(this));
                    break;
            }
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            slideImages.add(view);
        }

        //把圆点设置到views中
        dotViews.add(findViewById(R.id.v_dot1));
        // Dots are added in page order, matching the three images.
        dotViews.add(findViewById(R.id.v_dot2));
        dotViews.add(findViewById(R.id.v_dot3));

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);
        //为viewpager设置适配器
        viewPager.setAdapter(new SlidePagerAdapter(this));
        //为viewpager设置页面改变监听
        viewPager.setOnPageChangeListener(new SlidePageChangeListener(this));
        // 预加载页面
        viewPager.setOffscreenPageLimit(2);
    }

    // 初始化轮播图数据
    private void initData() {
        //初始化资源文件
        imageResIds = new int[] {R.drawable.entrance01,R.drawable.entrance02,R.drawable.entrance03};
        // The lists must exist before initViews fills them, which the constructor order ensures.
        slideImages = new ArrayList<ImageView>();

        dotViews = new ArrayList<View>();
    }

    // The timer's thread ends when the view leaves its window, and starts again if it comes back.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isShutdown is true only after a detach, so the first attach keeps the timer the
        // constructor started.
        if (scheduler.isShutdown()) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // shutdown stops any further runs; a run already in progress is allowed to finish.
        scheduler.shutdown();
        super.onDetachedFromWindow();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * activity stays null until this is called; it is only stored here.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    
}
