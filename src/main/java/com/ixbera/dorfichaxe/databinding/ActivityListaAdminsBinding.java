/*
 * Turns the activity_lista_admins layout into typed view references. inflate builds the view tree
 * from that layout and hands the root to bind. bind looks up the search EditText, the RecyclerView
 * and the Toolbar by ID under that root, and returns a binding only when all three exist;
 * otherwise it throws. Fields are set once in the private constructor and never reassigned.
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

public final class ActivityListaAdminsBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etBuscar;

  @NonNull
  public final RecyclerView rvAdmins;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way in, and every field has passed its null check before this
   * runs.
   */
  private ActivityListaAdminsBinding(@NonNull LinearLayout rootView, @NonNull EditText etBuscar,
      @NonNull RecyclerView rvAdmins, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.etBuscar = etBuscar;
    this.rvAdmins = rvAdmins;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListaAdminsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListaAdminsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; the inflater
    // never attaches it, the branch below does.
    View root = inflater.inflate(R.layout.activity_lista_admins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListaAdminsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.etBuscar;
      EditText etBuscar = ViewBindings.findChildViewById(rootView, id);
      if (etBuscar == null) {
        break missingId;
      }

      id = R.id.rvAdmins;
      RecyclerView rvAdmins = ViewBindings.findChildViewById(rootView, id);
      if (rvAdmins == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all three
      // children were found.
      return new ActivityListaAdminsBinding((LinearLayout) rootView, etBuscar, rvAdmins, toolbar);
    }
    // getResourceName gives the full package:type/entry name, so a missing search field yields a
    // message ending in :id/etBuscar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
