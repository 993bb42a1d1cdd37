/*
 * Plays a frame animation on an ImageView by swapping its background: the constructor shows frame
 * 0, and showFrame posts a FrameStep that shows one frame and schedules the next until lastIndex.
 */
package cn.com.selvovan.analyst.me;

import android.widget.ImageView;

public class FrameAnimator {
    // 持有需要进行帧动画的ImageView控件
    ImageView imageView;
    // 保存帧动画中需要播放的所有帧
    int[] frames;
    // 帧动画中，每一帧的持续时长，以毫秒为单位
    private int frameDuration;
    // 最后一帧的持续时长
    private long lastDuration;
    // 最后一帧的索引
    int lastIndex;
    /**
     * 帧动画的构造方法
     *
     * @param iv            需要进行帧动画的ImageView控件
     * @param frames        保存帧动画中需要播放的所有帧
     * @param frameDuration 帧动画中，每一帧的持续时长，以毫秒为单位
     */
    public FrameAnimator(ImageView iv, int[] frames, int frameDuration) {
        this.imageView = iv;
        this.frames = frames;
        this.frameDuration = frameDuration;
        // An empty frames array makes the following frames[0] throw
        // ArrayIndexOutOfBoundsException.
        lastIndex = frames.length - 1;
        // 设置播放第一帧
        this.imageView.setBackgroundResource(this.frames[0]);
    }
    /**
     * The delay passes before frames[index] appears, so with 100 ms, showFrame(1) over four frames
     * shows them at 100, 200 and 300 ms.
     */
    public void showFrame(int index) {
        // 延迟帧持续的时间显示下一帧
        imageView.postDelayed(new FrameStep(this, index),
                // 如果这一帧是最后一帧，此帧持续的时长取lastDuration
                // 如果这一帧不是最后一帧，此帧持续的时长取frameDuration
                (index == lastIndex && lastDuration > 0) ? lastDuration
                        : frameDuration);
    }
}
