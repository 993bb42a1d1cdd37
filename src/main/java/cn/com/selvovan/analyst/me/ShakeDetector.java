/*
 * Detects a shake from accelerometer readings and reports it to an OnShakeListener. start
 * registers with the system sensor service at game rate, and stop unregisters. onSensorChanged
 * calls the listener set by setListener directly. Readings that arrive less than 70 ms after the
 * last measured one are dropped. Each remaining reading gives a speed from the change in x, y and
 * z since that measured reading. A speed of at least 4000 fires a shake, at most once every 2000
 * ms.
 */
package cn.com.selvovan.analyst.me;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 震动监听器
 **/
public class ShakeDetector implements SensorEventListener {
    private Context context;

    private SensorManager sensorManager;
    private Sensor sensor;
    private OnShakeListener listener;
    /**
     * Minimum gap in ms between measured readings; events that come sooner return early.
     */
    private static final long UPDATE_INTERVAL_TIME = 70;
    /**
     * Minimum gap in ms between two reported shakes.
     */
    private static final long SHAKE_INTERVAL_TIME = 2000;
    private long lastTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * Starts at 0, so the first qualifying shake is always reported.
     */
    private long lastShakeTime;

    public ShakeDetector(Context context) {
        this.context = context;
    }

    public void start() {
        // 获得传感器管理器
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // If the service or the accelerometer is missing, nothing is registered and no shakes are
        // reported.
        if (sensorManager != null) {
            // 获得加速度传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // 注册监听器
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
        // 现在检测时间
        long currentTime = System.currentTimeMillis();
        // 两次检测的时间间隔
        long diffTime = currentTime - lastTime;
        // 判断是否达到了检测时间间隔
        if (diffTime < UPDATE_INTERVAL_TIME) {
            return;
        }
        // 现在的时间变成last时间
        lastTime = currentTime;

        // 获得x,y,z坐标
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // 获得x,y,z的变化值
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        // 将现在的坐标变成last坐标
        lastX = x;
        lastY = y;
        lastZ = z;

        // Speed is the length of the change vector divided by the elapsed ms, times 10000; a
        // change of 28 over 70 ms gives 28 / 70 * 10000 = 4000, just enough to fire. On the first
        // reading lastTime is 0, so diffTime is the whole epoch time and the speed is near zero;
        // that reading only seeds lastX, lastY and lastZ.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
            * deltaZ)
            / diffTime * 10000;
        // 达到速度阀值，发出提示
        if (speed >= 4000.0 && (currentTime - lastShakeTime >= SHAKE_INTERVAL_TIME)) {
            lastShakeTime = currentTime;
            listener.onShake();
        }
    }
}
