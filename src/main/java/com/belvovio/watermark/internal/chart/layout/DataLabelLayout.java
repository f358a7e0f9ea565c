/*
 * Lays out a chart group's data labels and draws filled areas under runs of points. The
 * constructor makes a DataLabelEntry for every label. Labels with layout info and a visible leader
 * line also get a LeaderLineHolder, and a LabelState when leader lines are switched on.
 * layoutItems sizes the labels, the holders, the states and leaderItems in turn, then calls
 * applyToLines. layoutContents splits the entries into runs at empty points and passes each run to
 * layoutSegment, which closes the run into a polygon down to the series below or to the axis
 * crossing.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

class DataLabelLayout extends ChartLayoutBase {
	DataLabelLayout(AxisSeries axisGroup, ChartSeries chartGroup) {
		super(axisGroup, chartGroup);
		// The enumerator is disposed in the finally block only when it implements Disposable, so
		// it is released even if building an entry throws.
		Iterator enumerator = this.getChartModel().getLabels().getEnumerator();
		try {
			while (enumerator.hasNext()) {
				DataLabel dataLabel = (DataLabel) enumerator.next();
				DataLabelEntry dataLabelEntry = new DataLabelEntry(dataLabel);
				this.labels.addItem(dataLabelEntry);
				this.track(dataLabelEntry);
				// An entry with empty layout info never gets a leader holder or a label state,
				// even when its leader line is visible.
				if (!dataLabelEntry.getLayoutInfo().isEmpty() && dataLabel.getLeaderLine() != null
						&& dataLabel.getLeaderLine().isVisible()) {
					LeaderLineHolder leaderLineHolder = new LeaderLineHolder(dataLabelEntry);
					this.leaderHolders.addItem(leaderLineHolder);
					this.track(leaderLineHolder);
					// Either the label's own leader-line flag or the group's data-label option is
					// enough to add a LabelState.
					if (dataLabel.getLeaderLine().getSettings().getLeaderLineOptions().getShowLeaderLines()
							|| chartGroup.getChartOptions().getDataLabelOptions().getLeaderLineOptions()
									.getShowLeaderLines()) {
						LabelState labelState = new LabelState(dataLabel);
						this.labelStates.addItem(labelState);
						this.track(labelState);
					}
				}
			}
		} finally {
			if (TypeUtils.isInstance(enumerator, Disposable.class)) {
				((Disposable) enumerator).dispose();
			}
		}
	}

	@Override
	public int getLayoutType() {
		return 4;
	}

	@Override
	protected void layoutItems(SizeValue layoutArea) {
		this.setWidth(layoutArea.getWidth());
		this.setHeight(layoutArea.getHeight());
		// The entries are laid out against the whole layout area, and the leader holders and
		// states are handled only after them.
		for (int i = 0; i < this.labels.size(); ++i) {
			this.labels.get_Item(i).layout(layoutArea);
		}
		Iterator dataLabelLegendLayout = this.leaderHolders.getEnumerator();
		try {
			while (dataLabelLegendLayout.hasNext()) {
				// Each holder is laid out against its own label size rather than the layout area.
				DataLabelLegendLayout labelLegendLayout = (DataLabelLegendLayout) dataLabelLegendLayout.next();
				labelLegendLayout.layout(labelLegendLayout.getLabelSize());
			}
		} finally {
			if (TypeUtils.isInstance(dataLabelLegendLayout, Disposable.class)) {
				((Disposable) dataLabelLegendLayout).dispose();
			}
		}
		Iterator labelState = this.labelStates.getEnumerator();
		try {
			while (labelState.hasNext()) {
				((LabelState) labelState.next()).layout(layoutArea);
			}
		} finally {
			if (TypeUtils.isInstance(labelState, Disposable.class)) {
				((Disposable) labelState).dispose();
			}
		}
		Iterator curveFitBase = this.leaderItems.getEnumerator();
		try {
			while (curveFitBase.hasNext()) {
				((CurveFitBase) curveFitBase.next()).layout(layoutArea);
			}
		} finally {
			if (TypeUtils.isInstance(curveFitBase, Disposable.class)) {
				((Disposable) curveFitBase).dispose();
			}
		}
		// applyToLines runs last, once every list above has been laid out.
		this.applyToLines(layoutArea);
	}

	@Override
	protected void layoutContents() {
		// The clip rectangle is a copy of the plot rectangle, and the shading is disposed in the
		// finally block even if a segment throws.
		FloatRectangle clipping = new FloatRectangle(this.getPlotRect().getX(), this.getPlotRect().getY(),
				this.getPlotRect().getWidth(), this.getPlotRect().getHeight());
		Shading shading = new Shading(this.getChartModel().getChartSettings());
		shading.setClip(clipping.copy());
		try {
			ResizableList<DataLabelEntry> buffer = new ResizableList<DataLabelEntry>();
			for (int i = 0; i < this.labels.size(); ++i) {
				// When the display-blanks setting is not 0, empty points are skipped and the run
				// continues across them. When it is 0, an empty point ends the run. With A, B,
				// empty, C, setting 0 gives runs [A,B] and [C], and any other value gives [A,B,C].
				if (this.labels.get_Item(i).getLayoutInfo().isEmpty()) {
					if (this.getChartModel().getChartSettings().getDisplaySettings().getDisplayBlanksAs() != 0) {
						continue;
					}
					this.layoutSegment(buffer);
					buffer.clear();
				} else {
					buffer.addItem((DataLabelEntry) this.labels.get_Item(i));
				}
			}
			// Draws the last run, which no empty point closed.
			if (buffer.size() > 0) {
				this.layoutSegment(buffer);
			}
		} finally {
			shading.dispose();
		}
	}

	/**
	 * The area under a run of consecutive points (c:areaChart, ECMA-376 Part 1, 21.2.2.5): along the
	 * points, and back along the series below in a stacked group, else along the category axis
	 * where it crosses the value axis; kept as a block of the series' shape.
	 */
	private void layoutSegment(ResizableList<DataLabelEntry> run) {
		// Two empty points in a row, or an empty first point, hand in an empty run, which draws
		// nothing.
		if (run.size() == 0) {
			return;
		}
		// The outline first follows the tops left to right; the loop below walks back right to
		// left along the bottom. For tops at x 10, 20 and 30, the order is top10, top20, top30,
		// bottom30, bottom20, bottom10.
		ResizableList<FloatPoint> outline = new ResizableList<FloatPoint>();
		for (int i = 0; i < run.size(); ++i) {
			outline.addItem(run.get_Item(i).getPosition());
		}
		ChartSeriesBase below = null;
		int type = this.getChart().getSeries().getType();
		// A series below is looked up only for types where hasDropLines or hasUpDownBars is true.
		// Otherwise every bottom point sits on the axis crossing.
		if (ChartTypes.hasDropLines(type) || ChartTypes.hasUpDownBars(type)) {
			// stacked and percent stacked groups: the series before this one in the group
			int index = this.getChartGroup().seriesList.indexOfItem(this);
			// The first series in the group has nothing below it.
			if (index > 0) {
				below = this.getChartGroup().seriesList.get_Item(index - 1);
			}
		}
		ChartAxis2 valueAxis = this.getChartGroup().valueAxis;
		// The pixel position on the value axis where the category axis crosses; it is the bottom
		// edge wherever no series lies below.
		float base = valueAxis.valueToPosition(this.getChartGroup().categoryAxis.getCrossAt2());
		for (int i = run.size() - 1; i >= 0; --i) {
			FloatPoint top = run.get_Item(i).getPosition();
			int index = this.points.indexOfItem(run.get_Item(i));
			// The bottom point falls back to the crossing when the series below has fewer points
			// or is empty at that index.
			if (below != null && index < below.points.size() && !below.points.get_Item(index).isEmpty()) {
				outline.addItem(new FloatPoint(top.getX(), below.points.get_Item(index).getPosition().getY()));
			} else {
				outline.addItem(new FloatPoint(top.getX(), base));
			}
		}
		// The closed outline is passed to the chart as a single area shape.
		GraphicsPath path = new GraphicsPath();
		path.addPolygon(outline.toArray(new FloatPoint[0]));
		this.getChart().addAreaShape(path);
	}
}
