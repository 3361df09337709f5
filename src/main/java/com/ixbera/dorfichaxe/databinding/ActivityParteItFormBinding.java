/*
 * Turns the activity_parte_it_form layout into typed references for eight views: a button, two
 * EditTexts, a progress bar, three Spinners and a Toolbar. inflate builds the tree and hands its
 * root to bind. bind resolves the IDs one at a time under that root and returns a binding holding
 * all eight, or throws naming the first missing ID. All fields are final and set once in the
 * private constructor, so the binding never hands out a null view.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbera.dorfichaxe.R;

public final class ActivityParteItFormBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it as the LinearLayout that bind cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGuardar;

  @NonNull
  public final EditText etFechaAlta;

  @NonNull
  public final EditText etFechaBaja;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Spinner spinnerCausa;

  @NonNull
  public final Spinner spinnerEmpleado;

  @NonNull
  public final Spinner spinnerTipo;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances exist only after bind has checked each view.
   */
  private ActivityParteItFormBinding(@NonNull LinearLayout rootView, @NonNull Button btnGuardar,
      @NonNull EditText etFechaAlta, @NonNull EditText etFechaBaja,
      @NonNull ProgressBar progressBar, @NonNull Spinner spinnerCausa,
      @NonNull Spinner spinnerEmpleado, @NonNull Spinner spinnerTipo, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnGuardar = btnGuardar;
    this.etFechaAlta = etFechaAlta;
    this.etFechaBaja = etFechaBaja;
    this.progressBar = progressBar;
    this.spinnerCausa = spinnerCausa;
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
  public static ActivityParteItFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and no parent supplies layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParteItFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root; with true,
    // inflate would return parent, and bind would be handed the wrong view.
    View root = inflater.inflate(R.layout.activity_parte_it_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParteItFormBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // IDs are checked in the order listed; if spinnerCausa and spinnerTipo were both absent,
      // spinnerCausa is reached first and is the one reported.
      id = R.id.btnGuardar;
      Button btnGuardar = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardar == null) {
        break missingId;
      }

      id = R.id.etFechaAlta;
      EditText etFechaAlta = ViewBindings.findChildViewById(rootView, id);
      if (etFechaAlta == null) {
        break missingId;
      }

      id = R.id.etFechaBaja;
      EditText etFechaBaja = ViewBindings.findChildViewById(rootView, id);
      if (etFechaBaja == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spinnerCausa;
      Spinner spinnerCausa = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCausa == null) {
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

      // Throws ClassCastException if the root is not a LinearLayout, after all eight children were
      // already found.
      return new ActivityParteItFormBinding((LinearLayout) rootView, btnGuardar, etFechaAlta,
          etFechaBaja, progressBar, spinnerCausa, spinnerEmpleado, spinnerTipo, toolbar);
    }
    // Resolves the int ID to its package:type/entry name, for example one ending in
    // :id/btnGuardar, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
