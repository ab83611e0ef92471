/*
 * Collects the views of the activity_check_in layout into one object, with a final field for each
 * view. Both inflate overloads end in bind. bind looks up each required child in a fixed order and
 * hands the header view to ViewPageHeaderBinding.bind. Only when every view is found does it call
 * the private constructor. If any lookup comes back null, bind skips the constructor and throws a
 * NullPointerException that names the first missing ID, so callers never receive a partly filled
 * binding.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendenia.sportdiary.R;

public final class ActivityCheckInBinding implements ViewBinding {
  /**
   * The root as a LinearLayout; bind's final cast enforces that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFeelHard;

  @NonNull
  public final Button btnFeelLight;

  @NonNull
  public final Button btnFeelMedium;

  @NonNull
  public final Button btnSaveChecked;

  @NonNull
  public final Button btnSaveOnly;

  @NonNull
  public final EditText etNote;

  /**
   * A nested binding for the included header, built from the view found under page_header.
   */
  @NonNull
  public final ViewPageHeaderBinding pageHeader;

  /**
   * findChildViewById returns its result cast to the declared type. A layout element of an
   * incompatible class therefore fails with ClassCastException instead of being reported as
   * missing.
   */
  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvResultCalories;

  @NonNull
  public final TextView tvResultDuration;

  @NonNull
  public final TextView tvResultFloors;

  @NonNull
  public final TextView tvResultSets;

  /**
   * Reached only from bind once all twelve views are in hand, so every field stays non-null for
   * the life of the object.
   */
  private ActivityCheckInBinding(@NonNull LinearLayout rootView, @NonNull Button btnFeelHard,
      @NonNull Button btnFeelLight, @NonNull Button btnFeelMedium,
      @NonNull Button btnSaveChecked, @NonNull Button btnSaveOnly, @NonNull EditText etNote,
      @NonNull ViewPageHeaderBinding pageHeader, @NonNull NestedScrollView scrollContainer,
      @NonNull TextView tvResultCalories, @NonNull TextView tvResultDuration,
      @NonNull TextView tvResultFloors, @NonNull TextView tvResultSets) {
    this.rootView = rootView;
    this.btnFeelHard = btnFeelHard;
    this.btnFeelLight = btnFeelLight;
    this.btnFeelMedium = btnFeelMedium;
    this.btnSaveChecked = btnSaveChecked;
    this.btnSaveOnly = btnSaveOnly;
    this.etNote = etNote;
    this.pageHeader = pageHeader;
    this.scrollContainer = scrollContainer;
    this.tvResultCalories = tvResultCalories;
    this.tvResultDuration = tvResultDuration;
    this.tvResultFloors = tvResultFloors;
    this.tvResultSets = tvResultSets;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is wanted, so attaching happens in exactly one place
    // below.
    View root = inflater.inflate(R.layout.activity_check_in, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call dereferences
      // null.
      parent.addView(root);
    }
    // Lookups start only after any attaching, so a missing view throws while the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the ID being searched. If btn_feel_hard and btn_feel_light
    // are found but btn_feel_medium is not, id still holds btn_feel_medium at the break, and that
    // name goes into the message.
    missingId: {
      id = R.id.btn_feel_hard;
      Button btnFeelHard = ViewBindings.findChildViewById(rootView, id);
      if (btnFeelHard == null) {
        break missingId;
      }

      id = R.id.btn_feel_light;
      Button btnFeelLight = ViewBindings.findChildViewById(rootView, id);
      if (btnFeelLight == null) {
        break missingId;
      }

      id = R.id.btn_feel_medium;
      Button btnFeelMedium = ViewBindings.findChildViewById(rootView, id);
      if (btnFeelMedium == null) {
        break missingId;
      }

      id = R.id.btn_save_checked;
      Button btnSaveChecked = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChecked == null) {
        break missingId;
      }

      id = R.id.btn_save_only;
      Button btnSaveOnly = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveOnly == null) {
        break missingId;
      }

      id = R.id.et_note;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.page_header;
      View pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }
      // The header binding is built before the later lookups, so an error from it takes precedence
      // over any missing view that follows.
      ViewPageHeaderBinding binding_pageHeader = ViewPageHeaderBinding.bind(pageHeader);

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tv_result_calories;
      TextView tvResultCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCalories == null) {
        break missingId;
      }

      id = R.id.tv_result_duration;
      TextView tvResultDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvResultDuration == null) {
        break missingId;
      }

      id = R.id.tv_result_floors;
      TextView tvResultFloors = ViewBindings.findChildViewById(rootView, id);
      if (tvResultFloors == null) {
        break missingId;
      }

      id = R.id.tv_result_sets;
      TextView tvResultSets = ViewBindings.findChildViewById(rootView, id);
      if (tvResultSets == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only here, after all lookups have passed.
      return new ActivityCheckInBinding((LinearLayout) rootView, btnFeelHard, btnFeelLight,
          btnFeelMedium, btnSaveChecked, btnSaveOnly, etNote, binding_pageHeader, scrollContainer,
          tvResultCalories, tvResultDuration, tvResultFloors, tvResultSets);
    }
    // Resolves the ID left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
