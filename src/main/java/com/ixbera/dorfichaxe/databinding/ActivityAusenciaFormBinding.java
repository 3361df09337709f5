/*
 * Inflates or wraps the activity_ausencia_form layout and resolves its nine required child views
 * into public final fields, so callers use the widgets directly instead of looking them up. Both
 * inflate overloads end in bind, and bind is the only path that builds an instance. It checks
 * every view before the private constructor runs, so a returned object never holds a null field. A
 * layout that lacks any listed ID fails at bind time with a NullPointerException naming that ID.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.ixbera.dorfichaxe.R;

public final class ActivityAusenciaFormBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which narrows the ViewBinding
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGuardar;

  @NonNull
  public final TextInputEditText etAno;

  @NonNull
  public final TextInputEditText etDiaDesde;

  @NonNull
  public final TextInputEditText etDiaHasta;

  @NonNull
  public final TextInputEditText etMes;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Spinner spinnerEmpleado;

  @NonNull
  public final Spinner spinnerTipo;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ActivityAusenciaFormBinding(@NonNull LinearLayout rootView, @NonNull Button btnGuardar,
      @NonNull TextInputEditText etAno, @NonNull TextInputEditText etDiaDesde,
      @NonNull TextInputEditText etDiaHasta, @NonNull TextInputEditText etMes,
      @NonNull ProgressBar progressBar, @NonNull Spinner spinnerEmpleado,
      @NonNull Spinner spinnerTipo, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnGuardar = btnGuardar;
    this.etAno = etAno;
    this.etDiaDesde = etDiaDesde;
    this.etDiaHasta = etDiaHasta;
    this.etMes = etMes;
    this.progressBar = progressBar;
    this.spinnerEmpleado = spinnerEmpleado;
    this.spinnerTipo = spinnerTipo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAusenciaFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAusenciaFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build layout parameters. Attaching is
    // done separately below, so this one call serves both attach modes.
    View root = inflater.inflate(R.layout.activity_ausencia_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAusenciaFormBinding bind(@NonNull View rootView) {
    // Before each search, the ID about to be looked up is written into id. When a lookup returns
    // null and breaks out of the labelled block, id still names the missing view. For example, if
    // etMes is absent, the block stops at that step and the message reports etMes, never a view
    // checked later.
    int id;
    missingId: {
      id = R.id.btnGuardar;
      Button btnGuardar = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardar == null) {
        break missingId;
      }

      id = R.id.etAno;
      TextInputEditText etAno = ViewBindings.findChildViewById(rootView, id);
      if (etAno == null) {
        break missingId;
      }

      id = R.id.etDiaDesde;
      TextInputEditText etDiaDesde = ViewBindings.findChildViewById(rootView, id);
      if (etDiaDesde == null) {
        break missingId;
      }

      id = R.id.etDiaHasta;
      TextInputEditText etDiaHasta = ViewBindings.findChildViewById(rootView, id);
      if (etDiaHasta == null) {
        break missingId;
      }

      id = R.id.etMes;
      TextInputEditText etMes = ViewBindings.findChildViewById(rootView, id);
      if (etMes == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spinnerEmpleado;
      Spinner spinnerEmpleado = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEmpleado == null) {
        break missingId;
      }

      id = R.id.spinnerTipo;
      Spinner spinnerTipo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTipo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. Any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityAusenciaFormBinding((LinearLayout) rootView, btnGuardar, etAno, etDiaDesde,
          etDiaHasta, etMes, progressBar, spinnerEmpleado, spinnerTipo, toolbar);
    }
    // Reached only through a break after the first failed lookup. getResourceName turns the
    // numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
