/*
 * Binds the activity_editar_jornada layout to typed fields. inflate builds the tree under a
 * LinearLayout root, and bind gathers thirteen views: two buttons, eight Material text inputs, a
 * progress bar, a RecyclerView and a toolbar. bind then calls the private constructor. Both
 * inflate overloads end in bind, so the missing-view check runs however the binding is created.
 * The instance holds only view references.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.ixbera.dorfichaxe.R;

public final class ActivityEditarJornadaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final Button btnGuardar;

  /**
   * These inputs are typed as TextInputEditText so callers need no cast. A view of another class
   * under one of these ids makes bind throw ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final TextInputEditText etEmpleado;

  @NonNull
  public final TextInputEditText etExtras;

  @NonNull
  public final TextInputEditText etFecha;

  @NonNull
  public final TextInputEditText etFin;

  @NonNull
  public final TextInputEditText etHoras;

  @NonNull
  public final TextInputEditText etInicio;

  @NonNull
  public final TextInputEditText etNif;

  @NonNull
  public final TextInputEditText etPausas;

  /**
   * progressBar and rvEventos are required like the inputs. Nothing here sets an adapter or layout
   * manager on the RecyclerView.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvEventos;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind supplies every argument only after all thirteen lookups succeed.
   */
  private ActivityEditarJornadaBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancelar, @NonNull Button btnGuardar,
      @NonNull TextInputEditText etEmpleado, @NonNull TextInputEditText etExtras,
      @NonNull TextInputEditText etFecha, @NonNull TextInputEditText etFin,
      @NonNull TextInputEditText etHoras, @NonNull TextInputEditText etInicio,
      @NonNull TextInputEditText etNif, @NonNull TextInputEditText etPausas,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvEventos,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnGuardar = btnGuardar;
    this.etEmpleado = etEmpleado;
    this.etExtras = etExtras;
    this.etFecha = etFecha;
    this.etFin = etFin;
    this.etHoras = etHoras;
    this.etInicio = etInicio;
    this.etNif = etNif;
    this.etPausas = etPausas;
    this.progressBar = progressBar;
    this.rvEventos = rvEventos;
    this.toolbar = toolbar;
  }

  /**
   * Returns the LinearLayout that was given to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): no parent for LayoutParams and no attachment.
   */
  @NonNull
  public static ActivityEditarJornadaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditarJornadaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than parent, which
    // is the view bind must cast.
    View root = inflater.inflate(R.layout.activity_editar_jornada, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first missing id in the order tried, from btnCancelar to toolbar. For example,
   * with etFecha absent, the two buttons, etEmpleado and etExtras are found, and the message names
   * etFecha.
   */
  @NonNull
  public static ActivityEditarJornadaBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Every successful path leaves through the return at the end of this block, so falling out of
    // it means a break occurred.
    missingId: {
      id = R.id.btnCancelar;
      Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnGuardar;
      Button btnGuardar = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardar == null) {
        break missingId;
      }

      id = R.id.etEmpleado;
      TextInputEditText etEmpleado = ViewBindings.findChildViewById(rootView, id);
      if (etEmpleado == null) {
        break missingId;
      }

      id = R.id.etExtras;
      TextInputEditText etExtras = ViewBindings.findChildViewById(rootView, id);
      if (etExtras == null) {
        break missingId;
      }

      id = R.id.etFecha;
      TextInputEditText etFecha = ViewBindings.findChildViewById(rootView, id);
      if (etFecha == null) {
        break missingId;
      }

      id = R.id.etFin;
      TextInputEditText etFin = ViewBindings.findChildViewById(rootView, id);
      if (etFin == null) {
        break missingId;
      }

      id = R.id.etHoras;
      TextInputEditText etHoras = ViewBindings.findChildViewById(rootView, id);
      if (etHoras == null) {
        break missingId;
      }

      id = R.id.etInicio;
      TextInputEditText etInicio = ViewBindings.findChildViewById(rootView, id);
      if (etInicio == null) {
        break missingId;
      }

      id = R.id.etNif;
      TextInputEditText etNif = ViewBindings.findChildViewById(rootView, id);
      if (etNif == null) {
        break missingId;
      }

      id = R.id.etPausas;
      TextInputEditText etPausas = ViewBindings.findChildViewById(rootView, id);
      if (etPausas == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvEventos;
      RecyclerView rvEventos = ViewBindings.findChildViewById(rootView, id);
      if (rvEventos == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only here, after all thirteen children have been found.
      return new ActivityEditarJornadaBinding((LinearLayout) rootView, btnCancelar, btnGuardar,
          etEmpleado, etExtras, etFecha, etFin, etHoras, etInicio, etNif, etPausas, progressBar,
          rvEventos, toolbar);
    }
    // id still holds the value assigned just before the failed lookup, so the resolved name
    // describes that view and no other.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
