/*
 * Binds the settings row layout to typed fields: two image views and two text views under a
 * LinearLayout root. Either inflate method creates the tree and calls bind, which looks up each
 * child by id and only then calls the private constructor, so no field is ever null. A missing
 * child raises NullPointerException naming its id, and a root of another type raises
 * ClassCastException.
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

/**
 * 设置项行布局
 */
public final class ViewSettingsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRowArrow;

  @NonNull
  public final ImageView ivRowIcon;

  @NonNull
  public final TextView tvRowTitle;

  @NonNull
  public final TextView tvRowValue;

  /**
   * Only reachable from bind, after all four lookups have found a view.
   */
  private ViewSettingsRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRowArrow,
      @NonNull ImageView ivRowIcon, @NonNull TextView tvRowTitle, @NonNull TextView tvRowValue) {
    this.rootView = rootView;
    this.ivRowArrow = ivRowArrow;
    this.ivRowIcon = ivRowIcon;
    this.tvRowTitle = tvRowTitle;
    this.tvRowValue = tvRowValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; if attachToParent is true it is added by hand, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_settings_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsRowBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing id is reported.
    int id;
    // The lookup order matters only for the error: with both arrow and icon missing, id stops at
    // R.id.iv_row_arrow and only that name is reported.
    missingId: {
      id = R.id.iv_row_arrow;
      ImageView ivRowArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRowArrow == null) {
        break missingId;
      }

      id = R.id.iv_row_icon;
      ImageView ivRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRowIcon == null) {
        break missingId;
      }

      id = R.id.tv_row_title;
      TextView tvRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRowTitle == null) {
        break missingId;
      }

      id = R.id.tv_row_value;
      TextView tvRowValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRowValue == null) {
        break missingId;
      }

      return new ViewSettingsRowBinding((LinearLayout) rootView, ivRowArrow, ivRowIcon, tvRowTitle,
          tvRowValue);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
