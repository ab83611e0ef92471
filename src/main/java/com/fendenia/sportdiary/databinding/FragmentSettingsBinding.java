/*
 * Binds the views of the fragment_settings layout to typed fields, with several rows whose own
 * child views are bound through separate binding classes. Either inflate overload builds the tree
 * and passes its root to bind. bind looks up each required id under the root; for the settings
 * rows and the weekly-goal progress view, it at once hands the found view to
 * ViewSettingsRowBinding.bind or ViewHomeProgressBinding.bind. Only when every lookup and nested
 * bind has returned does the private constructor run, so a finished instance holds non-null
 * references throughout. The root view is stored twice: as the private root and as the public
 * settingsScroll field.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fendenia.sportdiary.R;

/**
 * Holds one inflated fragment_settings tree; twelve fields are nested bindings rather than plain
 * views, so their child views are reached through one extra field access.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Holds the same object as settingsScroll; both are taken from the root passed to bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView cardLogout;

  /**
   * Each field of type ViewSettingsRowBinding wraps the view found under its row id, and that view
   * is passed as the root to ViewSettingsRowBinding.bind.
   */
  @NonNull
  public final ViewSettingsRowBinding rowAbout;

  @NonNull
  public final ViewSettingsRowBinding rowAgreement;

  @NonNull
  public final ViewSettingsRowBinding rowClear;

  @NonNull
  public final ViewSettingsRowBinding rowContact;

  @NonNull
  public final ViewSettingsRowBinding rowGoal;

  @NonNull
  public final ViewSettingsRowBinding rowHelp;

  /**
   * Unlike the other row fields, this is a plain LinearLayout found directly by id with no nested
   * binding, so its children are not exposed here.
   */
  @NonNull
  public final LinearLayout rowLogout;

  @NonNull
  public final ViewSettingsRowBinding rowPrivacy;

  @NonNull
  public final ViewSettingsRowBinding rowRate;

  @NonNull
  public final ViewSettingsRowBinding rowReminder;

  @NonNull
  public final ViewSettingsRowBinding rowTheme;

  @NonNull
  public final ViewSettingsRowBinding rowUnit;

  /**
   * Not looked up by id: bind assigns the root itself, so this field and getRoot return the same
   * NestedScrollView.
   */
  @NonNull
  public final NestedScrollView settingsScroll;

  @NonNull
  public final TextView tvGroupGeneral;

  @NonNull
  public final TextView tvHeaderEdit;

  @NonNull
  public final TextView tvHeaderHours;

  @NonNull
  public final TextView tvHeaderName;

  @NonNull
  public final TextView tvHeaderSessions;

  @NonNull
  public final TextView tvHeaderStreak;

  @NonNull
  public final TextView tvHeaderStreakDays;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvWeeklyGoalProgress;

  @NonNull
  public final TextView tvWeeklyGoalRemain;

  /**
   * Nested binding built by ViewHomeProgressBinding.bind from the view under
   * view_weekly_goal_progress.
   */
  @NonNull
  public final ViewHomeProgressBinding viewWeeklyGoalProgress;

  /**
   * Called only from bind after every lookup and nested bind has completed; the arguments are
   * stored unchanged, so no field is null.
   */
  private FragmentSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView cardLogout, @NonNull ViewSettingsRowBinding rowAbout,
      @NonNull ViewSettingsRowBinding rowAgreement, @NonNull ViewSettingsRowBinding rowClear,
      @NonNull ViewSettingsRowBinding rowContact, @NonNull ViewSettingsRowBinding rowGoal,
      @NonNull ViewSettingsRowBinding rowHelp, @NonNull LinearLayout rowLogout,
      @NonNull ViewSettingsRowBinding rowPrivacy, @NonNull ViewSettingsRowBinding rowRate,
      @NonNull ViewSettingsRowBinding rowReminder, @NonNull ViewSettingsRowBinding rowTheme,
      @NonNull ViewSettingsRowBinding rowUnit, @NonNull NestedScrollView settingsScroll,
      @NonNull TextView tvGroupGeneral, @NonNull TextView tvHeaderEdit,
      @NonNull TextView tvHeaderHours, @NonNull TextView tvHeaderName,
      @NonNull TextView tvHeaderSessions, @NonNull TextView tvHeaderStreak,
      @NonNull TextView tvHeaderStreakDays, @NonNull TextView tvVersion,
      @NonNull TextView tvWeeklyGoalProgress, @NonNull TextView tvWeeklyGoalRemain,
      @NonNull ViewHomeProgressBinding viewWeeklyGoalProgress) {
    this.rootView = rootView;
    this.cardLogout = cardLogout;
    this.rowAbout = rowAbout;
    this.rowAgreement = rowAgreement;
    this.rowClear = rowClear;
    this.rowContact = rowContact;
    this.rowGoal = rowGoal;
    this.rowHelp = rowHelp;
    this.rowLogout = rowLogout;
    this.rowPrivacy = rowPrivacy;
    this.rowRate = rowRate;
    this.rowReminder = rowReminder;
    this.rowTheme = rowTheme;
    this.rowUnit = rowUnit;
    this.settingsScroll = settingsScroll;
    this.tvGroupGeneral = tvGroupGeneral;
    this.tvHeaderEdit = tvHeaderEdit;
    this.tvHeaderHours = tvHeaderHours;
    this.tvHeaderName = tvHeaderName;
    this.tvHeaderSessions = tvHeaderSessions;
    this.tvHeaderStreak = tvHeaderStreak;
    this.tvHeaderStreakDays = tvHeaderStreakDays;
    this.tvVersion = tvVersion;
    this.tvWeeklyGoalProgress = tvWeeklyGoalProgress;
    this.tvWeeklyGoalRemain = tvWeeklyGoalRemain;
    this.viewWeeklyGoalProgress = viewWeeklyGoalProgress;
  }

  /**
   * Returns the same object as settingsScroll.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no layout params from a parent and is not attached.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_settings, optionally attaches it, then binds it; attachToParent true
   * requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself while parent, when
    // given, still supplies layout params; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because binding follows attachment, a missing view throws after the root may already be in
    // parent.
    return bind(root);
  }

  /**
   * Works on any fragment_settings root, however it was inflated; each nested row is bound as soon
   * as it is found, so an exception from a nested bind leaves this method before the later ids are
   * checked.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id still in "id" for the error message.
    int id;
    missingId: {
      // Example: when card_logout and row_about exist but row_agreement does not, row_about is
      // already bound, id holds R.id.row_agreement at the break, and the exception names that
      // resource.
      id = R.id.card_logout;
      MaterialCardView cardLogout = ViewBindings.findChildViewById(rootView, id);
      if (cardLogout == null) {
        break missingId;
      }

      id = R.id.row_about;
      View rowAbout = ViewBindings.findChildViewById(rootView, id);
      if (rowAbout == null) {
        break missingId;
      }
      // The nested binding is created right after the null check, so it never receives null, and
      // any exception inside it surfaces before the next id is tried.
      ViewSettingsRowBinding binding_rowAbout = ViewSettingsRowBinding.bind(rowAbout);

      id = R.id.row_agreement;
      View rowAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rowAgreement == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowAgreement = ViewSettingsRowBinding.bind(rowAgreement);

      id = R.id.row_clear;
      View rowClear = ViewBindings.findChildViewById(rootView, id);
      if (rowClear == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowClear = ViewSettingsRowBinding.bind(rowClear);

      id = R.id.row_contact;
      View rowContact = ViewBindings.findChildViewById(rootView, id);
      if (rowContact == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowContact = ViewSettingsRowBinding.bind(rowContact);

      id = R.id.row_goal;
      View rowGoal = ViewBindings.findChildViewById(rootView, id);
      if (rowGoal == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowGoal = ViewSettingsRowBinding.bind(rowGoal);

      id = R.id.row_help;
      View rowHelp = ViewBindings.findChildViewById(rootView, id);
      if (rowHelp == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowHelp = ViewSettingsRowBinding.bind(rowHelp);

      id = R.id.row_logout;
      LinearLayout rowLogout = ViewBindings.findChildViewById(rootView, id);
      if (rowLogout == null) {
        break missingId;
      }

      id = R.id.row_privacy;
      View rowPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rowPrivacy == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowPrivacy = ViewSettingsRowBinding.bind(rowPrivacy);

      id = R.id.row_rate;
      View rowRate = ViewBindings.findChildViewById(rootView, id);
      if (rowRate == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowRate = ViewSettingsRowBinding.bind(rowRate);

      id = R.id.row_reminder;
      View rowReminder = ViewBindings.findChildViewById(rootView, id);
      if (rowReminder == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowReminder = ViewSettingsRowBinding.bind(rowReminder);

      id = R.id.row_theme;
      View rowTheme = ViewBindings.findChildViewById(rootView, id);
      if (rowTheme == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowTheme = ViewSettingsRowBinding.bind(rowTheme);

      id = R.id.row_unit;
      View rowUnit = ViewBindings.findChildViewById(rootView, id);
      if (rowUnit == null) {
        break missingId;
      }
      ViewSettingsRowBinding binding_rowUnit = ViewSettingsRowBinding.bind(rowUnit);

      // No lookup or null check here: the root is reused as settingsScroll, and this cast throws
      // ClassCastException if the root is not a NestedScrollView, before the remaining text views
      // are searched.
      NestedScrollView settingsScroll = (NestedScrollView) rootView;

      id = R.id.tv_group_general;
      TextView tvGroupGeneral = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupGeneral == null) {
        break missingId;
      }

      id = R.id.tv_header_edit;
      TextView tvHeaderEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderEdit == null) {
        break missingId;
      }

      id = R.id.tv_header_hours;
      TextView tvHeaderHours = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderHours == null) {
        break missingId;
      }

      id = R.id.tv_header_name;
      TextView tvHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderName == null) {
        break missingId;
      }

      id = R.id.tv_header_sessions;
      TextView tvHeaderSessions = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSessions == null) {
        break missingId;
      }

      id = R.id.tv_header_streak;
      TextView tvHeaderStreak = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderStreak == null) {
        break missingId;
      }

      id = R.id.tv_header_streak_days;
      TextView tvHeaderStreakDays = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderStreakDays == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_weekly_goal_progress;
      TextView tvWeeklyGoalProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyGoalProgress == null) {
        break missingId;
      }

      id = R.id.tv_weekly_goal_remain;
      TextView tvWeeklyGoalRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyGoalRemain == null) {
        break missingId;
      }

      id = R.id.view_weekly_goal_progress;
      View viewWeeklyGoalProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewWeeklyGoalProgress == null) {
        break missingId;
      }
      // Bound with ViewHomeProgressBinding rather than the row binding; this is the last lookup,
      // so reaching the next statement means every id was found.
      ViewHomeProgressBinding binding_viewWeeklyGoalProgress = ViewHomeProgressBinding.bind(viewWeeklyGoalProgress);

      // This cast of rootView repeats the one made for settingsScroll and cannot fail here, since
      // that earlier cast already succeeded.
      return new FragmentSettingsBinding((NestedScrollView) rootView, cardLogout, binding_rowAbout,
          binding_rowAgreement, binding_rowClear, binding_rowContact, binding_rowGoal,
          binding_rowHelp, rowLogout, binding_rowPrivacy, binding_rowRate, binding_rowReminder,
          binding_rowTheme, binding_rowUnit, settingsScroll, tvGroupGeneral, tvHeaderEdit,
          tvHeaderHours, tvHeaderName, tvHeaderSessions, tvHeaderStreak, tvHeaderStreakDays,
          tvVersion, tvWeeklyGoalProgress, tvWeeklyGoalRemain, binding_viewWeeklyGoalProgress);
    }
    // getResourceName turns the int id left by the break into its full package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is used whether the missing view is a plain child or the root of a
    // nested row.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
