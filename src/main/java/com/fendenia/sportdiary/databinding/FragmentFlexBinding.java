/*
 * Holds typed references to the views of the fragment_flex layout, so fragment code can reach them
 * without its own lookups. Both inflate overloads end in bind, which resolves 26 child views by
 * resource ID in a fixed order and passes them, with the root, to the private constructor. Once
 * built, a binding holds only final references, and its root view is fixed for its lifetime. Any
 * missing view makes bind throw before an instance exists, so a binding is never partly filled.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fendenia.sportdiary.R;

/**
 * Implements ViewBinding so that callers needing only the root can use getRoot without knowing the
 * concrete type; every other view is a public final field.
 */
public final class FragmentFlexBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the view it is given to that class; binding a
   * layout with a different root type fails at that cast with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each field is set once in the constructor from a non-null lookup result, so callers may use it
   * without null checks for as long as the binding lives.
   */
  @NonNull
  public final MaterialButton btnJumpBreath;

  @NonNull
  public final MaterialButton btnJumpFeel;

  @NonNull
  public final MaterialButton btnOpenLibrary;

  @NonNull
  public final MaterialButton btnShufflePlan;

  @NonNull
  public final MaterialButton btnStartPlan;

  /**
   * Despite the button-style name, this is held as a LinearLayout, so click handling and styling
   * must go through the LinearLayout and View APIs, not MaterialButton ones.
   */
  @NonNull
  public final LinearLayout btnToggleStepPreview;

  /**
   * Held as MaterialCardView, so card-specific properties of the plan card can be changed at
   * runtime through this field.
   */
  @NonNull
  public final MaterialCardView cardPlan;

  @NonNull
  public final LinearLayout durationSegments;

  /**
   * The only editable view in the binding; reading its text gives whatever the user has typed,
   * which may be empty.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout favRow;

  @NonNull
  public final LinearLayout layoutStepPreview;

  @NonNull
  public final LinearLayout libraryPreview;

  @NonNull
  public final LinearLayout scenarioCardsRow;

  @NonNull
  public final TextView tvPlanBadge;

  @NonNull
  public final TextView tvPlanMinutes;

  @NonNull
  public final TextView tvPlanMoves;

  @NonNull
  public final TextView tvPlanRegion;

  @NonNull
  public final TextView tvPlanSubtitle;

  @NonNull
  public final TextView tvPlanTitle;

  @NonNull
  public final TextView tvStepPreviewArrow;

  @NonNull
  public final TextView tvStepPreviewHeader;

  @NonNull
  public final TextView tvSummaryInsight;

  @NonNull
  public final TextView tvSummaryMinutes;

  @NonNull
  public final TextView tvSummaryProgress;

  @NonNull
  public final TextView tvSummaryStreak;

  @NonNull
  public final TextView tvSummaryWeekCount;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * this.
   */
  private FragmentFlexBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnJumpBreath, @NonNull MaterialButton btnJumpFeel,
      @NonNull MaterialButton btnOpenLibrary, @NonNull MaterialButton btnShufflePlan,
      @NonNull MaterialButton btnStartPlan, @NonNull LinearLayout btnToggleStepPreview,
      @NonNull MaterialCardView cardPlan, @NonNull LinearLayout durationSegments,
      @NonNull EditText etSearch, @NonNull LinearLayout favRow,
      @NonNull LinearLayout layoutStepPreview, @NonNull LinearLayout libraryPreview,
      @NonNull LinearLayout scenarioCardsRow, @NonNull TextView tvPlanBadge,
      @NonNull TextView tvPlanMinutes, @NonNull TextView tvPlanMoves, @NonNull TextView tvPlanRegion,
      @NonNull TextView tvPlanSubtitle, @NonNull TextView tvPlanTitle,
      @NonNull TextView tvStepPreviewArrow, @NonNull TextView tvStepPreviewHeader,
      @NonNull TextView tvSummaryInsight, @NonNull TextView tvSummaryMinutes,
      @NonNull TextView tvSummaryProgress, @NonNull TextView tvSummaryStreak,
      @NonNull TextView tvSummaryWeekCount) {
    // Plain assignments in parameter order; the argument order in bind must match this list, since
    // many parameters share a type and a swap would still compile.
    this.rootView = rootView;
    this.btnJumpBreath = btnJumpBreath;
    this.btnJumpFeel = btnJumpFeel;
    this.btnOpenLibrary = btnOpenLibrary;
    this.btnShufflePlan = btnShufflePlan;
    this.btnStartPlan = btnStartPlan;
    this.btnToggleStepPreview = btnToggleStepPreview;
    this.cardPlan = cardPlan;
    this.durationSegments = durationSegments;
    this.etSearch = etSearch;
    this.favRow = favRow;
    this.layoutStepPreview = layoutStepPreview;
    this.libraryPreview = libraryPreview;
    this.scenarioCardsRow = scenarioCardsRow;
    this.tvPlanBadge = tvPlanBadge;
    this.tvPlanMinutes = tvPlanMinutes;
    this.tvPlanMoves = tvPlanMoves;
    this.tvPlanRegion = tvPlanRegion;
    this.tvPlanSubtitle = tvPlanSubtitle;
    this.tvPlanTitle = tvPlanTitle;
    this.tvStepPreviewArrow = tvStepPreviewArrow;
    this.tvStepPreviewHeader = tvStepPreviewHeader;
    this.tvSummaryInsight = tvSummaryInsight;
    this.tvSummaryMinutes = tvSummaryMinutes;
    this.tvSummaryProgress = tvSummaryProgress;
    this.tvSummaryStreak = tvSummaryStreak;
    this.tvSummaryWeekCount = tvSummaryWeekCount;
  }

  /**
   * Returns the same NestedScrollView passed to bind, which a fragment can hand back as its
   * content view.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params from the XML are not resolved against
   * any container until the caller attaches it.
   */
  @NonNull
  public static FragmentFlexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false; with true, parent.addView is
   * called and a null parent throws.
   */
  @NonNull
  public static FragmentFlexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches manually below, so the inflater returns the layout
    // root itself rather than the parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.fragment_flex, parent, false);
    // Attaching happens before bind, so a lookup failure in bind throws with the root already
    // added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already inflated view, for example one a fragment got elsewhere, and builds the
   * binding from it without inflating again.
   */
  @NonNull
  public static FragmentFlexBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to the single error path below, with id
    // still holding the resource ID that failed.
    missingId: {
      // id is reassigned before each lookup; this is what lets the error path report exactly which
      // view was missing, for example tv_plan_title if only that one is absent.
      id = R.id.btn_jump_breath;
      // The lookup is typed by the assignment target, so a view whose class does not match the
      // field type fails with a ClassCastException here rather than a null.
      MaterialButton btnJumpBreath = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpBreath == null) {
        break missingId;
      }

      id = R.id.btn_jump_feel;
      MaterialButton btnJumpFeel = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpFeel == null) {
        break missingId;
      }

      id = R.id.btn_open_library;
      MaterialButton btnOpenLibrary = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenLibrary == null) {
        break missingId;
      }

      id = R.id.btn_shuffle_plan;
      MaterialButton btnShufflePlan = ViewBindings.findChildViewById(rootView, id);
      if (btnShufflePlan == null) {
        break missingId;
      }

      id = R.id.btn_start_plan;
      MaterialButton btnStartPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnStartPlan == null) {
        break missingId;
      }

      // The result is assigned to a LinearLayout, so the view with this ID must be a LinearLayout
      // or a subclass of it.
      id = R.id.btn_toggle_step_preview;
      LinearLayout btnToggleStepPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleStepPreview == null) {
        break missingId;
      }

      id = R.id.card_plan;
      MaterialCardView cardPlan = ViewBindings.findChildViewById(rootView, id);
      if (cardPlan == null) {
        break missingId;
      }

      id = R.id.duration_segments;
      LinearLayout durationSegments = ViewBindings.findChildViewById(rootView, id);
      if (durationSegments == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fav_row;
      LinearLayout favRow = ViewBindings.findChildViewById(rootView, id);
      if (favRow == null) {
        break missingId;
      }

      id = R.id.layout_step_preview;
      LinearLayout layoutStepPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepPreview == null) {
        break missingId;
      }

      id = R.id.library_preview;
      LinearLayout libraryPreview = ViewBindings.findChildViewById(rootView, id);
      if (libraryPreview == null) {
        break missingId;
      }

      id = R.id.scenario_cards_row;
      LinearLayout scenarioCardsRow = ViewBindings.findChildViewById(rootView, id);
      if (scenarioCardsRow == null) {
        break missingId;
      }

      id = R.id.tv_plan_badge;
      TextView tvPlanBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanBadge == null) {
        break missingId;
      }

      id = R.id.tv_plan_minutes;
      TextView tvPlanMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanMinutes == null) {
        break missingId;
      }

      id = R.id.tv_plan_moves;
      TextView tvPlanMoves = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanMoves == null) {
        break missingId;
      }

      id = R.id.tv_plan_region;
      TextView tvPlanRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanRegion == null) {
        break missingId;
      }

      id = R.id.tv_plan_subtitle;
      TextView tvPlanSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_plan_title;
      TextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle == null) {
        break missingId;
      }

      id = R.id.tv_step_preview_arrow;
      TextView tvStepPreviewArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvStepPreviewArrow == null) {
        break missingId;
      }

      id = R.id.tv_step_preview_header;
      TextView tvStepPreviewHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvStepPreviewHeader == null) {
        break missingId;
      }

      id = R.id.tv_summary_insight;
      TextView tvSummaryInsight = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryInsight == null) {
        break missingId;
      }

      id = R.id.tv_summary_minutes;
      TextView tvSummaryMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryMinutes == null) {
        break missingId;
      }

      id = R.id.tv_summary_progress;
      TextView tvSummaryProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryProgress == null) {
        break missingId;
      }

      id = R.id.tv_summary_streak;
      TextView tvSummaryStreak = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryStreak == null) {
        break missingId;
      }

      id = R.id.tv_summary_week_count;
      TextView tvSummaryWeekCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryWeekCount == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded; the cast of rootView is the last check and
      // needs the layout root to be a NestedScrollView.
      return new FragmentFlexBinding((NestedScrollView) rootView, btnJumpBreath, btnJumpFeel,
          btnOpenLibrary, btnShufflePlan, btnStartPlan, btnToggleStepPreview, cardPlan,
          durationSegments, etSearch, favRow, layoutStepPreview, libraryPreview, scenarioCardsRow,
          tvPlanBadge, tvPlanMinutes, tvPlanMoves, tvPlanRegion, tvPlanSubtitle, tvPlanTitle,
          tvStepPreviewArrow, tvStepPreviewHeader, tvSummaryInsight, tvSummaryMinutes,
          tvSummaryProgress, tvSummaryStreak, tvSummaryWeekCount);
    }
    // getResourceName turns the failing numeric ID into its full package, type and entry name for
    // the message; an ID unknown to these resources would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException stands for a layout lacking a view the binding requires; callers see
    // which ID failed, and no binding object is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
