/*
 * Runs in the background and turns hand waves over the proximity sensor into media commands. The
 * first start registers for sensor updates and START_STICKY asks the system to recreate the
 * service if it is killed. A reading of zero marks the moment the sensor is covered. The next
 * nonzero reading measures how long it stayed covered and maps that time to a next, previous or
 * pause broadcast. Commands go out only while audio is playing and the saved media setting from
 * Utils is on.
 */
package com.valnerix.aircallmediacontrol;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.IBinder;

public class SensorMusicService extends Service implements SensorEventListener {
    SensorManager manager;
    Sensor sensor;
    long newMill, currMill, timeDiff;
    Context context;
    AudioManager audio;
    SensorEvent sensorEvent;
    String CMDTOGGLEPAUSE = "togglepause";
    String CMDPAUSE = "pause";
    String CMDPLAY = "play";
    String CMDPREVIOUS = "previous";
    String CMDNEXT = "next";
    String SERVICECMD = "com.android.music.musicservicecommand";
    String CMDNAME = "command";
    String CMDSTOP = "stop";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started and stopped, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        manager = (SensorManager)getSystemService(SENSOR_SERVICE);
        sensor = manager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        audio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try{
            // Registration happens on each start command, not in onCreate, and any failure is only
            // logged, leaving the service running without readings.
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        // Unregistering here stops sensor callbacks once the activity's toggle calls stopService.
        manager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A proximity value of 0 is read as covered; any other value counts as uncovered.
        if (event.values[0] == 0) {
            currMill = System.currentTimeMillis();

        } else if (currMill != 0) {
            newMill = System.currentTimeMillis();
            // An uncovered reading with no covered one before it, such as the first reading after
            // registration, is no gesture; each cover is measured once.
            timeDiff = newMill - currMill;
            // Clearing the start time means repeated uncovered readings after one cover produce
            // only one command.
            currMill = 0;

            // under 400 ms skips to the next track, under 1 s goes to the previous one,
            // a longer cover pauses playback
            if (timeDiff < 400) {
                // The preference is re-read on each gesture, so switching media control off takes
                // effect even before the service stops; for example covered at 1000 ms and
                // uncovered at 1300 ms gives 300, which sends next.
                if (Utils.getIsAirMusicChangeOn(getApplicationContext()))
                    getDefaultMusicPlayerControl(CMDNEXT);

            } else if (timeDiff >= 400 && timeDiff < 1000) {
                if (Utils.getIsAirMusicChangeOn(getApplicationContext()))
                    getDefaultMusicPlayerControl(CMDPREVIOUS);


            } else if(audio.isMusicActive()){
                if (Utils.getIsAirMusicChangeOn(getApplicationContext()))
                    getDefaultMusicPlayerControl(CMDPAUSE);
            }else {
                if(audio.isMusicActive()){
                    Intent i = new Intent(SERVICECMD);
                    i.putExtra(CMDNAME, CMDTOGGLEPAUSE);
                    getApplicationContext().sendBroadcast(i);
                }
            }
        }
    }

    /**
     * Sends the music service command broadcast with the given command in its command extra, and
     * sends nothing when no audio is playing.
     */
    public void getDefaultMusicPlayerControl(String command){
        if(audio.isMusicActive()){
            Intent intent = new Intent(SERVICECMD);
            intent.putExtra(CMDNAME, command);
            getApplicationContext().sendBroadcast(intent);
        }
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
