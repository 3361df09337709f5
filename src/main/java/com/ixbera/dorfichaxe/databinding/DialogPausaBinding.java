/*
 * Binds the dialog_pausa layout, a LinearLayout root holding one Button and three LinearLayout
 * children, optDescanso, optPersonal and optnComida. inflate builds the tree and delegates to
 * bind. bind finds the four children by id in declaration order, throws naming the first absent
 * one, and otherwise hands all four to the private constructor. The three option containers are
 * plain LinearLayouts, so the binding exposes them as containers, not as buttons.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbera.dorfichaxe.R;

public final class DialogPausaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCanPausa;

  /**
   * A LinearLayout rather than a Button, so its child views are reachable through it.
   */
  @NonNull
  public final LinearLayout optDescanso;

  @NonNull
  public final LinearLayout optPersonal;

  @NonNull
  public final LinearLayout optnComida;

  /**
   * Private; bind is the only caller, and it calls only after all four lookups succeed.
   */
  private DialogPausaBinding(@NonNull LinearLayout rootView, @NonNull Button btnCanPausa,
      @NonNull LinearLayout optDescanso, @NonNull LinearLayout optPersonal,
      @NonNull LinearLayout optnComida) {
    this.rootView = rootView;
    this.btnCanPausa = btnCanPausa;
    this.optDescanso = optDescanso;
    this.optPersonal = optPersonal;
    this.optnComida = optnComida;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPausaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPausaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below. parent therefore serves only for layout params and must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pausa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPausaBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnCanPausa;
      Button btnCanPausa = ViewBindings.findChildViewById(rootView, id);
      if (btnCanPausa == null) {
        break missingId;
      }

      id = R.id.optDescanso;
      // If the view with this id is not a LinearLayout, the assignment throws ClassCastException;
      // only a view that is entirely absent leads to the break.
      LinearLayout optDescanso = ViewBindings.findChildViewById(rootView, id);
      if (optDescanso == null) {
        break missingId;
      }

      id = R.id.optPersonal;
      LinearLayout optPersonal = ViewBindings.findChildViewById(rootView, id);
      if (optPersonal == null) {
        break missingId;
      }

      id = R.id.optnComida;
      LinearLayout optnComida = ViewBindings.findChildViewById(rootView, id);
      if (optnComida == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed, separate from the three
      // option layouts found inside it.
      return new DialogPausaBinding((LinearLayout) rootView, btnCanPausa, optDescanso, optPersonal,
          optnComida);
    }
    // The resource name in the message comes from the root's Resources, so it names the id as
    // declared in the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
