/*
 * Holds typed references to the views of the activity_fichaje layout, whose root is a ScrollView:
 * a bar chart, eleven buttons, two LinearLayout containers, a progress bar, twelve text views and
 * one view typed only as View. The inflate methods create the view tree and hand it to bind, so
 * bind is the single place where views are found and checked on both paths. An instance exists
 * only when all twenty-eight child views have been found, and none of its fields can change
 * afterwards.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.ixbera.dorfichaxe.R;

/**
 * Callers reach each view through a public final field and the root through getRoot; the binding
 * does no work after bind returns.
 */
public final class ActivityFichajeBinding implements ViewBinding {
  /**
   * The scrolling root, exposed through getRoot as ScrollView so callers can use scroll methods
   * without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final Button btnCalendario;

  @NonNull
  public final Button btnCerrarSesion;

  /**
   * Typed as TextView rather than Button, so callers get only TextView methods from this field;
   * click listeners still work because they are defined on View.
   */
  @NonNull
  public final TextView btnConfiguracion;

  @NonNull
  public final Button btnHistorial;

  @NonNull
  public final Button btnInformeAnual;

  @NonNull
  public final Button btnInformeMensual;

  @NonNull
  public final Button btnInformeSemanal;

  @NonNull
  public final Button btnIniciar;

  @NonNull
  public final Button btnPausar;

  @NonNull
  public final Button btnReanudar;

  @NonNull
  public final Button btnTerminar;

  @NonNull
  public final Button btnVerMapa;

  /**
   * Both containers are typed as LinearLayout, so a caller can change a whole group of child
   * views, for example its visibility, through one reference.
   */
  @NonNull
  public final LinearLayout layoutActiva;

  @NonNull
  public final LinearLayout layoutBotones;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvConexion;

  @NonNull
  public final TextView tvEstFin;

  @NonNull
  public final TextView tvEstInicio;

  @NonNull
  public final TextView tvEstPausas;

  @NonNull
  public final TextView tvEstTraballado;

  @NonNull
  public final TextView tvEstado;

  @NonNull
  public final TextView tvFinalizada;

  @NonNull
  public final TextView tvInicio;

  @NonNull
  public final TextView tvProgreso;

  @NonNull
  public final TextView tvTiempo;

  @NonNull
  public final TextView tvUsuario;

  /**
   * Typed only as View, so any element type with this id in the layout is accepted, and callers
   * get only View methods without a cast.
   */
  @NonNull
  public final View viewConexion;

