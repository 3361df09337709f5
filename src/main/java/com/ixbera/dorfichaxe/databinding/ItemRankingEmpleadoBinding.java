/*
 * Binds the item_ranking_empleado card, a CardView holding seven TextViews, to typed final fields.
 * inflate creates the view tree from the layout and passes its root to bind, which can also be
 * called directly on a root inflated elsewhere. bind checks all seven IDs in the order of the
 * fields and throws a NullPointerException naming the first missing one. A returned binding thus
 * always holds non-null references to every view.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbera.dorfichaxe.R;

public final class ItemRankingEmpleadoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvDias;

  @NonNull
  public final TextView tvExtras;

  @NonNull
  public final TextView tvHoras;

  @NonNull
  public final TextView tvMedia;

  @NonNull
  public final TextView tvNif;

  @NonNull
  public final TextView tvNombre;

  @NonNull
  public final TextView tvPausas;

  private ItemRankingEmpleadoBinding(@NonNull CardView rootView, @NonNull TextView tvDias,
      @NonNull TextView tvExtras, @NonNull TextView tvHoras, @NonNull TextView tvMedia,
      @NonNull TextView tvNif, @NonNull TextView tvNombre, @NonNull TextView tvPausas) {
    this.rootView = rootView;
    this.tvDias = tvDias;
    this.tvExtras = tvExtras;
    this.tvHoras = tvHoras;
    this.tvMedia = tvMedia;
    this.tvNif = tvNif;
    this.tvNombre = tvNombre;
    this.tvPausas = tvPausas;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingEmpleadoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_* attributes are not turned into layout params;
    // the caller sets them when adding the card somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankingEmpleadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only to build layout params; attaching is done
    // separately with addView when attachToParent is true, and the same root is then bound.
    View root = inflater.inflate(R.layout.item_ranking_empleado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingEmpleadoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one exit for all seven failed lookups; the throw after it reads id,
    // which at that moment holds the ID of the first view not found, e.g. the tvMedia ID when
    // tvDias, tvExtras and tvHoras exist but tvMedia does not.
    missingId: {
      id = R.id.tvDias;
      TextView tvDias = ViewBindings.findChildViewById(rootView, id);
      if (tvDias == null) {
        break missingId;
      }

      id = R.id.tvExtras;
      TextView tvExtras = ViewBindings.findChildViewById(rootView, id);
      if (tvExtras == null) {
        break missingId;
      }

      id = R.id.tvHoras;
      TextView tvHoras = ViewBindings.findChildViewById(rootView, id);
      if (tvHoras == null) {
        break missingId;
      }

      id = R.id.tvMedia;
      TextView tvMedia = ViewBindings.findChildViewById(rootView, id);
      if (tvMedia == null) {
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

      id = R.id.tvPausas;
      TextView tvPausas = ViewBindings.findChildViewById(rootView, id);
      if (tvPausas == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast expects the CardView root of the
      // layout.
      return new ItemRankingEmpleadoBinding((CardView) rootView, tvDias, tvExtras, tvHoras, tvMedia,
          tvNif, tvNombre, tvPausas);
    }
    // getResourceName gives the package:id/name form, which is clearer in the message than the
    // integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
