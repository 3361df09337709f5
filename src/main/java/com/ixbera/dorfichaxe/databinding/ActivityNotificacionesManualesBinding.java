/*
 * Turns the activity_notificaciones_manuales layout into typed references for ten views: two
 * buttons, two EditTexts, a nested LinearLayout, a RadioGroup with two RadioButtons, a Toolbar and
 * a TextView. It has the same structure as the admin message binding, with the IDs
 * btnSeleccionarEmpleado, layoutSeleccionEmpleado and tvEmpleadoSeleccionado in place of the admin
 * ones. inflate builds the tree and passes the root to bind. bind looks up each ID in turn under
 * that root and returns a binding only when all ten are present; otherwise it throws for the first
 * missing one. Each field is final and set once in the private constructor.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbera.dorfichaxe.R;

public final class ActivityNotificacionesManualesBinding implements ViewBinding {
  /**
   * The same view bind received, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEnviar;

  @NonNull
  public final Button btnSeleccionarEmpleado;

  @NonNull
  public final EditText etMensaje;

  @NonNull
  public final EditText etTitulo;

  /**
   * A LinearLayout within the root, separate from rootView itself.
   */
  @NonNull
  public final LinearLayout layoutSeleccionEmpleado;

  @NonNull
  public final RadioGroup radioGroupTipo;

  @NonNull
  public final RadioButton radioTodos;

  @NonNull
  public final RadioButton radioUnico;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpleadoSeleccionado;

  /**
   * Reachable only from bind, after every lookup has produced a non-null view.
   */
  private ActivityNotificacionesManualesBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEnviar, @NonNull Button btnSeleccionarEmpleado, @NonNull EditText etMensaje,
      @NonNull EditText etTitulo, @NonNull LinearLayout layoutSeleccionEmpleado,
      @NonNull RadioGroup radioGroupTipo, @NonNull RadioButton radioTodos,
      @NonNull RadioButton radioUnico, @NonNull Toolbar toolbar,
      @NonNull TextView tvEmpleadoSeleccionado) {
    this.rootView = rootView;
    this.btnEnviar = btnEnviar;
    this.btnSeleccionarEmpleado = btnSeleccionarEmpleado;
    this.etMensaje = etMensaje;
    this.etTitulo = etTitulo;
    this.layoutSeleccionEmpleado = layoutSeleccionEmpleado;
    this.radioGroupTipo = radioGroupTipo;
    this.radioTodos = radioTodos;
    this.radioUnico = radioUnico;
    this.toolbar = toolbar;
    this.tvEmpleadoSeleccionado = tvEmpleadoSeleccionado;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificacionesManualesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificacionesManualesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root itself: with true, inflate
    // would return parent instead, and bind would cast and search the wrong view. When
    // attachToParent is true, the root is added to parent by hand just after.
    View root = inflater.inflate(R.layout.activity_notificaciones_manuales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificacionesManualesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups follow field order, and the radio buttons are found directly under rootView, not
      // through radioGroupTipo. With etTitulo and tvEmpleadoSeleccionado both missing, etTitulo is
      // reported.
      id = R.id.btnEnviar;
      Button btnEnviar = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviar == null) {
        break missingId;
      }

      id = R.id.btnSeleccionarEmpleado;
      Button btnSeleccionarEmpleado = ViewBindings.findChildViewById(rootView, id);
      if (btnSeleccionarEmpleado == null) {
        break missingId;
      }

      id = R.id.etMensaje;
      EditText etMensaje = ViewBindings.findChildViewById(rootView, id);
      if (etMensaje == null) {
        break missingId;
      }

      id = R.id.etTitulo;
      EditText etTitulo = ViewBindings.findChildViewById(rootView, id);
      if (etTitulo == null) {
        break missingId;
      }

      id = R.id.layoutSeleccionEmpleado;
      LinearLayout layoutSeleccionEmpleado = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeleccionEmpleado == null) {
        break missingId;
      }

      id = R.id.radioGroupTipo;
      RadioGroup radioGroupTipo = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupTipo == null) {
        break missingId;
      }

      id = R.id.radioTodos;
      RadioButton radioTodos = ViewBindings.findChildViewById(rootView, id);
      if (radioTodos == null) {
        break missingId;
      }

      id = R.id.radioUnico;
      RadioButton radioUnico = ViewBindings.findChildViewById(rootView, id);
      if (radioUnico == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpleadoSeleccionado;
      TextView tvEmpleadoSeleccionado = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpleadoSeleccionado == null) {
        break missingId;
      }

      return new ActivityNotificacionesManualesBinding((LinearLayout) rootView, btnEnviar,
          btnSeleccionarEmpleado, etMensaje, etTitulo, layoutSeleccionEmpleado, radioGroupTipo,
          radioTodos, radioUnico, toolbar, tvEmpleadoSeleccionado);
    }
    // A missing tvEmpleadoSeleccionado produces a message ending in :id/tvEmpleadoSeleccionado, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
