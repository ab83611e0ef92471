/*
 * Holds typed references to the review screen views: two window boxes, an apply button, a page
 * header, a scroll container and the pace, advice and suggestion texts. inflate builds the tree
 * from R.layout.activity_review and hands its root to bind, and bind can also be called on a tree
 * inflated elsewhere. bind checks each required view in a fixed order. It either builds the
 * binding from all of them or throws for the first one it cannot find.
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

import com.fendenia.sportdiary.R;

public final class ActivityReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * boxPrevious and boxRecent are both wrapped with ViewReviewWindowBoxBinding.bind but are found
   * under different ids. Their child fields therefore refer to different views even though the
   * types match.
   */
  @NonNull
  public final ViewReviewWindowBoxBinding boxPrevious;

  @NonNull
  public final ViewReviewWindowBoxBinding boxRecent;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final ViewPageHeaderBinding pageHeader;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvAdvice;

  @NonNull
  public final TextView tvPaceDelta;

  @NonNull
  public final TextView tvPacePrevious;

  @NonNull
  public final TextView tvPaceRecent;

  @NonNull
  public final TextView tvSuggest;

  /**
   * Only bind calls this constructor, after every argument has passed its null check.
   */
  private ActivityReviewBinding(@NonNull LinearLayout rootView,
      @NonNull ViewReviewWindowBoxBinding boxPrevious,
      @NonNull ViewReviewWindowBoxBinding boxRecent, @NonNull Button btnApply,
      @NonNull ViewPageHeaderBinding pageHeader, @NonNull NestedScrollView scrollContainer,
      @NonNull TextView tvAdvice, @NonNull TextView tvPaceDelta, @NonNull TextView tvPacePrevious,
      @NonNull TextView tvPaceRecent, @NonNull TextView tvSuggest) {
    this.rootView = rootView;
    this.boxPrevious = boxPrevious;
    this.boxRecent = boxRecent;
    this.btnApply = btnApply;
    this.pageHeader = pageHeader;
    this.scrollContainer = scrollContainer;
    this.tvAdvice = tvAdvice;
    this.tvPaceDelta = tvPaceDelta;
    this.tvPacePrevious = tvPacePrevious;
    this.tvPaceRecent = tvPaceRecent;
    this.tvSuggest = tvSuggest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always happens with attachToParent false, with parent used only for layout
   * parameters. If attachToParent is true, the root is added to parent afterwards, and a null
   * parent then throws a NullPointerException.
   */
  @NonNull
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityReviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order: box_previous, box_recent, btn_apply, page_header, then the
    // rest. If box_previous exists but box_recent does not, id is left as R.id.box_recent. The
    // later views and the page header are never looked up, so the exception names only that one
    // id.
    missingId: {
      id = R.id.box_previous;
      View boxPrevious = ViewBindings.findChildViewById(rootView, id);
      if (boxPrevious == null) {
        break missingId;
      }
      // Each box is wrapped in its binding as soon as it is found, before the next id is tried.
      ViewReviewWindowBoxBinding binding_boxPrevious = ViewReviewWindowBoxBinding.bind(boxPrevious);

      id = R.id.box_recent;
      View boxRecent = ViewBindings.findChildViewById(rootView, id);
      if (boxRecent == null) {
        break missingId;
      }
      ViewReviewWindowBoxBinding binding_boxRecent = ViewReviewWindowBoxBinding.bind(boxRecent);

      id = R.id.btn_apply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.page_header;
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

      id = R.id.tv_advice;
      TextView tvAdvice = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvice == null) {
        break missingId;
      }

      id = R.id.tv_pace_delta;
      TextView tvPaceDelta = ViewBindings.findChildViewById(rootView, id);
      if (tvPaceDelta == null) {
        break missingId;
      }

      id = R.id.tv_pace_previous;
      TextView tvPacePrevious = ViewBindings.findChildViewById(rootView, id);
      if (tvPacePrevious == null) {
        break missingId;
      }

      id = R.id.tv_pace_recent;
      TextView tvPaceRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvPaceRecent == null) {
        break missingId;
      }

      id = R.id.tv_suggest;
      TextView tvSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggest == null) {
        break missingId;
      }

      return new ActivityReviewBinding((LinearLayout) rootView, binding_boxPrevious, binding_boxRecent,
          btnApply, binding_pageHeader, scrollContainer, tvAdvice, tvPaceDelta, tvPacePrevious,
          tvPaceRecent, tvSuggest);
    }
    // The numeric id is turned into its resource name so the exception message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
