/*
 * Binds the item_historial card, a CardView with the btnPechar Button and four TextViews, to final
 * typed fields. Callers either inflate the layout, optionally adding it to a parent, or pass an
 * already inflated root to bind. bind resolves all five children by ID and fails with a
 * NullPointerException that names the first one absent, so an instance always has every view.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbera.dorfichaxe.R;

public final class ItemHistorialBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnPechar;

  @NonNull
  public final TextView tvFecha;

  @NonNull
  public final TextView tvFin;

  @NonNull
  public final TextView tvHoras;

  @NonNull
  public final TextView tvInicio;

  private ItemHistorialBinding(@NonNull CardView rootView, @NonNull Button btnPechar,
      @NonNull TextView tvFecha, @NonNull TextView tvFin, @NonNull TextView tvHoras,
      @NonNull TextView tvInicio) {
    this.rootView = rootView;
    this.btnPechar = btnPechar;
    this.tvFecha = tvFecha;
    this.tvFin = tvFin;
    this.tvHoras = tvHoras;
    this.tvInicio = tvInicio;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_* attributes have nothing to be resolved against, so
    // whoever adds the card to a container must supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_historial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistorialBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields; id is reassigned before each one so that, on a
    // break, it names exactly the view that was not found.
    missingId: {
      id = R.id.btnPechar;
      Button btnPechar = ViewBindings.findChildViewById(rootView, id);
      if (btnPechar == null) {
        break missingId;
      }

      id = R.id.tvFecha;
      TextView tvFecha = ViewBindings.findChildViewById(rootView, id);
      if (tvFecha == null) {
        break missingId;
      }

      id = R.id.tvFin;
      TextView tvFin = ViewBindings.findChildViewById(rootView, id);
      if (tvFin == null) {
        break missingId;
      }

      id = R.id.tvHoras;
      TextView tvHoras = ViewBindings.findChildViewById(rootView, id);
      if (tvHoras == null) {
        break missingId;
      }

      id = R.id.tvInicio;
      TextView tvInicio = ViewBindings.findChildViewById(rootView, id);
      if (tvInicio == null) {
        break missingId;
      }

      // rootView must itself be the CardView root of the layout, or this cast throws.
      return new ItemHistorialBinding((CardView) rootView, btnPechar, tvFecha, tvFin, tvHoras,
          tvInicio);
    }
    // getResourceName turns the numeric ID into the package:type/name form, so a row lacking tvFin
    // fails with "Missing required view with ID: com.ixbera.dorfichaxe:id/tvFin".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
