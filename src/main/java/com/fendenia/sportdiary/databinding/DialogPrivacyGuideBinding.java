/*
 * Gives typed access to the privacy-guide dialog layout, a ScrollView root holding two buttons, a
 * check box and three text views. Callers get a binding from either inflate overload or from bind
 * on an existing view, and every path ends in bind, which checks all six children before the
 * private constructor runs. Nothing here sets listeners or reads state; the fields only hold the
 * views for the code that does.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendenia.sportdiary.R;

public final class DialogPrivacyGuideBinding implements ViewBinding {
  /**
   * Typed as ScrollView so that getRoot can return that narrower type instead of plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnDisagree;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Arguments must keep this order; the three TextView parameters share a type, so swapping two
   * would still compile but point the fields at the wrong views.
   */
  private DialogPrivacyGuideBinding(@NonNull ScrollView rootView, @NonNull Button btnAgree,
      @NonNull Button btnDisagree, @NonNull CheckBox cbAgree, @NonNull TextView tvContent,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.cbAgree = cbAgree;
    this.tvContent = tvContent;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no parent layout parameters and stays detached until the caller
   * places it, for example as a dialog's content.
   */
  @NonNull
  public static DialogPrivacyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is not handed to the inflater; the addView call below does the attaching after
   * inflation, and parent must be non-null whenever the flag is true.
   */
  @NonNull
  public static DialogPrivacyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_privacy_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // Six lookups run in field order; with btn_agree and btn_disagree present but cb_agree absent,
    // the third check breaks out and the last three lookups never run.
    missingId: {
      id = R.id.btn_agree;
      Button btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      Button btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      // Every local is non-null here; the cast still throws ClassCastException if the inflated
      // root is not a ScrollView.
      return new DialogPrivacyGuideBinding((ScrollView) rootView, btnAgree, btnDisagree, cbAgree,
          tvContent, tvPrivacyPolicy, tvUserAgreement);
    }
    // id keeps the last ID assigned before the break, which is that of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
