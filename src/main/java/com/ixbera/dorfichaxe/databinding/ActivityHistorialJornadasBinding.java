/*
 * Holds typed references to the three views of the activity_historial_jornadas layout, a progress
 * bar, a RecyclerView and a toolbar, under a LinearLayout root. The inflate methods build the tree
 * and delegate to bind, which finds each view by id in turn and returns the binding only when
 * every one exists.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbera.dorfichaxe.R;

public final class ActivityHistorialJornadasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvJornadas;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the only caller and passes non-null views in the same order as the fields.
   */
  private ActivityHistorialJornadasBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvJornadas,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvJornadas = rvJornadas;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout attributes have no parent type to be read against and
   * are not applied.
   */
  @NonNull
  public static ActivityHistorialJornadasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since the root is added with addView after
   * inflating unattached.
   */
  @NonNull
  public static ActivityHistorialJornadasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_historial_jornadas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go progressBar, then rvJornadas, then toolbar; the first missing one decides the
   * exception message.
   */
  @NonNull
  public static ActivityHistorialJornadasBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvJornadas;
      RecyclerView rvJornadas = ViewBindings.findChildViewById(rootView, id);
      if (rvJornadas == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root must be a LinearLayout for the cast
      // to succeed.
      return new ActivityHistorialJornadasBinding((LinearLayout) rootView, progressBar, rvJornadas,
          toolbar);
    }
    // id holds the failing lookup, so a missing rvJornadas gives a message ending in
    // id/rvJornadas.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
