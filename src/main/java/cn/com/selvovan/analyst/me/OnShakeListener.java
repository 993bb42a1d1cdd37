/*
 * Callback that ShakeDetector invokes once per detected shake.
 */
package cn.com.selvovan.analyst.me;

/**
 * 震动监听器
 **/
public interface OnShakeListener {
	void onShake();
}
