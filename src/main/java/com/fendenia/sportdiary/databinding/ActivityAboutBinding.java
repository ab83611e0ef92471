/*
 * Turns the about-screen layout into a holder of typed references to its root LinearLayout, page
 * header, scroll container and version text. Both inflate overloads build the view tree and pass
 * it to bind. bind looks up each child once and hands them to the private constructor, so a
 * returned instance has all references set and never changes them.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendenia.sportdiary.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPageHeaderBinding pageHeader;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPageHeaderBinding pageHeader, @NonNull NestedScrollView scrollContainer,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.pageHeader = pageHeader;
    this.scrollContainer = scrollContainer;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs; the
    // parent, if any, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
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

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a LinearLayout or this cast
      // fails.
      return new ActivityAboutBinding((LinearLayout) rootView, binding_pageHeader, scrollContainer,
          tvVersion);
    }
    // id still holds the failing lookup, so a missing tv_version yields a resource name ending in
    // id/tv_version in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
