/*
 * Binds the item_parte_it card, a CardView with the ivEliminar ImageButton and four TextViews, to
 * typed final fields. inflate builds the view tree from the layout and hands its root to bind;
 * bind can also wrap a root inflated elsewhere, such as a recycled row. Every child is looked up
 * once at bind time, and a layout lacking any of the five IDs fails at once instead of leaving a
 * null field.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbera.dorfichaxe.R;

public final class ItemParteItBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton ivEliminar;

  @NonNull
  public final TextView tvFechaAlta;

  @NonNull
  public final TextView tvFechaBaja;

  @NonNull
  public final TextView tvNombre;

  @NonNull
  public final TextView tvTipo;

  private ItemParteItBinding(@NonNull CardView rootView, @NonNull ImageButton ivEliminar,
      @NonNull TextView tvFechaAlta, @NonNull TextView tvFechaBaja, @NonNull TextView tvNombre,
      @NonNull TextView tvTipo) {
    this.rootView = rootView;
    this.ivEliminar = ivEliminar;
    this.tvFechaAlta = tvFechaAlta;
    this.tvFechaBaja = tvFechaBaja;
    this.tvNombre = tvNombre;
    this.tvTipo = tvTipo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParteItBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached card; the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParteItBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the parent only shapes the layout params,
    // and the view is added below when asked.
    View root = inflater.inflate(R.layout.item_parte_it, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParteItBinding bind(@NonNull View rootView) {
    int id;
    // On the first ID not found, control leaves this block with id set to it, skipping the
    // remaining lookups and the constructor.
    missingId: {
      id = R.id.ivEliminar;
      ImageButton ivEliminar = ViewBindings.findChildViewById(rootView, id);
      if (ivEliminar == null) {
        break missingId;
      }

      id = R.id.tvFechaAlta;
      TextView tvFechaAlta = ViewBindings.findChildViewById(rootView, id);
      if (tvFechaAlta == null) {
        break missingId;
      }

      id = R.id.tvFechaBaja;
      TextView tvFechaBaja = ViewBindings.findChildViewById(rootView, id);
      if (tvFechaBaja == null) {
        break missingId;
      }

      id = R.id.tvNombre;
      TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvNombre == null) {
        break missingId;
      }

      id = R.id.tvTipo;
      TextView tvTipo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipo == null) {
        break missingId;
      }

      // The cast holds only when rootView is the CardView at the top of item_parte_it; a root of
      // another type throws ClassCastException.
      return new ItemParteItBinding((CardView) rootView, ivEliminar, tvFechaAlta, tvFechaBaja,
          tvNombre, tvTipo);
    }
    // The resource name, not the raw integer, goes into the message so a missing view is
    // identifiable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
