/*
 * Holds typed references to the views of the activity_estadisticas layout: a bar chart, a progress
 * bar, a ranking list, two spinners, a toolbar and seven text views under a LinearLayout root.
 * Callers either inflate the layout with one of the inflate methods or pass an already inflated
 * root to bind. Both inflate methods end in bind, which looks up every child by id, stops at the
 * first one absent, and only then builds the object. Once built, the instance never changes,
 * because every view reference is final and assigned once in the private constructor.
 */
package com.ixbera.dorfichaxe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.ixbera.dorfichaxe.R;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root through
 * getRoot, while callers that know this type use the public fields directly.
 */
public final class ActivityEstadisticasBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as LinearLayout rather than
   * as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvRanking;

  @NonNull
  public final Spinner spinnerAno;

  @NonNull
  public final Spinner spinnerMes;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvActivos;

  @NonNull
  public final TextView tvExtras;

  @NonNull
  public final TextView tvHorasTotales;

  @NonNull
  public final TextView tvMediaHoras;

  @NonNull
  public final TextView tvPartesIT;

  @NonNull
  public final TextView tvTrabajando;

  @NonNull
  public final TextView tvVacaciones;

  /**
   * Private, so instances come only from bind, which passes a non-null reference for every
   * argument.
   */
  private ActivityEstadisticasBinding(@NonNull LinearLayout rootView, @NonNull BarChart barChart,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvRanking,
      @NonNull Spinner spinnerAno, @NonNull Spinner spinnerMes, @NonNull Toolbar toolbar,
      @NonNull TextView tvActivos, @NonNull TextView tvExtras, @NonNull TextView tvHorasTotales,
      @NonNull TextView tvMediaHoras, @NonNull TextView tvPartesIT, @NonNull TextView tvTrabajando,
      @NonNull TextView tvVacaciones) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.progressBar = progressBar;
    this.rvRanking = rvRanking;
    this.spinnerAno = spinnerAno;
    this.spinnerMes = spinnerMes;
    this.toolbar = toolbar;
    this.tvActivos = tvActivos;
    this.tvExtras = tvExtras;
    this.tvHorasTotales = tvHorasTotales;
    this.tvMediaHoras = tvMediaHoras;
    this.tvPartesIT = tvPartesIT;
    this.tvTrabajando = tvTrabajando;
    this.tvVacaciones = tvVacaciones;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no ViewGroup to build layout params from, so layout attributes
   * on the root element of the layout are not applied.
   */
  @NonNull
  public static ActivityEstadisticasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEstadisticasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the call returns the layout's own root instead of the parent, which
    // bind needs; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_estadisticas, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the listed order, so when several views are absent the error names only the
   * first, for example barChart rather than toolbar. rootView must be a LinearLayout, otherwise
   * the cast at construction throws ClassCastException, and that happens only after every lookup
   * has succeeded.
   */
  @NonNull
  public static ActivityEstadisticasBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.barChart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvRanking;
      RecyclerView rvRanking = ViewBindings.findChildViewById(rootView, id);
      if (rvRanking == null) {
        break missingId;
      }

      id = R.id.spinnerAno;
      Spinner spinnerAno = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAno == null) {
        break missingId;
      }

      id = R.id.spinnerMes;
      Spinner spinnerMes = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvActivos;
      TextView tvActivos = ViewBindings.findChildViewById(rootView, id);
      if (tvActivos == null) {
        break missingId;
      }

      id = R.id.tvExtras;
      TextView tvExtras = ViewBindings.findChildViewById(rootView, id);
      if (tvExtras == null) {
        break missingId;
      }

      id = R.id.tvHorasTotales;
      TextView tvHorasTotales = ViewBindings.findChildViewById(rootView, id);
      if (tvHorasTotales == null) {
        break missingId;
      }

      id = R.id.tvMediaHoras;
      TextView tvMediaHoras = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaHoras == null) {
        break missingId;
      }

      id = R.id.tvPartesIT;
      TextView tvPartesIT = ViewBindings.findChildViewById(rootView, id);
      if (tvPartesIT == null) {
        break missingId;
      }

      id = R.id.tvTrabajando;
      TextView tvTrabajando = ViewBindings.findChildViewById(rootView, id);
      if (tvTrabajando == null) {
        break missingId;
      }

      id = R.id.tvVacaciones;
      TextView tvVacaciones = ViewBindings.findChildViewById(rootView, id);
      if (tvVacaciones == null) {
        break missingId;
      }

      return new ActivityEstadisticasBinding((LinearLayout) rootView, barChart, progressBar,
          rvRanking, spinnerAno, spinnerMes, toolbar, tvActivos, tvExtras, tvHorasTotales,
          tvMediaHoras, tvPartesIT, tvTrabajando, tvVacaciones);
    }
    // Turns the numeric id left by the last lookup into a readable name of the form
    // package:id/entry, so a missing tvVacaciones produces a message ending in id/tvVacaciones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
