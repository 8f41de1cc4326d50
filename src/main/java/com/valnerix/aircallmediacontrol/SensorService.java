/*
 * Turns proximity readings into call gestures. A reading of 0 starts timing a cover, and the next
 * non-zero reading ends it. If the preference is on, the shared phone state is ringing and the
 * call is not yet marked answered, the call is then accepted or ended through the telecom service.
 * The service listens to the sensor from its start until it is destroyed.
 */
package com.valnerix.aircallmediacontrol;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

/**
 * Reads the proximity sensor and answers or rejects a ringing call by how long the sensor stayed
 * covered: under a second answers, a longer cover rejects.
 */
public class SensorService extends Service implements SensorEventListener {
    SensorManager manager;
    Sensor sensor;
    /**
     * currMill is the time of the pending near reading, and 0 means none is pending; newMill and
     * timeDiff only hold values for the latest far reading.
     */
    long newMill, currMill, timeDiff;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        manager = (SensorManager)getSystemService(SENSOR_SERVICE);
        sensor = manager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try{
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after killing it, so the listener
        // is registered again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregistering stops callbacks after the service stops, so a cover made later does
        // nothing.
        manager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values[0] == 0) {
            currMill = System.currentTimeMillis();
            return;
        }
        newMill = System.currentTimeMillis();
        timeDiff = newMill - currMill;
        // A far reading with no near one before it is not a gesture.
        boolean covered = currMill != 0;
        currMill = 0;
        if (covered && Utils.getIsAirCallReceiveOn(getApplicationContext())
                && TelephonyManager.EXTRA_STATE_RINGING.equals(Utils.PHONE_STATE) && !Utils.isOffHook) {
            TelecomManager telecom = (TelecomManager)getSystemService(TELECOM_SERVICE);
            // For example, near at 5000 ms and far at 5400 ms give 400, which answers; a 1300 ms
            // cover ends the call.
            if (timeDiff < 1000) {
                telecom.acceptRingingCall();
                // The flag blocks further covers from acting until a new ringing broadcast clears
                // it.
                Utils.isOffHook = true;
            } else {
                telecom.endCall();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
