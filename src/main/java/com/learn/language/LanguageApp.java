/*
 * Supplies WorkManager's default configuration on demand, so WorkManager initialises itself from
 * this Application the first time it is used.
 */
package com.learn.language;

import android.app.Application;

import androidx.work.Configuration;

/**
 * Gives WorkManager its configuration, so that it starts on first use.
 */
public class LanguageApp extends Application implements Configuration.Provider {

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
