/*
 * Binds the item_ausencia layout: a CardView root holding an ImageButton and four TextViews for
 * NIF, name, period and type. inflate builds the tree and passes its root to bind. bind resolves
 * the five ids in order, breaks on the first null, and throws with that id's resource name. When
 * all five views are found it wraps them with the root in a binding whose fields are all non-null.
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

public final class ItemAusenciaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as ImageButton, so a view with this id of another type fails with ClassCastException in
   * bind.
   */
  @NonNull
  public final ImageButton ivEliminar;

  @NonNull
  public final TextView tvNif;

  @NonNull
  public final TextView tvNombre;

  @NonNull
  public final TextView tvPeriodo;

  @NonNull
  public final TextView tvTipo;

  /**
   * Private and called only once bind has found all five children.
   */
  private ItemAusenciaBinding(@NonNull CardView rootView, @NonNull ImageButton ivEliminar,
      @NonNull TextView tvNif, @NonNull TextView tvNombre, @NonNull TextView tvPeriodo,
      @NonNull TextView tvTipo) {
    this.rootView = rootView;
    this.ivEliminar = ivEliminar;
    this.tvNif = tvNif;
    this.tvNombre = tvNombre;
    this.tvPeriodo = tvPeriodo;
    this.tvTipo = tvTipo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAusenciaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the CardView root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAusenciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent after inflation, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_ausencia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAusenciaBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivEliminar;
      // The lookup order fixes which id is reported. For example, with ivEliminar present and
      // tvNif absent, id is R.id.tvNif at the break and the remaining three are never searched.
      ImageButton ivEliminar = ViewBindings.findChildViewById(rootView, id);
      if (ivEliminar == null) {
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

      id = R.id.tvPeriodo;
      TextView tvPeriodo = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodo == null) {
        break missingId;
      }

      id = R.id.tvTipo;
      TextView tvTipo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipo == null) {
        break missingId;
      }

      // The CardView cast must match the layout's root element.
      return new ItemAusenciaBinding((CardView) rootView, ivEliminar, tvNif, tvNombre, tvPeriodo,
          tvTipo);
    }
    // Only a break reaches this line, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
