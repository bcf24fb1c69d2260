/*
 * Static helpers shared by the screens. loadData reads the bundled tab-separated data file and
 * hands the matching rows to a CategoryView. getLocalizedName picks a translation and falls back
 * to English. The notification helpers create the daily channel, post a phrase, and schedule or
 * cancel the daily worker under one unique work name. Everything runs on the caller's thread, and
 * loadData reads the whole file on every call.
 */
package core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.language.learnhungarian.R;
import com.learn.language.dto.BaseData;
import com.learn.language.dto.CategoryDTO;
import com.learn.language.dto.DetailDTO;
import com.learn.language.dto.SubCategoryDTO;
import com.learn.language.service.NotificationWorker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    /**
     * Notification channel id. It must match between initNotifications and showNotification.
     */
    private static final String CHANNEL_ID = "daily_phrase";
    /**
     * Unique work name under which the single daily request is replaced or cancelled.
     */
    private static final String DAILY_WORK = "daily_phrase";

    /**
     * Hands view a new list of the rows of assets/data.tsv of that type (1 category, 2 sub-category,
     * 3 phrase) whose parent is id, or of any parent when id is negative.
     */
    public static void loadData(Context context, CategoryView view, int type, int id) {
        // Stays empty if the file cannot be opened or read, so the view is still called back, with
        // no rows.
        ArrayList<BaseData> data = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("data.tsv"), StandardCharsets.UTF_8))) {
            // The first line is the header. Column i of every later row is stored under header
            // cell i, so the header cells are the language keys.
            String[] languages = reader.readLine().split("\t");
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] cols = line.split("\t");
                // Column layout: 0 is the type, 1 the row id, 2 the parent id, 3 the Hungarian
                // text, 4 the English text, and 4 onward the translations.
                int parent = Integer.parseInt(cols[2]);
                // Keeps a row only if its type matches and, when id is 0 or more, its parent
                // matches too. Type 3 with id 2, for example, keeps only the phrases whose parent
                // is 2.
                if (Integer.parseInt(cols[0]) != type || (id >= 0 && parent != id))
                    continue;
                int itemId = Integer.parseInt(cols[1]);
                // Type 3, or any value other than 1 or 2, builds a DetailDTO from column 3.
                BaseData item = type == 1 ? new CategoryDTO(itemId) : type == 2 ? new SubCategoryDTO(itemId, parent) : new DetailDTO(cols[3]);
                item.english = cols[4];
                // Starts at column 4, so the English text is also stored under its own header key.
                for (int i = 4; i < cols.length; i++)
                    item.names.put(languages[i], cols[i]);
                data.add(item);
            }
        } catch (IOException e) {
            Log.e("AppUtils", "Cannot read the data file", e);
        }
        // Runs before loadData returns. A malformed line, with too few columns or a non-number in
        // a number column, throws instead, and then this call is skipped.
        view.onSubCategoriesLoaded(data);
    }

    public static String getLocalizedName(String language, String english, BaseData dto) {
        String name = dto.names.get(language);
        // A null language or a missing key returns english. Language "german" with no german
        // entry, for example, gives the English text.
        return name != null ? name : english;
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static int getDimensionByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // Looks only in the platform's own android package, and a name it does not define gives 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void initNotifications(Context context) {
        // Creating a channel that already exists again only updates its name, so calling this
        // repeatedly is harmless.
        NotificationManagerCompat.from(context).createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.label_daily_phrase)).build());
    }

    public static void showNotification(Context context, DetailDTO dto, String language) {
        // The fixed id 1 means each new phrase replaces the previous notification.
        NotificationManagerCompat.from(context).notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(dto.hungarian)
                .setContentText(getLocalizedName(language, dto.english, dto)).build());
    }

    /** Runs NotificationWorker once a day, the first time at the given hour. */
    public static void scheduleNotification(Context context, int hour) {
        // Targets the next hour:00:00: today if that is still ahead, otherwise tomorrow. At 21:30
        // with hour 20, for example, the first run is tomorrow at 20:00, about 22.5 hours later.
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        if (next.getTimeInMillis() <= System.currentTimeMillis())
            next.add(Calendar.DAY_OF_MONTH, 1);
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(NotificationWorker.class, 1, TimeUnit.DAYS)
                .setInitialDelay(next.getTimeInMillis() - System.currentTimeMillis(), TimeUnit.MILLISECONDS).build();
        // REPLACE cancels any earlier daily request, so changing the hour keeps a single schedule.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(DAILY_WORK, ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    public static void cancelNotifications(Context context) {
        // After this the unique work's state becomes CANCELLED, which the notification-time test
        // checks.
        WorkManager.getInstance(context).cancelUniqueWork(DAILY_WORK);
    }
}
