/*
 * Binds the item_empleado layout, a LinearLayout root with three TextViews for schedules, NIF and
 * name. The inflate overloads build the views and call bind. bind looks up the three ids in order,
 * throws a NullPointerException naming the first missing one, and otherwise returns a binding
 * holding all three.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbera.dorfichaxe.R;

public final class ItemEmpleadoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHorarios;

  @NonNull
  public final TextView tvNif;

  @NonNull
  public final TextView tvNombre;

  /**
   * Private, so any instance has all three TextViews non-null, as checked in bind.
   */
  private ItemEmpleadoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHorarios,
      @NonNull TextView tvNif, @NonNull TextView tvNombre) {
    this.rootView = rootView;
    this.tvHorarios = tvHorarios;
    this.tvNif = tvNif;
    this.tvNombre = tvNombre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmpleadoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmpleadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for the root's layout params; the root is attached to it only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_empleado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmpleadoBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvHorarios;
      // tvHorarios is checked first, so if all three ids were missing the error would name
      // tvHorarios.
      TextView tvHorarios = ViewBindings.findChildViewById(rootView, id);
      if (tvHorarios == null) {
        break missingId;
      }

      id = R.id.tvNif;
      TextView tvNif = ViewBindings.findChildViewById(rootView, id);
      if (tvNif == null) {
        break missingId;
      }

      id = R.id.tvNombre;
      TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvNombre == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ItemEmpleadoBinding((LinearLayout) rootView, tvHorarios, tvNif, tvNombre);
    }
    // getResourceName gives the id in package:type/name form, so the exception message names the
    // view rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