  /**
   * Private, so bind is the only way to construct one; the argument order must match the call in
   * bind exactly, since most neighbouring parameters share a type and a swap would still compile.
   */
  private ActivityFichajeBinding(@NonNull ScrollView rootView, @NonNull BarChart barChart,
      @NonNull Button btnCalendario, @NonNull Button btnCerrarSesion,
      @NonNull TextView btnConfiguracion, @NonNull Button btnHistorial,
      @NonNull Button btnInformeAnual, @NonNull Button btnInformeMensual,
      @NonNull Button btnInformeSemanal, @NonNull Button btnIniciar, @NonNull Button btnPausar,
      @NonNull Button btnReanudar, @NonNull Button btnTerminar, @NonNull Button btnVerMapa,
      @NonNull LinearLayout layoutActiva, @NonNull LinearLayout layoutBotones,
      @NonNull ProgressBar progressBar, @NonNull TextView tvConexion, @NonNull TextView tvEstFin,
      @NonNull TextView tvEstInicio, @NonNull TextView tvEstPausas,
      @NonNull TextView tvEstTraballado, @NonNull TextView tvEstado, @NonNull TextView tvFinalizada,
      @NonNull TextView tvInicio, @NonNull TextView tvProgreso, @NonNull TextView tvTiempo,
      @NonNull TextView tvUsuario, @NonNull View viewConexion) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.btnCalendario = btnCalendario;
    this.btnCerrarSesion = btnCerrarSesion;
    this.btnConfiguracion = btnConfiguracion;
    this.btnHistorial = btnHistorial;
    this.btnInformeAnual = btnInformeAnual;
    this.btnInformeMensual = btnInformeMensual;
    this.btnInformeSemanal = btnInformeSemanal;
    this.btnIniciar = btnIniciar;
    this.btnPausar = btnPausar;
    this.btnReanudar = btnReanudar;
    this.btnTerminar = btnTerminar;
    this.btnVerMapa = btnVerMapa;
    this.layoutActiva = layoutActiva;
    this.layoutBotones = layoutBotones;
    this.progressBar = progressBar;
    this.tvConexion = tvConexion;
    this.tvEstFin = tvEstFin;
    this.tvEstInicio = tvEstInicio;
    this.tvEstPausas = tvEstPausas;
    this.tvEstTraballado = tvEstTraballado;
    this.tvEstado = tvEstado;
    this.tvFinalizada = tvFinalizada;
    this.tvInicio = tvInicio;
    this.tvProgreso = tvProgreso;
    this.tvTiempo = tvTiempo;
    this.tvUsuario = tvUsuario;
    this.viewConexion = viewConexion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root's layout attributes are not applied until a
   * caller places it into a container with its own params.
   */
  @NonNull
  public static ActivityFichajeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFichajeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the ScrollView itself rather than the parent, which is
    // what bind must receive; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_fichaje, parent, false);
    // Attaching happens after inflation, so a true flag requires a non-null parent, as addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches below rootView rather than
   * matching rootView itself. The order is fixed, so if both btnPausar and tvTiempo are absent the
   * error names btnPausar, the earlier of the two.
   */
  @NonNull
  public static ActivityFichajeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.barChart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.btnCalendario;
      Button btnCalendario = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendario == null) {
        break missingId;
      }

      id = R.id.btnCerrarSesion;
      Button btnCerrarSesion = ViewBindings.findChildViewById(rootView, id);
      if (btnCerrarSesion == null) {
        break missingId;
      }

      // Looked up as TextView, so an element with this id that is a Button also matches, because
      // Button extends TextView.
      id = R.id.btnConfiguracion;
      TextView btnConfiguracion = ViewBindings.findChildViewById(rootView, id);
      if (btnConfiguracion == null) {
        break missingId;
      }

      id = R.id.btnHistorial;
      Button btnHistorial = ViewBindings.findChildViewById(rootView, id);
      if (btnHistorial == null) {
        break missingId;
      }

      id = R.id.btnInformeAnual;
      Button btnInformeAnual = ViewBindings.findChildViewById(rootView, id);
      if (btnInformeAnual == null) {
        break missingId;
      }

      id = R.id.btnInformeMensual;
      Button btnInformeMensual = ViewBindings.findChildViewById(rootView, id);
      if (btnInformeMensual == null) {
        break missingId;
      }

      id = R.id.btnInformeSemanal;
      Button btnInformeSemanal = ViewBindings.findChildViewById(rootView, id);
      if (btnInformeSemanal == null) {
        break missingId;
      }

      id = R.id.btnIniciar;
      Button btnIniciar = ViewBindings.findChildViewById(rootView, id);
      if (btnIniciar == null) {
        break missingId;
      }

      id = R.id.btnPausar;
      Button btnPausar = ViewBindings.findChildViewById(rootView, id);
      if (btnPausar == null) {
        break missingId;
      }

      id = R.id.btnReanudar;
      Button btnReanudar = ViewBindings.findChildViewById(rootView, id);
      if (btnReanudar == null) {
        break missingId;
      }

      id = R.id.btnTerminar;
      Button btnTerminar = ViewBindings.findChildViewById(rootView, id);
      if (btnTerminar == null) {
        break missingId;
      }

      id = R.id.btnVerMapa;
      Button btnVerMapa = ViewBindings.findChildViewById(rootView, id);
      if (btnVerMapa == null) {
        break missingId;
      }

      // A missing container stops binding even if the views inside it were found elsewhere under
      // the root, because every entry is required.
      id = R.id.layoutActiva;
      LinearLayout layoutActiva = ViewBindings.findChildViewById(rootView, id);
      if (layoutActiva == null) {
        break missingId;
      }

      id = R.id.layoutBotones;
      LinearLayout layoutBotones = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotones == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvConexion;
      TextView tvConexion = ViewBindings.findChildViewById(rootView, id);
      if (tvConexion == null) {
        break missingId;
      }

      id = R.id.tvEstFin;
      TextView tvEstFin = ViewBindings.findChildViewById(rootView, id);
      if (tvEstFin == null) {
        break missingId;
      }

      id = R.id.tvEstInicio;
      TextView tvEstInicio = ViewBindings.findChildViewById(rootView, id);
      if (tvEstInicio == null) {
        break missingId;
      }

      id = R.id.tvEstPausas;
      TextView tvEstPausas = ViewBindings.findChildViewById(rootView, id);
      if (tvEstPausas == null) {
        break missingId;
      }

      id = R.id.tvEstTraballado;
      TextView tvEstTraballado = ViewBindings.findChildViewById(rootView, id);
      if (tvEstTraballado == null) {
        break missingId;
      }

      id = R.id.tvEstado;
      TextView tvEstado = ViewBindings.findChildViewById(rootView, id);
      if (tvEstado == null) {
        break missingId;
      }

      id = R.id.tvFinalizada;
      TextView tvFinalizada = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalizada == null) {
        break missingId;
      }

      id = R.id.tvInicio;
      TextView tvInicio = ViewBindings.findChildViewById(rootView, id);
      if (tvInicio == null) {
        break missingId;
      }

      id = R.id.tvProgreso;
      TextView tvProgreso = ViewBindings.findChildViewById(rootView, id);
      if (tvProgreso == null) {
        break missingId;
      }

      id = R.id.tvTiempo;
      TextView tvTiempo = ViewBindings.findChildViewById(rootView, id);
      if (tvTiempo == null) {
        break missingId;
      }

      id = R.id.tvUsuario;
      TextView tvUsuario = ViewBindings.findChildViewById(rootView, id);
      if (tvUsuario == null) {
        break missingId;
      }

      // Last lookup; reaching past it means all twenty-eight ids resolved.
      id = R.id.viewConexion;
      View viewConexion = ViewBindings.findChildViewById(rootView, id);
      if (viewConexion == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every lookup succeeds, so a root of another type fails
      // with ClassCastException rather than the missing-view error.
      return new ActivityFichajeBinding((ScrollView) rootView, barChart, btnCalendario,
          btnCerrarSesion, btnConfiguracion, btnHistorial, btnInformeAnual, btnInformeMensual,
          btnInformeSemanal, btnIniciar, btnPausar, btnReanudar, btnTerminar, btnVerMapa,
          layoutActiva, layoutBotones, progressBar, tvConexion, tvEstFin, tvEstInicio, tvEstPausas,
          tvEstTraballado, tvEstado, tvFinalizada, tvInicio, tvProgreso, tvTiempo, tvUsuario,
          viewConexion);
    }
    // Reached only through a break, so id holds the value of the lookup that failed;
    // getResourceName turns it into a name such as package:id/tvUsuario for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so the NonNull contract on bind
    // and on every field holds for any instance a caller receives.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
