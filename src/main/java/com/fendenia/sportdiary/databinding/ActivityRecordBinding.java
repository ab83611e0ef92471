/*
 * Holds typed references to the views of the record screen: bar and donut charts, streak heatmap,
 * best-record row and its empty text, legend, mode-empty text, month summary and an included page
 * header. Either inflate method builds the tree from R.layout.activity_record and passes its root
 * to bind, and bind can also wrap a tree inflated elsewhere. bind looks up each view by id and
 * hands them all to the private constructor. Once an instance exists, every field refers to a view
 * that was found; if a view is missing, an exception is thrown instead.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendenia.sportdiary.R;
import com.fendenia.sportdiary.ui.record.StreakHeatmapView;
import com.fendenia.sportdiary.ui.stats.BarChartView;
import com.fendenia.sportdiary.ui.stats.DonutChartView;

public final class ActivityRecordBinding implements ViewBinding {
  /**
   * Root of the inflated tree. getRoot exposes it so a caller can attach or display the whole
   * screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChartView chartBar;

  @NonNull
  public final DonutChartView chartDonut;

  @NonNull
  public final StreakHeatmapView heatmap;

  @NonNull
  public final LinearLayout llBestRow;

  @NonNull
  public final LinearLayout llLegend;

  /**
   * Stored as the header's own binding rather than a plain View, so the header's children are
   * reached through its fields.
   */
  @NonNull
  public final ViewPageHeaderBinding pageHeader;

  @NonNull
  public final HorizontalScrollView scrollBest;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvBestEmpty;

  @NonNull
  public final TextView tvModeEmpty;

  @NonNull
  public final TextView tvMonthSummary;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked for null.
   */
  private ActivityRecordBinding(@NonNull LinearLayout rootView, @NonNull BarChartView chartBar,
      @NonNull DonutChartView chartDonut, @NonNull StreakHeatmapView heatmap,
      @NonNull LinearLayout llBestRow, @NonNull LinearLayout llLegend,
      @NonNull ViewPageHeaderBinding pageHeader, @NonNull HorizontalScrollView scrollBest,
      @NonNull NestedScrollView scrollContainer, @NonNull TextView tvBestEmpty,
      @NonNull TextView tvModeEmpty, @NonNull TextView tvMonthSummary) {
    this.rootView = rootView;
    this.chartBar = chartBar;
    this.chartDonut = chartDonut;
    this.heatmap = heatmap;
    this.llBestRow = llBestRow;
    this.llLegend = llLegend;
    this.pageHeader = pageHeader;
    this.scrollBest = scrollBest;
    this.scrollContainer = scrollContainer;
    this.tvBestEmpty = tvBestEmpty;
    this.tvModeEmpty = tvModeEmpty;
    this.tvMonthSummary = tvMonthSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation. The view is always inflated
   * unattached and then added by hand, so passing attachToParent true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of an activity_record tree. The cast before the constructor call
   * throws ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it holds the id that failed. For example, if
    // chart_bar is found but chart_donut is not, the block is left at the second step with id
    // equal to R.id.chart_donut. Views later in the order are never checked, so only one missing
    // id is ever reported.
    missingId: {
      id = R.id.chart_bar;
      BarChartView chartBar = ViewBindings.findChildViewById(rootView, id);
      if (chartBar == null) {
        break missingId;
      }

      id = R.id.chart_donut;
      DonutChartView chartDonut = ViewBindings.findChildViewById(rootView, id);
      if (chartDonut == null) {
        break missingId;
      }

      id = R.id.heatmap;
      StreakHeatmapView heatmap = ViewBindings.findChildViewById(rootView, id);
      if (heatmap == null) {
        break missingId;
      }

      id = R.id.ll_best_row;
      LinearLayout llBestRow = ViewBindings.findChildViewById(rootView, id);
      if (llBestRow == null) {
        break missingId;
      }

      id = R.id.ll_legend;
      LinearLayout llLegend = ViewBindings.findChildViewById(rootView, id);
      if (llLegend == null) {
        break missingId;
      }

      id = R.id.page_header;
      View pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }
      // The header view is wrapped right after it is found and before the next lookup runs.
      ViewPageHeaderBinding binding_pageHeader = ViewPageHeaderBinding.bind(pageHeader);

      id = R.id.scroll_best;
      HorizontalScrollView scrollBest = ViewBindings.findChildViewById(rootView, id);
      if (scrollBest == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tv_best_empty;
      TextView tvBestEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvBestEmpty == null) {
        break missingId;
      }

      id = R.id.tv_mode_empty;
      TextView tvModeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvModeEmpty == null) {
        break missingId;
      }

      id = R.id.tv_month_summary;
      TextView tvMonthSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthSummary == null) {
        break missingId;
      }

      return new ActivityRecordBinding((LinearLayout) rootView, chartBar, chartDonut, heatmap,
          llBestRow, llLegend, binding_pageHeader, scrollBest, scrollContainer, tvBestEmpty,
          tvModeEmpty, tvMonthSummary);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows a
    // readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
