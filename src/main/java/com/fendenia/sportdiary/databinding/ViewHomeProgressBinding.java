/*
 * Binds view_home_progress, a FrameLayout that holds two views with the ids progress_fill and
 * progress_track. bind finds both among the root's descendants, fill first, and fails with a
 * NullPointerException naming the first one that is absent.
 */
package com.fendenia.sportdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendenia.sportdiary.R;

public final class ViewHomeProgressBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as plain View, so a widget of any class with this id is accepted without a cast
     * failure.
     */
    @NonNull
    public final View progressFill;

    @NonNull
    public final View progressTrack;

    /**
     * Only bind calls this, and only after both lookups succeed.
     */
    private ViewHomeProgressBinding(@NonNull FrameLayout rootView, @NonNull View progressFill,
            @NonNull View progressTrack) {
        this.rootView = rootView;
        this.progressFill = progressFill;
        this.progressTrack = progressTrack;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHomeProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHomeProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the root, so bind receives the FrameLayout itself; addView
        // below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_home_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHomeProgressBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // Breaking out skips the return and leaves id naming the view that was not found.
        missingId: {
            id = R.id.progress_fill;
            View progressFill = ViewBindings.findChildViewById(rootView, id);
            if (progressFill == null) {
                break missingId;
            }

            id = R.id.progress_track;
            View progressTrack = ViewBindings.findChildViewById(rootView, id);
            if (progressTrack == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here.
            return new ViewHomeProgressBinding((FrameLayout) rootView, progressFill, progressTrack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
