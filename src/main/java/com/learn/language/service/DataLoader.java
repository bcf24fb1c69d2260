/*
 * Runnable that loads every phrase row (type 3, any parent) and passes them to the listener,
 * together with the language setting read when the run starts. setListener must be called before
 * run(), because the callback calls the listener directly.
 */
package com.learn.language.service;

import android.content.Context;

import com.learn.language.dto.BaseData;

import core.AppPreferences;
import core.AppUtils;

import java.util.ArrayList;

public class DataLoader implements Runnable {

    public interface Listener {
        void onLoaded(ArrayList<? extends BaseData> data, String language);
    }

    private final Context context;
    private Listener listener;

    public DataLoader(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        String language = AppPreferences.getInstance(context).getLanguageList();
        // An id of -1 turns off the parent filter, so all phrases arrive in one synchronous call
        // on the thread that runs this.
        AppUtils.loadData(context, data -> listener.onLoaded(data, language), 3, -1);
    }
}
