package com.ai.bd;

import android.app.Application;

import com.ai.bd.common.SpManager;

import org.litepal.LitePal;

/**
 * Sets up what the screens need before any of them starts: the shared preferences behind
 * SpManager and CommonUtil, and LitePal's database.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SpManager.init(this);
        LitePal.initialize(this);
    }
}
