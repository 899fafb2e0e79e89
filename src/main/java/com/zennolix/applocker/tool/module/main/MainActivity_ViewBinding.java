/*
 * Connects MainActivity to its layout: the constructor looks up each required view by id, stores
 * it in the activity's fields and installs debouncing click listeners that forward to toggleLock
 * or onDrawerItemClick. It keeps its own reference to each clickable view so unbind can later
 * detach the listeners. unbind may run only once; it clears the activity's fields and listeners,
 * then hands over to the base binding, mirroring the constructor, which calls the base first.
 */
package com.zennolix.applocker.tool.module.main;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolix.applocker.tool.R;
import com.zennolix.applocker.tool.base.BaseActivity_ViewBinding;
import com.zennolix.applocker.tool.widget.MyViewPager;
import com.zennolix.applocker.tool.widget.ScrimInsetsFrameLayout;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MainActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners; the activity
   * holds no reference to most of them.
   */
  private View activateLockerWidgetView;

  private View activateLockerView;

  private View settingsView;

  private View rateAppView;

  private View moreAppView;

  private View changePasswordView;

  private View themeView;

  private View privacyPolicyView;

  private View shareView;

  private View exitView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The base binding runs first, so the base class's views are bound before this class's.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'drawerLayout'", DrawerLayout.class);
    target.scrimInsetsFrameLayout = Utils.findRequiredViewAsType(source, R.id.scrim_insets_frame_layout, "field 'scrimInsetsFrameLayout'", ScrimInsetsFrameLayout.class);
    // One lookup serves both the switch field and its click handler, and castView then checks that
    // the view is a SwitchCompat.
    view = Utils.findRequiredView(source, R.id.nav_activate_locker_widget, "field 'activateLockerSwitch' and method 'toggleLock'");
    target.activateLockerSwitch = Utils.castView(view, R.id.nav_activate_locker_widget, "field 'activateLockerSwitch'", SwitchCompat.class);
    activateLockerWidgetView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after another, so a quick double
    // tap toggles the lock only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleLock();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MyViewPager.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    // The drawer row and the switch both call toggleLock, so either flips the same stored state.
    view = Utils.findRequiredView(source, R.id.nav_activate_locker, "method 'toggleLock'");
    activateLockerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleLock();
      }
    });
    // Each drawer entry passes the clicked view, whose id selects the branch in onDrawerItemClick.
    view = Utils.findRequiredView(source, R.id.nav_settings, "method 'onDrawerItemClick'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_rate_app, "method 'onDrawerItemClick'");
    rateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_more_app, "method 'onDrawerItemClick'");
    moreAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_change_password, "method 'onDrawerItemClick'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_theme, "method 'onDrawerItemClick'");
    themeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_privacy_policy, "method 'onDrawerItemClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_share, "method 'onDrawerItemClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_exit, "method 'onDrawerItemClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerItemClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields means any later use of them, such as through getTabLayout or
    // getViewPager, sees null.
    target.drawerLayout = null;
    target.scrimInsetsFrameLayout = null;
    target.activateLockerSwitch = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ll_loading = null;

    // Removing each listener breaks the link from the views back to the activity before the
    // references are dropped.
    activateLockerWidgetView.setOnClickListener(null);
    activateLockerWidgetView = null;
    activateLockerView.setOnClickListener(null);
    activateLockerView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    rateAppView.setOnClickListener(null);
    rateAppView = null;
    moreAppView.setOnClickListener(null);
    moreAppView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    themeView.setOnClickListener(null);
    themeView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    exitView.setOnClickListener(null);
    exitView = null;

    // The base binding is released last, the reverse of the constructor's order.
    super.unbind();
  }
}
