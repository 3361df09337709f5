/*
 * Turns the activity_main layout into typed references for its eight views: two buttons, a
 * checkbox, two text fields, a logo image, a progress bar and a status text. inflate builds the
 * tree from the layout and passes the root to bind. bind resolves each ID under that root in turn
 * and either returns a binding holding all eight or throws for the first ID it cannot find. Every
 * field is final and set once in the private constructor, so a built binding never holds a null
 * view.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbera.dorfichaxe.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the root typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnQRFichaje;

  @NonNull
  public final CheckBox chkRecordar;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvServerStatus;

  /**
   * Only bind calls this, after all eight lookups have succeeded.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnQRFichaje, @NonNull CheckBox chkRecordar, @NonNull EditText etPassword,
      @NonNull EditText etUsername, @NonNull ImageView ivLogo, @NonNull ProgressBar progressBar,
      @NonNull TextView tvServerStatus) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnQRFichaje = btnQRFichaje;
    this.chkRecordar = chkRecordar;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.ivLogo = ivLogo;
    this.progressBar = progressBar;
    this.tvServerStatus = tvServerStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, the branch below adds the
    // root after inflation and before binding.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups run alphabetically by field; with etPassword and tvServerStatus both missing,
      // etPassword is reached first and is the one named in the exception.
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnQRFichaje;
      Button btnQRFichaje = ViewBindings.findChildViewById(rootView, id);
      if (btnQRFichaje == null) {
        break missingId;
      }

      id = R.id.chkRecordar;
      CheckBox chkRecordar = ViewBindings.findChildViewById(rootView, id);
      if (chkRecordar == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvServerStatus;
      TextView tvServerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvServerStatus == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, btnLogin, btnQRFichaje, chkRecordar,
          etPassword, etUsername, ivLogo, progressBar, tvServerStatus);
    }
    // The name has package:type/entry form, for example one ending in :id/btnLogin when the login
    // button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
