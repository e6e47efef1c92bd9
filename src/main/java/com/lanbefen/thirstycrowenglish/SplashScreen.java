/*
 * Shows a splash layout with the screen kept on, then opens MenuScreen after a delay and finishes
 * itself. The timer is created in onResume and cancelled in onPause, so leaving early stops the
 * jump and each return restarts the full wait.
 */
package com.lanbefen.thirstycrowenglish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends Activity {
	private int secondsDelayed = 1;
	private Timer objTimer = null;
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.splashscreen);
		
		
	}
	protected void onPause() {
		// objTimer is set in onResume, which the lifecycle runs before any onPause.
		objTimer.cancel();
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		objTimer = new Timer();
		// The delay is secondsDelayed times 5000 ms, so with secondsDelayed at 1 the menu opens
		// after 5 seconds.
		objTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Intent i = new Intent();
				i.setClass(SplashScreen.this, MenuScreen.class);
				startActivity(i);
				finish();
			}
		}, secondsDelayed * 5000);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish(); // finishes the activity
		}
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			finish(); // finishes the activity
		}
		return super.onKeyDown(keyCode, event);
	}
}
