/*
 * Collects the views of the activity_breath_session layout into one object, with a final field for
 * each view, so callers can reach them without their own lookups. Both inflate overloads end in
 * bind. bind finds every required child by ID, wraps the header in its own binding, and only then
 * calls the private constructor. So an instance exists only when all eight views were found, and a
 * missing one ends bind with a NullPointerException naming its ID.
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

import com.google.android.material.button.MaterialButton;
import com.fendenia.sportdiary.R;

public final class ActivityBreathSessionBinding implements ViewBinding {
  /**
   * The same object that was passed to bind; it is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnPause;

  @NonNull
  public final MaterialButton btnPrimary;

  @NonNull
  public final ImageView ivOrb;

  /**
   * Holds a nested binding rather than a raw view, so the header's own children are reached
   * through this field.
   */
  @NonNull
  public final ViewPageHeaderBinding pageHeader;

  @NonNull
  public final TextView tvPhaseLabel;

  @NonNull
  public final TextView tvPhaseSeconds;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvRound;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private ActivityBreathSessionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnPause, @NonNull MaterialButton btnPrimary,
      @NonNull ImageView ivOrb, @NonNull ViewPageHeaderBinding pageHeader,
      @NonNull TextView tvPhaseLabel, @NonNull TextView tvPhaseSeconds,
      @NonNull TextView tvProtocol, @NonNull TextView tvRound) {
    this.rootView = rootView;
    this.btnPause = btnPause;
    this.btnPrimary = btnPrimary;
    this.ivOrb = ivOrb;
    this.pageHeader = pageHeader;
    this.tvPhaseLabel = tvPhaseLabel;
    this.tvPhaseSeconds = tvPhaseSeconds;
    this.tvProtocol = tvProtocol;
    this.tvRound = tvRound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBreathSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no parent-supplied layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBreathSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A parent, when given, only supplies layout params, and
    // attaching is done below so it can be skipped.
    View root = inflater.inflate(R.layout.activity_breath_session, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBreathSessionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching. A break therefore leaves id holding the
    // first missing view in this fixed order. For example, if btn_pause is present and btn_primary
    // is absent, the error names btn_primary and the later IDs are never checked.
    missingId: {
      id = R.id.btn_pause;
      MaterialButton btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_primary;
      MaterialButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.iv_orb;
      ImageView ivOrb = ViewBindings.findChildViewById(rootView, id);
      if (ivOrb == null) {
        break missingId;
      }

      id = R.id.page_header;
      View pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }
      // Any failure inside the header's own bind surfaces from this call, before the remaining
      // lookups run.
      ViewPageHeaderBinding binding_pageHeader = ViewPageHeaderBinding.bind(pageHeader);

      id = R.id.tv_phase_label;
      TextView tvPhaseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPhaseLabel == null) {
        break missingId;
      }

      id = R.id.tv_phase_seconds;
      TextView tvPhaseSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvPhaseSeconds == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_round;
      TextView tvRound = ViewBindings.findChildViewById(rootView, id);
      if (tvRound == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, and it is checked only after every
      // lookup has passed.
      return new ActivityBreathSessionBinding((LinearLayout) rootView, btnPause, btnPrimary,
          ivOrb, binding_pageHeader, tvPhaseLabel, tvPhaseSeconds, tvProtocol, tvRound);
    }
    // Turns the numeric ID into its package:type/entry resource name so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
