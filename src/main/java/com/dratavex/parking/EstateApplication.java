/*
 * Publishes itself through a static getter once created, then starts the app filter setup, and
 * collects the activities handed to addActivity.
 */
package com.dratavex.parking;

import android.app.Activity;
import android.app.Application;

import app.filter.AppFilterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the screens that were opened and seeds the app filter at start.
 */
public class EstateApplication extends Application {

    private static EstateApplication instance;

    private final List<Activity> activities = new ArrayList<>();

    public static EstateApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the filter starts, so code the filter runs can already reach getInstance;
        // before onCreate the getter returns null.
        instance = this;
        new AppFilterManager(this).start();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
