/*
 * Binds the activity_configuracion layout to typed fields. inflate turns the layout resource into
 * a view tree, and bind then finds twelve buttons, a card, eight switches and a toolbar beneath
 * the root. It hands them, with the root, to the private constructor. Both inflate overloads end
 * in bind, so every instance holds a complete set of views. All fields are final and set once, and
 * the class keeps no other state.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbera.dorfichaxe.R;

/**
 * Implements ViewBinding so generic code can reach the layout's top view through getRoot without
 * knowing this class.
 */
public final class ActivityConfiguracionBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts the view it receives to LinearLayout, so the
   * layout must have that class at its root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set only by the constructor. bind never passes null for any of
   * them, because a failed lookup aborts before construction.
   */
  @NonNull
  public final Button btnComunicacion;

  @NonNull
  public final Button btnEstadisticas;

  @NonNull
  public final Button btnGestionEmpleados;

  @NonNull
  public final Button btnGestionHorarios;

  @NonNull
  public final Button btnGuardar;

  @NonNull
  public final Button btnIncidencias;

  @NonNull
  public final Button btnNotificacionesManuales;

  @NonNull
  public final Button btnPartesIT;

  @NonNull
  public final Button btnReporteRapido;

  @NonNull
  public final Button btnSupervision;

  @NonNull
  public final Button btnVacaciones;

  @NonNull
  public final Button btnXerarQR;

  @NonNull
  public final CardView cardAdmin;

  /**
   * Eight SwitchCompat references follow. Their checked state is neither read nor written here;
   * only the view references are held.
   */
  @NonNull
  public final SwitchCompat switchFicharSiempre;

  @NonNull
  public final SwitchCompat switchFin;

  @NonNull
  public final SwitchCompat switchGeolocalizacion;

  @NonNull
  public final SwitchCompat switchInicio;

  @NonNull
  public final SwitchCompat switchNotificaciones;

  @NonNull
  public final SwitchCompat switchPausa;

  @NonNull
  public final SwitchCompat switchReanudar;

  @NonNull
  public final SwitchCompat switchRecordatorios;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument is a
   * non-null view of the declared type.
   */
  private ActivityConfiguracionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnComunicacion, @NonNull Button btnEstadisticas,
      @NonNull Button btnGestionEmpleados, @NonNull Button btnGestionHorarios,
      @NonNull Button btnGuardar, @NonNull Button btnIncidencias,
      @NonNull Button btnNotificacionesManuales, @NonNull Button btnPartesIT,
      @NonNull Button btnReporteRapido, @NonNull Button btnSupervision,
      @NonNull Button btnVacaciones, @NonNull Button btnXerarQR, @NonNull CardView cardAdmin,
      @NonNull SwitchCompat switchFicharSiempre, @NonNull SwitchCompat switchFin,
      @NonNull SwitchCompat switchGeolocalizacion, @NonNull SwitchCompat switchInicio,
      @NonNull SwitchCompat switchNotificaciones, @NonNull SwitchCompat switchPausa,
      @NonNull SwitchCompat switchReanudar, @NonNull SwitchCompat switchRecordatorios,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnComunicacion = btnComunicacion;
    this.btnEstadisticas = btnEstadisticas;
    this.btnGestionEmpleados = btnGestionEmpleados;
    this.btnGestionHorarios = btnGestionHorarios;
    this.btnGuardar = btnGuardar;
    this.btnIncidencias = btnIncidencias;
    this.btnNotificacionesManuales = btnNotificacionesManuales;
    this.btnPartesIT = btnPartesIT;
    this.btnReporteRapido = btnReporteRapido;
    this.btnSupervision = btnSupervision;
    this.btnVacaciones = btnVacaciones;
    this.btnXerarQR = btnXerarQR;
    this.cardAdmin = cardAdmin;
    this.switchFicharSiempre = switchFicharSiempre;
    this.switchFin = switchFin;
    this.switchGeolocalizacion = switchGeolocalizacion;
    this.switchInicio = switchInicio;
    this.switchNotificaciones = switchNotificaciones;
    this.switchPausa = switchPausa;
    this.switchReanudar = switchReanudar;
    this.switchRecordatorios = switchRecordatorios;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same view object that bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater cannot turn the root's layout attributes into LayoutParams,
   * so a caller adding this root to a container may need to supply its own.
   */
  @NonNull
  public static ActivityConfiguracionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfiguracionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here. The parent, when given, only supplies
    // LayoutParams during inflation, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_configuracion, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads return through bind, so inflation and lookup share one missing-view
    // check.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a LinearLayout containing all required ids.
   * Ids are tried in alphabetical order, so if btnGuardar and toolbar were both absent, only
   * btnGuardar would be reported.
   */
  @NonNull
  public static ActivityConfiguracionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // id always holds the last id tried. The success path returns inside this block, so the
    // statements after it run only after a break, when id names the missing view.
    missingId: {
      id = R.id.btnComunicacion;
      Button btnComunicacion = ViewBindings.findChildViewById(rootView, id);
      if (btnComunicacion == null) {
        break missingId;
      }

      id = R.id.btnEstadisticas;
      Button btnEstadisticas = ViewBindings.findChildViewById(rootView, id);
      if (btnEstadisticas == null) {
        break missingId;
      }

      id = R.id.btnGestionEmpleados;
      Button btnGestionEmpleados = ViewBindings.findChildViewById(rootView, id);
      if (btnGestionEmpleados == null) {
        break missingId;
      }

      id = R.id.btnGestionHorarios;
      Button btnGestionHorarios = ViewBindings.findChildViewById(rootView, id);
      if (btnGestionHorarios == null) {
        break missingId;
      }

      id = R.id.btnGuardar;
      Button btnGuardar = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardar == null) {
        break missingId;
      }

      id = R.id.btnIncidencias;
      Button btnIncidencias = ViewBindings.findChildViewById(rootView, id);
      if (btnIncidencias == null) {
        break missingId;
      }

      id = R.id.btnNotificacionesManuales;
      Button btnNotificacionesManuales = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificacionesManuales == null) {
        break missingId;
      }

      id = R.id.btnPartesIT;
      Button btnPartesIT = ViewBindings.findChildViewById(rootView, id);
      if (btnPartesIT == null) {
        break missingId;
      }

      id = R.id.btnReporteRapido;
      Button btnReporteRapido = ViewBindings.findChildViewById(rootView, id);
      if (btnReporteRapido == null) {
        break missingId;
      }

      id = R.id.btnSupervision;
      Button btnSupervision = ViewBindings.findChildViewById(rootView, id);
      if (btnSupervision == null) {
        break missingId;
      }

      id = R.id.btnVacaciones;
      Button btnVacaciones = ViewBindings.findChildViewById(rootView, id);
      if (btnVacaciones == null) {
        break missingId;
      }

      id = R.id.btnXerarQR;
      Button btnXerarQR = ViewBindings.findChildViewById(rootView, id);
      if (btnXerarQR == null) {
        break missingId;
      }

      id = R.id.cardAdmin;
      CardView cardAdmin = ViewBindings.findChildViewById(rootView, id);
      if (cardAdmin == null) {
        break missingId;
      }

      id = R.id.switchFicharSiempre;
      SwitchCompat switchFicharSiempre = ViewBindings.findChildViewById(rootView, id);
      if (switchFicharSiempre == null) {
        break missingId;
      }

      id = R.id.switchFin;
      SwitchCompat switchFin = ViewBindings.findChildViewById(rootView, id);
      if (switchFin == null) {
        break missingId;
      }

      id = R.id.switchGeolocalizacion;
      SwitchCompat switchGeolocalizacion = ViewBindings.findChildViewById(rootView, id);
      if (switchGeolocalizacion == null) {
        break missingId;
      }

      id = R.id.switchInicio;
      SwitchCompat switchInicio = ViewBindings.findChildViewById(rootView, id);
      if (switchInicio == null) {
        break missingId;
      }

      id = R.id.switchNotificaciones;
      SwitchCompat switchNotificaciones = ViewBindings.findChildViewById(rootView, id);
      if (switchNotificaciones == null) {
        break missingId;
      }

      id = R.id.switchPausa;
      SwitchCompat switchPausa = ViewBindings.findChildViewById(rootView, id);
      if (switchPausa == null) {
        break missingId;
      }

      id = R.id.switchReanudar;
      SwitchCompat switchReanudar = ViewBindings.findChildViewById(rootView, id);
      if (switchReanudar == null) {
        break missingId;
      }

      id = R.id.switchRecordatorios;
      SwitchCompat switchRecordatorios = ViewBindings.findChildViewById(rootView, id);
      if (switchRecordatorios == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast happens only after every child is found. A root of another class throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityConfiguracionBinding((LinearLayout) rootView, btnComunicacion,
          btnEstadisticas, btnGestionEmpleados, btnGestionHorarios, btnGuardar, btnIncidencias,
          btnNotificacionesManuales, btnPartesIT, btnReporteRapido, btnSupervision, btnVacaciones,
          btnXerarQR, cardAdmin, switchFicharSiempre, switchFin, switchGeolocalizacion,
          switchInicio, switchNotificaciones, switchPausa, switchReanudar, switchRecordatorios,
          toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, a missing
    // btnGuardar yields a name ending in id/btnGuardar, which keeps the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
