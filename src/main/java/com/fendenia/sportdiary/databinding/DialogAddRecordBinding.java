/*
 * Inflates or wraps the add-record dialog layout and holds its three edit fields as final
 * references, each resolved once. Both inflate overloads end in bind, which resolves every field
 * before construction, so a binding either holds all three views or is never created.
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

public final class DialogAddRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFloors;

  @NonNull
  public final EditText etMinutes;

  @NonNull
  public final EditText etNote;

  /**
   * Private so that instances come only from bind, after every view has been checked non-null.
   */
  private DialogAddRecordBinding(@NonNull LinearLayout rootView, @NonNull EditText etFloors,
      @NonNull EditText etMinutes, @NonNull EditText etNote) {
    this.rootView = rootView;
    this.etFloors = etFloors;
    this.etMinutes = etMinutes;
    this.etNote = etNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the parent only supplies layout parameters; the
   * root is added by hand below when asked, which means a true flag needs a non-null parent.
   */
  @NonNull
  public static DialogAddRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.et_floors;
      EditText etFloors = ViewBindings.findChildViewById(rootView, id);
      if (etFloors == null) {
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

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException rather than a missing-ID error.
      return new DialogAddRecordBinding((LinearLayout) rootView, etFloors, etMinutes, etNote);
    }
    // Reached only through a break, so id still holds the lookup that failed: with et_floors found
    // but et_minutes absent, the message names et_minutes in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
