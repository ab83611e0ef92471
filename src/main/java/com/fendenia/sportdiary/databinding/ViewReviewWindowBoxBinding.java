/*
 * Wraps the review window box layout: inflate builds the view tree and hands it to bind, which
 * looks up four text views by id and passes them with the root to the private constructor. Every
 * field is set once and is never null, because bind throws on any missing child. The root must be
 * a LinearLayout or the cast in bind fails.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendenia.sportdiary.R;

public final class ViewReviewWindowBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWindowDays;

  @NonNull
  public final TextView tvWindowFloors;

  @NonNull
  public final TextView tvWindowSessions;

  @NonNull
  public final TextView tvWindowTitle;

  private ViewReviewWindowBoxBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvWindowDays, @NonNull TextView tvWindowFloors,
      @NonNull TextView tvWindowSessions, @NonNull TextView tvWindowTitle) {
    this.rootView = rootView;
    this.tvWindowDays = tvWindowDays;
    this.tvWindowFloors = tvWindowFloors;
    this.tvWindowSessions = tvWindowSessions;
    this.tvWindowTitle = tvWindowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReviewWindowBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater makes no layout params for the root and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReviewWindowBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached so attaching is done below; parent must be non-null when attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.view_review_window_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReviewWindowBoxBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing id is reported.
    int id;
    // A break leaves the block with id still holding the id whose lookup failed, so the code after
    // the block can name that child.
    missingId: {
      id = R.id.tv_window_days;
      TextView tvWindowDays = ViewBindings.findChildViewById(rootView, id);
      if (tvWindowDays == null) {
        break missingId;
      }

      id = R.id.tv_window_floors;
      TextView tvWindowFloors = ViewBindings.findChildViewById(rootView, id);
      if (tvWindowFloors == null) {
        break missingId;
      }

      id = R.id.tv_window_sessions;
      TextView tvWindowSessions = ViewBindings.findChildViewById(rootView, id);
      if (tvWindowSessions == null) {
        break missingId;
      }

      id = R.id.tv_window_title;
      TextView tvWindowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWindowTitle == null) {
        break missingId;
      }

      return new ViewReviewWindowBoxBinding((LinearLayout) rootView, tvWindowDays, tvWindowFloors,
          tvWindowSessions, tvWindowTitle);
    }
    // For example, if tv_window_floors is absent, id is R.id.tv_window_floors and its full
    // resource name, in package:id/tv_window_floors form, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
