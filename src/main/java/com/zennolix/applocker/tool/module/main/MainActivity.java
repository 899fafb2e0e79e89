/*
 * Runs the app-lock main screen: a toolbar-driven navigation drawer with a lock on/off switch and
 * menu entries, and a two-tab pager listing all apps and locked apps. onCreate wires and sizes the
 * drawer, restores the switch from the "app_lock_state" preference and starts app loading with
 * this activity as listener, while setupViewPager later fills the tabs and replaces the loading
 * view. The "show_rate" preference is shared by the rate drawer item, the lazily built rate dialog
 * and the back-press flow, which chooses between rate and more-apps dialogs before leaving. An
 * interstitial ad is loaded at creation and shown from the more-apps entry once ready.
 */
package com.zennolix.applocker.tool.module.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rating.dialog.RateDialog;
import com.zennolix.applocker.tool.R;
import com.zennolix.applocker.tool.data.manager.AppListManager;
import com.zennolix.applocker.tool.data.loader.AppInfoLoader;
import com.zennolix.applocker.tool.base.BaseActivity;
import com.zennolix.applocker.tool.bean.CommLockInfo;
import com.zennolix.applocker.tool.util.PrefUtils;
import com.zennolix.applocker.tool.util.ScreenUtils;
import com.zennolix.applocker.tool.util.ToastUtils;
import com.zennolix.applocker.tool.module.pattern.ChangePatternActivity;
import com.zennolix.applocker.tool.module.pin.CreatePinActivity;
import com.zennolix.applocker.tool.module.setting.LockSettingActivity;
import com.zennolix.applocker.tool.module.theme.ThemeChooserActivity;
import com.zennolix.applocker.tool.service.LockService;
import com.zennolix.applocker.tool.widget.MyViewPager;
import com.zennolix.applocker.tool.widget.ScrimInsetsFrameLayout;
import com.moreapp.dialog.MoreAppDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Acts as the AppListListener, whose setupViewPager callback builds the tabs from the loaded list.
 */
public class MainActivity extends BaseActivity implements AppListManager.AppListListener {

    /**
     * These fields are assigned from the layout by MainActivity_ViewBinding and set back to null
     * by its unbind, so they are only usable between the two.
     */
    @BindView(R.id.content_view)
    DrawerLayout drawerLayout;
    @BindView(R.id.scrim_insets_frame_layout)
    ScrimInsetsFrameLayout scrimInsetsFrameLayout;
    @BindView(R.id.nav_activate_locker_widget)
    SwitchCompat activateLockerSwitch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    MyViewPager viewPager;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;

    /**
     * Both dialogs are created on first use by getRateDialog and getMoreAppDialog; read them
     * through those getters, because the fields stay null until then.
     */
    private RateDialog rateDialog;
    private MoreAppDialog moreAppDialog;
    /**
     * Created in onCreate with the ad unit id and loaded once; openMoreApps shows it only after
     * isLoaded reports the load finished.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBarDrawerToggle actionBarDrawerToggle =
                new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open,
                        R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Aligns the toggle's toolbar icon with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        // adjust width of drawer layout so that it is 56dp less than screen width
        ViewGroup.LayoutParams layoutParams = scrimInsetsFrameLayout.getLayoutParams();
        DisplayMetrics displayMetrics = ScreenUtils.getDisplayMetrics(this);
        // Density is rounded before multiplying, e.g. widthPixels 1080 and density 2.625 give
        // round 3, 3 * 56 = 168, so the drawer becomes 912 px wide.
        layoutParams.width = displayMetrics.widthPixels - Math.round(displayMetrics.density) * 56;

        // The default true means the lock counts as on until the user first turns it off;
        // toggleLock reads the same key with the same default.
        activateLockerSwitch.setChecked(PrefUtils.getBoolean("app_lock_state", true));
        AppInfoLoader appInfoLoader = new AppInfoLoader(this, this);
        // The loader gets this activity as both context and listener; setupViewPager later shows
        // the tabs and pager and hides ll_loading.
        appInfoLoader.loadAppInfo(this);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_full_id));
        loadAd();
    }

    /**
     * The request lists two registered test devices and the load is asynchronous, so isLoaded
     * stays false until it completes.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("6489BB14E6EA3E3D0D99C13C9DCD574E")
                .addTestDevice("56CE1D2EC476BDD050532C5D84A5D642").build();

        interstitialAd.loadAd(adRequest);
    }

    /**
     * Both the switch and its drawer row route here. The stored state is inverted, e.g. stored
     * true (or absent) becomes false: false is saved, LockService is stopped and the switch
     * unchecked.
     */
    @OnClick({R.id.nav_activate_locker_widget, R.id.nav_activate_locker})
    void toggleLock() {
        boolean lockState = !PrefUtils.getBoolean("app_lock_state", true);
        PrefUtils.putBoolean("app_lock_state", lockState);

        Intent intent = new Intent(this, LockService.class);
        if (lockState)
            startService(intent);
        else
            stopService(intent);

        // Sets the switch from the stored value so it matches the preference whether the tap came
        // from the row or from the switch itself.
        activateLockerSwitch.setChecked(lockState);

        // The broadcast carries no extras, so local receivers must read "app_lock_state"
        // themselves to learn the new state.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("com.thinksimple.applocker.ACTION_TOGGLE_LOCK"));
    }

