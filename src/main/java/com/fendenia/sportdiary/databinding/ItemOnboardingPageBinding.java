/*
 * Binds item_onboarding_page, a LinearLayout root that holds a title, body text and an image. bind
 * looks up the three children by id in a fixed order and builds the binding only when all of them
 * are present; otherwise it throws a NullPointerException naming the first missing id.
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

import com.fendenia.sportdiary.R;

public final class ItemOnboardingPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView body;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    /**
     * Private; bind is its only caller and passes only views it has found.
     */
    private ItemOnboardingPageBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
            @NonNull ImageView image, @NonNull TextView title) {
        this.rootView = rootView;
        this.body = body;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOnboardingPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOnboardingPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the LinearLayout root even when a
        // parent is given; attaching then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_onboarding_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOnboardingPageBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // A null lookup leaves this block with id set to the missing view's id; only the return
        // inside it skips the throw below.
        missingId: {
            id = R.id.body;
            // The search covers the root's descendants only; a view with this id but of another
            // class fails at this assignment with ClassCastException.
            TextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ItemOnboardingPageBinding((LinearLayout) rootView, body, image, title);
        }
        // For a missing title, the name comes back in package:type/entry form ending in :id/title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
