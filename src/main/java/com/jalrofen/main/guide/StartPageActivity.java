/*
 * Splash screen: shows the start layout and reads the "isFirst" flag from the shared preferences
 * that BaseActivity supplies, with true when the flag is unset. After 2000 ms it opens
 * MainActivity and finishes.
 */
package com.jalrofen.main.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jalrofen.R;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.main.MainActivity;

public class StartPageActivity extends BaseActivity {
    private boolean isFirstLaunch = false;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_page);
//        判断是否是第一次启动
        try {
            isFirstLaunch = sharedPrefs.getBoolean("isFirst", true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Scheduled in finally, so a failed preference read still leads on to the main screen
            // after the delay.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(StartPageActivity.this, isFirstLaunch ? MainActivity.class : MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left within the two seconds opens no main screen.
        handler.removeCallbacksAndMessages(null);
    }
}
