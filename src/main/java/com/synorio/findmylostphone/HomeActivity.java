/*
 * Home screen with two buttons, each starting another screen through an explicit intent. This
 * activity never finishes itself, so it stays beneath the screens it opens.
 */
package com.synorio.findmylostphone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Home screen: opens the anti-theft settings and the features screen.
 */
public class HomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Both button ids must be in activity_home, or findViewById returns null and setting the
        // listener throws.
        findViewById(R.id.btnAntiTheft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, AntiTheftActivity.class));
            }
        });
        findViewById(R.id.btnFeatures).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, LostphoneFeatures_Activity.class));
            }
        });
    }
}
