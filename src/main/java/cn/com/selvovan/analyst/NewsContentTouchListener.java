/*
 * Stops the parent from intercepting touches until the gesture ends with UP or CANCEL, and returns
 * false so the touched view still handles every event.
 */
package cn.com.selvovan.analyst;

import android.view.MotionEvent;
import android.view.View;

/**
 * 正文（列表头部中的网页或文字）触摸时，让外层列表不拦截，正文自己处理滑动和点击。
 */
public class NewsContentTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) {
            int action = event.getAction();
            v.getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return false;
    }
}
