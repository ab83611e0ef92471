/*
 * Wraps the include_yue_banner_breath_mid layout, whose root must be a MaterialCardView. It looks
 * up no child views, so inflate only builds the tree and bind only checks the root for null and
 * casts it.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.fendenia.sportdiary.R;

public final class IncludeYueBannerBreathMidBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    private IncludeYueBannerBreathMidBinding(@NonNull MaterialCardView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeYueBannerBreathMidBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeYueBannerBreathMidBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false with a real parent keeps LayoutParams suited to the parent's type while still
        // returning the card itself, which is added below when requested.
        View root = inflater.inflate(R.layout.include_yue_banner_breath_mid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeYueBannerBreathMidBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, and casting null would succeed, so without this
        // check a binding with a null root could be built.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of another class throws ClassCastException.
        return new IncludeYueBannerBreathMidBinding((MaterialCardView) rootView);
    }
}
