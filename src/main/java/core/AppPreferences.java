/*
 * Process-wide holder of the app's default SharedPreferences. The first getInstance call builds
 * it, and every later call returns that same object whatever context it passes. The getters supply
 * defaults for unset keys. The setters write with apply(), which updates the in-memory values at
 * once and saves them to disk in the background.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.preference.PreferenceManager;

public class AppPreferences {

    private static AppPreferences instance;
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        // Holds the application context rather than the caller's, so the singleton does not keep
        // an Activity alive.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static AppPreferences getInstance(Context context) {
        if (instance == null)
            instance = new AppPreferences(context);
        return instance;
    }

    public String getLanguageList() {
        return preferences.getString("langue_list", "");
    }

    public String getNotificationTime() {
        return preferences.getString("notication_time", "");
    }

    public int getTextSize() {
        return preferences.getInt("text_size", 14);
    }

    public int getNativeColor() {
        // The stored string must be a colour that parseColor accepts. "#C62828", for example,
        // gives the opaque value 0xFFC62828.
        return Color.parseColor(preferences.getString("native_color", "#1565C0"));
    }

    public boolean isPremium() {
        return preferences.getBoolean("premium", false);
    }

    public void setPremium(boolean premium) {
        // A later isPremium call sees the new value at once, even before the write reaches disk.
        preferences.edit().putBoolean("premium", premium).apply();
    }

    public void setLanguage(boolean changed) {
        preferences.edit().putBoolean("language_changed", changed).apply();
    }

    public void setLanguageNativeCode(String code) {
        preferences.edit().putString("language_native_code", code).apply();
    }
}
