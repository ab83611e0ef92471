/*
 * Holds typed references to the stretch player screen views: primary and skip buttons, an included
 * page header, and texts for the countdown, cue, move name, phase and progress. inflate builds the
 * tree from R.layout.activity_stretch_player and passes its root to bind, which can also wrap a
 * tree inflated elsewhere. bind looks each view up in a fixed order and passes them to the private
 * constructor. If any one is missing, it throws instead of returning a partly filled binding.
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

import com.google.android.material.button.MaterialButton;
import com.fendenia.sportdiary.R;

public final class ActivityStretchPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MaterialButton, so callers can use MaterialButton methods without casting.
   */
  @NonNull
  public final MaterialButton btnPrimary;

  @NonNull
  public final MaterialButton btnSkip;

  /**
   * The header's own binding is stored rather than a View, so the header's children are reached
   * through it.
   */
  @NonNull
  public final ViewPageHeaderBinding pageHeader;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvCue;

  @NonNull
  public final TextView tvMoveName;

  @NonNull
  public final TextView tvPhase;

  @NonNull
  public final TextView tvProgress;

  /**
   * Private, so instances come only from bind, which null-checks every argument first.
   */
  private ActivityStretchPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnPrimary, @NonNull MaterialButton btnSkip,
      @NonNull ViewPageHeaderBinding pageHeader, @NonNull TextView tvCountdown,
      @NonNull TextView tvCue, @NonNull TextView tvMoveName, @NonNull TextView tvPhase,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.btnSkip = btnSkip;
    this.pageHeader = pageHeader;
    this.tvCountdown = tvCountdown;
    this.tvCue = tvCue;
    this.tvMoveName = tvMoveName;
    this.tvPhase = tvPhase;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStretchPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters during inflation. The view is added to parent
   * afterwards, only when attachToParent is true, and then a null parent throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityStretchPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stretch_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout root of this layout, or the cast before construction throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityStretchPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if btn_primary and btn_skip are found but page_header is not, id is left as
    // R.id.page_header. The header binding is never built and the five text views are never looked
    // up.
    missingId: {
      id = R.id.btn_primary;
      MaterialButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.page_header;
      View pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }
      // The header is wrapped as soon as it is found, before tv_countdown is looked up.
      ViewPageHeaderBinding binding_pageHeader = ViewPageHeaderBinding.bind(pageHeader);

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_cue;
      TextView tvCue = ViewBindings.findChildViewById(rootView, id);
      if (tvCue == null) {
        break missingId;
      }

      id = R.id.tv_move_name;
      TextView tvMoveName = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveName == null) {
        break missingId;
      }

      id = R.id.tv_phase;
      TextView tvPhase = ViewBindings.findChildViewById(rootView, id);
      if (tvPhase == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new ActivityStretchPlayerBinding((LinearLayout) rootView, btnPrimary, btnSkip,
          binding_pageHeader, tvCountdown, tvCue, tvMoveName, tvPhase, tvProgress);
    }
    // The int id is converted to its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
