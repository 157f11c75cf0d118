/*
 * Base for this app's activities: after the normal create step, each one registers itself with the
 * MyApp instance through addActivity.
 */
package com.cyvidor.xycsuperzxing.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyvidor.xycsuperzxing.AD.MyApp;

/**
 * Activity基础类
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }
}
