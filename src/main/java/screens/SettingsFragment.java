/*
 * Shows the general preference screen and keeps each bound preference's summary in step with its
 * value. bindPreference attaches one shared change listener and calls it once with the stored
 * value, so summaries and side effects are applied when the screen opens. The listener reschedules
 * notifications when the notification time changes, and on a new language stores its native code
 * and restarts the app.
 */
package screens;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.language.learnhungarian.R;

import core.AppPreferences;
import core.AppUtils;

import java.util.Objects;

public class SettingsFragment extends PreferenceFragmentCompat {

    private final Preference.OnPreferenceChangeListener preferenceChangeListener = (preference, value) -> onPreferenceChange(preference, value);

    /**
     * Shared by getInstance and cleared in onDestroy, so a new fragment is made after the old one
     * is destroyed.
     */
    private static SettingsFragment instance;

    private void bindPreference(Preference preference) {
        preference.setOnPreferenceChangeListener(preferenceChangeListener);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(preference.getContext());

        // text_size is read as an int with default 14 and the other keys as strings with default
        // "".
        preferenceChangeListener.onPreferenceChange(preference, "text_size".equals(preference.getKey()) ? preferences.getInt(preference.getKey(), 14) : preferences.getString(preference.getKey(), ""));
    }

    private boolean onPreferenceChange(Preference preference, Object value) {
        String stringValue = value.toString();
        AppPreferences store = AppPreferences.getInstance(getActivity());

        if (preference.getKey().equals("notication_time") && !stringValue.equals(store.getNotificationTime())) {
            AppUtils.cancelNotifications(requireContext());
            // "0" only cancels; any other value must parse as an integer, or parseInt throws
            // NumberFormatException.
            if (!"0".equals(stringValue))
                AppUtils.scheduleNotification(getActivity(), Integer.parseInt(stringValue));
        }
        if (preference instanceof ListPreference) {
            // For list preferences, look up the correct display value in the preference's 'entries' list.
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(stringValue);
            // A value that is missing from the entries clears the summary.
            preference.setSummary((index >= 0) ? listPreference.getEntries()[index] : null);

            if (index >= 0 && preference.getKey().equals("langue_list") && !stringValue.equals(store.getLanguageList())) {
                store.setLanguage(true);
                // The code array must list values in the same order as the preference entries,
                // because the entry index picks the code: index 2 selects array[2].
                String[] array = getResources().getStringArray(R.array.pref_language_code_values);
                store.setLanguageNativeCode(array[index]);
                restartApp();
            }
        } else {
            preference.setSummary(stringValue);
        }
        // Returning true always accepts the new value.
        return true;
    }

    /**
     * Returns the same fragment on every call until it is destroyed.
     */
    public static SettingsFragment getInstance() {
        if (instance == null)
            instance = new SettingsFragment();
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Restarts from the app's launch activity in a new task, clearing the current one.
     */
    private void restartApp() {
        Intent intent = requireContext().getPackageManager().getLaunchIntentForPackage(requireContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.pref_general1, rootKey);

        // requireNonNull fails at once with a NullPointerException if any of these keys is missing
        // from the XML.
        Preference langueList = Objects.requireNonNull(findPreference("langue_list"));
        bindPreference(langueList);

        Preference notificationTime = Objects.requireNonNull(findPreference("notication_time"));
        bindPreference(notificationTime);

        Preference native_color = Objects.requireNonNull(findPreference("native_color"));
        bindPreference(native_color);

        Preference goal_target = Objects.requireNonNull(findPreference("goal_target"));
        bindPreference(goal_target);

        Preference text_size = Objects.requireNonNull(findPreference("text_size"));
        bindPreference(text_size);
    }
}
