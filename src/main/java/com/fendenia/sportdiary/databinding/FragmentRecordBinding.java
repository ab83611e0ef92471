/*
 * Binds the views of the fragment_record layout to typed fields, so callers reach them without
 * repeated id lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds each of the twenty-four required child views by id and only then calls the private
 * constructor. A finished instance therefore holds a non-null reference to every view; if any id
 * is absent under the root, bind throws instead of returning a partial binding. The fields are
 * final and set once, so the binding reflects the tree it was created from and is never refreshed.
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
 * Holds one inflated fragment_record tree; the root is kept private and exposed through getRoot,
 * while the child views are public fields for direct use by callers.
 */
public final class FragmentRecordBinding implements ViewBinding {
  /**
   * Root of the tree: the same view object passed to bind and cast to NestedScrollView there, so
   * the layout's top element must be of that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Public fields are in alphabetical order by name, and the constructor parameters and the
   * lookups in bind follow the same order, so all three lists line up when a view is added or
   * removed.
   */
  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnAddFromEmpty;

  @NonNull
  public final Button btnApplyReview;

  @NonNull
  public final Button btnModeAll;

  @NonNull
  public final Button btnModeFree;

  @NonNull
  public final Button btnModeTarget;

  @NonNull
  public final Button btnRangeAll;

  @NonNull
  public final Button btnRangeMonth;

  @NonNull
  public final Button btnRangeWeek;

  @NonNull
  public final Button btnSortFastest;

  @NonNull
  public final Button btnSortFloors;

  @NonNull
  public final Button btnSortLatest;

  @NonNull
  public final Button btnSummary;

  @NonNull
  public final MaterialCardView cardDetailEmpty;

  @NonNull
  public final MaterialCardView cardDetailList;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llDetailList;

  @NonNull
  public final LinearLayout llMetricGrid;

  @NonNull
  public final TextView tvDetailCount;

  @NonNull
  public final TextView tvReviewAverage;

  @NonNull
  public final TextView tvReviewBadge;

  @NonNull
  public final TextView tvReviewBest;

  @NonNull
  public final TextView tvReviewFastest;

  @NonNull
  public final TextView tvReviewHint;

