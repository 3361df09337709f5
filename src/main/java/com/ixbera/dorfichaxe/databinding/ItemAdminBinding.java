/*
 * Binds the item_admin layout, whose CardView root holds a Button and three TextViews. The inflate
 * overloads create the tree, and bind collects the four children by id. bind throws a
 * NullPointerException naming the first id it cannot find, so a binding it returns always has all
 * four views. Unlike the activity bindings, the root here is a CardView, and getRoot returns that
 * type.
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

public final class ItemAdminBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnEnviar;

  @NonNull
  public final TextView tvEmpresa;

  @NonNull
  public final TextView tvNif;

  @NonNull
  public final TextView tvNombre;

  /**
   * Only bind constructs instances, after checking each view for null.
   */
  private ItemAdminBinding(@NonNull CardView rootView, @NonNull Button btnEnviar,
      @NonNull TextView tvEmpresa, @NonNull TextView tvNif, @NonNull TextView tvNombre) {
    this.rootView = rootView;
    this.btnEnviar = btnEnviar;
    this.tvEmpresa = tvEmpresa;
    this.tvNif = tvNif;
    this.tvNombre = tvNombre;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the CardView root even when the root is not attached.
    // With attachToParent true the root is added below, and parent must be non-null.
    View root = inflater.inflate(R.layout.item_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdminBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnEnviar;
      // Checks run in the order btnEnviar, tvEmpresa, tvNif, tvNombre. If tvNif and tvNombre were
      // both missing, the message would name tvNif.
      Button btnEnviar = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviar == null) {
        break missingId;
      }

      id = R.id.tvEmpresa;
      TextView tvEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpresa == null) {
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

      // Requires the layout's root to be a CardView; any other type throws ClassCastException.
      return new ItemAdminBinding((CardView) rootView, btnEnviar, tvEmpresa, tvNif, tvNombre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
