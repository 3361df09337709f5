/*
 * Binds the activity_visor_pdf layout: a LinearLayout root with four buttons, a PhotoView from the
 * chrisbanes photoview library, a ProgressBar, a Toolbar and a page TextView. Callers get the
 * views either through inflate, which builds the tree and calls bind, or through bind on an
 * existing root. bind requires all eight ids to be present. It checks them one after another,
 * breaks out on the first null and reports that id in a NullPointerException, so a returned
 * binding exposes eight non-null views.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.ixbera.dorfichaxe.R;

public final class ActivityVisorPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAnterior;

  @NonNull
  public final Button btnCompartir;

  @NonNull
  public final Button btnDescargar;

  @NonNull
  public final Button btnSiguiente;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPagina;

  /**
   * Reachable only from bind, which passes views it has already checked for null.
   */
  private ActivityVisorPdfBinding(@NonNull LinearLayout rootView, @NonNull Button btnAnterior,
      @NonNull Button btnCompartir, @NonNull Button btnDescargar, @NonNull Button btnSiguiente,
      @NonNull PhotoView photoView, @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
      @NonNull TextView tvPagina) {
    this.rootView = rootView;
    this.btnAnterior = btnAnterior;
    this.btnCompartir = btnCompartir;
    this.btnDescargar = btnDescargar;
    this.btnSiguiente = btnSiguiente;
    this.photoView = photoView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvPagina = tvPagina;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisorPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching, so the root gets no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisorPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView lets one code path serve both cases,
    // and bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_visor_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisorPdfBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups stop at the first failure. If both btnAnterior and tvPagina were missing, only
      // btnAnterior would be named, and the later ids would not be searched at all.
      id = R.id.btnAnterior;
      Button btnAnterior = ViewBindings.findChildViewById(rootView, id);
      if (btnAnterior == null) {
        break missingId;
      }

      id = R.id.btnCompartir;
      Button btnCompartir = ViewBindings.findChildViewById(rootView, id);
      if (btnCompartir == null) {
        break missingId;
      }

      id = R.id.btnDescargar;
      Button btnDescargar = ViewBindings.findChildViewById(rootView, id);
      if (btnDescargar == null) {
        break missingId;
      }

      id = R.id.btnSiguiente;
      Button btnSiguiente = ViewBindings.findChildViewById(rootView, id);
      if (btnSiguiente == null) {
        break missingId;
      }

      id = R.id.photoView;
      // The typed result means a view with this id that is not a PhotoView throws
      // ClassCastException here.
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvPagina;
      TextView tvPagina = ViewBindings.findChildViewById(rootView, id);
      if (tvPagina == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; the views are passed in the same order as the
      // constructor's parameters.
      return new ActivityVisorPdfBinding((LinearLayout) rootView, btnAnterior, btnCompartir,
          btnDescargar, btnSiguiente, photoView, progressBar, toolbar, tvPagina);
    }
    // id keeps the value it had at the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
