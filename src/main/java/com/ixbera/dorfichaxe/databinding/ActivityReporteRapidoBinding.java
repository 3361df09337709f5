/*
 * Binds the activity_reporte_rapido layout. Its LinearLayout root holds two buttons, a year
 * spinner, a month spinner, a Toolbar and a TextView, all held as non-null final fields. inflate
 * creates the tree and hands it to bind. bind looks up the six ids in the order they are declared,
 * stops at the first one it cannot find, and throws with that id's resource name; otherwise it
 * passes all six views to the private constructor.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbera.dorfichaxe.R;

public final class ActivityReporteRapidoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGenerar;

  @NonNull
  public final Button btnSeleccionarEmpleado;

  @NonNull
  public final Spinner spinnerAno;

  @NonNull
  public final Spinner spinnerMes;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpleadoSeleccionado;

  /**
   * Private, so every instance has passed all six checks in bind; no field can be null.
   */
  private ActivityReporteRapidoBinding(@NonNull LinearLayout rootView, @NonNull Button btnGenerar,
      @NonNull Button btnSeleccionarEmpleado, @NonNull Spinner spinnerAno,
      @NonNull Spinner spinnerMes, @NonNull Toolbar toolbar,
      @NonNull TextView tvEmpleadoSeleccionado) {
    this.rootView = rootView;
    this.btnGenerar = btnGenerar;
    this.btnSeleccionarEmpleado = btnSeleccionarEmpleado;
    this.spinnerAno = spinnerAno;
    this.spinnerMes = spinnerMes;
    this.toolbar = toolbar;
    this.tvEmpleadoSeleccionado = tvEmpleadoSeleccionado;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReporteRapidoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReporteRapidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because it is used on the next line to
    // add the root.
    View root = inflater.inflate(R.layout.activity_reporte_rapido, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReporteRapidoBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks run in the fixed order btnGenerar, btnSeleccionarEmpleado, spinnerAno,
      // spinnerMes, toolbar, tvEmpleadoSeleccionado. For example, if only spinnerMes and toolbar
      // were absent, id would be R.id.spinnerMes at the break and toolbar would never be looked
      // up.
      id = R.id.btnGenerar;
      Button btnGenerar = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerar == null) {
        break missingId;
      }

      id = R.id.btnSeleccionarEmpleado;
      Button btnSeleccionarEmpleado = ViewBindings.findChildViewById(rootView, id);
      if (btnSeleccionarEmpleado == null) {
        break missingId;
      }

      id = R.id.spinnerAno;
      // The result is assigned to a Spinner, so a view with this id of any other type throws
      // ClassCastException instead of being treated as missing.
      Spinner spinnerAno = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAno == null) {
        break missingId;
      }

      id = R.id.spinnerMes;
      Spinner spinnerMes = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMes == null) {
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

      // Casting the root to LinearLayout ties this class to a layout whose top element is a
      // LinearLayout.
      return new ActivityReporteRapidoBinding((LinearLayout) rootView, btnGenerar,
          btnSeleccionarEmpleado, spinnerAno, spinnerMes, toolbar, tvEmpleadoSeleccionado);
    }
    // Reached only through a break, so id always holds the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
