package com.synorio.findmylostphone;

import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Alarm screen: plays the device's default alarm sound in a loop until Stop is pressed or the
 * screen is left. Without an alarm sound the screen still opens and Stop still closes it.
 */
public class stop_alarm extends AppCompatActivity {
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_alarm);

        player = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        if (player != null) {
            player.setLooping(true);
            player.start();
        }

        findViewById(R.id.btnStop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAlarm();
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopAlarm();
    }

    private void stopAlarm() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
