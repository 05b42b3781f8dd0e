/*
 * Hosts the app's tab shell. On create it checks the storage and phone-state permissions, starts
 * the push SDK, sets up the immersion bar, records the screen size in MyApplication, adds the
 * homepage fragment and wires the tab RadioGroup. A tab change hides every existing fragment in
 * R.id.center_layout in one transaction, then shows the chosen fragment or creates and adds it the
 * first time. The course and personal tabs need a non-empty "token" in sharedPrefs; without one
 * they open LoginActivity. onAttachFragment picks up fragments that the system restores, so
 * initFragments and the tab listener reuse them instead of adding duplicates. Two back presses
 * within 2000 ms exit the app.
 */
package com.jalrofen.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.igexin.sdk.PushManager;
import com.jalrofen.R;
import com.jalrofen.application.MyApplication;
import com.jalrofen.base.BaseMainActivity;
import com.jalrofen.databinding.ActivityMainBinding;
import com.jalrofen.login.LoginActivity;
import com.jalrofen.main.course.CourseFragment;
import com.jalrofen.main.homepage.HomepageFragment;
import com.jalrofen.main.personal.PersonalFragment;
import com.jalrofen.service.GeTuiIntentService;
import com.jalrofen.service.GeTuiPushService;
import com.jalrofen.util.ToastUtils;

public class MainActivity extends BaseMainActivity {
    private ActivityMainBinding binding;

    /**
     * Static, so the value is shared by all instances and kept when the activity is recreated in
     * the same process.
     */
    private static long lastBackPressTime;

    private FragmentManager fragmentManager;
    private HomepageFragment homepageFragment;
    private PersonalFragment personalFragment;
    private CourseFragment courseFragment;

    /**
     * Service class handed to PushManager.initialize on every path that initializes the SDK.
     */
    private Class pushServiceClass = GeTuiPushService.class;

    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        checkPermissions();

        initImmersionBar();

        WindowManager windowManager = getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Stores the default display's pixel size in MyApplication's static fields for other code
        // to read.
        MyApplication.mWidth = metrics.widthPixels;
        MyApplication.mHeight = metrics.heightPixels;

        initFragments();

        setupTabListener();
    }

    private void checkPermissions() {
        PackageManager pkgManager = getPackageManager();
        boolean sdCardWritePermission =
                pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean phoneStatePermission =
                pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        // The branch that requests permissions leaves push initialization to
        // onRequestPermissionsResult; the other branch initializes at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !sdCardWritePermission || !phoneStatePermission) {
            requestPermission();
        } else {
            PushManager.getInstance().initialize(this.getApplicationContext(), pushServiceClass);
        }

        // Registered on every onCreate, whichever branch ran above.
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);
    }

    private void requestPermission() {
        // Request code 0 is the value onRequestPermissionsResult checks for; the permissions are
        // listed in the order its grantResults indices assume.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 0) {
            // Both results must be present and granted, index 0 for storage and index 1 for phone
            // state.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                PushManager.getInstance().initialize(this.getApplicationContext(), pushServiceClass);
            } else {
                // The push SDK is initialized even without the permissions
                Log.e("MainActivity", "We highly recommend that you need to grant the special permissions before " +
                        "initializing the SDK, otherwise some functions will not work");
                PushManager.getInstance().initialize(this.getApplicationContext(), pushServiceClass);
            }
        } else {
            // Only request code 0 is handled here; all other codes go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // A homepage restored with a recreated activity is already set by onAttachFragment.
        if (homepageFragment != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        homepageFragment = HomepageFragment.newInstance();
        transaction.add(R.id.center_layout, homepageFragment);
        transaction.commit();
    }

    private void setupTabListener() {
        binding.rgMainTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // A single transaction per tab change, so the hides and the show or add apply
                // together when committed.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                hideAllFragments(transaction);
                switch (checkedId) {
                    case R.id.homepage_tab:
                        // Created lazily on first selection, or taken from onAttachFragment after
                        // a restore.
                        if (homepageFragment == null) {
                            homepageFragment = HomepageFragment.newInstance();
                            transaction.add(R.id.center_layout, homepageFragment);
                        } else {
                            transaction.show(homepageFragment);
                        }
                        // Checks the homepage button again, because hideAllFragments unchecked all
                        // three buttons.
                        binding.homepageTab.setChecked(true);
                        transaction.commit();
                        break;

                    case R.id.course_tab:
                        // Without a saved token the login screen is opened instead of the tab
                        String token = sharedPrefs.getString("token", null);
                        // A null or empty token counts as logged out. The transaction is not
                        // committed on this path, so the hides queued by hideAllFragments are
                        // dropped.
                        if (token == null || token.length() <= 0) {
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            binding.homepageTab.setChecked(true);
                        } else {
                            if (courseFragment == null) {
                                courseFragment = CourseFragment.newInstance();
                                transaction.add(R.id.center_layout, courseFragment);
                            } else {
                                transaction.show(courseFragment);
                            }
                            binding.courseTab.setChecked(true);
                            transaction.commit();
                        }

                        break;

                    case R.id.personal_tab:
                        // Reuses the token variable declared in the course case, since all cases
                        // of a switch share one scope.
                        token = sharedPrefs.getString("token", null);
                        if (token == null || token.length() <= 0) {
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            binding.homepageTab.setChecked(true);
                        } else {
                            if (personalFragment == null) {
                                personalFragment = PersonalFragment.newInstance();
                                transaction.add(R.id.center_layout, personalFragment);
                            } else {
                                transaction.show(personalFragment);
                            }
                            binding.personalTab.setChecked(true);
                            transaction.commit();
                        }

                        break;
                }
            }
        });
    }

    /**
     * Queues hides on the given transaction, which the caller must commit. Fragments not yet
     * created are skipped.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        binding.courseTab.setChecked(false);
        binding.homepageTab.setChecked(false);
        binding.personalTab.setChecked(false);
        if (homepageFragment != null) {
            transaction.hide(homepageFragment);
        }
        if (courseFragment != null) {
            transaction.hide(courseFragment);
        }
        if (personalFragment != null) {
            transaction.hide(personalFragment);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Each field is filled only while it is still null, so the first attached instance of each
        // type is kept. This lets initFragments and the tab listener find restored fragments
        // instead of adding new ones.
        if (personalFragment == null && fragment instanceof PersonalFragment) {
            personalFragment = (PersonalFragment) fragment;
        } else if (homepageFragment == null && fragment instanceof HomepageFragment) {
            homepageFragment = (HomepageFragment) fragment;
        } else if (courseFragment == null && fragment instanceof CourseFragment) {
            courseFragment = (CourseFragment) fragment;
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a first press at time t shows the toast and stores t. A second press at t+1500
        // exits. A press at t+2500 shows the toast again and resets the time.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.show(getApplicationContext().getResources().getString(R.string.text_exit));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Calls the application's exit, then also finishes this activity.
            MyApplication.getInstance().exit();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate did not reach initImmersionBar.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }
}
