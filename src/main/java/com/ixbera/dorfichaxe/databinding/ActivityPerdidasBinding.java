/*
 * Binds the activity_perdidas layout, a LinearLayout root holding a RecyclerView and a Toolbar, to
 * typed final fields. The inflate overloads create the views and delegate to bind. bind checks the
 * two ids in turn and throws a NullPointerException naming the first one absent, so a returned
 * binding never holds a null view.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbera.dorfichaxe.R;

public final class ActivityPerdidasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPerdidas;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPerdidasBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPerdidas, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rvPerdidas = rvPerdidas;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerdidasBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerdidasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params. Attaching is done separately below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_perdidas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerdidasBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rvPerdidas;
      // The RecyclerView is checked before the Toolbar, so if both are missing the message names
      // rvPerdidas.
      RecyclerView rvPerdidas = ViewBindings.findChildViewById(rootView, id);
      if (rvPerdidas == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPerdidasBinding((LinearLayout) rootView, rvPerdidas, toolbar);
    }
    // getResourceName turns the int id back into its package:type/name form, so the message shows
    // a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
