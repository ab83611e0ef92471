/*
 * Collects the views of the activity_main layout into one object: a container, two navigation rows
 * and five BottomNavTabView tabs. inflate creates the layout detached, optionally adds it to a
 * parent, and passes it to bind. bind looks up each required child in a fixed order, stops at the
 * first missing one, and reports it in a NullPointerException. The root is exposed twice, through
 * getRoot and through the root field.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendenia.sportdiary.R;
import com.fendenia.sportdiary.ui.widget.BottomNavTabView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomNavBar;

  @NonNull
  public final LinearLayout bottomNavRow;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * The same object as rootView. bind fills it by casting the root rather than searching, because
   * findChildViewById looks only below the given view.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Each tab field is a separately looked-up view; a missing tab ends bind just like any other
   * view.
   */
  @NonNull
  public final BottomNavTabView tabHome;

  @NonNull
  public final BottomNavTabView tabRecord;

  @NonNull
  public final BottomNavTabView tabSettings;

  @NonNull
  public final BottomNavTabView tabStats;

  @NonNull
  public final BottomNavTabView tabTraining;

  /**
   * Invoked only by bind after every lookup, so each field holds a found view.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomNavBar,
      @NonNull LinearLayout bottomNavRow, @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout root, @NonNull BottomNavTabView tabHome,
      @NonNull BottomNavTabView tabRecord, @NonNull BottomNavTabView tabSettings,
      @NonNull BottomNavTabView tabStats, @NonNull BottomNavTabView tabTraining) {
    this.rootView = rootView;
    this.bottomNavBar = bottomNavBar;
    this.bottomNavRow = bottomNavRow;
    this.fragmentContainer = fragmentContainer;
    this.root = root;
    this.tabHome = tabHome;
    this.tabRecord = tabRecord;
    this.tabSettings = tabSettings;
    this.tabStats = tabStats;
    this.tabTraining = tabTraining;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching, when asked for, is done in the next step.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID in id first, so a break carries the failing ID out of the block.
    // For example, if bottom_nav_bar and bottom_nav_row are found but fragment_container is not,
    // the message names fragment_container.
    missingId: {
      id = R.id.bottom_nav_bar;
      LinearLayout bottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBar == null) {
        break missingId;
      }

      id = R.id.bottom_nav_row;
      LinearLayout bottomNavRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavRow == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast runs before the tab lookups. A root that is not a LinearLayout therefore throws
      // ClassCastException here, even if a tab is also missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tab_home;
      BottomNavTabView tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tab_record;
      BottomNavTabView tabRecord = ViewBindings.findChildViewById(rootView, id);
      if (tabRecord == null) {
        break missingId;
      }

      id = R.id.tab_settings;
      BottomNavTabView tabSettings = ViewBindings.findChildViewById(rootView, id);
      if (tabSettings == null) {
        break missingId;
      }

      id = R.id.tab_stats;
      BottomNavTabView tabStats = ViewBindings.findChildViewById(rootView, id);
      if (tabStats == null) {
        break missingId;
      }

      id = R.id.tab_training;
      BottomNavTabView tabTraining = ViewBindings.findChildViewById(rootView, id);
      if (tabTraining == null) {
        break missingId;
      }

      // rootView and root are the same instance, passed twice so both getRoot and the root field
      // return it.
      return new ActivityMainBinding((LinearLayout) rootView, bottomNavBar, bottomNavRow,
          fragmentContainer, root, tabHome, tabRecord, tabSettings, tabStats, tabTraining);
    }
    // Looks up the resource name of the failing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
