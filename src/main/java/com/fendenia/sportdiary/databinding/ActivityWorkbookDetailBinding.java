/*
 * Binds the workbook-detail layout to typed fields: three MaterialButtons, a MaterialCardView, two
 * LinearLayout containers, two progress bars, a scroll container, five text views and the nested
 * page header. Each instance is built by bind, called either directly or from an inflate overload
 * after it inflates the layout. bind checks every required id in a fixed order and returns an
 * instance only when none is missing. A missing view is reported by throwing, so callers never
 * receive a partly filled binding.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityWorkbookDetailBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDeleteWorkbook;

  @NonNull
  public final MaterialButton btnEditWorkbook;

  @NonNull
  public final MaterialButton btnStartRetest;

  @NonNull
  public final MaterialCardView cardRetestSection;

  @NonNull
  public final LinearLayout layoutDetailDays;

  @NonNull
  public final LinearLayout layoutDetailDeltas;

  /**
   * Kept as the header's own binding, built from the view found under page_header, rather than as
   * a plain View.
   */
  @NonNull
  public final ViewPageHeaderBinding pageHeader;

  @NonNull
  public final ProgressBar progressDetail;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvDetailBaselineBadge;

  @NonNull
  public final TextView tvDetailBaselineSummary;

  @NonNull
  public final TextView tvDetailGoal;

  @NonNull
  public final TextView tvDetailRatio;

  @NonNull
  public final TextView tvDetailTitle;

  /**
   * Private. bind calls it only once all fifteen lookups have returned views.
   */
  private ActivityWorkbookDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDeleteWorkbook, @NonNull MaterialButton btnEditWorkbook,
      @NonNull MaterialButton btnStartRetest, @NonNull MaterialCardView cardRetestSection,
      @NonNull LinearLayout layoutDetailDays, @NonNull LinearLayout layoutDetailDeltas,
      @NonNull ViewPageHeaderBinding pageHeader, @NonNull ProgressBar progressDetail,
      @NonNull ProgressBar progressLoading, @NonNull NestedScrollView scrollContainer,
      @NonNull TextView tvDetailBaselineBadge, @NonNull TextView tvDetailBaselineSummary,
      @NonNull TextView tvDetailGoal, @NonNull TextView tvDetailRatio,
      @NonNull TextView tvDetailTitle) {
    this.rootView = rootView;
    this.btnDeleteWorkbook = btnDeleteWorkbook;
    this.btnEditWorkbook = btnEditWorkbook;
    this.btnStartRetest = btnStartRetest;
    this.cardRetestSection = cardRetestSection;
    this.layoutDetailDays = layoutDetailDays;
    this.layoutDetailDeltas = layoutDetailDeltas;
    this.pageHeader = pageHeader;
    this.progressDetail = progressDetail;
    this.progressLoading = progressLoading;
    this.scrollContainer = scrollContainer;
    this.tvDetailBaselineBadge = tvDetailBaselineBadge;
    this.tvDetailBaselineSummary = tvDetailBaselineSummary;
    this.tvDetailGoal = tvDetailGoal;
    this.tvDetailRatio = tvDetailRatio;
    this.tvDetailTitle = tvDetailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the layout_ attributes on the root element have no ViewGroup from which to
   * become layout params.
   */
  @NonNull
  public static ActivityWorkbookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkbookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can create layout params for the root. Attaching is
    // left to the check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_workbook_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkbookDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still held in "id".
    int id;
    // Lookups follow the order below. If layout_detail_deltas is absent, the five views before it
    // are found, id is left at R.id.layout_detail_deltas, and the exception names that entry.
    missingId: {
      id = R.id.btn_delete_workbook;
      MaterialButton btnDeleteWorkbook = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteWorkbook == null) {
        break missingId;
      }

      id = R.id.btn_edit_workbook;
      MaterialButton btnEditWorkbook = ViewBindings.findChildViewById(rootView, id);
      if (btnEditWorkbook == null) {
        break missingId;
      }

      id = R.id.btn_start_retest;
      MaterialButton btnStartRetest = ViewBindings.findChildViewById(rootView, id);
      if (btnStartRetest == null) {
        break missingId;
      }

      id = R.id.card_retest_section;
      MaterialCardView cardRetestSection = ViewBindings.findChildViewById(rootView, id);
      if (cardRetestSection == null) {
        break missingId;
      }

      id = R.id.layout_detail_days;
      LinearLayout layoutDetailDays = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailDays == null) {
        break missingId;
      }

      id = R.id.layout_detail_deltas;
      LinearLayout layoutDetailDeltas = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailDeltas == null) {
        break missingId;
      }

      id = R.id.page_header;
      View pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }
      // The header binding is created as soon as its view is found, before progress_detail and the
      // rest are looked up. An exception from ViewPageHeaderBinding.bind would stop the method
      // here.
      ViewPageHeaderBinding binding_pageHeader = ViewPageHeaderBinding.bind(pageHeader);

      id = R.id.progress_detail;
      ProgressBar progressDetail = ViewBindings.findChildViewById(rootView, id);
      if (progressDetail == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tv_detail_baseline_badge;
      TextView tvDetailBaselineBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailBaselineBadge == null) {
        break missingId;
      }

      id = R.id.tv_detail_baseline_summary;
      TextView tvDetailBaselineSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailBaselineSummary == null) {
        break missingId;
      }

      id = R.id.tv_detail_goal;
      TextView tvDetailGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailGoal == null) {
        break missingId;
      }

      id = R.id.tv_detail_ratio;
      TextView tvDetailRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailRatio == null) {
        break missingId;
      }

      id = R.id.tv_detail_title;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      // The header is passed as its binding object. The cast fails with a ClassCastException
      // unless the root is a LinearLayout.
      return new ActivityWorkbookDetailBinding((LinearLayout) rootView, btnDeleteWorkbook,
          btnEditWorkbook, btnStartRetest, cardRetestSection, layoutDetailDays, layoutDetailDeltas,
          binding_pageHeader, progressDetail, progressLoading, scrollContainer,
          tvDetailBaselineBadge, tvDetailBaselineSummary, tvDetailGoal, tvDetailRatio,
          tvDetailTitle);
    }
    // Converts the failed id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throws, a layout lacking any of these ids fails at bind time rather than later,
    // when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
