/*
 * Gives typed, final references to the views of the fragment_training layout (buttons, text entry
 * fields, one switch and several labels) so a fragment can read input and update text without
 * repeated lookups. inflate produces the root from the layout and passes it to bind, and bind can
 * also be called on a view inflated elsewhere. bind resolves each ID in a fixed sequence and calls
 * the private constructor only after all of them are found, so an instance exists only when the
 * whole set is present. The class stores views and nothing more: it keeps no state about
 * selections or entered values.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.fendenia.sportdiary.R;

public final class FragmentTrainingBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the view it receives to NestedScrollView, so the layout's
   * top element has to be that class.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The buttons are looked up one by one, and this class only holds them; nothing here groups them
   * or records which one is selected.
   */
  @NonNull
  public final Button btnCheckRoute;

  @NonNull
  public final Button btnCheckWarmup;

  @NonNull
  public final Button btnCheckWater;

  @NonNull
  public final Button btnFeelGood;

  @NonNull
  public final Button btnFeelNormal;

  @NonNull
  public final Button btnFeelTired;

  @NonNull
  public final Button btnGenerate;

  @NonNull
  public final Button btnModeFree;

  @NonNull
  public final Button btnModeInterval;

  @NonNull
  public final Button btnModeTarget;

  @NonNull
  public final Button btnPaceRecovery;

  @NonNull
  public final Button btnPaceSprint;

  @NonNull
  public final Button btnPaceSteady;

  @NonNull
  public final Button btnSetsMinus;

  @NonNull
  public final Button btnSetsPlus;

  @NonNull
  public final Button btnSiteHome;

  @NonNull
  public final Button btnSiteOffice;

  @NonNull
  public final Button btnStart;

  /**
   * The EditText fields give the caller the views, not their contents; reading or parsing what was
   * typed is left to the code using this binding, and bind does no validation.
   */
  @NonNull
  public final EditText etRestMinutes;

  @NonNull
  public final EditText etRoundTrips;

  @NonNull
  public final EditText etStepAdjust;

  @NonNull
  public final EditText etTargetCalories;

  @NonNull
  public final EditText etTargetFloors;

  @NonNull
  public final EditText etTargetMeters;

  @NonNull
  public final EditText etTargetMinutes;

  @NonNull
  public final EditText etTargetPace;

  @NonNull
  public final EditText etTripFloors;

  @NonNull
  public final EditText etWaterMinutes;

  /**
   * Declared as the Material library's SwitchMaterial, so the layout has to use that class under
   * sw_half_way; a platform Switch there would fail the cast in bind.
   */
  @NonNull
  public final SwitchMaterial swHalfWay;

  @NonNull
  public final TextView tvCheckProgress;

  @NonNull
  public final TextView tvModeDesc;

  @NonNull
  public final TextView tvModeName;

  @NonNull
  public final TextView tvSchemeSummary;

  @NonNull
  public final TextView tvSetsValue;

  @NonNull
  public final TextView tvSiteMeta;

  @NonNull
  public final TextView tvStepAdjustNote;

  private FragmentTrainingBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnCheckRoute, @NonNull Button btnCheckWarmup, @NonNull Button btnCheckWater,
      @NonNull Button btnFeelGood, @NonNull Button btnFeelNormal, @NonNull Button btnFeelTired,
      @NonNull Button btnGenerate, @NonNull Button btnModeFree, @NonNull Button btnModeInterval,
      @NonNull Button btnModeTarget, @NonNull Button btnPaceRecovery,
      @NonNull Button btnPaceSprint, @NonNull Button btnPaceSteady, @NonNull Button btnSetsMinus,
      @NonNull Button btnSetsPlus, @NonNull Button btnSiteHome, @NonNull Button btnSiteOffice,
      @NonNull Button btnStart, @NonNull EditText etRestMinutes, @NonNull EditText etRoundTrips,
      @NonNull EditText etStepAdjust, @NonNull EditText etTargetCalories,
      @NonNull EditText etTargetFloors, @NonNull EditText etTargetMeters,
      @NonNull EditText etTargetMinutes, @NonNull EditText etTargetPace,
      @NonNull EditText etTripFloors, @NonNull EditText etWaterMinutes,
      @NonNull SwitchMaterial swHalfWay, @NonNull TextView tvCheckProgress,
      @NonNull TextView tvModeDesc, @NonNull TextView tvModeName,
      @NonNull TextView tvSchemeSummary, @NonNull TextView tvSetsValue,
      @NonNull TextView tvSiteMeta, @NonNull TextView tvStepAdjustNote) {
    this.rootView = rootView;
    this.btnCheckRoute = btnCheckRoute;
    this.btnCheckWarmup = btnCheckWarmup;
    this.btnCheckWater = btnCheckWater;
    this.btnFeelGood = btnFeelGood;
    this.btnFeelNormal = btnFeelNormal;
    this.btnFeelTired = btnFeelTired;
    this.btnGenerate = btnGenerate;
    this.btnModeFree = btnModeFree;
    this.btnModeInterval = btnModeInterval;
    this.btnModeTarget = btnModeTarget;
    this.btnPaceRecovery = btnPaceRecovery;
    this.btnPaceSprint = btnPaceSprint;
    this.btnPaceSteady = btnPaceSteady;
    this.btnSetsMinus = btnSetsMinus;
    this.btnSetsPlus = btnSetsPlus;
    this.btnSiteHome = btnSiteHome;
    this.btnSiteOffice = btnSiteOffice;
    this.btnStart = btnStart;
    this.etRestMinutes = etRestMinutes;
    this.etRoundTrips = etRoundTrips;
    this.etStepAdjust = etStepAdjust;
    this.etTargetCalories = etTargetCalories;
    this.etTargetFloors = etTargetFloors;
    this.etTargetMeters = etTargetMeters;
    this.etTargetMinutes = etTargetMinutes;
    this.etTargetPace = etTargetPace;
    this.etTripFloors = etTripFloors;
    this.etWaterMinutes = etWaterMinutes;
    this.swHalfWay = swHalfWay;
    this.tvCheckProgress = tvCheckProgress;
    this.tvModeDesc = tvModeDesc;
    this.tvModeName = tvModeName;
    this.tvSchemeSummary = tvSchemeSummary;
    this.tvSetsValue = tvSetsValue;
    this.tvSiteMeta = tvSiteMeta;
    this.tvStepAdjustNote = tvStepAdjustNote;
  }

  /**
   * Returns the stored root on each call, narrowing the View type declared by ViewBinding to
   * NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that leaves the root with no parent and without layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching by hand keeps the return value the inflated
    // root itself; attaching through inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_training, parent, false);
    // attachToParent true with a null parent leads to addView being called on null, so the two
    // have to be paired with a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing ID throws with the root already inside parent.
    return bind(root);
  }

  /**
   * Takes any view whose descendants carry the expected IDs; it neither inflates nor attaches, so
   * it also fits a root that was inflated elsewhere.
   */
  @NonNull
  public static FragmentTrainingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each break jumps past the return to the resource-name lookup, with id still set to the ID
    // that just came back null. The order below therefore decides which ID is named when several
    // are absent: a layout missing both et_round_trips and tv_mode_name reports et_round_trips.
    missingId: {
      id = R.id.btn_check_route;
      // The found view is cast to the local's declared type, so an ID attached to a view of
      // another class throws ClassCastException here, not the missing-view error.
      Button btnCheckRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckRoute == null) {
        break missingId;
      }

      id = R.id.btn_check_warmup;
      Button btnCheckWarmup = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckWarmup == null) {
        break missingId;
      }

      id = R.id.btn_check_water;
      Button btnCheckWater = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckWater == null) {
        break missingId;
      }

      id = R.id.btn_feel_good;
      Button btnFeelGood = ViewBindings.findChildViewById(rootView, id);
      if (btnFeelGood == null) {
        break missingId;
      }

      id = R.id.btn_feel_normal;
      Button btnFeelNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnFeelNormal == null) {
        break missingId;
      }

      id = R.id.btn_feel_tired;
      Button btnFeelTired = ViewBindings.findChildViewById(rootView, id);
      if (btnFeelTired == null) {
        break missingId;
      }

      id = R.id.btn_generate;
      Button btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.btn_mode_free;
      Button btnModeFree = ViewBindings.findChildViewById(rootView, id);
      if (btnModeFree == null) {
        break missingId;
      }

      id = R.id.btn_mode_interval;
      Button btnModeInterval = ViewBindings.findChildViewById(rootView, id);
      if (btnModeInterval == null) {
        break missingId;
      }

      id = R.id.btn_mode_target;
      Button btnModeTarget = ViewBindings.findChildViewById(rootView, id);
      if (btnModeTarget == null) {
        break missingId;
      }

      id = R.id.btn_pace_recovery;
      Button btnPaceRecovery = ViewBindings.findChildViewById(rootView, id);
      if (btnPaceRecovery == null) {
        break missingId;
      }

      id = R.id.btn_pace_sprint;
      Button btnPaceSprint = ViewBindings.findChildViewById(rootView, id);
      if (btnPaceSprint == null) {
        break missingId;
      }

      id = R.id.btn_pace_steady;
      Button btnPaceSteady = ViewBindings.findChildViewById(rootView, id);
      if (btnPaceSteady == null) {
        break missingId;
      }

      id = R.id.btn_sets_minus;
      Button btnSetsMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnSetsMinus == null) {
        break missingId;
      }

      id = R.id.btn_sets_plus;
      Button btnSetsPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnSetsPlus == null) {
        break missingId;
      }

      id = R.id.btn_site_home;
      Button btnSiteHome = ViewBindings.findChildViewById(rootView, id);
      if (btnSiteHome == null) {
        break missingId;
      }

      id = R.id.btn_site_office;
      Button btnSiteOffice = ViewBindings.findChildViewById(rootView, id);
      if (btnSiteOffice == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // The entry fields are found the same way as the buttons; an EditText found here may still
      // hold no text, which bind does not check.
      id = R.id.et_rest_minutes;
      EditText etRestMinutes = ViewBindings.findChildViewById(rootView, id);
      if (etRestMinutes == null) {
        break missingId;
      }

      id = R.id.et_round_trips;
      EditText etRoundTrips = ViewBindings.findChildViewById(rootView, id);
      if (etRoundTrips == null) {
        break missingId;
      }

      id = R.id.et_step_adjust;
      EditText etStepAdjust = ViewBindings.findChildViewById(rootView, id);
      if (etStepAdjust == null) {
        break missingId;
      }

      id = R.id.et_target_calories;
      EditText etTargetCalories = ViewBindings.findChildViewById(rootView, id);
      if (etTargetCalories == null) {
        break missingId;
      }

      id = R.id.et_target_floors;
      EditText etTargetFloors = ViewBindings.findChildViewById(rootView, id);
      if (etTargetFloors == null) {
        break missingId;
      }

      id = R.id.et_target_meters;
      EditText etTargetMeters = ViewBindings.findChildViewById(rootView, id);
      if (etTargetMeters == null) {
        break missingId;
      }

      id = R.id.et_target_minutes;
      EditText etTargetMinutes = ViewBindings.findChildViewById(rootView, id);
      if (etTargetMinutes == null) {
        break missingId;
      }

      id = R.id.et_target_pace;
      EditText etTargetPace = ViewBindings.findChildViewById(rootView, id);
      if (etTargetPace == null) {
        break missingId;
      }

      id = R.id.et_trip_floors;
      EditText etTripFloors = ViewBindings.findChildViewById(rootView, id);
      if (etTripFloors == null) {
        break missingId;
      }

      id = R.id.et_water_minutes;
      EditText etWaterMinutes = ViewBindings.findChildViewById(rootView, id);
      if (etWaterMinutes == null) {
        break missingId;
      }

      id = R.id.sw_half_way;
      SwitchMaterial swHalfWay = ViewBindings.findChildViewById(rootView, id);
      if (swHalfWay == null) {
        break missingId;
      }

      id = R.id.tv_check_progress;
      TextView tvCheckProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProgress == null) {
        break missingId;
      }

      id = R.id.tv_mode_desc;
      TextView tvModeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvModeDesc == null) {
        break missingId;
      }

      id = R.id.tv_mode_name;
      TextView tvModeName = ViewBindings.findChildViewById(rootView, id);
      if (tvModeName == null) {
        break missingId;
      }

      id = R.id.tv_scheme_summary;
      TextView tvSchemeSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSchemeSummary == null) {
        break missingId;
      }

      // tv_sets_value is bound like the other labels; this class gives it no link to the minus and
      // plus buttons found earlier.
      id = R.id.tv_sets_value;
      TextView tvSetsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSetsValue == null) {
        break missingId;
      }

      id = R.id.tv_site_meta;
      TextView tvSiteMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteMeta == null) {
        break missingId;
      }

      id = R.id.tv_step_adjust_note;
      TextView tvStepAdjustNote = ViewBindings.findChildViewById(rootView, id);
      if (tvStepAdjustNote == null) {
        break missingId;
      }

      // Reached only when no break fired; the NestedScrollView cast is the last step that can
      // fail, with ClassCastException if the root is some other ViewGroup.
      return new FragmentTrainingBinding((NestedScrollView) rootView, btnCheckRoute,
          btnCheckWarmup, btnCheckWater, btnFeelGood, btnFeelNormal, btnFeelTired, btnGenerate,
          btnModeFree, btnModeInterval, btnModeTarget, btnPaceRecovery, btnPaceSprint,
          btnPaceSteady, btnSetsMinus, btnSetsPlus, btnSiteHome, btnSiteOffice, btnStart,
          etRestMinutes, etRoundTrips, etStepAdjust, etTargetCalories, etTargetFloors,
          etTargetMeters, etTargetMinutes, etTargetPace, etTripFloors, etWaterMinutes, swHalfWay,
          tvCheckProgress, tvModeDesc, tvModeName, tvSchemeSummary, tvSetsValue, tvSiteMeta,
          tvStepAdjustNote);
    }
    // The resource name reads as package:type/entry, for example
    // com.fendenia.sportdiary:id/tv_step_adjust_note, naming the exact layout ID that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no partly filled binding escapes, and the caller gets a message ending
    // with the name resolved above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
