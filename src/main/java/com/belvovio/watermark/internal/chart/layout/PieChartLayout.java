/*
 * Lays out a pie as concentric rings, one PieSeriesLayout per series, placed in a square and
 * shrunk to leave room for exploded slices. The constructor builds the series layouts from the
 * first series' settings, drawItems hands each one a PieRectangle ring, and layoutItems centres
 * them. layoutSlices instead builds a PieChartLayout2 from the first series' points alone.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

class PieChartLayout extends ChartLayout3
{
	/**
	 * One layout per series, in input order; in drawItems index 0 gets the innermost ring.
	 */
	private final PieSeriesLayout[] pieces;
	private int doughnutHoleSize;
	/**
	 * Set only from the last series' explosion; it stays 0 when there are no series.
	 */
	private int explosion;

	public final int getDoughnutHoleSize()
	{
		return doughnutHoleSize;
	}

	public PieChartLayout(ChartSeries[] series)
	{
		if (series.length > 0)
		{
			// Start angle and hole size come from the first series only and are shared by every
			// ring.
			ChartSeriesType seriesType = series[0].getSeriesType();
			int startAngle = TypeUtils.toInt(seriesType.getFirstSliceAngle(), 8);
			doughnutHoleSize = TypeUtils.toInt(seriesType.getDoughnutHoleSize(), 6);
			pieces = new PieSeriesLayout[series.length];
			
			for (int i = 0; i < series.length; i++)
			{
				ChartSeries seriesItem = series[i];
				// Only the outermost series is exploded
				PieSeriesLayout layout = i == series.length - 1 ?
					new PieSeriesLayout( startAngle, explosion = seriesItem.getSeriesType().getExplosion(), series[i].getDataLabels().toArray(
							new DataLabel[0])) : new PieSeriesLayout( startAngle, -1, series[i].getDataLabels().toArray(new DataLabel[0]));
				pieces[i] = layout;
				addChild(layout);
			}
		}
		else
		{
			pieces = new PieSeriesLayout[0];
		}
	}

	@Override
	protected void drawItems(SizeValue area)
	{
		Rect rect = ((Rect)area).toSquare();
		float halfWidth = rect.getWidth() / 2;
		// Worked example: side 200, hole 50 and explosion 25 give halfWidth 100 and scale 0.8. The
		// starting radius is then 40, and two series get a step of 20, so the rings span 40 to 60
		// and 60 to 80.
		float holeFraction = doughnutHoleSize / 100f;
		float ringFraction = 1 - holeFraction;
		// Explosion shrinks the pie so exploded slices still fit
		float scale = 1 / ( 1 + explosion / 100f);
		float holeScale = holeFraction * scale;
		float ringScale = ringFraction * scale;
		float radius = halfWidth * holeScale;
		float step = halfWidth * ringScale / pieces.length;

		for (PieSeriesLayout layout : pieces)
		{
			layout.applyArea(createPieceBounds(radius, rect, step));
			// Each ring starts where the previous one ended, so the last ring's outer edge lies at
			// halfWidth * scale.
			radius += step;
		}
	}

	@Override
	protected void layoutItems(SizeValue area)
	{
		for (PieSeriesLayout layout : pieces)
		{
			float width = area.getWidth() - layout.getWidth();
			float height = area.getHeight() - layout.getHeight();
			layout.setX(width / 2);
			layout.setY(height / 2);
			layout.refresh();
		}
	}

	/**
	 * Builds the square around a ring of the given inner radius and thickness, centred in rect;
	 * the inner radius travels with it for the slices. Radius 40 with spacing 20 gives a 120 by
	 * 120 square.
	 */
	private static PieRectangle createPieceBounds(float radius, Rect rect, float spacing)
	{
		float outerRadius = radius + spacing;
		Rect centered = rect.centerWithin(outerRadius * 2, outerRadius * 2);
		
		return new PieRectangle(radius, centered.getWidth(), centered.getHeight(), centered.getCenterX(), centered.getCenterY());
	}

	/**
	 * The 3-D pie (c:pie3DChart, ECMA-376 Part 1, 21.2.2.140) of the chart's first series in its
	 * plot area: the slices with their explosions, shaded as the chart's rotation (c:view3D) shows
	 * them, then their labels, as the tree's 3-D pie layout (PieChartLayout2) lays them out.
	 */
	static void layoutSlices(ChartCategoryLayout chart)
	{
		ResizableList<ChartSeries> allSeries = chart.getAllSeries();
		// Returns without drawing when the chart has no series or the first series has no points;
		// series after the first are not used.
		if (allSeries.size() == 0)
		{
			return;
		}
		ChartSeries series = allSeries.get_Item(0);
		ResizableList<DataLabel> points = series.getDataLabels();
		if (points.size() == 0)
		{
			return;
		}
		double[] values = new double[points.size()];
		Color2[] fills = new Color2[points.size()];
		String[] labels = new String[points.size()];
		for (int i = 0; i < points.size(); i++)
		{
			DataLabel point = points.get_Item(i);
			values[i] = point.getValue();
			fills[i] = point.getFillColor();
			labels[i] = point.getText();
		}
		IntRectangle bounds = chart.plotLayout.bounds;
		PieChartLayout2 pie = new PieChartLayout2(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(),
				values, fills, 0f, labels, points);
		pie.bindSeries(series);
		pie.relayout();
		pie.layoutSlices(chart);
	}
}