    @OnClick({R.id.nav_settings, R.id.nav_rate_app, R.id.nav_more_app, R.id.nav_change_password, R.id.nav_theme,
            R.id.nav_privacy_policy, R.id.nav_share, R.id.nav_exit})
    void onDrawerItemClick(View view) {
        // The drawer is closed before any branch runs, so every entry, including those that leave
        // this screen, starts from a closed drawer.
        drawerLayout.closeDrawer(GravityCompat.START);

        switch (view.getId()) {
            case R.id.nav_share:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT,
                        "Hey check out my app at: https://play.google.com/store/apps/details?id=" + getPackageName());
                share.setType("text/plain");
                startActivity(share);
                break;
            case R.id.nav_theme:
                startActivity(new Intent(this, ThemeChooserActivity.class));
                break;
            case R.id.nav_change_password:
                // The editor is picked by the "use_pin" preference; request code 13 is matched in
                // onActivityResult to confirm the change.
                Class<?> cl = PrefUtils.getBoolean("use_pin") ? CreatePinActivity.class : ChangePatternActivity.class;
                startActivityForResult(new Intent(this, cl), 13);
                break;
            case R.id.nav_settings:
                startActivity(new Intent(this, LockSettingActivity.class));
                break;
            case R.id.nav_privacy_policy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy")));
                break;
            case R.id.nav_rate_app:
                openAppPage(getPackageName());
                // Clears the same "show_rate" key the rate dialog is bound to, so onBackPressed
                // stops choosing the rate-first path.
                PrefUtils.putBoolean("show_rate", false);
                break;
            case R.id.nav_more_app:
                openMoreApps(null);
                break;
            case R.id.nav_exit:
                // Exit waits while the rate dialog is up; finish runs only when showIfNeeded
                // reports that nothing was shown.
                if (!getRateDialog().showIfNeeded()) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Recreates the activity rather than adapting the views: a fresh copy starts without
        // animation, this one finishes, and the zero transition after finish suppresses the
        // closing animation.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); // no creation animation
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0); // no destruction animation
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 13 returning RESULT_OK produces feedback; every other result is ignored.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 13:
                    ToastUtils.show(getString(R.string.msg_password_changed));
                    break;
            }
    }

    // if packageName is null, open the developer page
    private void openAppPage(@Nullable String packageName) {
        try {
            // Tries the market: link first; if starting it throws, e.g. when no installed app
            // handles that scheme, the same page opens as a web URL.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageName == null
                    ? "https://play.google.com/store/apps/developer?id=ExampleDeveloper"
                    : "market://details?id=" + packageName)));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageName == null
                    ? "https://play.google.com/store/apps/developer?id=ExampleDeveloper"
                    : "https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private void openMoreApps(String packageName){
        // Prefers the interstitial when its load has completed; otherwise opens the developer's
        // store page.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it and never leaves the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // With "show_rate" true (its default), e.g. a draw of 1 and a more-apps dialog that is
            // not ready, the rate dialog is tried next and the activity closes only if that also
            // shows nothing; once "show_rate" is false, only the more-apps dialog can delay
            // leaving.
            if(PrefUtils.getBoolean("show_rate", true)){
                // on an even draw skip the more-apps dialog; otherwise fall back to the rate dialog if it was not shown
                if (new Random().nextInt(2) == 0 || !getMoreAppDialog().showIfReady()) {
                    if (!getRateDialog().showIfNeeded()){
                        super.onBackPressed();
                    }
                }
            } else {
                if (!getMoreAppDialog().showIfReady()){
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Built once and reused; it is bound to the "show_rate" key that the rate drawer item clears
     * and onBackPressed checks.
     */
    private RateDialog getRateDialog() {
        if (rateDialog == null)
            rateDialog = new RateDialog(this)
                    .setPreferenceKey("show_rate")
                    .setGravity(Gravity.TOP)
                    .setStyle(0)
                    .setHeaderImage(R.drawable.rate_dialog_header_stars)
                    .setColor(Color.WHITE)
                    .setConditions(1, 8);

        return rateDialog;
    }

    /**
     * Built once per activity with a URL carrying this package name and the device language code,
     * e.g. "en", which also goes to the dialog; a configuration change recreates the activity, so
     * the new instance builds a dialog with the current language.
     */
    private MoreAppDialog getMoreAppDialog() {
        if (moreAppDialog == null) {
            String lang = Locale.getDefault().getLanguage();
            String url = "https://more-apps.example/_ah/api/more_app/v1/get_more_app?app_id="
                    + getPackageName() + "&hl=" + lang;
            moreAppDialog = new MoreAppDialog(this, url, 1, 2, lang);
        }

        return moreAppDialog;
    }

    @Override
    public void setupViewPager(final List<CommLockInfo> lockInfoList) {
        final ArrayList<CommLockInfo> lockedAppList = new ArrayList<>();

        for (CommLockInfo lockInfo : lockInfoList) {
            if (lockInfo.isLocked())
                lockedAppList.add(lockInfo);
        }

        // Fragments and titles are created once per adapter and share index order: position 0 is
        // all apps, 1 is locked, and getCount is 2.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            private Fragment[] fragments = new Fragment[]{
                    AppAzFragment.newInstance(lockInfoList),
                    AppLockedFragment.newInstance(lockedAppList)
            };
            private String[] titles = new String[]{
                    getString(R.string.all_app_unlock),
                    getString(R.string.locked)
            };

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Restores the page saved in onDestroy before linking the TabLayout, so the tabs are built
        // with that page already selected.
        viewPager.setCurrentItem(PrefUtils.getInt("app_lock_chooser_last_page"));
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        ll_loading.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Saves the current page so the next setupViewPager, including the one after a
        // configuration-change restart, reopens it.
        PrefUtils.putInt("app_lock_chooser_last_page", viewPager.getCurrentItem());
        super.onDestroy();
    }

    /**
     * Returns the bound view, which is null after the binding's unbind.
     */
    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public MyViewPager getViewPager() {
        return viewPager;
    }
}
