/*
 * Connects the swim report fragment to the views in its inflated layout, and later releases them.
 * The constructor looks up each required view by id inside the given root view and stores it in
 * the matching fragment field. The views fall into a pace group, an altitude group, a cadence
 * group and a few standalone labels. unbind() sets every one of those fields to null and can
 * succeed only once per binding object.
 */
package com.dradanor.osportplus.function.sportmode.fundo.swim;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.view.ThemeTextView;

import lecho.lib.hellocharts.view.LineChartView;

public class BleSwimReportFragment_ViewBinding implements Unbinder {
	/**
	 * Holds the fragment whose fields were filled in. The field is non-null from construction
	 * until unbind() runs, and null afterwards, which is how a repeated unbind is detected.
	 */
	private BleSwimReportFragment target;

	/**
	 * Every lookup is a required one. Butterknife's findRequiredViewAsType throws if the id is
	 * absent from source or the view is not of the requested class. The quoted field name is used
	 * only to make that error message readable, so the layout must contain all of these ids.
	 */
	public BleSwimReportFragment_ViewBinding(BleSwimReportFragment target,
			View source) {
		this.target = target;

		// Pace section: the average and best text views, their container row, the title, the chart
		// unit label, the icon and the pace line chart.
		target.tvSportReportPaceAverage = Utils.findRequiredViewAsType(source,
				R.id.tv_sport_report_pace_average, "field 'tvSportReportPaceAverage'",
				ThemeTextView.class);
		target.llSportReportPaceAverage = Utils.findRequiredViewAsType(source,
				R.id.ll_sport_report_pace_average, "field 'llSportReportPaceAverage'",
				LinearLayout.class);
		target.tvSportReportPaceBest = Utils.findRequiredViewAsType(source,
				R.id.tv_sport_report_pace_best, "field 'tvSportReportPaceBest'",
				ThemeTextView.class);
		target.tvSportReportPaceTitle = Utils.findRequiredViewAsType(source,
				R.id.tv_sport_report_pace_title, "field 'tvSportReportPaceTitle'",
				ThemeTextView.class);
		target.tvSportReportPaceChartUnit = Utils.findRequiredViewAsType(source,
				R.id.tv_sport_report_pace_chart_unit, "field 'tvSportReportPaceChartUnit'",
				ThemeTextView.class);
		target.imgSportReportPaceIco = Utils.findRequiredViewAsType(source,
				R.id.img_sport_report_pace_ico, "field 'imgSportReportPaceIco'",
				ImageView.class);
		target.chartSportReportPace = Utils.findRequiredViewAsType(source,
				R.id.chart_sport_report_pace, "field 'chartSportReportPace'",
				LineChartView.class);
		// Altitude section, in the same shape as the pace section: average and maximum text, the
		// container row, the icon and the line chart.
		target.tvSportReportAltitudeAverage = Utils.findRequiredViewAsType(source,
				R.id.tv_sport_report_altitude_average,
				"field 'tvSportReportAltitudeAverage'", ThemeTextView.class);
		target.llSportReportAltitudeAverage = Utils.findRequiredViewAsType(source,
				R.id.ll_sport_report_altitude_average,
				"field 'llSportReportAltitudeAverage'", LinearLayout.class);
		target.tvSportReportAltitudeMaximum = Utils.findRequiredViewAsType(source,
				R.id.tv_sport_report_altitude_maximum,
				"field 'tvSportReportAltitudeMaximum'", ThemeTextView.class);
		target.imgSportReportAltitudeIco = Utils.findRequiredViewAsType(source,
				R.id.img_sport_report_altitude_ico, "field 'imgSportReportAltitudeIco'",
				ImageView.class);
		target.chartSportReportAltitude = Utils.findRequiredViewAsType(source,
				R.id.chart_sport_report_altitude, "field 'chartSportReportAltitude'",
				LineChartView.class);
		// Cadence section, again with average and maximum text, the container row, the icon and
		// the chart.
		target.tvSportReportCadenceAverage = Utils.findRequiredViewAsType(source,
				R.id.tv_sport_report_cadence_average,
				"field 'tvSportReportCadenceAverage'", ThemeTextView.class);
		target.llSportReportCadenceAverage = Utils.findRequiredViewAsType(source,
				R.id.ll_sport_report_cadence_average, "field 'llSportReportCadenceAverage'",
				LinearLayout.class);
		target.tvSportReportCadenceMaximum = Utils.findRequiredViewAsType(source,
				R.id.tv_sport_report_cadence_maximum,
				"field 'tvSportReportCadenceMaximum'", ThemeTextView.class);
		target.imgSportReportCadenceIco = Utils.findRequiredViewAsType(source,
				R.id.img_sport_report_cadence_ico, "field 'imgSportReportCadenceIco'",
				ImageView.class);
		target.chartSportReportCadence = Utils.findRequiredViewAsType(source,
				R.id.chart_sport_report_cadence, "field 'chartSportReportCadence'",
				LineChartView.class);
		// Standalone labels and a container that sit outside the three chart sections.
		target.tvAltitude = Utils.findRequiredViewAsType(source, R.id.tv_altitude,
				"field 'tvAltitude'", ThemeTextView.class);
		target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'",
				ThemeTextView.class);
		target.tvCadence = Utils.findRequiredViewAsType(source, R.id.tv_cadence, "field 'tvCadence'",
				ThemeTextView.class);
		target.tvCadenceUnit = Utils.findRequiredViewAsType(source, R.id.tv_cadence_unit, "field 'tvCadenceUnit'",
				ThemeTextView.class);
		target.llMaxnum = Utils.findRequiredViewAsType(source, R.id.ll_maxnum, "field 'llMaxnum'",
				LinearLayout.class);
	}

	@Override
	public void unbind() {
		// The field is copied to a local first because it is cleared on the next lines, while the
		// fragment's fields still have to be reached through it.
		BleSwimReportFragment target = this.target;
		// A second call to unbind() on the same binding fails here instead of silently doing
		// nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Dropping these references stops the fragment from keeping its old view tree alive after
		// the views are gone. Any field must be re-bound before it is used again.
		target.tvSportReportPaceAverage = null;
		target.llSportReportPaceAverage = null;
		target.tvSportReportPaceBest = null;
		target.tvSportReportPaceTitle = null;
		target.tvSportReportPaceChartUnit = null;
		target.imgSportReportPaceIco = null;
		target.chartSportReportPace = null;
		target.tvSportReportAltitudeAverage = null;
		target.llSportReportAltitudeAverage = null;
		target.tvSportReportAltitudeMaximum = null;
		target.imgSportReportAltitudeIco = null;
		target.chartSportReportAltitude = null;
		target.tvSportReportCadenceAverage = null;
		target.llSportReportCadenceAverage = null;
		target.tvSportReportCadenceMaximum = null;
		target.imgSportReportCadenceIco = null;
		target.chartSportReportCadence = null;
		target.tvAltitude = null;
		target.tvUnit = null;
		target.tvCadence = null;
		target.tvCadenceUnit = null;
		target.llMaxnum = null;
	}
}
