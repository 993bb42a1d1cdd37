/*
 * Advances the slideshow by one slide, wrapping to the first after the last, then posts a message
 * so the view's handler shows that slide.
 */
package cn.com.selvovan.analyst.home;

/**
 * 自动滚动Runnable
 */
class AutoScrollTask implements Runnable {
    final SlideShowView view;

    AutoScrollTask(SlideShowView view) {
        this.view = view;
    }

    @Override
    public void run() {
        synchronized (view.viewPager) {
            // With 4 slides, index 3 becomes (3 + 1) % 4 = 0.
            view.currentIndex = (view.currentIndex + 1) % view.slideImages.size();
            view.handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
        }
    }
}
