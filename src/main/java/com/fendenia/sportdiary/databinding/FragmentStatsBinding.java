/*
 * Holds final references to the views of the fragment_stats layout so callers can reach them
 * without looking them up again. inflate turns the layout into a root view and hands it to bind,
 * and bind can also be called on a view that was inflated elsewhere. bind looks up each child by
 * ID in a fixed order and wraps the three card views in their own ViewStatsBestCardBinding. It
 * then either calls the private constructor with everything it found or throws on the first ID it
 * could not find. Once an instance exists, every field is final and points at a view under
 * getRoot().
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendenia.sportdiary.R;
import com.fendenia.sportdiary.ui.stats.BarChartView;
import com.fendenia.sportdiary.ui.stats.DonutChartView;
import com.fendenia.sportdiary.ui.stats.LineChartView;

public final class FragmentStatsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed NestedScrollView because bind casts the view it is given to
   * that class; getRoot returns it unchanged.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnPeriodDay;

  @NonNull
  public final Button btnPeriodMonth;

  @NonNull
  public final Button btnPeriodWeek;

  @NonNull
  public final Button btnPeriodYear;

  /**
   * The three card fields hold nested bindings rather than plain views: each wraps the view found
   * under its ID, and that card's own children are reached through it.
   */
  @NonNull
  public final ViewStatsBestCardBinding cardBestClimb;

  @NonNull
  public final ViewStatsBestCardBinding cardBestFloors;

  @NonNull
  public final ViewStatsBestCardBinding cardBestLongest;

  @NonNull
  public final BarChartView chartBar;

  @NonNull
  public final DonutChartView chartDonut;

  @NonNull
  public final LineChartView chartLine;

  @NonNull
  public final ImageView ivPickDate;

  @NonNull
  public final LinearLayout llDonutLegend;

  @NonNull
  public final LinearLayout llHistoryList;

  @NonNull
  public final LinearLayout llPeriod;

  @NonNull
  public final TextView tvBarSummary;

  @NonNull
  public final TextView tvHistoryEmpty;

  @NonNull
  public final TextView tvStatCalories;

  @NonNull
  public final TextView tvStatHours;

  @NonNull
  public final TextView tvStatSessions;

  @NonNull
  public final TextView tvStatsRange;

  @NonNull
  public final TextView tvViewAll;

  /**
   * Reached only from bind after every lookup has returned non-null, so no argument arrives null.
   */
  private FragmentStatsBinding(@NonNull NestedScrollView rootView, @NonNull Button btnPeriodDay,
      @NonNull Button btnPeriodMonth, @NonNull Button btnPeriodWeek, @NonNull Button btnPeriodYear,
      @NonNull ViewStatsBestCardBinding cardBestClimb,
      @NonNull ViewStatsBestCardBinding cardBestFloors,
      @NonNull ViewStatsBestCardBinding cardBestLongest, @NonNull BarChartView chartBar,
      @NonNull DonutChartView chartDonut, @NonNull LineChartView chartLine,
      @NonNull ImageView ivPickDate, @NonNull LinearLayout llDonutLegend,
      @NonNull LinearLayout llHistoryList, @NonNull LinearLayout llPeriod,
      @NonNull TextView tvBarSummary, @NonNull TextView tvHistoryEmpty,
      @NonNull TextView tvStatCalories, @NonNull TextView tvStatHours,
      @NonNull TextView tvStatSessions, @NonNull TextView tvStatsRange,
      @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.btnPeriodDay = btnPeriodDay;
    this.btnPeriodMonth = btnPeriodMonth;
    this.btnPeriodWeek = btnPeriodWeek;
    this.btnPeriodYear = btnPeriodYear;
    this.cardBestClimb = cardBestClimb;
    this.cardBestFloors = cardBestFloors;
    this.cardBestLongest = cardBestLongest;
    this.chartBar = chartBar;
    this.chartDonut = chartDonut;
    this.chartLine = chartLine;
    this.ivPickDate = ivPickDate;
    this.llDonutLegend = llDonutLegend;
    this.llHistoryList = llHistoryList;
    this.llPeriod = llPeriod;
    this.tvBarSummary = tvBarSummary;
    this.tvHistoryEmpty = tvHistoryEmpty;
    this.tvStatCalories = tvStatCalories;
    this.tvStatHours = tvStatHours;
    this.tvStatSessions = tvStatSessions;
    this.tvStatsRange = tvStatsRange;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so LayoutInflater can build layout params for
    // the root from it, while attaching is left to the explicit addView below; with attachToParent
    // true, parent has to be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child ID throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry the expected IDs, whether freshly inflated or
   * already in a hierarchy; the root itself has to be a NestedScrollView or the final cast fails
   * with ClassCastException.
   */
  @NonNull
  public static FragmentStatsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // id is overwritten before each lookup, so when a break leaves this block it still holds the
    // ID that came back null. For example, if both tv_stat_hours and tv_view_all were absent, the
    // lookups stop at tv_stat_hours and only that name reaches the message.
    missingId: {
      id = R.id.btn_period_day;
      // findChildViewById searches the views under rootView and returns its result cast to the
      // declared local type, so a view with this ID but another class throws ClassCastException
      // here instead of giving null.
      Button btnPeriodDay = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodDay == null) {
        break missingId;
      }

      id = R.id.btn_period_month;
      Button btnPeriodMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodMonth == null) {
        break missingId;
      }

      id = R.id.btn_period_week;
      Button btnPeriodWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodWeek == null) {
        break missingId;
      }

      id = R.id.btn_period_year;
      Button btnPeriodYear = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodYear == null) {
        break missingId;
      }

      id = R.id.card_best_climb;
      View cardBestClimb = ViewBindings.findChildViewById(rootView, id);
      if (cardBestClimb == null) {
        break missingId;
      }
      // The card's nested binding is built as soon as its view is found, so any exception thrown
      // inside ViewStatsBestCardBinding.bind surfaces before the later IDs are checked.
      ViewStatsBestCardBinding binding_cardBestClimb = ViewStatsBestCardBinding.bind(cardBestClimb);

      id = R.id.card_best_floors;
      View cardBestFloors = ViewBindings.findChildViewById(rootView, id);
      if (cardBestFloors == null) {
        break missingId;
      }
      ViewStatsBestCardBinding binding_cardBestFloors = ViewStatsBestCardBinding.bind(cardBestFloors);

      id = R.id.card_best_longest;
      View cardBestLongest = ViewBindings.findChildViewById(rootView, id);
      if (cardBestLongest == null) {
        break missingId;
      }
      ViewStatsBestCardBinding binding_cardBestLongest = ViewStatsBestCardBinding.bind(cardBestLongest);

      id = R.id.chart_bar;
      // The chart fields use the app's own view classes, so the layout has to declare these exact
      // classes under these IDs for the casts to hold.
      BarChartView chartBar = ViewBindings.findChildViewById(rootView, id);
      if (chartBar == null) {
        break missingId;
      }

      id = R.id.chart_donut;
      DonutChartView chartDonut = ViewBindings.findChildViewById(rootView, id);
      if (chartDonut == null) {
        break missingId;
      }

      id = R.id.chart_line;
      LineChartView chartLine = ViewBindings.findChildViewById(rootView, id);
      if (chartLine == null) {
        break missingId;
      }

      id = R.id.iv_pick_date;
      ImageView ivPickDate = ViewBindings.findChildViewById(rootView, id);
      if (ivPickDate == null) {
        break missingId;
      }

      id = R.id.ll_donut_legend;
      LinearLayout llDonutLegend = ViewBindings.findChildViewById(rootView, id);
      if (llDonutLegend == null) {
        break missingId;
      }

      id = R.id.ll_history_list;
      LinearLayout llHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryList == null) {
        break missingId;
      }

      id = R.id.ll_period;
      LinearLayout llPeriod = ViewBindings.findChildViewById(rootView, id);
      if (llPeriod == null) {
        break missingId;
      }

      id = R.id.tv_bar_summary;
      TextView tvBarSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvBarSummary == null) {
        break missingId;
      }

      id = R.id.tv_history_empty;
      TextView tvHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.tv_stat_calories;
      TextView tvStatCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvStatCalories == null) {
        break missingId;
      }

      id = R.id.tv_stat_hours;
      TextView tvStatHours = ViewBindings.findChildViewById(rootView, id);
      if (tvStatHours == null) {
        break missingId;
      }

      id = R.id.tv_stat_sessions;
      TextView tvStatSessions = ViewBindings.findChildViewById(rootView, id);
      if (tvStatSessions == null) {
        break missingId;
      }

      id = R.id.tv_stats_range;
      TextView tvStatsRange = ViewBindings.findChildViewById(rootView, id);
      if (tvStatsRange == null) {
        break missingId;
      }

      id = R.id.tv_view_all;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block; the cast of rootView is the one step
      // here that the null checks do not guard.
      return new FragmentStatsBinding((NestedScrollView) rootView, btnPeriodDay, btnPeriodMonth,
          btnPeriodWeek, btnPeriodYear, binding_cardBestClimb, binding_cardBestFloors,
          binding_cardBestLongest, chartBar, chartDonut, chartLine, ivPickDate, llDonutLegend,
          llHistoryList, llPeriod, tvBarSummary, tvHistoryEmpty, tvStatCalories, tvStatHours,
          tvStatSessions, tvStatsRange, tvViewAll);
    }
    // The name comes back as package:type/entry, for example
    // com.fendenia.sportdiary:id/tv_view_all, which is easier to trace than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception instead of a partly filled binding, which keeps the
    // @NonNull promise on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
