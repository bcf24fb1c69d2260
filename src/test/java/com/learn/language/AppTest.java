/*
 * Robolectric tests that drive the app the way a user would: launching MainActivity and tapping
 * lists, buttons and menu items. They then check views, started intents, toasts, logs, stored
 * preferences, WorkManager state and notifications. The expected values come from the bundled data
 * file, so changing its rows or their order changes these numbers. setUp resets the singletons
 * before each test and installs a WorkManager that runs work inline. The helpers below wrap the
 * repeated steps of opening screens and reading their views.
 */
package com.learn.language;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import billing.BillingManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.language.learnhungarian.R;
import com.learn.language.dto.DetailDTO;
import com.learn.language.service.NotificationWorker;

import core.AppPreferences;
import core.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import screens.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * JUnit builds a new instance per test, so these fields read the fresh application of each
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same default preferences that AppPreferences reads, so values written here are what the
     * app sees.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() throws Exception {
        // each test has a new application: drop the instances that hold the last one's
        for (Class<?> type : new Class<?>[] {AppPreferences.class, SettingsFragment.class}) {
            // Reflection reaches the private static field named instance in both classes. If
            // either field were renamed, every test here would fail in setUp.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Runnable::run executes work inline on the calling thread instead of on background
        // threads.
        Configuration configuration = new Configuration.Builder().setExecutor(Runnable::run).build();
        // Installed before the app calls WorkManager.getInstance, so the app and the tests share
        // this synchronous instance.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(Runnable::run), true));
    }

    private MainActivity start() {
        // Launching through the package's launch intent also checks that MainActivity is the
        // launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private static void idle() {
        // Runs the pending main-looper tasks, such as fragment transactions and RecyclerView
        // layout, which Robolectric holds back until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View item(RecyclerView list, int position) {
        idle();
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out yet,
        // so the looper is idled first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static View content(Activity activity) {
        // The first child of the content frame, which is the view the activity passed to
        // setContentView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void tap(ViewGroup layout, String text) {
        // Scans from the last child and clicks only the first match, so an answer button is found
        // before the question text at index 0. No match does nothing.
        for (int i = layout.getChildCount() - 1; i >= 0; i--)
            if (text(layout.getChildAt(i)).equals(text)) {
                layout.getChildAt(i).performClick();
                return;
            }
    }

    private MainActivity openCategory(int position) {
        MainActivity activity = start();
        ((ListView) activity.findViewById(R.id.listView)).performItemClick(null, position, 0);
        // Lets the LessonFragment transaction run. performItemClick above passes a null view and
        // id 0 because MainActivity's listener uses only the position.
        idle();
        return activity;
    }

    private Intent openSubCategory(MainActivity activity, int position) {
        // Taps a sub-category row in the category fragment's list.
        item(activity.findViewById(R.id.recycleView), position).performClick();
        // Returns null when nothing was started. getNextStartedActivity also removes the intent it
        // returns, so each call sees only later starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startListsTheCategories() {
        ListView list = start().findViewById(R.id.listView);
        // The data file has three categories, and position 1 is Animals.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Animals", list.getAdapter().getItem(1));
    }

    @Test
    public void alphabetShowsFortyFiveLettersInFourColumnsAndNamesTheTappedOne() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnAlphabet).performClick();
        idle();
        RecyclerView grid = activity.findViewById(R.id.recycleView);
        // Expects 45 letters in a 4-column grid. Position 4 is Cs, and tapping it toasts the
        // letter and its name through MainActivity.onHangulSelected.
        assertEquals(45, grid.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View cs = item(grid, 4);
        assertEquals("Cs", text(cs));
        cs.performClick();
        assertEquals("Cs: csé", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryScreenShowsItsNameCountAndSubCategoriesRotatesAnimalsAndGoesBack() {
        MainActivity activity = openCategory(1);
        // The title is upper-cased and the count is shown in brackets, here for four
        // sub-categories.
        assertEquals("ANIMALS", text(activity.findViewById(R.id.tvTitle)));
        assertEquals("(4)", text(activity.findViewById(R.id.tvSize)));
        RecyclerView list = activity.findViewById(R.id.recycleView);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Pets", text(item(list, 0)));
        assertEquals(42, openSubCategory(activity, 0).getIntExtra("subId", 0)); // 39 opens 42

        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // Clicking every toolbar child reaches the navigation button without knowing its index.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            toolbar.getChildAt(i).performClick(); // the back arrow
        idle();
        // Popping the last back-stack entry brings the menu back through MainActivity's back-stack
        // listener.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu).getVisibility());
    }

    @Test
    public void subCategoryOpensItsLessonInTheSettingsSizeAndColour() {
        // commit() writes synchronously, so the values are in place before the lesson reads them.
        prefs.edit().putInt("text_size", 20).putString("native_color", "#C62828").commit();
        Intent intent = openSubCategory(openCategory(0), 1);
        assertEquals(2, intent.getIntExtra("subId", 0));
        assertEquals("Politeness", intent.getStringExtra("title"));

        // Robolectric does not start the next activity itself, so the captured intent is replayed
        // into a new LessonActivity.
        ListView list = (ListView) content(Robolectric.buildActivity(LessonActivity.class, intent).setup().get());
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Köszönöm.", text(row.findViewById(android.R.id.text1)));
        TextView translation = row.findViewById(android.R.id.text2);
        assertEquals("Thank you.", text(translation));
        assertEquals(20f, translation.getTextSize(), 0.01f);
        // "#C62828" parses to an opaque colour, with alpha FF.
        assertEquals(0xFFC62828, translation.getCurrentTextColor());
    }

    @Test
    public void paidCategoryOpensOnlineOrForPremium() {
        MainActivity activity = openCategory(2);
        // Online, the first sub-category of the third category opens as subId 60.
        assertEquals(60, openSubCategory(activity, 0).getIntExtra("subId", 0));
        // Removing the active network makes the next tap fail: no activity starts, and a toast
        // asks for internet.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(openSubCategory(activity, 0));
        assertEquals(app.getString(R.string.label_notification_internet), ShadowToast.getTextOfLatestToast());

        // With premium set, the same tap opens the sub-category even while offline.
        AppPreferences.getInstance(app).setPremium(true);
        assertEquals(60, openSubCategory(activity, 0).getIntExtra("subId", 0));
    }

    private Intent pickMenuItem(int categoryPosition, int id, Class<? extends LessonHost> expected) {
        MainActivity activity = openCategory(categoryPosition);
        // Simulates the user choosing this options-menu item on the activity.
        shadowOf(activity).clickMenuItem(id);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void practiceShowsEachPhraseThenItsTranslationThenTheNext() {
        Intent intent = pickMenuItem(1, R.id.action_quiz, PracticeActivity.class);
        // The ids extra lists the category's sub-category ids in data-file order.
        assertEquals("39,40,41,42", intent.getStringExtra("ids"));
        assertEquals("Animals", intent.getStringExtra("cateName"));

        View card = content(Robolectric.buildActivity(PracticeActivity.class, intent).setup().get());
        // The card first shows only the first loaded phrase, ló.
        assertEquals("ló", text(card));
        card.performClick();
        // The first tap reveals the translation, and the second tap below moves on to the next
        // phrase.
        assertEquals("ló\n\nhorse", text(card));
        card.performClick();
        assertEquals("tehén", text(card));
    }

    @Test
    public void quizMovesOnAfterTheRightTranslationAndSaysSoAfterAWrongOne() {
        Intent intent = pickMenuItem(0, R.id.action_quiz1, QuizActivity1.class);
        ViewGroup quiz = (ViewGroup) content(Robolectric.buildActivity(QuizActivity1.class, intent).setup().get());
        // The question text plus four buttons, three distractors and the right answer, so this
        // category has at least four phrases.
        assertEquals("Jó reggelt!", text(quiz.getChildAt(0)));
        assertEquals(5, quiz.getChildCount());
        // A wrong tap only shows a toast, so the question stays and its right answer can still be
        // tapped.
        tap(quiz, "Hi!");
        assertEquals(app.getString(R.string.label_wrong), ShadowToast.getTextOfLatestToast());
        tap(quiz, "Good morning!");
        // The right answer advances to the second phrase.
        assertEquals("Szia!", text(quiz.getChildAt(0)));
    }

    @Test
    public void upgradeQueriesPremiumUnlocksNothingWithoutAStoreAndCloses() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnPro).performClick();
        idle();
        View pro = activity.getSupportFragmentManager().findFragmentByTag("pro").requireView();
        // Without a store, the fragment's query for the in-app product fails and is logged, and
        // its wait view stays visible.
        assertTrue(ShadowLog.getLogsForTag("ProFragment").stream().anyMatch(log -> log.msg.startsWith("Unsuccessful query for type: inapp")));
        assertEquals(View.VISIBLE, pro.findViewById(R.id.screen_wait).getVisibility());
        pro.findViewById(R.id.imgClose).performClick();
        idle();
        // Closing removes the dialog found by its tag, and premium stays unset.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pro"));
        assertFalse(AppPreferences.getInstance(app).isPremium());
    }

    @Test
    public void onlyAPurchasedPremiumSetsPremium() throws Exception {
        BillingManager manager = new BillingManager(start());
        BillingResult ok = BillingResult.newBuilder().setResponseCode(0).build();
        // Purchase parses this JSON, and the test expects state 4 to leave premium unset. The
        // empty second argument is the signature, which onPurchasesUpdated never reads.
        String pending = "{\"productId\":\"premium\",\"purchaseState\":4,\"purchaseToken\":\"t\"}";
        manager.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(pending, "")));
        assertFalse(AppPreferences.getInstance(app).isPremium());
        // The JSON's only '4' is the state, so replace turns it into 0, which the test expects to
        // count as purchased.
        manager.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(pending.replace('4', '0'), "")));
        assertTrue(AppPreferences.getInstance(app).isPremium());
    }

    private static SettingsFragment openSettings(MainActivity activity) {
        activity.findViewById(R.id.btnSettings).performClick();
        idle();
        // Returns the same static instance that setUp clears before each test.
        return SettingsFragment.getInstance();
    }

    private static void choose(SettingsFragment settings, String key, String value) {
        ListPreference preference = settings.findPreference(key);
        // Mirrors a user's pick: the change listener runs first and can veto, and the value is
        // stored only when it returns true.
        if (preference.callChangeListener(value))
            preference.setValue(value);
    }

    private WorkInfo.State dailyWork() throws Exception {
        // Reads the first WorkInfo under the daily name, so a schedule must have happened before
        // this is called.
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("daily_phrase").get().get(0).getState();
    }

    @Test
    public void settingsShowStoredValuesAndANewLanguageStoresItsCodeAndRestarts() throws Exception {
        prefs.edit().putString("langue_list", "german").putString("notication_time", "8").commit();
        MainActivity activity = start();
        SettingsFragment settings = openSettings(activity);
        // The summaries show display labels: german as Deutsch, 8 as 08:00, and the default text
        // size 14.
        assertEquals("Deutsch", settings.findPreference("langue_list").getSummary());
        assertEquals("08:00", settings.findPreference("notication_time").getSummary());
        assertEquals("14", settings.findPreference("text_size").getSummary());
        // Merely opening settings with stored values neither restarts the activity nor schedules
        // any work.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("daily_phrase").get().isEmpty());

        choose(settings, "langue_list", "english");
        // Choosing english stores the code en and restarts MainActivity.
        assertEquals("en", prefs.getString("language_native_code", null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationTimeSchedulesTheDailyWorkerAndZeroCancelsIt() throws Exception {
        SettingsFragment settings = openSettings(start());
        choose(settings, "notication_time", "20");
        // Hour 20 enqueues the daily work.
        assertEquals(WorkInfo.State.ENQUEUED, dailyWork());
        // Hour 0 cancels the same unique work instead of scheduling it at midnight.
        choose(settings, "notication_time", "0");
        assertEquals(WorkInfo.State.CANCELLED, dailyWork());
    }

    @Test
    public void notificationWorkerPostsAPhraseInTheChosenLanguage() throws Exception {
        prefs.edit().putString("langue_list", "german").commit();
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(NotificationWorker.class));
        idle(); // the worker starts on the main thread and returns once it has notified
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Exactly one notification was posted by the single worker run.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        String german = notification.extras.getString(Notification.EXTRA_TEXT);
        // CategoryView has one method, so a lambda serves as the view. It runs synchronously, and
        // the test fails unless some phrase pairs the notification's Hungarian title with its
        // German text.
        AppUtils.loadData(app, data -> assertTrue(data.stream().anyMatch(dto -> ((DetailDTO) dto).hungarian.equals(notification.extras.getString(Notification.EXTRA_TITLE))
                && dto.names.get("german").equals(german))), 3, -1);
    }
}
