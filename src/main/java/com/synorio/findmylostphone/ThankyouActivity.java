/*
 * Shows the thank-you layout and closes itself about two seconds later.
 */
package com.synorio.findmylostphone;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

/**
 * Shown on exit; closes itself after two seconds.
 */
public class ThankyouActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);

        // A no-argument Handler posts to the creating thread's looper, here the main thread; 2000
        // is in milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }
}
