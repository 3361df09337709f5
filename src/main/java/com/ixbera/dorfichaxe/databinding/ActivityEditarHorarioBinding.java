/*
 * Binds the activity_editar_horario layout. inflate builds the view tree under a ScrollView root,
 * and bind collects a save button, five text inputs, a toolbar and two text labels into final
 * fields. Every instance comes from bind, which refuses to construct unless all nine views are
 * present.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbera.dorfichaxe.R;

/**
 * Follows the same ViewBinding contract, but getRoot is typed as ScrollView.
 */
public final class ActivityEditarHorarioBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnGuardar;

  /**
   * The four etHora fields and etHorasSemana are plain EditText references; no input type, parsing
   * or validation is applied here.
   */
  @NonNull
  public final EditText etHorae1;

  @NonNull
  public final EditText etHorae2;

  @NonNull
  public final EditText etHoras1;

  @NonNull
  public final EditText etHoras2;

  @NonNull
  public final EditText etHorasSemana;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpleado;

  @NonNull
  public final TextView tvNif;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private ActivityEditarHorarioBinding(@NonNull ScrollView rootView, @NonNull Button btnGuardar,
      @NonNull EditText etHorae1, @NonNull EditText etHorae2, @NonNull EditText etHoras1,
      @NonNull EditText etHoras2, @NonNull EditText etHorasSemana, @NonNull Toolbar toolbar,
      @NonNull TextView tvEmpleado, @NonNull TextView tvNif) {
    this.rootView = rootView;
    this.btnGuardar = btnGuardar;
    this.etHorae1 = etHorae1;
    this.etHorae2 = etHorae2;
    this.etHoras1 = etHoras1;
    this.etHoras2 = etHoras2;
    this.etHorasSemana = etHorasSemana;
    this.toolbar = toolbar;
    this.tvEmpleado = tvEmpleado;
    this.tvNif = tvNif;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditarHorarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for LayoutParams during inflation. Attaching is done by addView, which
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityEditarHorarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_editar_horario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ScrollView root containing the nine ids. Lookups stop at the first gap, so after
   * one missing id is added to the layout, the next missing one is reported on the following run.
   */
  @NonNull
  public static ActivityEditarHorarioBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnGuardar;
      Button btnGuardar = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardar == null) {
        break missingId;
      }

      id = R.id.etHorae1;
      EditText etHorae1 = ViewBindings.findChildViewById(rootView, id);
      if (etHorae1 == null) {
        break missingId;
      }

      id = R.id.etHorae2;
      EditText etHorae2 = ViewBindings.findChildViewById(rootView, id);
      if (etHorae2 == null) {
        break missingId;
      }

      id = R.id.etHoras1;
      EditText etHoras1 = ViewBindings.findChildViewById(rootView, id);
      if (etHoras1 == null) {
        break missingId;
      }

      id = R.id.etHoras2;
      EditText etHoras2 = ViewBindings.findChildViewById(rootView, id);
      if (etHoras2 == null) {
        break missingId;
      }

      id = R.id.etHorasSemana;
      EditText etHorasSemana = ViewBindings.findChildViewById(rootView, id);
      if (etHorasSemana == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpleado;
      TextView tvEmpleado = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpleado == null) {
        break missingId;
      }

      id = R.id.tvNif;
      TextView tvNif = ViewBindings.findChildViewById(rootView, id);
      if (tvNif == null) {
        break missingId;
      }

      // findChildViewById searches below the root rather than only its direct children, which
      // matters because a ScrollView hosts a single direct child and these views sit inside it.
      return new ActivityEditarHorarioBinding((ScrollView) rootView, btnGuardar, etHorae1, etHorae2,
          etHoras1, etHoras2, etHorasSemana, toolbar, tvEmpleado, tvNif);
    }
    // Reached only through a break. id then holds the resource id that was not found, for example
    // R.id.tvNif if only the last label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