  /**
   * Reachable only through bind, which calls it after every lookup has succeeded, so no field is
   * ever assigned null; each argument is stored unchanged.
   */
  private FragmentRecordBinding(@NonNull NestedScrollView rootView, @NonNull Button btnAdd,
                               @NonNull Button btnAddFromEmpty, @NonNull Button btnApplyReview,
                               @NonNull Button btnModeAll, @NonNull Button btnModeFree,
                               @NonNull Button btnModeTarget, @NonNull Button btnRangeAll,
                               @NonNull Button btnRangeMonth, @NonNull Button btnRangeWeek,
                               @NonNull Button btnSortFastest, @NonNull Button btnSortFloors,
                               @NonNull Button btnSortLatest, @NonNull Button btnSummary,
                               @NonNull MaterialCardView cardDetailEmpty,
                               @NonNull MaterialCardView cardDetailList, @NonNull EditText etSearch,
                               @NonNull LinearLayout llDetailList, @NonNull LinearLayout llMetricGrid,
                               @NonNull TextView tvDetailCount, @NonNull TextView tvReviewAverage,
                               @NonNull TextView tvReviewBadge, @NonNull TextView tvReviewBest,
                               @NonNull TextView tvReviewFastest, @NonNull TextView tvReviewHint) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnAddFromEmpty = btnAddFromEmpty;
    this.btnApplyReview = btnApplyReview;
    this.btnModeAll = btnModeAll;
    this.btnModeFree = btnModeFree;
    this.btnModeTarget = btnModeTarget;
    this.btnRangeAll = btnRangeAll;
    this.btnRangeMonth = btnRangeMonth;
    this.btnRangeWeek = btnRangeWeek;
    this.btnSortFastest = btnSortFastest;
    this.btnSortFloors = btnSortFloors;
    this.btnSortLatest = btnSortLatest;
    this.btnSummary = btnSummary;
    this.cardDetailEmpty = cardDetailEmpty;
    this.cardDetailList = cardDetailList;
    this.etSearch = etSearch;
    this.llDetailList = llDetailList;
    this.llMetricGrid = llMetricGrid;
    this.tvDetailCount = tvDetailCount;
    this.tvReviewAverage = tvReviewAverage;
    this.tvReviewBadge = tvReviewBadge;
    this.tvReviewBest = tvReviewBest;
    this.tvReviewFastest = tvReviewFastest;
    this.tvReviewHint = tvReviewHint;
  }

  /**
   * Satisfies ViewBinding and returns the stored root with its concrete type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root is inflated without a parent and is not attached, leaving
   * placement to the caller.
   */
  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_record, optionally adds it to parent, then binds it; when attachToParent is
   * true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout params for the
    // root from parent without attaching it, so inflate returns the layout root itself and
    // attaching stays under the check below.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing view throws even though the root may already
    // sit in parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree contains the required ids, whether produced by inflate here or
   * inflated elsewhere; rootView itself must be a NestedScrollView because of the cast at
   * construction.
   */
  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id still in "id" for the error message.
    int id;
    missingId: {
      // Example: if btn_add is found but btn_add_from_empty is not, id holds
      // R.id.btn_add_from_empty when the break runs, the remaining lookups are skipped, and the
      // exception names that resource.
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_add_from_empty;
      Button btnAddFromEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFromEmpty == null) {
        break missingId;
      }

      id = R.id.btn_apply_review;
      Button btnApplyReview = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyReview == null) {
        break missingId;
      }

      id = R.id.btn_mode_all;
      Button btnModeAll = ViewBindings.findChildViewById(rootView, id);
      if (btnModeAll == null) {
        break missingId;
      }

      id = R.id.btn_mode_free;
      Button btnModeFree = ViewBindings.findChildViewById(rootView, id);
      if (btnModeFree == null) {
        break missingId;
      }

      id = R.id.btn_mode_target;
      Button btnModeTarget = ViewBindings.findChildViewById(rootView, id);
      if (btnModeTarget == null) {
        break missingId;
      }

      id = R.id.btn_range_all;
      Button btnRangeAll = ViewBindings.findChildViewById(rootView, id);
      if (btnRangeAll == null) {
        break missingId;
      }

      id = R.id.btn_range_month;
      Button btnRangeMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnRangeMonth == null) {
        break missingId;
      }

      id = R.id.btn_range_week;
      Button btnRangeWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnRangeWeek == null) {
        break missingId;
      }

      id = R.id.btn_sort_fastest;
      Button btnSortFastest = ViewBindings.findChildViewById(rootView, id);
      if (btnSortFastest == null) {
        break missingId;
      }

      id = R.id.btn_sort_floors;
      Button btnSortFloors = ViewBindings.findChildViewById(rootView, id);
      if (btnSortFloors == null) {
        break missingId;
      }

      id = R.id.btn_sort_latest;
      Button btnSortLatest = ViewBindings.findChildViewById(rootView, id);
      if (btnSortLatest == null) {
        break missingId;
      }

      id = R.id.btn_summary;
      Button btnSummary = ViewBindings.findChildViewById(rootView, id);
      if (btnSummary == null) {
        break missingId;
      }

      id = R.id.card_detail_empty;
      MaterialCardView cardDetailEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailEmpty == null) {
        break missingId;
      }

      id = R.id.card_detail_list;
      MaterialCardView cardDetailList = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailList == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_detail_list;
      LinearLayout llDetailList = ViewBindings.findChildViewById(rootView, id);
      if (llDetailList == null) {
        break missingId;
      }

      id = R.id.ll_metric_grid;
      LinearLayout llMetricGrid = ViewBindings.findChildViewById(rootView, id);
      if (llMetricGrid == null) {
        break missingId;
      }

      id = R.id.tv_detail_count;
      TextView tvDetailCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailCount == null) {
        break missingId;
      }

      id = R.id.tv_review_average;
      TextView tvReviewAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewAverage == null) {
        break missingId;
      }

      id = R.id.tv_review_badge;
      TextView tvReviewBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewBadge == null) {
        break missingId;
      }

      id = R.id.tv_review_best;
      TextView tvReviewBest = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewBest == null) {
        break missingId;
      }

      id = R.id.tv_review_fastest;
      TextView tvReviewFastest = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewFastest == null) {
        break missingId;
      }

      id = R.id.tv_review_hint;
      TextView tvReviewHint = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewHint == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null; the cast of rootView happens
      // here, so a root of another type throws ClassCastException only after every child lookup
      // has passed.
      return new FragmentRecordBinding((NestedScrollView) rootView, btnAdd, btnAddFromEmpty,
          btnApplyReview, btnModeAll, btnModeFree, btnModeTarget, btnRangeAll, btnRangeMonth,
          btnRangeWeek, btnSortFastest, btnSortFloors, btnSortLatest, btnSummary, cardDetailEmpty,
          cardDetailList, etSearch, llDetailList, llMetricGrid, tvDetailCount, tvReviewAverage,
          tvReviewBadge, tvReviewBest, tvReviewFastest, tvReviewHint);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate and bind need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
