/*
 * Holds typed references to the two views of the activity_historial_incidencias layout, a
 * RecyclerView and a toolbar, under a LinearLayout root. Both inflate paths end in bind, which
 * finds each view by id and builds the binding only when both exist.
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

public final class ActivityHistorialIncidenciasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvIncidencias;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances are built only by bind with both views found.
   */
  private ActivityHistorialIncidenciasBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvIncidencias, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rvIncidencias = rvIncidencias;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistorialIncidenciasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached and added to parent by hand, so a true flag needs a non-null
   * parent.
   */
  @NonNull
  public static ActivityHistorialIncidenciasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_historial_incidencias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rvIncidencias is checked before toolbar, so if both are absent the message names
   * rvIncidencias.
   */
  @NonNull
  public static ActivityHistorialIncidenciasBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.rvIncidencias;
      RecyclerView rvIncidencias = ViewBindings.findChildViewById(rootView, id);
      if (rvIncidencias == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting to LinearLayout happens after both lookups, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityHistorialIncidenciasBinding((LinearLayout) rootView, rvIncidencias,
          toolbar);
    }
    // Converts the failed id to its resource name, such as package:id/toolbar, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
