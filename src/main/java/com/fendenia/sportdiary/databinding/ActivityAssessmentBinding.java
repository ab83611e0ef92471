/*
 * Binds the assessment-screen layout to an immutable holder of typed references: two buttons, a
 * result card, two EditText fields, a page header, a scroll container and four result text views.
 * Either inflate overload creates the view tree and calls bind. bind resolves each child by ID in
 * a fixed order and stops at the first one absent, so no partly filled instance can be returned.
 * getRoot exposes the LinearLayout at the top of the layout.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fendenia.sportdiary.R;

public final class ActivityAssessmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnCalculate;

  @NonNull
  public final MaterialCardView cardResult;

  @NonNull
  public final EditText etFloors;

  @NonNull
  public final EditText etMinutes;

  /**
   * Held as a nested binding, not a raw View, so callers reach the header's own children through
   * it.
   */
  @NonNull
  public final ViewPageHeaderBinding pageHeader;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLevelDesc;

  @NonNull
  public final TextView tvPace;

  @NonNull
  public final TextView tvSuggest;

  /**
   * Private so instances come only from bind, after every reference has been checked non-null.
   */
  private ActivityAssessmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnApply,
      @NonNull Button btnCalculate, @NonNull MaterialCardView cardResult, @NonNull EditText etFloors,
      @NonNull EditText etMinutes, @NonNull ViewPageHeaderBinding pageHeader,
      @NonNull NestedScrollView scrollContainer, @NonNull TextView tvCalories,
      @NonNull TextView tvLevel, @NonNull TextView tvLevelDesc, @NonNull TextView tvPace,
      @NonNull TextView tvSuggest) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCalculate = btnCalculate;
    this.cardResult = cardResult;
    this.etFloors = etFloors;
    this.etMinutes = etMinutes;
    this.pageHeader = pageHeader;
    this.scrollContainer = scrollContainer;
    this.tvCalories = tvCalories;
    this.tvLevel = tvLevel;
    this.tvLevelDesc = tvLevelDesc;
    this.tvPace = tvPace;
    this.tvSuggest = tvSuggest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssessmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssessmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the layout's own root, which bind needs; with
    // true it would return the parent instead.
    View root = inflater.inflate(R.layout.activity_assessment, parent, false);
    // A true flag with a null parent throws when addView is called, so callers must pass a parent
    // whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssessmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Every failed lookup breaks out of this labeled block to the error path below, skipping the
    // return. Lookups run in field-name order, so if both et_floors and tv_pace are missing,
    // et_floors is reported.
    missingId: {
      id = R.id.btn_apply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_calculate;
      Button btnCalculate = ViewBindings.findChildViewById(rootView, id);
      if (btnCalculate == null) {
        break missingId;
      }

      id = R.id.card_result;
      MaterialCardView cardResult = ViewBindings.findChildViewById(rootView, id);
      if (cardResult == null) {
        break missingId;
      }

      id = R.id.et_floors;
      EditText etFloors = ViewBindings.findChildViewById(rootView, id);
      if (etFloors == null) {
        break missingId;
      }

      id = R.id.et_minutes;
      EditText etMinutes = ViewBindings.findChildViewById(rootView, id);
      if (etMinutes == null) {
        break missingId;
      }

      id = R.id.page_header;
      // Looked up as a plain View first, then wrapped by ViewPageHeaderBinding.bind.
      View pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }
      ViewPageHeaderBinding binding_pageHeader = ViewPageHeaderBinding.bind(pageHeader);

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tv_calories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_level_desc;
      TextView tvLevelDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelDesc == null) {
        break missingId;
      }

      id = R.id.tv_pace;
      TextView tvPace = ViewBindings.findChildViewById(rootView, id);
      if (tvPace == null) {
        break missingId;
      }

      id = R.id.tv_suggest;
      TextView tvSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggest == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException here.
      return new ActivityAssessmentBinding((LinearLayout) rootView, btnApply, btnCalculate,
          cardResult, etFloors, etMinutes, binding_pageHeader, scrollContainer, tvCalories, tvLevel,
          tvLevelDesc, tvPace, tvSuggest);
    }
    // id still holds the ID of the failing lookup; getResourceName turns it into a readable name,
    // such as one ending in id/tv_suggest, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
