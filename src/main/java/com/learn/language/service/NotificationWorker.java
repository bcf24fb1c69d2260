package com.learn.language.service;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.learn.language.dto.DetailDTO;

import core.AppUtils;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Builds the notification on creation, then picks one random loaded lesson per run.
 */
public class NotificationWorker extends Worker {

    public NotificationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        System.out.println("NotificationWorker");
        AppUtils.initNotifications(context);
    }

    @Override
    public Result doWork() {
        loadAndNotify(getApplicationContext());
        return Result.success();
    }

    private static void showRandomLesson(Context context, ArrayList data, String languageList) {
        // A null or empty list shows nothing; Random.nextInt(0) would throw.
        if (data != null && data.size() > 0) {
            Random rand = new Random();
            DetailDTO dto = (DetailDTO) data.get(rand.nextInt(data.size()));
            AppUtils.showNotification(context, dto, languageList);
        }
    }

    // loads the lesson data on a background thread and notifies with a random entry
    public void loadAndNotify(Context context) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        DataLoader task = new DataLoader(context);
        task.setListener((data, language) -> showRandomLesson(context, data, language));
        executor.execute(task);
        // shutdown still runs the queued task but accepts no more; waiting for it keeps doWork
        // from returning before the notification is shown.
        executor.shutdown();
        try {
            executor.awaitTermination(10, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
