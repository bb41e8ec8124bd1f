/*
 * Listens to the accelerometer and turns gravity into a rotation angle in degrees for one
 * registered listener. start registers the sensor listener and stop unregisters it. getInstance
 * returns the cached object while the same application context is passed and builds a new one
 * otherwise.
 */
package com.veltatec.base.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 重力感应转屏：由加速度计算出手机转过的角度（0 竖直，90 右边朝下，270 左边朝下），交给监听者
 */
public class ScreenRotateUtils {

    /**
     * 最近一次的横向重力：大于 0 为左边朝下（横屏），小于 0 为右边朝下（反向横屏）
     */
    public static float orientationDirection;

    private static ScreenRotateUtils instance;

    private final Context context;
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private OrientationChangeListener orientationChangeListener;

    private final SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Negated so that x, y and z point along gravity rather than along the sensor's
            // reaction to it.
            float x = -event.values[0];
            float y = -event.values[1];
            float z = -event.values[2];
            // 手机接近平放时角度不可靠，不报
            if ((x * x + y * y) * 4 < z * z) {
                return;
            }
            orientationDirection = event.values[0];
            // Upright, x = 0 and y = -9.8, so atan2 gives 90 and the angle is 0. With the right
            // edge down, x = 9.8 and y = 0, so atan2 gives 0 and the angle is 90.
            int orientation = 90 - Math.round((float) Math.toDegrees(Math.atan2(-y, x)));
            // Wraps negative results into 0 to 359. With the left edge down, 90 - 180 = -90
            // becomes 270.
            orientation = (orientation % 360 + 360) % 360;
            if (orientationChangeListener != null) {
                orientationChangeListener.orientationChange(orientation);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private ScreenRotateUtils(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public static ScreenRotateUtils getInstance(Context context) {
        // Compares contexts by reference.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ScreenRotateUtils(context.getApplicationContext());
        }
        return instance;
    }

    public void setOrientationChangeListener(OrientationChangeListener orientationChangeListener) {
        this.orientationChangeListener = orientationChangeListener;
    }

    /**
     * 开始监听重力感应
     */
    public void start(Activity activity) {
        // No Handler is passed, so readings arrive on the main thread at the rate SENSOR_DELAY_UI
        // sets.
        sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 停止监听重力感应
     */
    public void stop() {
        sensorManager.unregisterListener(sensorEventListener);
    }

    public interface OrientationChangeListener {
        void orientationChange(int orientation);
    }
}
