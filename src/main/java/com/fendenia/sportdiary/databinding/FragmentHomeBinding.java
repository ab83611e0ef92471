/*
 * Builds typed references to the views of the fragment_home layout so screen code can reach each
 * view without its own lookups. A caller either inflates the layout through one of the inflate
 * methods or passes an already inflated root to bind; both routes end in bind. bind looks up each
 * required child by resource id and throws a NullPointerException naming the first one it cannot
 * find. Only after every lookup succeeds does it call the private constructor, so no instance ever
 * holds a null field. Two child views are wrapped in their own ViewHomeProgressBinding rather than
 * held as plain views.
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

/**
 * All fields are final and set once in the constructor, so one instance stays tied to one inflated
 * view tree; a fresh layout needs a fresh binding from inflate or bind.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the NestedScrollView type instead
   * of the general View that the ViewBinding interface declares.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public view field holds exactly what bind found under the matching id, so a view removed
   * from the layout makes bind throw rather than leave the field null.
   */
  @NonNull
  public final Button btnLoadCustom;

  @NonNull
  public final Button btnLoadPlan;

  @NonNull
  public final Button btnQuick10;

  @NonNull
  public final Button btnQuick20;

  @NonNull
  public final Button btnQuick30;

  @NonNull
  public final Button btnQuick50;

  /**
   * Both cards are kept as separate fields; bind requires both to exist in the layout.
   */
  @NonNull
  public final MaterialCardView cardRecentEmpty;

  @NonNull
  public final MaterialCardView cardRecentList;

  /**
   * Held as a plain EditText, so any reading or parsing of its text happens in the caller, not
   * here.
   */
  @NonNull
  public final EditText etCustomFloors;

  @NonNull
  public final LinearLayout llQuickChips;

  @NonNull
  public final LinearLayout llRecentList;

  @NonNull
  public final LinearLayout llTemplateRow;

  @NonNull
  public final LinearLayout llToolsGrid;

  @NonNull
  public final LinearLayout llWeekCells;

  /**
   * This field and progressLandmark are nested bindings over the two included progress views, each
   * built by ViewHomeProgressBinding.bind from the container view found under its id.
   */
  @NonNull
  public final ViewHomeProgressBinding progressGoal;

  @NonNull
  public final ViewHomeProgressBinding progressLandmark;

  @NonNull
  public final TextView tvGoalEstimate;

  @NonNull
  public final TextView tvGoalProgress;

  @NonNull
  public final TextView tvGoalRemain;

  @NonNull
  public final TextView tvLandmarkMeters;

  @NonNull
  public final TextView tvLandmarkProgress;

  @NonNull
  public final TextView tvLoadAvg;

  @NonNull
  public final TextView tvLoadBadge;

  @NonNull
  public final TextView tvLoadFloors;

  @NonNull
  public final TextView tvLoadHint;

  @NonNull
  public final TextView tvLoadSessions;

  @NonNull
  public final TextView tvOverviewBadge;

  @NonNull
  public final TextView tvPlanAdvice;

  @NonNull
  public final TextView tvPlanBadge;

  @NonNull
  public final TextView tvPlanMode;

  @NonNull
  public final TextView tvQuickLoadHint;

  @NonNull
  public final TextView tvRhythmSessions;

  @NonNull
  public final TextView tvStreakDays;

  @NonNull
  public final TextView tvSuggestFloors;

  @NonNull
  public final TextView tvSuggestMinutes;

  @NonNull
  public final TextView tvTodayCalories;

  @NonNull
  public final TextView tvTodayDuration;

  @NonNull
  public final TextView tvTodayFloors;

  @NonNull
  public final TextView tvToolsCount;

  @NonNull
  public final TextView tvTotalSessions;

  @NonNull
  public final TextView tvWeeklyFloors;

  /**
   * Private so that instances come only from bind, which checks every argument for null before
   * calling this.
   */
  private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull Button btnLoadCustom,
      @NonNull Button btnLoadPlan, @NonNull Button btnQuick10, @NonNull Button btnQuick20,
      @NonNull Button btnQuick30, @NonNull Button btnQuick50,
      @NonNull MaterialCardView cardRecentEmpty, @NonNull MaterialCardView cardRecentList,
      @NonNull EditText etCustomFloors, @NonNull LinearLayout llQuickChips,
      @NonNull LinearLayout llRecentList, @NonNull LinearLayout llTemplateRow,
      @NonNull LinearLayout llToolsGrid, @NonNull LinearLayout llWeekCells,
      @NonNull ViewHomeProgressBinding progressGoal,
      @NonNull ViewHomeProgressBinding progressLandmark, @NonNull TextView tvGoalEstimate,
      @NonNull TextView tvGoalProgress, @NonNull TextView tvGoalRemain,
      @NonNull TextView tvLandmarkMeters, @NonNull TextView tvLandmarkProgress,
      @NonNull TextView tvLoadAvg, @NonNull TextView tvLoadBadge, @NonNull TextView tvLoadFloors,
      @NonNull TextView tvLoadHint, @NonNull TextView tvLoadSessions,
      @NonNull TextView tvOverviewBadge, @NonNull TextView tvPlanAdvice,
      @NonNull TextView tvPlanBadge, @NonNull TextView tvPlanMode,
      @NonNull TextView tvQuickLoadHint, @NonNull TextView tvRhythmSessions,
      @NonNull TextView tvStreakDays, @NonNull TextView tvSuggestFloors,
      @NonNull TextView tvSuggestMinutes, @NonNull TextView tvTodayCalories,
      @NonNull TextView tvTodayDuration, @NonNull TextView tvTodayFloors,
      @NonNull TextView tvToolsCount, @NonNull TextView tvTotalSessions,
      @NonNull TextView tvWeeklyFloors) {
    // Plain field assignments with no further checks; the null checks were already done by bind.
    this.rootView = rootView;
    this.btnLoadCustom = btnLoadCustom;
    this.btnLoadPlan = btnLoadPlan;
    this.btnQuick10 = btnQuick10;
    this.btnQuick20 = btnQuick20;
    this.btnQuick30 = btnQuick30;
    this.btnQuick50 = btnQuick50;
    this.cardRecentEmpty = cardRecentEmpty;
    this.cardRecentList = cardRecentList;
    this.etCustomFloors = etCustomFloors;
    this.llQuickChips = llQuickChips;
    this.llRecentList = llRecentList;
    this.llTemplateRow = llTemplateRow;
    this.llToolsGrid = llToolsGrid;
    this.llWeekCells = llWeekCells;
    this.progressGoal = progressGoal;
    this.progressLandmark = progressLandmark;
    this.tvGoalEstimate = tvGoalEstimate;
    this.tvGoalProgress = tvGoalProgress;
    this.tvGoalRemain = tvGoalRemain;
    this.tvLandmarkMeters = tvLandmarkMeters;
    this.tvLandmarkProgress = tvLandmarkProgress;
    this.tvLoadAvg = tvLoadAvg;
    this.tvLoadBadge = tvLoadBadge;
    this.tvLoadFloors = tvLoadFloors;
    this.tvLoadHint = tvLoadHint;
    this.tvLoadSessions = tvLoadSessions;
    this.tvOverviewBadge = tvOverviewBadge;
    this.tvPlanAdvice = tvPlanAdvice;
    this.tvPlanBadge = tvPlanBadge;
    this.tvPlanMode = tvPlanMode;
    this.tvQuickLoadHint = tvQuickLoadHint;
    this.tvRhythmSessions = tvRhythmSessions;
    this.tvStreakDays = tvStreakDays;
    this.tvSuggestFloors = tvSuggestFloors;
    this.tvSuggestMinutes = tvSuggestMinutes;
    this.tvTodayCalories = tvTodayCalories;
    this.tvTodayDuration = tvTodayDuration;
    this.tvTodayFloors = tvTodayFloors;
    this.tvToolsCount = tvToolsCount;
    this.tvTotalSessions = tvTotalSessions;
    this.tvWeeklyFloors = tvWeeklyFloors;
  }

  /**
   * Returns the same root view that bind received, cast to NestedScrollView, which callers hand
   * back to the framework as the fragment's content view.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout root gets no layout params from a parent, and the result
   * is not attached anywhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null; with a null parent the addView call below
   * throws a NullPointerException.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because inflating with attach true returns the
    // parent instead of the layout root; the root is then added by hand below when the caller
    // asked for it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attaching happens before bind, so a missing view is still reported after the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a NestedScrollView holding every required id beneath it; otherwise this
   * throws instead of returning.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it; because
    // id is assigned before each lookup, it still holds the id of the view that failed when the
    // break happens.
    missingId: {
      id = R.id.btn_load_custom;
      // The result type is inferred from the variable, so a view that exists under this id but has
      // a different class fails with a ClassCastException at this assignment rather than taking
      // the break path.
      Button btnLoadCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadCustom == null) {
        break missingId;
      }

      id = R.id.btn_load_plan;
      Button btnLoadPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadPlan == null) {
        break missingId;
      }

      id = R.id.btn_quick_10;
      Button btnQuick10 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick10 == null) {
        break missingId;
      }

      id = R.id.btn_quick_20;
      Button btnQuick20 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick20 == null) {
        break missingId;
      }

      id = R.id.btn_quick_30;
      Button btnQuick30 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick30 == null) {
        break missingId;
      }

      id = R.id.btn_quick_50;
      Button btnQuick50 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick50 == null) {
        break missingId;
      }

      id = R.id.card_recent_empty;
      MaterialCardView cardRecentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cardRecentEmpty == null) {
        break missingId;
      }

      id = R.id.card_recent_list;
      MaterialCardView cardRecentList = ViewBindings.findChildViewById(rootView, id);
      if (cardRecentList == null) {
        break missingId;
      }

      id = R.id.et_custom_floors;
      EditText etCustomFloors = ViewBindings.findChildViewById(rootView, id);
      if (etCustomFloors == null) {
        break missingId;
      }

      id = R.id.ll_quick_chips;
      LinearLayout llQuickChips = ViewBindings.findChildViewById(rootView, id);
      if (llQuickChips == null) {
        break missingId;
      }

      id = R.id.ll_recent_list;
      LinearLayout llRecentList = ViewBindings.findChildViewById(rootView, id);
      if (llRecentList == null) {
        break missingId;
      }

      id = R.id.ll_template_row;
      LinearLayout llTemplateRow = ViewBindings.findChildViewById(rootView, id);
      if (llTemplateRow == null) {
        break missingId;
      }

      id = R.id.ll_tools_grid;
      LinearLayout llToolsGrid = ViewBindings.findChildViewById(rootView, id);
      if (llToolsGrid == null) {
        break missingId;
      }

      id = R.id.ll_week_cells;
      LinearLayout llWeekCells = ViewBindings.findChildViewById(rootView, id);
      if (llWeekCells == null) {
        break missingId;
      }

      // The container is fetched as a plain View because it only serves as the root for the nested
      // binding built right after the null check.
      id = R.id.progress_goal;
      View progressGoalView = ViewBindings.findChildViewById(rootView, id);
      if (progressGoalView == null) {
        break missingId;
      }
      // Inner lookups are delegated to ViewHomeProgressBinding.bind, so a problem inside the
      // progress view is reported by that call rather than by this method's own missing-id
      // message.
      ViewHomeProgressBinding progressGoal = ViewHomeProgressBinding.bind(progressGoalView);

      id = R.id.progress_landmark;
      View progressLandmarkView = ViewBindings.findChildViewById(rootView, id);
      if (progressLandmarkView == null) {
        break missingId;
      }
      // Same pattern as progressGoal: a second, independent nested binding over a different
      // container, so the two progress views never share inner view references.
      ViewHomeProgressBinding progressLandmark = ViewHomeProgressBinding.bind(progressLandmarkView);

      // From here to the end every lookup is a TextView; each one follows the same assign id, look
      // up, break-on-null steps as above.
      id = R.id.tv_goal_estimate;
      TextView tvGoalEstimate = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalEstimate == null) {
        break missingId;
      }

      id = R.id.tv_goal_progress;
      TextView tvGoalProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalProgress == null) {
        break missingId;
      }

      id = R.id.tv_goal_remain;
      TextView tvGoalRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalRemain == null) {
        break missingId;
      }

      id = R.id.tv_landmark_meters;
      TextView tvLandmarkMeters = ViewBindings.findChildViewById(rootView, id);
      if (tvLandmarkMeters == null) {
        break missingId;
      }

      id = R.id.tv_landmark_progress;
      TextView tvLandmarkProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLandmarkProgress == null) {
        break missingId;
      }

      id = R.id.tv_load_avg;
      TextView tvLoadAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadAvg == null) {
        break missingId;
      }

      id = R.id.tv_load_badge;
      TextView tvLoadBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadBadge == null) {
        break missingId;
      }

      id = R.id.tv_load_floors;
      TextView tvLoadFloors = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadFloors == null) {
        break missingId;
      }

      id = R.id.tv_load_hint;
      TextView tvLoadHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadHint == null) {
        break missingId;
      }

      id = R.id.tv_load_sessions;
      TextView tvLoadSessions = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadSessions == null) {
        break missingId;
      }

      id = R.id.tv_overview_badge;
      TextView tvOverviewBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvOverviewBadge == null) {
        break missingId;
      }

      id = R.id.tv_plan_advice;
      TextView tvPlanAdvice = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanAdvice == null) {
        break missingId;
      }

      id = R.id.tv_plan_badge;
      TextView tvPlanBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanBadge == null) {
        break missingId;
      }

      id = R.id.tv_plan_mode;
      TextView tvPlanMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanMode == null) {
        break missingId;
      }

      id = R.id.tv_quick_load_hint;
      TextView tvQuickLoadHint = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickLoadHint == null) {
        break missingId;
      }

      id = R.id.tv_rhythm_sessions;
      TextView tvRhythmSessions = ViewBindings.findChildViewById(rootView, id);
      if (tvRhythmSessions == null) {
        break missingId;
      }

      id = R.id.tv_streak_days;
      TextView tvStreakDays = ViewBindings.findChildViewById(rootView, id);
      if (tvStreakDays == null) {
        break missingId;
      }

      id = R.id.tv_suggest_floors;
      TextView tvSuggestFloors = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestFloors == null) {
        break missingId;
      }

      id = R.id.tv_suggest_minutes;
      TextView tvSuggestMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestMinutes == null) {
        break missingId;
      }

      id = R.id.tv_today_calories;
      TextView tvTodayCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayCalories == null) {
        break missingId;
      }

      id = R.id.tv_today_duration;
      TextView tvTodayDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayDuration == null) {
        break missingId;
      }

      id = R.id.tv_today_floors;
      TextView tvTodayFloors = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayFloors == null) {
        break missingId;
      }

      id = R.id.tv_tools_count;
      TextView tvToolsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvToolsCount == null) {
        break missingId;
      }

      id = R.id.tv_total_sessions;
      TextView tvTotalSessions = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSessions == null) {
        break missingId;
      }

      // Last lookup in the chain; reaching the return below means all forty-one child views were
      // found.
      id = R.id.tv_weekly_floors;
      TextView tvWeeklyFloors = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyFloors == null) {
        break missingId;
      }

      // The cast to NestedScrollView happens only here, after every child lookup has passed, so a
      // root of another type fails with a ClassCastException instead of the missing-view message.
      return new FragmentHomeBinding((NestedScrollView) rootView, btnLoadCustom, btnLoadPlan,
          btnQuick10, btnQuick20, btnQuick30, btnQuick50, cardRecentEmpty, cardRecentList,
          etCustomFloors, llQuickChips, llRecentList, llTemplateRow, llToolsGrid, llWeekCells,
          progressGoal, progressLandmark, tvGoalEstimate, tvGoalProgress, tvGoalRemain,
          tvLandmarkMeters, tvLandmarkProgress, tvLoadAvg, tvLoadBadge, tvLoadFloors, tvLoadHint,
          tvLoadSessions, tvOverviewBadge, tvPlanAdvice, tvPlanBadge, tvPlanMode, tvQuickLoadHint,
          tvRhythmSessions, tvStreakDays, tvSuggestFloors, tvSuggestMinutes, tvTodayCalories,
          tvTodayDuration, tvTodayFloors, tvToolsCount, tvTotalSessions, tvWeeklyFloors);
    }
    // Reached only through a break, with id set to the failing lookup. For example, if tv_load_avg
    // is absent, all lookups before it succeed, id equals R.id.tv_load_avg, and getResourceName
    // turns it into a name of the form package:id/tv_load_avg.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message is the fixed prefix followed by that full resource name; nothing is
    // returned, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
