/*
 * Inflates or wraps the activity_ausencias layout and resolves its floating action button,
 * recycler view and toolbar into public final fields. Both inflate overloads lead into bind, which
 * looks up the three views in turn and builds the binding only once all are found. Otherwise it
 * throws a NullPointerException naming the first missing ID.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixbera.dorfichaxe.R;

public final class ActivityAusenciasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView rvAusencias;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAusenciasBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull RecyclerView rvAusencias,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.rvAusencias = rvAusencias;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAusenciasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAusenciasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters during inflation. Attaching
    // happens afterwards through addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ausencias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAusenciasBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it identifies which view was not
    // found. For example, if fabAdd exists but the recycler view is absent, it holds rvAusencias.
    int id;
    missingId: {
      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.rvAusencias;
      RecyclerView rvAusencias = ViewBindings.findChildViewById(rootView, id);
      if (rvAusencias == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires the root view to be a LinearLayout; any other root type fails with
      // ClassCastException at this cast.
      return new ActivityAusenciasBinding((LinearLayout) rootView, fabAdd, rvAusencias, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
