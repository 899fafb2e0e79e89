/*
 * Robolectric tests that drive the real screens and service. Each test starts with a MainActivity
 * built by the field initializer. The helpers add fake launcher apps to the shadow package
 * manager, run the main looper until the background app load shows the pager, and click drawer
 * rows to capture the activity each one starts. Other helpers start that activity from its intent,
 * enter a pattern and return its result, and feed foreground events to the shadow usage stats
 * manager. Robolectric gives each test a fresh application and fresh preferences, so each test
 * writes the keys it relies on.
 */
package com.zennolix.applocker.tool;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.*;
import android.content.Intent;
import android.content.pm.*;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.*;
import android.support.v4.widget.DrawerLayout;
import android.view.*;
import android.widget.*;

import com.zennolix.applocker.tool.module.main.MainActivity;
import com.zennolix.applocker.tool.module.pattern.ChangePatternActivity;
import com.zennolix.applocker.tool.module.setting.LockSettingActivity;
import com.zennolix.applocker.tool.service.LockService;
import com.zennolix.applocker.tool.util.PrefUtils;

import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppLockerTest {

    /**
     * Records the services and activities that were started or stopped, which the assertions read
     * back.
     */
    final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    /**
     * setupActivity runs create, start and resume, so MainActivity is on screen. Tests that build
     * their own replace it.
     */
    MainActivity main = Robolectric.setupActivity(MainActivity.class);

    void install(String label, Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // The package becomes "pkg." plus the label, which the tests then use as the lock
        // preference key.
        info.activityInfo.packageName = "pkg." + label;
        // loadLabel returns this label, so it is what the app list shows.
        info.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    void load(ActivityController<MainActivity> controller) throws Exception {
        main = controller.start().resume().visible().get();
        // Gives the background load up to 200 rounds of 10 ms, about two seconds. Each round runs
        // what was posted to the main looper, and the loop stops once the pager is shown.
        for (int i = 0; i < 200 && main.getViewPager().getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    // Opens a tab, taps its first row if asked, and gives its labels, locked ones with "*".
    String tab(int position, boolean tap) {
        main.getViewPager().setCurrentItem(position);
        ListView list = ((ListFragment) ((FragmentPagerAdapter) main.getViewPager().getAdapter()).getItem(position)).getListView();
        if (tap)
            list.performItemClick(null, 0, 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
            rows.add(list.getItemAtPosition(i) + (list.isItemChecked(i) ? "*" : ""));
        return rows.toString();
    }

    Intent click(int id) {
        // Clearing first means only an activity started by this click is returned, or null if none
        // was.
        app.clearNextStartedActivities();
        main.findViewById(id).performClick();
        // Runs whatever the click posted before the started activity is read.
        shadowOf(getMainLooper()).idle();
        return app.peekNextStartedActivity();
    }

    Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component, so this opens whichever screen the app
        // picked, pattern or PIN, and runs it through resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    // Taps the dots of a pattern screen, then OK; MainActivity gets its result.
    void enter(Activity screen, int... dots) {
        for (int dot : dots)
            screen.<ViewGroup>findViewById(R.id.pattern_grid).getChildAt(dot - 1).performClick();
        screen.findViewById(R.id.ok).performClick();
        // Delivers the screen's result code to MainActivity as if the system had returned it for
        // the intent that started the screen.
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
    }

    @Test
    @Config(qualifiers = "420dpi")
    public void startListsAppsAndTapsLockThem() throws Exception {
        // The apps are added out of order to show the sorting; the app under test, App Locker, is
        // listed as well.
        for (String label : new String[]{"Gamma", "Alpha", "Beta"})
            install(label, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        PrefUtils.putBoolean("pkg.Beta", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // Right after create the loading view still shows, because the list has not yet been
        // posted.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ll_loading).getVisibility());
        load(controller);
        // The service was started because app_lock_state had never been written.
        assertNotNull(app.getNextStartedService());
        assertEquals(View.GONE, main.findViewById(R.id.ll_loading).getVisibility());
        // At the 420dpi qualifier, the drawer frame must be 168 pixels narrower than the screen.
        assertEquals(main.getResources().getDisplayMetrics().widthPixels - 3 * 56,
                main.findViewById(R.id.scrim_insets_frame_layout).getLayoutParams().width);
        assertTrue(main.<CompoundButton>findViewById(R.id.nav_activate_locker_widget).isChecked());
        // A trailing * marks a checked row; tab 1 holds only the locked Beta.
        assertEquals("[Alpha, App Locker, Beta*, Gamma]", tab(0, false));
        assertEquals("[Beta*]", tab(1, false));

        // Leaving remembers the open tab, and the next start reopens it.
        controller.pause().stop().destroy();
        load(Robolectric.buildActivity(MainActivity.class).create());
        assertEquals(1, main.getViewPager().getCurrentItem());
        // Tapping row 0 of the first tab locks Alpha, and Beta stays checked.
        assertEquals("[Alpha*, App Locker, Beta*, Gamma]", tab(0, true));
        // Tapping row 0 of the second tab unlocks Beta, and both taps are saved under the package
        // names.
        assertEquals("[Beta]", tab(1, true));
        assertTrue(PrefUtils.getBoolean("pkg.Alpha") && !PrefUtils.getBoolean("pkg.Beta"));
    }

    @Test
    public void switchRowTogglesLocking() {
        CompoundButton lockSwitch = main.findViewById(R.id.nav_activate_locker_widget);
        // The row click turns locking off: the preference becomes false, the switch unchecks and
        // the service is stopped.
        click(R.id.nav_activate_locker);
        assertFalse(PrefUtils.getBoolean("app_lock_state", true) || lockSwitch.isChecked());
        assertNotNull(app.getNextStoppedService());
        // Cleared so that the next check sees only the restart, not the start made at launch.
        app.clearStartedServices();
        // Clicking the switch itself turns locking back on and starts the service again.
        click(R.id.nav_activate_locker_widget);
        assertTrue(PrefUtils.getBoolean("app_lock_state") && lockSwitch.isChecked());
        assertNotNull(app.getNextStartedService());
    }

    /**
     * Adds a foreground event 1 ms in the past, then runs the looper 600 ms ahead so that one 500
     * ms poll of LockService runs. Returns the activity it started, if any.
     */
    Intent foreground(String packageName) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class))
                .addEvent(packageName, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        return app.getNextStartedActivity();
    }

    @Test
    public void serviceLocksAppsComingToTheForeground() throws Exception {
        PrefUtils.putBoolean("pkg.Beta", true);
        PrefUtils.putString("pattern_password", "1235");
        // Creating the service posts its first poll to the main looper.
        Robolectric.buildService(LockService.class).create();
        // Alpha has no lock preference, so nothing starts.
        assertNull(foreground("pkg.Alpha"));
        Intent lock = foreground("pkg.Beta");
        assertEquals("pkg.Beta", lock.getStringExtra("lock_package"));
        // Beta is still the last package seen, so no second lock screen starts.
        assertNull(foreground("pkg.Beta"));

        Activity pattern = start(lock);
        // use_pin is unset, so the pattern screen is chosen.
        assertEquals(ChangePatternActivity.class, pattern.getClass());
        // Dots 1, 2, 3 and 4 give "1234", which differs from the stored "1235".
        enter(pattern, 1, 2, 3, 4);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(pattern.isFinishing());
        // The failed try cleared every dot, so these taps build "1235" from empty.
        enter(pattern, 1, 2, 3, 5);
        assertTrue(pattern.isFinishing());
    }

    @Test
    public void changePasswordSavesPatternOrPin() throws Exception {
        // Five digits meet the four-character minimum and are saved under the pattern key, since
        // use_pin is unset.
        enter(start(click(R.id.nav_change_password)), 1, 2, 3, 6, 9);
        assertEquals("12369", PrefUtils.getString("pattern_password"));
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());

        // Flipping the use_pin switch makes the next password change open the PIN screen.
        start(click(R.id.nav_settings)).findViewById(R.id.use_pin).performClick();
        Activity pin = start(click(R.id.nav_change_password));
        EditText password = pin.findViewById(R.id.password);
        // Two digits fail the four-character minimum.
        password.setText("12");
        enter(pin);
        assertEquals(pin.getString(R.string.msg_password_too_short), ShadowToast.getTextOfLatestToast());
        password.setText("4321");
        enter(pin);
        assertEquals("4321", PrefUtils.getString("pin_password"));
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());

        int toasts = ShadowToast.shownToastCount();
        // An empty entry is too short, so exactly one more toast shows and nothing is saved.
        enter(start(click(R.id.nav_change_password)));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void chosenThemeShowsOnEveryScreen() throws Exception {
        // The dark theme (1) is picked first and then the default (0), so each pass changes the
        // theme.
        for (int theme : new int[]{1, 0}) {
            start(click(R.id.nav_theme)).<ListView>findViewById(R.id.theme_list).performItemClick(null, theme, theme);
            // Builds MainActivity from the intent the chooser started; BaseActivity gives it the
            // stored theme.
            main = Robolectric.buildActivity(MainActivity.class, app.getNextStartedActivity()).setup().get();
            int style = theme == 1 ? R.style.AppTheme_Dark : R.style.AppTheme;
            assertEquals(style, (int) shadowOf(main).callGetThemeResId());
            // A different screen gets the same theme, showing the choice holds everywhere.
            assertEquals(style, (int) shadowOf(Robolectric.setupActivity(LockSettingActivity.class)).callGetThemeResId());
        }
    }

    @Test
    public void drawerRowsOpenTheirPages() {
        String page = "https://play.google.com/store/apps/details?id=com.zennolix.applocker.tool";
        assertEquals("https://privacy.example/policy", click(R.id.nav_privacy_policy).getDataString());
        assertTrue(click(R.id.nav_more_app).getDataString().endsWith("/developer?id=ExampleDeveloper"));
        Bundle share = click(R.id.nav_share).getExtras();
        assertTrue(share.getString(Intent.EXTRA_TEXT).endsWith(page) && share.get(Intent.EXTRA_SUBJECT).equals("App Locker"));
        // The rate row first tries the store's market scheme and turns show_rate off.
        assertEquals("market://details?id=com.zennolix.applocker.tool", click(R.id.nav_rate_app).getDataString());
        assertFalse(PrefUtils.getBoolean("show_rate", true));
        // Without a store app the web page opens instead.
        install("Browser", new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
        // From here startActivity fails for an intent that no activity handles, so the market
        // intent is refused and the web page opens instead.
        app.checkActivities(true);
        assertEquals(page, click(R.id.nav_rate_app).getDataString());
        click(R.id.nav_exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenLeavesAndRotationRestarts() {
        DrawerLayout drawer = main.findViewById(R.id.content_view);
        drawer.openDrawer(Gravity.START, false);
        // With the drawer open, back only starts closing it.
        main.onBackPressed();
        // Nothing is drawn here, so the closing slide is stepped by hand.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
        // The drawer is shut and the activity is still running.
        assertFalse(drawer.isDrawerOpen(Gravity.START) || main.isFinishing());
        main.onBackPressed();
        // With the drawer closed, back finishes the activity.
        assertTrue(main.isFinishing());
        // A configuration change makes MainActivity start an activity again.
        main.onConfigurationChanged(new Configuration());
        assertNotNull(app.getNextStartedActivity());
    }
}
