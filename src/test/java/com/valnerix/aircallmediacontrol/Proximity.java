package com.valnerix.aircallmediacontrol;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The device's proximity sensor, as the tests supply it: a hand covers it for a given time. */
final class Proximity {

    /**
     * Must be called before the code under test asks for the default proximity sensor.
     */
    static void add() {
        shadowOf(manager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
    }

    /** The app times covers by the wall clock, so a cover takes its real time. */
    static void cover(long millis) throws InterruptedException {
        // The services treat 0 as covered and any other value, here 5, as far.
        send(0);
        Thread.sleep(millis);
        send(5);
    }

    static void send(float value) {
        // Delivered to every listener registered with the manager.
        Sensor sensor = manager().getDefaultSensor(Sensor.TYPE_PROXIMITY);
        shadowOf(manager()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{value}).build());
    }

    private static SensorManager manager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }
}
