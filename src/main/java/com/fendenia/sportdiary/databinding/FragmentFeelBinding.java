/*
 * Binds the feel screen layout, a FrameLayout root with fifteen required children, nine of them
 * LinearLayout containers plus two buttons, two edit fields and two text views. Both inflate
 * overloads hand the new tree to bind, which can also wrap a tree inflated elsewhere. bind finds
 * each child once, in declaration order, and passes them to the private constructor, so every
 * public field is non-null for the binding's lifetime. A missing child stops binding and throws
 * with that child's resource name.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fendenia.sportdiary.R;

public final class FragmentFeelBinding implements ViewBinding {
  /**
   * Private and returned through getRoot as a FrameLayout, matching the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout attachedMoveRow;

  @NonNull
  public final MaterialButton btnRemoveMove;

  @NonNull
  public final MaterialButton btnSaveFeel;

  @NonNull
  public final LinearLayout energyRow;

  /**
   * Shares the et_minutes ID name with the add-record dialog, but each bind searches only beneath
   * its own root, so the two layouts do not interfere.
   */
  @NonNull
  public final EditText etMinutes;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final LinearLayout feelStateMatrix;

  @NonNull
  public final LinearLayout filterChips;

  @NonNull
  public final LinearLayout regionGrid;

  @NonNull
  public final LinearLayout sleepinessRow;

  @NonNull
  public final LinearLayout tagChips;

  @NonNull
  public final LinearLayout timeline;

  @NonNull
  public final TextView tvAttachedMove;

  @NonNull
  public final TextView tvInsight;

  @NonNull
  public final LinearLayout weekRhythm;

  /**
   * With nine LinearLayout parameters in a row, the argument order in bind is what ties each field
   * to its view; reordering compiles but mixes them up.
   */
  private FragmentFeelBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout attachedMoveRow, @NonNull MaterialButton btnRemoveMove,
      @NonNull MaterialButton btnSaveFeel, @NonNull LinearLayout energyRow,
      @NonNull EditText etMinutes, @NonNull EditText etNote, @NonNull LinearLayout feelStateMatrix,
      @NonNull LinearLayout filterChips, @NonNull LinearLayout regionGrid,
      @NonNull LinearLayout sleepinessRow, @NonNull LinearLayout tagChips,
      @NonNull LinearLayout timeline, @NonNull TextView tvAttachedMove, @NonNull TextView tvInsight,
      @NonNull LinearLayout weekRhythm) {
    this.rootView = rootView;
    this.attachedMoveRow = attachedMoveRow;
    this.btnRemoveMove = btnRemoveMove;
    this.btnSaveFeel = btnSaveFeel;
    this.energyRow = energyRow;
    this.etMinutes = etMinutes;
    this.etNote = etNote;
    this.feelStateMatrix = feelStateMatrix;
    this.filterChips = filterChips;
    this.regionGrid = regionGrid;
    this.sleepinessRow = sleepinessRow;
    this.tagChips = tagChips;
    this.timeline = timeline;
    this.tvAttachedMove = tvAttachedMove;
    this.tvInsight = tvInsight;
    this.weekRhythm = weekRhythm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation: the root is neither given parent layout parameters nor attached.
   */
  @NonNull
  public static FragmentFeelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach so that bind receives the inflated root itself; a
   * true attachToParent then adds it with addView and needs a non-null parent.
   */
  @NonNull
  public static FragmentFeelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeelBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // Each assignment casts the generic lookup result to the declared type, so a child of the
    // wrong class throws ClassCastException at that line and never reaches the missing-ID message.
    missingId: {
      id = R.id.attached_move_row;
      LinearLayout attachedMoveRow = ViewBindings.findChildViewById(rootView, id);
      if (attachedMoveRow == null) {
        break missingId;
      }

      id = R.id.btn_remove_move;
      MaterialButton btnRemoveMove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveMove == null) {
        break missingId;
      }

      id = R.id.btn_save_feel;
      MaterialButton btnSaveFeel = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveFeel == null) {
        break missingId;
      }

      id = R.id.energy_row;
      LinearLayout energyRow = ViewBindings.findChildViewById(rootView, id);
      if (energyRow == null) {
        break missingId;
      }

      id = R.id.et_minutes;
      EditText etMinutes = ViewBindings.findChildViewById(rootView, id);
      if (etMinutes == null) {
        break missingId;
      }

      id = R.id.et_note;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      // Only the container views themselves are checked here; whatever they hold at runtime is
      // outside this binding.
      id = R.id.feel_state_matrix;
      LinearLayout feelStateMatrix = ViewBindings.findChildViewById(rootView, id);
      if (feelStateMatrix == null) {
        break missingId;
      }

      id = R.id.filter_chips;
      LinearLayout filterChips = ViewBindings.findChildViewById(rootView, id);
      if (filterChips == null) {
        break missingId;
      }

      id = R.id.region_grid;
      LinearLayout regionGrid = ViewBindings.findChildViewById(rootView, id);
      if (regionGrid == null) {
        break missingId;
      }

      id = R.id.sleepiness_row;
      LinearLayout sleepinessRow = ViewBindings.findChildViewById(rootView, id);
      if (sleepinessRow == null) {
        break missingId;
      }

      id = R.id.tag_chips;
      LinearLayout tagChips = ViewBindings.findChildViewById(rootView, id);
      if (tagChips == null) {
        break missingId;
      }

      id = R.id.timeline;
      LinearLayout timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.tv_attached_move;
      TextView tvAttachedMove = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachedMove == null) {
        break missingId;
      }

      id = R.id.tv_insight;
      TextView tvInsight = ViewBindings.findChildViewById(rootView, id);
      if (tvInsight == null) {
        break missingId;
      }

      id = R.id.week_rhythm;
      LinearLayout weekRhythm = ViewBindings.findChildViewById(rootView, id);
      if (weekRhythm == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the cast fails if the root is not
      // a FrameLayout.
      return new FragmentFeelBinding((FrameLayout) rootView, attachedMoveRow, btnRemoveMove,
          btnSaveFeel, energyRow, etMinutes, etNote, feelStateMatrix, filterChips, regionGrid,
          sleepinessRow, tagChips, timeline, tvAttachedMove, tvInsight, weekRhythm);
    }
    // id names the first failed lookup: with everything through tv_insight present and week_rhythm
    // absent, the message ends with the week_rhythm resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
