/*
 * Binds the workbook-edit layout to typed fields: two MaterialButtons, two EditTexts, the
 * days-editor container, a saving progress bar, a scroll container, a linked-baseline text view
 * and the nested page header. inflate inflates the layout and hands the root to bind. bind looks
 * up the nine required ids one after another and either constructs the binding or throws, naming
 * the first missing id. Callers can also call bind directly on a view already inflated from this
 * layout.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fendenia.sportdiary.R;

public final class ActivityWorkbookEditBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAutofillFromBaseline;

  @NonNull
  public final MaterialButton btnSaveWorkbook;

  @NonNull
  public final EditText etWorkbookGoal;

  @NonNull
  public final EditText etWorkbookTitle;

  @NonNull
  public final LinearLayout layoutDaysEditor;

  /**
   * Holds the header's own binding, created from the view under page_header, instead of the raw
   * View.
   */
  @NonNull
  public final ViewPageHeaderBinding pageHeader;

  @NonNull
  public final ProgressBar progressSaving;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvLinkedBaseline;

  /**
   * Reached only from bind after all nine lookups have succeeded, so each view field is non-null.
   */
  private ActivityWorkbookEditBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAutofillFromBaseline, @NonNull MaterialButton btnSaveWorkbook,
      @NonNull EditText etWorkbookGoal, @NonNull EditText etWorkbookTitle,
      @NonNull LinearLayout layoutDaysEditor, @NonNull ViewPageHeaderBinding pageHeader,
      @NonNull ProgressBar progressSaving, @NonNull NestedScrollView scrollContainer,
      @NonNull TextView tvLinkedBaseline) {
    this.rootView = rootView;
    this.btnAutofillFromBaseline = btnAutofillFromBaseline;
    this.btnSaveWorkbook = btnSaveWorkbook;
    this.etWorkbookGoal = etWorkbookGoal;
    this.etWorkbookTitle = etWorkbookTitle;
    this.layoutDaysEditor = layoutDaysEditor;
    this.pageHeader = pageHeader;
    this.progressSaving = progressSaving;
    this.scrollContainer = scrollContainer;
    this.tvLinkedBaseline = tvLinkedBaseline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkbookEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkbookEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself. Attaching is done by hand below, so the root is
    // added at most once.
    View root = inflater.inflate(R.layout.activity_workbook_edit, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this addView call throw a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkbookEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still held in "id".
    int id;
    // If et_workbook_title is missing, the three earlier views are found, id stays at
    // R.id.et_workbook_title, and that name appears in the exception.
    missingId: {
      id = R.id.btn_autofill_from_baseline;
      MaterialButton btnAutofillFromBaseline = ViewBindings.findChildViewById(rootView, id);
      if (btnAutofillFromBaseline == null) {
        break missingId;
      }

      id = R.id.btn_save_workbook;
      MaterialButton btnSaveWorkbook = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveWorkbook == null) {
        break missingId;
      }

      id = R.id.et_workbook_goal;
      EditText etWorkbookGoal = ViewBindings.findChildViewById(rootView, id);
      if (etWorkbookGoal == null) {
        break missingId;
      }

      id = R.id.et_workbook_title;
      EditText etWorkbookTitle = ViewBindings.findChildViewById(rootView, id);
      if (etWorkbookTitle == null) {
        break missingId;
      }

      id = R.id.layout_days_editor;
      LinearLayout layoutDaysEditor = ViewBindings.findChildViewById(rootView, id);
      if (layoutDaysEditor == null) {
        break missingId;
      }

      id = R.id.page_header;
      View pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }
      // Wraps the header view in its own binding right away, before progress_saving is searched.
      ViewPageHeaderBinding binding_pageHeader = ViewPageHeaderBinding.bind(pageHeader);

      id = R.id.progress_saving;
      ProgressBar progressSaving = ViewBindings.findChildViewById(rootView, id);
      if (progressSaving == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tv_linked_baseline;
      TextView tvLinkedBaseline = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkedBaseline == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityWorkbookEditBinding((LinearLayout) rootView, btnAutofillFromBaseline,
          btnSaveWorkbook, etWorkbookGoal, etWorkbookTitle, layoutDaysEditor, binding_pageHeader,
          progressSaving, scrollContainer, tvLinkedBaseline);
    }
    // The resource name in package:type/entry form makes the error message readable instead of
    // showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
