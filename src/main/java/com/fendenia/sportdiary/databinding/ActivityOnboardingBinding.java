/*
 * Collects the four views of the activity_onboarding layout: a ViewPager2, a dots row and two
 * controls. inflate inflates the layout detached, optionally adds it to a parent, then calls bind.
 * bind finds each child in a fixed order and builds the binding only when all four are present. If
 * any is missing, it throws a NullPointerException naming that ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fendenia.sportdiary.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * Typed as TextView rather than Button, so only TextView members are reachable through it.
   */
  @NonNull
  public final TextView btnSkip;

  /**
   * A LinearLayout found by ID; bind does not check its children.
   */
  @NonNull
  public final LinearLayout dots;

  @NonNull
  public final ViewPager2 pager;

  private ActivityOnboardingBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull TextView btnSkip, @NonNull LinearLayout dots, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.dots = dots;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      // parent must be non-null here, because it is used directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so if btn_next is found but btn_skip is not, the message
    // names btn_skip.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.dots;
      LinearLayout dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, which runs only after all four lookups
      // pass.
      return new ActivityOnboardingBinding((LinearLayout) rootView, btnNext, btnSkip, dots, pager);
    }
    // Resolves the failing ID to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
