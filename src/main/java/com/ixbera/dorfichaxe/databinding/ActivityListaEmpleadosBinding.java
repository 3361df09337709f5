/*
 * Turns the activity_lista_empleados layout into typed view references, in the same shape as the
 * admin list binding. inflate creates the tree and passes its root to bind, which finds the search
 * EditText, the RecyclerView and the Toolbar by ID. bind either builds the binding or throws,
 * naming the first missing view. Fields are assigned once in the private constructor.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbera.dorfichaxe.R;

public final class ActivityListaEmpleadosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etBuscar;

  @NonNull
  public final RecyclerView rvEmpleados;

  @NonNull
  public final Toolbar toolbar;

  private ActivityListaEmpleadosBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etBuscar, @NonNull RecyclerView rvEmpleados, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.etBuscar = etBuscar;
    this.rvEmpleados = rvEmpleados;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListaEmpleadosBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent and no attach, so the root gets no parent-derived layout params
    // and is not added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListaEmpleadosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lista_empleados, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListaEmpleadosBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // IDs are checked in this fixed order; if rvEmpleados and toolbar were both absent, the
      // exception would name rvEmpleados, the first one reached.
      id = R.id.etBuscar;
      EditText etBuscar = ViewBindings.findChildViewById(rootView, id);
      if (etBuscar == null) {
        break missingId;
      }

      id = R.id.rvEmpleados;
      RecyclerView rvEmpleados = ViewBindings.findChildViewById(rootView, id);
      if (rvEmpleados == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even though all
      // three children were found.
      return new ActivityListaEmpleadosBinding((LinearLayout) rootView, etBuscar, rvEmpleados,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
