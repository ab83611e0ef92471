/*
 * Binds the breath screen layout, a FrameLayout root with seventeen required child views: buttons,
 * a card, four edit fields, two layout containers and seven text views. inflate creates the view
 * tree and passes it to bind; bind can also be used alone on a tree inflated elsewhere, for
 * example one a fragment already holds. bind looks up each child once and the private constructor
 * stores the results in public final fields, so callers read views without repeated searches. If
 * any child is absent no binding is made and an exception names the missing ID.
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
import com.google.android.material.card.MaterialCardView;
import com.fendenia.sportdiary.R;

public final class FragmentBreathBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as FrameLayout so callers get that type
   * without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnHoldToggle;

  @NonNull
  public final MaterialButton btnSaveCustom;

  @NonNull
  public final MaterialButton btnStartRecommend;

  @NonNull
  public final MaterialCardView cardRecommend;

  @NonNull
  public final EditText etExhale;

  @NonNull
  public final EditText etHold1;

  @NonNull
  public final EditText etHold2;

  @NonNull
  public final EditText etInhale;

  /**
   * Typed as LinearLayout, so the layout must declare protocol_list with that class or assignment
   * in bind fails.
   */
  @NonNull
  public final LinearLayout protocolList;

  @NonNull
  public final LinearLayout recentSessions;

  @NonNull
  public final TextView tvHoldBest;

  @NonNull
  public final TextView tvHoldTimer;

  @NonNull
  public final TextView tvRecommendSub;

  @NonNull
  public final TextView tvRecommendTitle;

  @NonNull
  public final TextView tvStreak;

  @NonNull
  public final TextView tvWeekMinutes;

  @NonNull
  public final TextView tvWeekRounds;

  /**
   * Parameter order must match the call in bind exactly; with seven TextView and four EditText
   * parameters side by side, a swap still compiles but binds the wrong views.
   */
  private FragmentBreathBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnHoldToggle, @NonNull MaterialButton btnSaveCustom,
      @NonNull MaterialButton btnStartRecommend, @NonNull MaterialCardView cardRecommend,
      @NonNull EditText etExhale, @NonNull EditText etHold1, @NonNull EditText etHold2,
      @NonNull EditText etInhale, @NonNull LinearLayout protocolList,
      @NonNull LinearLayout recentSessions, @NonNull TextView tvHoldBest,
      @NonNull TextView tvHoldTimer, @NonNull TextView tvRecommendSub,
      @NonNull TextView tvRecommendTitle, @NonNull TextView tvStreak,
      @NonNull TextView tvWeekMinutes, @NonNull TextView tvWeekRounds) {
    this.rootView = rootView;
    this.btnHoldToggle = btnHoldToggle;
    this.btnSaveCustom = btnSaveCustom;
    this.btnStartRecommend = btnStartRecommend;
    this.cardRecommend = cardRecommend;
    this.etExhale = etExhale;
    this.etHold1 = etHold1;
    this.etHold2 = etHold2;
    this.etInhale = etInhale;
    this.protocolList = protocolList;
    this.recentSessions = recentSessions;
    this.tvHoldBest = tvHoldBest;
    this.tvHoldTimer = tvHoldTimer;
    this.tvRecommendSub = tvRecommendSub;
    this.tvRecommendTitle = tvRecommendTitle;
    this.tvStreak = tvStreak;
    this.tvWeekMinutes = tvWeekMinutes;
    this.tvWeekRounds = tvWeekRounds;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no parent layout parameters and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentBreathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching so that bind gets the inflated root itself; when
   * attachToParent is true the root is added afterwards, and parent must then be non-null.
   */
  @NonNull
  public static FragmentBreathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_breath, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBreathBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // findChildViewById is generic, so each result is cast to the declared local type on
    // assignment; a view whose class differs, say a plain Button under btn_hold_toggle, throws
    // ClassCastException here instead of reaching the missing-ID path.
    missingId: {
      id = R.id.btn_hold_toggle;
      MaterialButton btnHoldToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnHoldToggle == null) {
        break missingId;
      }

      id = R.id.btn_save_custom;
      MaterialButton btnSaveCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveCustom == null) {
        break missingId;
      }

      id = R.id.btn_start_recommend;
      MaterialButton btnStartRecommend = ViewBindings.findChildViewById(rootView, id);
      if (btnStartRecommend == null) {
        break missingId;
      }

      // MaterialCardView and MaterialButton come from the Material Components library, so the
      // layout must use those classes for these three buttons and the card.
      id = R.id.card_recommend;
      MaterialCardView cardRecommend = ViewBindings.findChildViewById(rootView, id);
      if (cardRecommend == null) {
        break missingId;
      }

      id = R.id.et_exhale;
      EditText etExhale = ViewBindings.findChildViewById(rootView, id);
      if (etExhale == null) {
        break missingId;
      }

      id = R.id.et_hold1;
      EditText etHold1 = ViewBindings.findChildViewById(rootView, id);
      if (etHold1 == null) {
        break missingId;
      }

      id = R.id.et_hold2;
      EditText etHold2 = ViewBindings.findChildViewById(rootView, id);
      if (etHold2 == null) {
        break missingId;
      }

      id = R.id.et_inhale;
      EditText etInhale = ViewBindings.findChildViewById(rootView, id);
      if (etInhale == null) {
        break missingId;
      }

      // The two LinearLayout children are looked up like any other view; their own children are
      // not checked.
      id = R.id.protocol_list;
      LinearLayout protocolList = ViewBindings.findChildViewById(rootView, id);
      if (protocolList == null) {
        break missingId;
      }

      id = R.id.recent_sessions;
      LinearLayout recentSessions = ViewBindings.findChildViewById(rootView, id);
      if (recentSessions == null) {
        break missingId;
      }

      id = R.id.tv_hold_best;
      TextView tvHoldBest = ViewBindings.findChildViewById(rootView, id);
      if (tvHoldBest == null) {
        break missingId;
      }

      id = R.id.tv_hold_timer;
      TextView tvHoldTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvHoldTimer == null) {
        break missingId;
      }

      id = R.id.tv_recommend_sub;
      TextView tvRecommendSub = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendSub == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      id = R.id.tv_streak;
      TextView tvStreak = ViewBindings.findChildViewById(rootView, id);
      if (tvStreak == null) {
        break missingId;
      }

      id = R.id.tv_week_minutes;
      TextView tvWeekMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekMinutes == null) {
        break missingId;
      }

      id = R.id.tv_week_rounds;
      TextView tvWeekRounds = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekRounds == null) {
        break missingId;
      }

      // All seventeen locals are non-null once control gets here; the root cast requires the
      // layout's top element to be a FrameLayout.
      return new FragmentBreathBinding((FrameLayout) rootView, btnHoldToggle, btnSaveCustom,
          btnStartRecommend, cardRecommend, etExhale, etHold1, etHold2, etInhale, protocolList,
          recentSessions, tvHoldBest, tvHoldTimer, tvRecommendSub, tvRecommendTitle, tvStreak,
          tvWeekMinutes, tvWeekRounds);
    }
    // Only reached by a break; with the first sixteen views found and tv_week_rounds missing, id
    // is R.id.tv_week_rounds and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
