/*
 * Wraps the profile dialog layout, a LinearLayout with four edit fields, and resolves each field
 * once at bind time. Both inflate overloads call bind, which either returns a binding with every
 * field filled or throws naming the first missing view.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendenia.sportdiary.R;

public final class DialogProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFloorHeight;

  @NonNull
  public final EditText etGoal;

  @NonNull
  public final EditText etSteps;

  @NonNull
  public final EditText etWeight;

  /**
   * Only bind calls this, after all four lookups succeed, so each public field stays non-null for
   * the binding's lifetime.
   */
  private DialogProfileBinding(@NonNull LinearLayout rootView, @NonNull EditText etFloorHeight,
      @NonNull EditText etGoal, @NonNull EditText etSteps, @NonNull EditText etWeight) {
    this.rootView = rootView;
    this.etFloorHeight = etFloorHeight;
    this.etGoal = etGoal;
    this.etSteps = etSteps;
    this.etWeight = etWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only shapes layout parameters during inflation; attaching happens
   * afterwards through addView, so passing true with a null parent fails there.
   */
  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // The labeled block lets one exit path replace four throw statements: a null result breaks out
    // with id still set, so a missing et_goal leaves id equal to R.id.et_goal.
    missingId: {
      id = R.id.et_floor_height;
      EditText etFloorHeight = ViewBindings.findChildViewById(rootView, id);
      if (etFloorHeight == null) {
        break missingId;
      }

      id = R.id.et_goal;
      EditText etGoal = ViewBindings.findChildViewById(rootView, id);
      if (etGoal == null) {
        break missingId;
      }

      id = R.id.et_steps;
      EditText etSteps = ViewBindings.findChildViewById(rootView, id);
      if (etSteps == null) {
        break missingId;
      }

      id = R.id.et_weight;
      EditText etWeight = ViewBindings.findChildViewById(rootView, id);
      if (etWeight == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout; any other root class fails with
      // ClassCastException.
      return new DialogProfileBinding((LinearLayout) rootView, etFloorHeight, etGoal, etSteps,
          etWeight);
    }
    // Turns the numeric id into its resource name for the message; the error is thrown as a
    // NullPointerException, matching the null lookup that caused it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
