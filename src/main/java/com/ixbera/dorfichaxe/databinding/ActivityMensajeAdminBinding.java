/*
 * Turns the activity_mensaje_admin layout into typed references for ten views: two buttons, two
 * EditTexts, a nested LinearLayout, a RadioGroup with two RadioButtons, a Toolbar and a TextView.
 * inflate creates the tree from the layout and hands the root to bind. bind resolves each ID under
 * that root one by one and either returns a binding holding all ten or throws, naming the first
 * one missing. The fields are final and assigned once in the private constructor; the binding only
 * holds the views and adds no behaviour of its own.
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

public final class ActivityMensajeAdminBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEnviar;

  @NonNull
  public final Button btnSeleccionarAdmin;

  @NonNull
  public final EditText etMensaje;

  @NonNull
  public final EditText etTitulo;

  /**
   * A second LinearLayout inside the root, kept apart from rootView, which is the root itself.
   */
  @NonNull
  public final LinearLayout layoutSeleccionAdmin;

  @NonNull
  public final RadioGroup radioGroupTipo;

  /**
   * Found by its own ID under rootView, like radioUnico, not by looking inside radioGroupTipo.
   */
  @NonNull
  public final RadioButton radioTodos;

  @NonNull
  public final RadioButton radioUnico;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAdminSeleccionado;

  /**
   * Private: only bind builds instances, once every lookup has returned a view.
   */
  private ActivityMensajeAdminBinding(@NonNull LinearLayout rootView, @NonNull Button btnEnviar,
      @NonNull Button btnSeleccionarAdmin, @NonNull EditText etMensaje, @NonNull EditText etTitulo,
      @NonNull LinearLayout layoutSeleccionAdmin, @NonNull RadioGroup radioGroupTipo,
      @NonNull RadioButton radioTodos, @NonNull RadioButton radioUnico, @NonNull Toolbar toolbar,
      @NonNull TextView tvAdminSeleccionado) {
    this.rootView = rootView;
    this.btnEnviar = btnEnviar;
    this.btnSeleccionarAdmin = btnSeleccionarAdmin;
    this.etMensaje = etMensaje;
    this.etTitulo = etTitulo;
    this.layoutSeleccionAdmin = layoutSeleccionAdmin;
    this.radioGroupTipo = radioGroupTipo;
    this.radioTodos = radioTodos;
    this.radioUnico = radioUnico;
    this.toolbar = toolbar;
    this.tvAdminSeleccionado = tvAdminSeleccionado;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMensajeAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so there are no parent-derived layout params
    // and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMensajeAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attaching, if requested, happens in
    // the branch below.
    View root = inflater.inflate(R.layout.activity_mensaje_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMensajeAdminBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Checked in field order from btnEnviar to tvAdminSeleccionado; if radioUnico and toolbar
      // were both missing, radioUnico comes first and is the one reported.
      id = R.id.btnEnviar;
      Button btnEnviar = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviar == null) {
        break missingId;
      }

      id = R.id.btnSeleccionarAdmin;
      Button btnSeleccionarAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnSeleccionarAdmin == null) {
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

      id = R.id.layoutSeleccionAdmin;
      LinearLayout layoutSeleccionAdmin = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeleccionAdmin == null) {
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

      id = R.id.tvAdminSeleccionado;
      TextView tvAdminSeleccionado = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminSeleccionado == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new ActivityMensajeAdminBinding((LinearLayout) rootView, btnEnviar,
          btnSeleccionarAdmin, etMensaje, etTitulo, layoutSeleccionAdmin, radioGroupTipo,
          radioTodos, radioUnico, toolbar, tvAdminSeleccionado);
    }
    // Gives the package:type/entry name, for example one ending in :id/etTitulo when that field is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
