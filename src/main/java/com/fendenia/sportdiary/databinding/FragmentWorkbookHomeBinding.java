/*
 * Ties the workbook home layout to typed view references: inflate builds the tree from
 * R.layout.fragment_workbook_home and hands its root to bind. bind finds each required descendant
 * by id and passes them all to the private constructor in one call. A binding therefore exists
 * only when every view was found, and the first missing id aborts binding with a
 * NullPointerException that names it. The root must be a NestedScrollView, and that same object is
 * exposed through both getRoot and the scrollWorkbookHome field. All fields are final and set
 * once, so a binding keeps pointing at the tree it was built from.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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

/**
 * Holds nothing but view references; callers read the public fields directly after calling inflate
 * or bind.
 */
public final class FragmentWorkbookHomeBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as NestedScrollView, so callers can use it as the scroll container
     * without a cast.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialButton btnEmptyBaseline;

    @NonNull
    public final MaterialButton btnEmptyCreateWorkbook;

    @NonNull
    public final MaterialButton btnOpenOverviewDetail;

    @NonNull
    public final MaterialButton btnPlanFromBaseline;

    @NonNull
    public final MaterialButton btnQuickBaseline;

    @NonNull
    public final MaterialButton btnQuickCreate;

    @NonNull
    public final MaterialButton btnRetestFromHome;

    @NonNull
    public final MaterialCardView cardEmptyState;

    @NonNull
    public final MaterialCardView cardLatestBaseline;

    @NonNull
    public final MaterialCardView cardWeeklyOverview;

    @NonNull
    public final LinearLayout layoutAssessmentsList;

    @NonNull
    public final LinearLayout layoutBaselineActions;

    @NonNull
    public final LinearLayout layoutOverviewDays;

    @NonNull
    public final LinearLayout layoutWeakTags;

    @NonNull
    public final LinearLayout layoutWorkbooksList;

    @NonNull
    public final ProgressBar progressLoading;

    @NonNull
    public final ProgressBar progressOverview;

    @NonNull
    public final HorizontalScrollView scrollWeakTags;

    /**
     * Filled from the root itself rather than by an id lookup, so this field and getRoot() return
     * the same instance.
     */
    @NonNull
    public final NestedScrollView scrollWorkbookHome;

    @NonNull
    public final TextView tvAssessmentsSection;

    @NonNull
    public final TextView tvBaselineDateSummary;

    @NonNull
    public final TextView tvBaselineItemsLine;

    @NonNull
    public final TextView tvBaselineLevelBadge;

    @NonNull
    public final TextView tvOverviewGoal;

    @NonNull
    public final TextView tvOverviewRatio;

    @NonNull
    public final TextView tvOverviewTitle;

    @NonNull
    public final TextView tvWorkbooksSection;

    @NonNull
    public final LinearLayout workspaceContainer;

    /**
     * Private, and called only from bind once every lookup has returned a view, so no field can
     * hold null; adding a view means adding a parameter here, a field above and a lookup in bind.
     */
    private FragmentWorkbookHomeBinding(@NonNull NestedScrollView rootView,
            @NonNull MaterialButton btnEmptyBaseline, @NonNull MaterialButton btnEmptyCreateWorkbook,
            @NonNull MaterialButton btnOpenOverviewDetail, @NonNull MaterialButton btnPlanFromBaseline,
            @NonNull MaterialButton btnQuickBaseline, @NonNull MaterialButton btnQuickCreate,
            @NonNull MaterialButton btnRetestFromHome, @NonNull MaterialCardView cardEmptyState,
            @NonNull MaterialCardView cardLatestBaseline, @NonNull MaterialCardView cardWeeklyOverview,
            @NonNull LinearLayout layoutAssessmentsList, @NonNull LinearLayout layoutBaselineActions,
            @NonNull LinearLayout layoutOverviewDays, @NonNull LinearLayout layoutWeakTags,
            @NonNull LinearLayout layoutWorkbooksList, @NonNull ProgressBar progressLoading,
            @NonNull ProgressBar progressOverview, @NonNull HorizontalScrollView scrollWeakTags,
            @NonNull NestedScrollView scrollWorkbookHome, @NonNull TextView tvAssessmentsSection,
            @NonNull TextView tvBaselineDateSummary, @NonNull TextView tvBaselineItemsLine,
            @NonNull TextView tvBaselineLevelBadge, @NonNull TextView tvOverviewGoal,
            @NonNull TextView tvOverviewRatio, @NonNull TextView tvOverviewTitle,
            @NonNull TextView tvWorkbooksSection, @NonNull LinearLayout workspaceContainer) {
        // No null checks are needed here because bind passes only views it has already found.
        this.rootView = rootView;
        this.btnEmptyBaseline = btnEmptyBaseline;
        this.btnEmptyCreateWorkbook = btnEmptyCreateWorkbook;
        this.btnOpenOverviewDetail = btnOpenOverviewDetail;
        this.btnPlanFromBaseline = btnPlanFromBaseline;
        this.btnQuickBaseline = btnQuickBaseline;
        this.btnQuickCreate = btnQuickCreate;
        this.btnRetestFromHome = btnRetestFromHome;
        this.cardEmptyState = cardEmptyState;
        this.cardLatestBaseline = cardLatestBaseline;
        this.cardWeeklyOverview = cardWeeklyOverview;
        this.layoutAssessmentsList = layoutAssessmentsList;
        this.layoutBaselineActions = layoutBaselineActions;
        this.layoutOverviewDays = layoutOverviewDays;
        this.layoutWeakTags = layoutWeakTags;
        this.layoutWorkbooksList = layoutWorkbooksList;
        this.progressLoading = progressLoading;
        this.progressOverview = progressOverview;
        this.scrollWeakTags = scrollWeakTags;
        this.scrollWorkbookHome = scrollWorkbookHome;
        this.tvAssessmentsSection = tvAssessmentsSection;
        this.tvBaselineDateSummary = tvBaselineDateSummary;
        this.tvBaselineItemsLine = tvBaselineItemsLine;
        this.tvBaselineLevelBadge = tvBaselineLevelBadge;
        this.tvOverviewGoal = tvOverviewGoal;
        this.tvOverviewRatio = tvOverviewRatio;
        this.tvOverviewTitle = tvOverviewTitle;
        this.tvWorkbooksSection = tvWorkbooksSection;
        this.workspaceContainer = workspaceContainer;
    }

    /**
     * Part of the ViewBinding contract; the narrower return type spares callers a cast from View.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        // Never null: set once in the constructor from the cast root.
        return rootView;
    }

    /**
     * Offers no parent, so the inflater gives the layout's root no LayoutParams and the returned
     * root is unattached.
     */
    @NonNull
    public static FragmentWorkbookHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only while attachToParent is false, because attaching calls
     * parent.addView.
     */
    @NonNull
    public static FragmentWorkbookHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching: inflating with attachment would return the parent
        // instead of the layout root, while a non-null parent still lets the inflater build
        // LayoutParams that match its type.
        View root = inflater.inflate(R.layout.fragment_workbook_home, parent, false);
        // Adding after inflation keeps root pointing at the layout's own top view, which bind
        // needs.
        if (attachToParent) {
            parent.addView(root);
        }
        // A layout that lacks any required id fails here, before the caller ever gets a binding.
        return bind(root);
    }

    /**
     * Works on any tree that is already inflated, provided its root is a NestedScrollView that
     * contains every required id; it does no inflating itself.
     */
    @NonNull
    public static FragmentWorkbookHomeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // Each lookup that returns null breaks out of this block with id still set to that
        // lookup's id; the block is left normally only through the return at its end, so reaching
        // the code after it means a view was missing.
        missingId: {
            id = R.id.btn_empty_baseline;
            // findChildViewById searches the root's descendants, not the root itself; a view with
            // this id but of another class would fail at this assignment with ClassCastException.
            MaterialButton btnEmptyBaseline = ViewBindings.findChildViewById(rootView, id);
            if (btnEmptyBaseline == null) {
                break missingId;
            }

            id = R.id.btn_empty_create_workbook;
            MaterialButton btnEmptyCreateWorkbook = ViewBindings.findChildViewById(rootView, id);
            if (btnEmptyCreateWorkbook == null) {
                break missingId;
            }

            id = R.id.btn_open_overview_detail;
            MaterialButton btnOpenOverviewDetail = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenOverviewDetail == null) {
                break missingId;
            }

            id = R.id.btn_plan_from_baseline;
            MaterialButton btnPlanFromBaseline = ViewBindings.findChildViewById(rootView, id);
            if (btnPlanFromBaseline == null) {
                break missingId;
            }

            id = R.id.btn_quick_baseline;
            MaterialButton btnQuickBaseline = ViewBindings.findChildViewById(rootView, id);
            if (btnQuickBaseline == null) {
                break missingId;
            }

            id = R.id.btn_quick_create;
            MaterialButton btnQuickCreate = ViewBindings.findChildViewById(rootView, id);
            if (btnQuickCreate == null) {
                break missingId;
            }

            id = R.id.btn_retest_from_home;
            MaterialButton btnRetestFromHome = ViewBindings.findChildViewById(rootView, id);
            if (btnRetestFromHome == null) {
                break missingId;
            }

            id = R.id.card_empty_state;
            MaterialCardView cardEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (cardEmptyState == null) {
                break missingId;
            }

            id = R.id.card_latest_baseline;
            MaterialCardView cardLatestBaseline = ViewBindings.findChildViewById(rootView, id);
            if (cardLatestBaseline == null) {
                break missingId;
            }

            id = R.id.card_weekly_overview;
            MaterialCardView cardWeeklyOverview = ViewBindings.findChildViewById(rootView, id);
            if (cardWeeklyOverview == null) {
                break missingId;
            }

            id = R.id.layout_assessments_list;
            LinearLayout layoutAssessmentsList = ViewBindings.findChildViewById(rootView, id);
            if (layoutAssessmentsList == null) {
                break missingId;
            }

            id = R.id.layout_baseline_actions;
            LinearLayout layoutBaselineActions = ViewBindings.findChildViewById(rootView, id);
            if (layoutBaselineActions == null) {
                break missingId;
            }

            id = R.id.layout_overview_days;
            LinearLayout layoutOverviewDays = ViewBindings.findChildViewById(rootView, id);
            if (layoutOverviewDays == null) {
                break missingId;
            }

            id = R.id.layout_weak_tags;
            LinearLayout layoutWeakTags = ViewBindings.findChildViewById(rootView, id);
            if (layoutWeakTags == null) {
                break missingId;
            }

            id = R.id.layout_workbooks_list;
            LinearLayout layoutWorkbooksList = ViewBindings.findChildViewById(rootView, id);
            if (layoutWorkbooksList == null) {
                break missingId;
            }

            id = R.id.progress_loading;
            ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }

            id = R.id.progress_overview;
            ProgressBar progressOverview = ViewBindings.findChildViewById(rootView, id);
            if (progressOverview == null) {
                break missingId;
            }

            id = R.id.scroll_weak_tags;
            // This inner horizontal scroller is looked up like any other child; only the outer
            // scroll view comes from the root.
            HorizontalScrollView scrollWeakTags = ViewBindings.findChildViewById(rootView, id);
            if (scrollWeakTags == null) {
                break missingId;
            }

            // The scroll view's role is held by the root itself, so it is cast instead of looked
            // up; a root of another class throws ClassCastException here, after the lookups above
            // have already run.
            NestedScrollView scrollWorkbookHome = (NestedScrollView) rootView;

            id = R.id.tv_assessments_section;
            TextView tvAssessmentsSection = ViewBindings.findChildViewById(rootView, id);
            if (tvAssessmentsSection == null) {
                break missingId;
            }

            id = R.id.tv_baseline_date_summary;
            TextView tvBaselineDateSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvBaselineDateSummary == null) {
                break missingId;
            }

            id = R.id.tv_baseline_items_line;
            TextView tvBaselineItemsLine = ViewBindings.findChildViewById(rootView, id);
            if (tvBaselineItemsLine == null) {
                break missingId;
            }

            id = R.id.tv_baseline_level_badge;
            TextView tvBaselineLevelBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvBaselineLevelBadge == null) {
                break missingId;
            }

            id = R.id.tv_overview_goal;
            TextView tvOverviewGoal = ViewBindings.findChildViewById(rootView, id);
            if (tvOverviewGoal == null) {
                break missingId;
            }

            id = R.id.tv_overview_ratio;
            TextView tvOverviewRatio = ViewBindings.findChildViewById(rootView, id);
            if (tvOverviewRatio == null) {
                break missingId;
            }

            id = R.id.tv_overview_title;
            TextView tvOverviewTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOverviewTitle == null) {
                break missingId;
            }

            id = R.id.tv_workbooks_section;
            TextView tvWorkbooksSection = ViewBindings.findChildViewById(rootView, id);
            if (tvWorkbooksSection == null) {
                break missingId;
            }

            // Lookups run in field-name order, so when several views are missing only the first in
            // that order is reported; with btn_quick_create and tv_overview_goal both absent, the
            // message names btn_quick_create.
            id = R.id.workspace_container;
            LinearLayout workspaceContainer = ViewBindings.findChildViewById(rootView, id);
            if (workspaceContainer == null) {
                break missingId;
            }

            // Reached only when every lookup found its view; the root is cast again for the
            // rootView field.
            return new FragmentWorkbookHomeBinding((NestedScrollView) rootView, btnEmptyBaseline,
                    btnEmptyCreateWorkbook, btnOpenOverviewDetail, btnPlanFromBaseline,
                    btnQuickBaseline, btnQuickCreate, btnRetestFromHome, cardEmptyState,
                    cardLatestBaseline, cardWeeklyOverview, layoutAssessmentsList,
                    layoutBaselineActions, layoutOverviewDays, layoutWeakTags, layoutWorkbooksList,
                    progressLoading, progressOverview, scrollWeakTags, scrollWorkbookHome,
                    tvAssessmentsSection, tvBaselineDateSummary, tvBaselineItemsLine,
                    tvBaselineLevelBadge, tvOverviewGoal, tvOverviewRatio, tvOverviewTitle,
                    tvWorkbooksSection, workspaceContainer);
        }
        // getResourceName turns the numeric id into package:type/entry form, ending for example in
        // :id/btn_quick_create, so the message points at the layout entry rather than a raw
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown although nothing was dereferenced, so callers that want
        // to handle a missing view must catch this type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
