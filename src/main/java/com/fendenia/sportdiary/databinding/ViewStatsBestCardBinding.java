/*
 * Binds the stats best card layout: a LinearLayout root holding an icon image view plus label and
 * value text views. inflate creates the tree, optionally adds it to a parent, then bind resolves
 * the three children by id and builds the instance, whose final fields are all non-null once
 * built.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendenia.sportdiary.R;

public final class ViewStatsBestCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBestIcon;

  @NonNull
  public final TextView tvBestLabel;

  @NonNull
  public final TextView tvBestValue;

  private ViewStatsBestCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBestIcon,
      @NonNull TextView tvBestLabel, @NonNull TextView tvBestValue) {
    this.rootView = rootView;
    this.ivBestIcon = ivBestIcon;
    this.tvBestLabel = tvBestLabel;
    this.tvBestValue = tvBestValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatsBestCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatsBestCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_stats_best_card, parent, false);
    if (attachToParent) {
      // Adding the root here instead of letting the inflater attach it keeps bind working on this
      // root rather than on the parent the inflater would return; a null parent here throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatsBestCardBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing id is reported.
    int id;
    // If tv_best_value is missing while the other two exist, the first two checks pass, id ends as
    // R.id.tv_best_value and the exception names it.
    missingId: {
      id = R.id.iv_best_icon;
      ImageView ivBestIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBestIcon == null) {
        break missingId;
      }

      id = R.id.tv_best_label;
      TextView tvBestLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBestLabel == null) {
        break missingId;
      }

      id = R.id.tv_best_value;
      TextView tvBestValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBestValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ViewStatsBestCardBinding((LinearLayout) rootView, ivBestIcon, tvBestLabel,
          tvBestValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
