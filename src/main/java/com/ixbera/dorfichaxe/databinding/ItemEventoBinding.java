/*
 * Binds the item_evento row, a LinearLayout with three TextViews, to typed fields so callers skip
 * findViewById. Both inflate overloads end in bind, which looks each child up once and either
 * returns a fully filled instance or throws, so a binding never holds a null view.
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

public final class ItemEventoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHora;

  @NonNull
  public final TextView tvOrigen;

  @NonNull
  public final TextView tvTipo;

  private ItemEventoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHora,
      @NonNull TextView tvOrigen, @NonNull TextView tvTipo) {
    this.rootView = rootView;
    this.tvHora = tvHora;
    this.tvOrigen = tvOrigen;
    this.tvTipo = tvTipo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false and the root is attached by hand afterwards, so a given
    // parent still supplies the root's layout params while attachToParent alone decides about
    // attaching.
    View root = inflater.inflate(R.layout.item_evento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventoBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to the single throw below with id
    // still holding the ID not found; lookups run in field order, so only the first missing view
    // is reported.
    missingId: {
      id = R.id.tvHora;
      TextView tvHora = ViewBindings.findChildViewById(rootView, id);
      if (tvHora == null) {
        break missingId;
      }

      id = R.id.tvOrigen;
      TextView tvOrigen = ViewBindings.findChildViewById(rootView, id);
      if (tvOrigen == null) {
        break missingId;
      }

      id = R.id.tvTipo;
      TextView tvTipo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here after all lookups succeeded.
      return new ItemEventoBinding((LinearLayout) rootView, tvHora, tvOrigen, tvTipo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
