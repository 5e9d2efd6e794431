/*
 * Starts the StartApp SDK with its app id and shows a progress spinner. After 500 ms it opens
 * SplashOneActivity and finishes itself, so the back button does not return here.
 */
package com.synorio.findmylostphone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.synorio.findmylostphone.ads.AdIds;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class SplashActivity extends AppCompatActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		StartAppSDK.init(this, AdIds.startAppAppId, false);

		ProgressBar Progress_status = (ProgressBar)findViewById(R.id.Progress_status_text);
		Progress_status.setVisibility(View.VISIBLE);

		// The Handler is created on the main thread, so the delayed runnable also runs there.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(SplashActivity.this,SplashOneActivity.class);
				startActivity(intent);
				finish();
			}
		}, 500);
	}
}
