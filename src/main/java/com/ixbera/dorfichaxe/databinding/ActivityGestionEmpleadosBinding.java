/*
 * Holds typed references to the four views of the activity_gestion_empleados layout, a search
 * field, a list, a toolbar and a counter text, under a LinearLayout root. The inflate methods
 * build the tree and pass it to bind, which finds each child by id and either returns a complete
 * binding or throws naming the first id not found.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbera.dorfichaxe.R;

public final class ActivityGestionEmpleadosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etBuscar;

  @NonNull
  public final RecyclerView rvEmpleados;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvContador;

  /**
   * Private, so every instance comes from bind with all four views present.
   */
  private ActivityGestionEmpleadosBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etBuscar, @NonNull RecyclerView rvEmpleados, @NonNull Toolbar toolbar,
      @NonNull TextView tvContador) {
    this.rootView = rootView;
    this.etBuscar = etBuscar;
    this.rvEmpleados = rvEmpleados;
    this.toolbar = toolbar;
    this.tvContador = tvContador;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGestionEmpleadosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so bind receives the layout root itself; a true attachToParent needs a
   * non-null parent for the addView call.
   */
  @NonNull
  public static ActivityGestionEmpleadosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gestion_empleados, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order etBuscar, rvEmpleados, toolbar, tvContador, and the first absent one
   * decides the error message.
   */
  @NonNull
  public static ActivityGestionEmpleadosBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id set.
    int id;
    missingId: {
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

      id = R.id.tvContador;
      TextView tvContador = ViewBindings.findChildViewById(rootView, id);
      if (tvContador == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout and is reached only when all four lookups
      // succeed.
      return new ActivityGestionEmpleadosBinding((LinearLayout) rootView, etBuscar, rvEmpleados,
          toolbar, tvContador);
    }
    // id still holds the failed lookup, so a missing toolbar yields a message ending in
    // id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
