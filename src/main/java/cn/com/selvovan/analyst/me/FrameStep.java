/*
 * Runnable posted by FrameAnimator.showFrame that shows one frame and, unless it is the last,
 * schedules the next one, which forms the animation chain.
 */
package cn.com.selvovan.analyst.me;

class FrameStep implements Runnable {
    final FrameAnimator animator;
    final int index;
    FrameStep(FrameAnimator animator, int index) {
        this.animator = animator;
        this.index = index;
    }
    @Override
    public void run() {
        animator.imageView.setBackgroundResource(animator.frames[index]);
        // 如果不是最后一帧播放完毕，显示下一帧
        if (index != animator.lastIndex) {
            animator.showFrame(index + 1);
        }
    }
}
