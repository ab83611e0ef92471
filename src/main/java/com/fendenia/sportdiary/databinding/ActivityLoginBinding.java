/*
 * Collects the views of the activity_login layout into one object, whose root is a
 * ConstraintLayout, with a final field for each view. The inflate overloads inflate the layout
 * detached, optionally add it to a parent, and then call bind. bind searches the root's children
 * for fifteen IDs in a fixed order and constructs the binding only when all are present. Otherwise
 * it throws a NullPointerException naming the first ID it could not find.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fendenia.sportdiary.R;

/**
 * Instances are immutable holders; nothing here reads or changes view state.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, unlike the LinearLayout roots of the other layouts; bind's final
   * cast depends on it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSendCode;

  @NonNull
  public final CheckBox cbPrivacy;

  /**
   * etCode and tilCode are found by separate IDs and kept as separate fields, so each must be
   * present in the layout.
   */
  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final LinearLayout header;

  /**
   * Declared only as a plain View, so only View members are available through this field.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextInputLayout tilCode;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Called solely from bind with fifteen looked-up views plus the root, so every field is
   * non-null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnSendCode, @NonNull CheckBox cbPrivacy,
      @NonNull TextInputEditText etCode, @NonNull TextInputEditText etPhone,
      @NonNull LinearLayout header, @NonNull View headerDivider, @NonNull ImageView ivBack,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollContainer,
      @NonNull TextInputLayout tilCode, @NonNull TextInputLayout tilPhone,
      @NonNull TextView tvError, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSendCode = btnSendCode;
    this.cbPrivacy = cbPrivacy;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.header = header;
    this.headerDivider = headerDivider;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.scrollContainer = scrollContainer;
    this.tilCode = tilCode;
    this.tilPhone = tilPhone;
    this.tvError = tvError;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is always the layout's own root. Attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is invoked on
      // it.
      parent.addView(root);
    }
    // If bind throws after the view was added, the inflated root remains in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is written to id before its search, so the break leaves id pointing at the failing
    // view. For example, if btn_login, btn_send_code and cb_privacy are found but et_code is not,
    // the message names et_code and the remaining eleven IDs are not checked.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      Button btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.cb_privacy;
      CheckBox cbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = R.id.et_code;
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      // The result is cast to ScrollView on assignment, so a differently typed element with this
      // ID throws ClassCastException.
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.til_code;
      TextInputLayout tilCode = ViewBindings.findChildViewById(rootView, id);
      if (tilCode == null) {
        break missingId;
      }

      id = R.id.til_phone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout happens only after every lookup has passed.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, btnSendCode, cbPrivacy,
          etCode, etPhone, header, headerDivider, ivBack, progressBar, scrollContainer, tilCode,
          tilPhone, tvError, tvPrivacyPolicy, tvUserAgreement);
    }
    // Converts the ID of the missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
