/*
 * Binds the training-session layout to typed fields, so callers reach its buttons, texts, switch,
 * scroll container and nested header without looking up ids themselves. Both inflate overloads
 * inflate the layout and pass the root to bind. bind can also be called on a view already inflated
 * from this layout. bind looks up every required id under the root in a fixed order and builds the
 * object only when all are found; otherwise it throws, naming the first id it could not find. An
 * instance holds nothing but these final references.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.fendenia.sportdiary.R;

public final class ActivityTrainingSessionBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the view it is given to LinearLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final Button btnFix1;

  @NonNull
  public final Button btnFix10;

  @NonNull
  public final Button btnFix5;

  @NonNull
  public final Button btnFloorsMinus;

  @NonNull
  public final Button btnFloorsPlus;

  @NonNull
  public final Button btnNextSet;

  @NonNull
  public final Button btnTimer;

  /**
   * Held as the header's own binding object rather than a View. It is built by
   * ViewPageHeaderBinding.bind on the view found under page_header.
   */
  @NonNull
  public final ViewPageHeaderBinding pageHeader;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final SwitchMaterial swAutoSet;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvFloors;

  @NonNull
  public final TextView tvFloorsHint;

  @NonNull
  public final TextView tvFloorsTarget;

  @NonNull
  public final TextView tvSets;

  @NonNull
  public final TextView tvSteps;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTimerState;

  /**
   * Private, so bind is the only way in, and bind calls it only after every view lookup returned
   * non-null.
   */
  private ActivityTrainingSessionBinding(@NonNull LinearLayout rootView, @NonNull Button btnFinish,
      @NonNull Button btnFix1, @NonNull Button btnFix10, @NonNull Button btnFix5,
      @NonNull Button btnFloorsMinus, @NonNull Button btnFloorsPlus, @NonNull Button btnNextSet,
      @NonNull Button btnTimer, @NonNull ViewPageHeaderBinding pageHeader,
      @NonNull NestedScrollView scrollContainer, @NonNull SwitchMaterial swAutoSet,
      @NonNull TextView tvCalories, @NonNull TextView tvDistance, @NonNull TextView tvFloors,
      @NonNull TextView tvFloorsHint, @NonNull TextView tvFloorsTarget, @NonNull TextView tvSets,
      @NonNull TextView tvSteps, @NonNull TextView tvTimer, @NonNull TextView tvTimerState) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.btnFix1 = btnFix1;
    this.btnFix10 = btnFix10;
    this.btnFix5 = btnFix5;
    this.btnFloorsMinus = btnFloorsMinus;
    this.btnFloorsPlus = btnFloorsPlus;
    this.btnNextSet = btnNextSet;
    this.btnTimer = btnTimer;
    this.pageHeader = pageHeader;
    this.scrollContainer = scrollContainer;
    this.swAutoSet = swAutoSet;
    this.tvCalories = tvCalories;
    this.tvDistance = tvDistance;
    this.tvFloors = tvFloors;
    this.tvFloorsHint = tvFloorsHint;
    this.tvFloorsTarget = tvFloorsTarget;
    this.tvSets = tvSets;
    this.tvSteps = tvSteps;
    this.tvTimer = tvTimer;
    this.tvTimerState = tvTimerState;
  }

  /**
   * Returns the same LinearLayout that was given to bind, on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent. LayoutInflater then has no ViewGroup from which to build the
   * root's layout params, so the layout_ attributes on the root element are not applied.
   */
  @NonNull
  public static ActivityTrainingSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainingSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets LayoutInflater build the root's
    // layout params from the parent, but leaves attaching to the step below.
    View root = inflater.inflate(R.layout.activity_training_session, parent, false);
    // When attachToParent is true, parent must not be null; otherwise addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order written below, so only the first missing view is reported. For
   * example, if btn_finish and btn_fix_1 are found but btn_fix_10 is not, id still holds
   * R.id.btn_fix_10 when the block is left, and the later ids are never looked up.
   */
  @NonNull
  public static ActivityTrainingSessionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still held in "id".
    int id;
    missingId: {
      id = R.id.btn_finish;
      // findChildViewById searches the views under rootView and returns null for an absent id. Its
      // generic result is cast to Button at this assignment, so a view of another class fails with
      // a ClassCastException.
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btn_fix_1;
      Button btnFix1 = ViewBindings.findChildViewById(rootView, id);
      if (btnFix1 == null) {
        break missingId;
      }

      id = R.id.btn_fix_10;
      Button btnFix10 = ViewBindings.findChildViewById(rootView, id);
      if (btnFix10 == null) {
        break missingId;
      }

      id = R.id.btn_fix_5;
      Button btnFix5 = ViewBindings.findChildViewById(rootView, id);
      if (btnFix5 == null) {
        break missingId;
      }

      id = R.id.btn_floors_minus;
      Button btnFloorsMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnFloorsMinus == null) {
        break missingId;
      }

      id = R.id.btn_floors_plus;
      Button btnFloorsPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnFloorsPlus == null) {
        break missingId;
      }

      id = R.id.btn_next_set;
      Button btnNextSet = ViewBindings.findChildViewById(rootView, id);
      if (btnNextSet == null) {
        break missingId;
      }

      id = R.id.btn_timer;
      Button btnTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer == null) {
        break missingId;
      }

      id = R.id.page_header;
      View pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }
      // The header binding is built as soon as its view is found. Any exception thrown by
      // ViewPageHeaderBinding.bind therefore stops the method before scroll_container and the
      // later ids are searched.
      ViewPageHeaderBinding binding_pageHeader = ViewPageHeaderBinding.bind(pageHeader);

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.sw_auto_set;
      SwitchMaterial swAutoSet = ViewBindings.findChildViewById(rootView, id);
      if (swAutoSet == null) {
        break missingId;
      }

      id = R.id.tv_calories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_floors;
      TextView tvFloors = ViewBindings.findChildViewById(rootView, id);
      if (tvFloors == null) {
        break missingId;
      }

      id = R.id.tv_floors_hint;
      TextView tvFloorsHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFloorsHint == null) {
        break missingId;
      }

      id = R.id.tv_floors_target;
      TextView tvFloorsTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvFloorsTarget == null) {
        break missingId;
      }

      id = R.id.tv_sets;
      TextView tvSets = ViewBindings.findChildViewById(rootView, id);
      if (tvSets == null) {
        break missingId;
      }

      id = R.id.tv_steps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_timer_state;
      TextView tvTimerState = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerState == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The header goes in as its binding object,
      // not the raw view.
      return new ActivityTrainingSessionBinding((LinearLayout) rootView, btnFinish, btnFix1,
          btnFix10, btnFix5, btnFloorsMinus, btnFloorsPlus, btnNextSet, btnTimer,
          binding_pageHeader, scrollContainer, swAutoSet, tvCalories, tvDistance, tvFloors,
          tvFloorsHint, tvFloorsTarget, tvSets, tvSteps, tvTimer, tvTimerState);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a layout that lacks a required id as this NullPointerException; nothing is
    // returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
