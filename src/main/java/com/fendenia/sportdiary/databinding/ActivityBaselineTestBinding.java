/*
 * Wraps the baseline-test screen layout in a holder of typed, final references: three
 * MaterialButtons, two MaterialCardViews, two EditTexts, three LinearLayout containers, a
 * ProgressBar, a scroll container, three TextViews and the nested page header binding. An instance
 * is created either through inflate, which builds the tree and delegates to bind, or through bind
 * on an existing tree. bind resolves the sixteen children in a fixed order. It either returns a
 * fully populated instance or throws naming the first absent ID, so holders with null fields never
 * exist.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fendenia.sportdiary.R;

public final class ActivityBaselineTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnResultCreateWorkbook;

  @NonNull
  public final MaterialButton btnResultDone;

  @NonNull
  public final MaterialButton btnSaveBaseline;

  @NonNull
  public final MaterialCardView cardResult;

  @NonNull
  public final MaterialCardView cardRetestBanner;

  @NonNull
  public final EditText etDate;

  @NonNull
  public final EditText etNote;

  /**
   * Only the container itself is referenced; its children are not exposed by this binding.
   */
  @NonNull
  public final LinearLayout layoutResultDeltas;

  @NonNull
  public final LinearLayout layoutResultWeakTags;

  @NonNull
  public final LinearLayout layoutTestItems;

  /**
   * Kept as a ViewPageHeaderBinding so the header's inner views are reached through it rather than
   * by separate lookups.
   */
  @NonNull
  public final ViewPageHeaderBinding pageHeader;

  @NonNull
  public final ProgressBar progressSaving;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvResultDesc;

  @NonNull
  public final TextView tvResultLevel;

  @NonNull
  public final TextView tvRetestPrevInfo;

  /**
   * Only bind calls this, after all sixteen lookups have returned non-null views, so every field
   * is set once and never reassigned.
   */
  private ActivityBaselineTestBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnResultCreateWorkbook, @NonNull MaterialButton btnResultDone,
      @NonNull MaterialButton btnSaveBaseline, @NonNull MaterialCardView cardResult,
      @NonNull MaterialCardView cardRetestBanner, @NonNull EditText etDate, @NonNull EditText etNote,
      @NonNull LinearLayout layoutResultDeltas, @NonNull LinearLayout layoutResultWeakTags,
      @NonNull LinearLayout layoutTestItems, @NonNull ViewPageHeaderBinding pageHeader,
      @NonNull ProgressBar progressSaving, @NonNull NestedScrollView scrollContainer,
      @NonNull TextView tvResultDesc, @NonNull TextView tvResultLevel,
      @NonNull TextView tvRetestPrevInfo) {
    this.rootView = rootView;
    this.btnResultCreateWorkbook = btnResultCreateWorkbook;
    this.btnResultDone = btnResultDone;
    this.btnSaveBaseline = btnSaveBaseline;
    this.cardResult = cardResult;
    this.cardRetestBanner = cardRetestBanner;
    this.etDate = etDate;
    this.etNote = etNote;
    this.layoutResultDeltas = layoutResultDeltas;
    this.layoutResultWeakTags = layoutResultWeakTags;
    this.layoutTestItems = layoutTestItems;
    this.pageHeader = pageHeader;
    this.progressSaving = progressSaving;
    this.scrollContainer = scrollContainer;
    this.tvResultDesc = tvResultDesc;
    this.tvResultLevel = tvResultLevel;
    this.tvRetestPrevInfo = tvRetestPrevInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast from the inflated root.
    return rootView;
  }

  @NonNull
  public static ActivityBaselineTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached anywhere and its layout parameters
    // are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaselineTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root; the parent, if given, is used
    // only to build layout parameters.
    View root = inflater.inflate(R.layout.activity_baseline_test, parent, false);
    // Attaching is done by hand; a true flag needs a non-null parent, since addView is called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaselineTestBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // A failed lookup leaves id set to that view's ID and breaks to the code after this block.
    // Lookups follow field-name order, so with card_result and tv_result_level both missing,
    // card_result is reported.
    missingId: {
      id = R.id.btn_result_create_workbook;
      // findChildViewById searches among rootView's children, and the result is cast to the
      // declared type, so a view with this ID of another class fails with ClassCastException.
      MaterialButton btnResultCreateWorkbook = ViewBindings.findChildViewById(rootView, id);
      if (btnResultCreateWorkbook == null) {
        break missingId;
      }

      id = R.id.btn_result_done;
      MaterialButton btnResultDone = ViewBindings.findChildViewById(rootView, id);
      if (btnResultDone == null) {
        break missingId;
      }

      id = R.id.btn_save_baseline;
      MaterialButton btnSaveBaseline = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveBaseline == null) {
        break missingId;
      }

      id = R.id.card_result;
      MaterialCardView cardResult = ViewBindings.findChildViewById(rootView, id);
      if (cardResult == null) {
        break missingId;
      }

      id = R.id.card_retest_banner;
      MaterialCardView cardRetestBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardRetestBanner == null) {
        break missingId;
      }

      id = R.id.et_date;
      EditText etDate = ViewBindings.findChildViewById(rootView, id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.et_note;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.layout_result_deltas;
      LinearLayout layoutResultDeltas = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultDeltas == null) {
        break missingId;
      }

      id = R.id.layout_result_weak_tags;
      LinearLayout layoutResultWeakTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultWeakTags == null) {
        break missingId;
      }

      id = R.id.layout_test_items;
      LinearLayout layoutTestItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutTestItems == null) {
        break missingId;
      }

      id = R.id.page_header;
      View pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }
      // The found header view is handed to ViewPageHeaderBinding.bind, which builds the nested
      // binding stored in pageHeader.
      ViewPageHeaderBinding binding_pageHeader = ViewPageHeaderBinding.bind(pageHeader);

      id = R.id.progress_saving;
      ProgressBar progressSaving = ViewBindings.findChildViewById(rootView, id);
      if (progressSaving == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tv_result_desc;
      TextView tvResultDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvResultDesc == null) {
        break missingId;
      }

      id = R.id.tv_result_level;
      TextView tvResultLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvResultLevel == null) {
        break missingId;
      }

      id = R.id.tv_retest_prev_info;
      TextView tvRetestPrevInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRetestPrevInfo == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityBaselineTestBinding((LinearLayout) rootView, btnResultCreateWorkbook,
          btnResultDone, btnSaveBaseline, cardResult, cardRetestBanner, etDate, etNote,
          layoutResultDeltas, layoutResultWeakTags, layoutTestItems, binding_pageHeader,
          progressSaving, scrollContainer, tvResultDesc, tvResultLevel, tvRetestPrevInfo);
    }
    // Converts the failing numeric ID into its resource name, for example one ending in
    // id/progress_saving, and throws NullPointerException with that name appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
