/*
 * Lays out one series as slices, plus the data labels and the LabelState companions of those
 * labels. The constructor turns values into consecutive angular sweeps and builds labels only for
 * visible, positive slices. layoutItems places slices first, then labels from slice geometry, then
 * updates each label's state; drawItems pushes areas down to the children.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

class PieSeriesLayout extends SliceCollection
{
	/**
	 * labels and labelStates are built in step, so index i of one matches index i of the other;
	 * neither is indexed like slices.
	 */
	private final PieDataLabel[] labels;
	private final LabelState[] labelStates;
	private final PieSlice[] slices;
	/**
	 * The parent passes -1 for every series but the last, and a negative value keeps slices from
	 * moving out.
	 */
	private final int explosion;

	public PieSeriesLayout(double startAngle, int explosion, DataLabel[] dataLabels)
	{
		this.explosion = explosion;
		double total = sumValues(ArrayUtil.toList(dataLabels));
		
		if (total > 0)
		{
			slices = new PieSlice[dataLabels.length];
			for (int i = 0; i < dataLabels.length; i++)
			{
				DataLabel label = dataLabels[i];
				// The fraction uses the absolute value. With a total of 4, a value of 1 gets 0.25
				// and a 90-degree sweep, and the next slice starts 90 degrees later.
				double fraction = MathUtils.abs(label.getValue()) / total;
				double sweep = fraction * 360;
				PieSlice slice = new PieSlice(label, startAngle, sweep, fraction);
				slices[i] = slice;
				startAngle += sweep;
			}
			setTotal(total);

			ResizableList labelList = new ResizableList();
			ResizableList stateList = new ResizableList();
			for (int i = 0; i < dataLabels.length; i++)
			{
				DataLabel label = dataLabels[i];
				PieSlice2 slice = slices[i];
				// No label is made when its format is missing or hidden, or when the slice value
				// is not positive; a total of zero or less leaves everything empty.
				if (label.getLabelFormat() != null && label.getLabelFormat().isVisible())
				{
					if (slice.getValue() > 0)
					{
						labelList.addItem(new PieDataLabel(slice, label));
						stateList.addItem(new LabelState(label));
					}
				}
			}
			labels = ( PieDataLabel[] )labelList.toArray(new PieDataLabel[0]);
			labelStates = ( LabelState[] )stateList.toArray(new LabelState[0]);
		}
		else
		{
			labels = new PieDataLabel[0];
			slices = new PieSlice[0];
			labelStates = new LabelState[0];
		}
		
		for (PieSlice slice : slices)
			addChild(slice);
		for (LabelState state : labelStates)
			addChild(state);
		for (PieDataLabel label : labels)
			addChild(label);
	}

	@Override
	protected PieSliceBase[] getSlices()
	{
		return slices;
	}

	@Override
	protected void drawItems(SizeValue area)
	{
		for (PieSlice slice : slices)
			slice.applyArea(area);
		for (PieDataLabel label : labels)
			label.applyArea(label.getLayoutArea());
		for (LabelState state : labelStates)
			state.applyArea(area);
	}

	@Override
	protected void layoutItems(SizeValue area)
	{
		Rect rect = (Rect)area;
		// Order matters: labels are positioned from slice geometry, and the state pass reads label
		// bounds set just before it.
		positionSlices(rect);
		positionLabels(rect);
		resolveLabelCollisions();
	}

	private void positionSlices(Rect rect)
	{
		for (PieSlice slice : slices)
		{
			// A negative explosion means slices are not moved out of the pie
			if (explosion >= 0)
			{
				// A slice's own explosion wins unless it is negative. The shift is halfWidth *
				// percent / 100, for example 20 for halfWidth 80 at 25 percent.
				int percent = slice.getExplosion2() < 0 ? explosion : slice.getExplosion2();
				FloatPoint point = slice.hitTest(slice.getHalfWidth() * (percent / 100d), rect).copy();
				slice.setX(point.getX());
				slice.setY(point.getY());
			}
			slice.refresh();
		}
	}
	
	private void positionLabels(Rect rect)
	{
		FloatRectangle negatedCenter = new FloatRectangle(-rect.getCenterX(), -rect.getCenterY(), getRoot().getWidth(), getRoot().getHeight());
		// Requires the parent to be a PieChartLayout; outward placement applies only when that
		// parent has no hole.
		boolean outward = ((PieChartLayout)getParent()).getDoughnutHoleSize() == 0;

		for (int i = 0; i < labels.length; i++)
		{
			PieDataLabel label = labels[i];
			PieSlice slice = label.getDataLabelBorder();
			FloatPoint point = new FloatPoint();
			if (outward)
			{
				// Offsets are fractions of the ring thickness measured from the inner radius. For
				// inner 0 and halfWidth 100, case 4 uses 96 and the default uses 104, just inside
				// and just outside the outer edge.
				double span = slice.getHalfWidth() - slice.getInnerRadius();
				switch (label.getLabelPosition())
				{
					case 2 :
						slice.getLabelPoint().copyTo(point);
						break;
					case 4 :
						slice.getBoundsPath(label.getBounds().getSize().copy(), slice.getInnerRadius() + span * 0.96).copyTo(point);
						break;
					default :
						slice.computeOffset( label.getBounds().getSize().copy(), slice.getInnerRadius() + span * 1.04).copyTo(point);
						break;
				}
			}
			else
			{
				slice.getLabelPoint().copyTo(point);
			}

			FloatPoint placed = label.computePosition( point.copy(), negatedCenter.copy()).copy();
			label.setX(placed.getX());
			label.setY(placed.getY());
			label.refresh();
			// A state is shown only when the placed label has a non-zero offset.
			labelStates[i].setVisible( label.getOffsetX() != 0 || label.getOffsetY() != 0);
		}
	}

	private void resolveLabelCollisions()
	{
		for (int i = 0; i < labelStates.length; i++)
		{
			LabelState state = labelStates[i];

			if (state.isVisible())
			{
				PieDataLabel label = labels[i];
				FloatPoint[] points = {label.getDataLabelBorder().getLabelPoint()};
				// The state stays visible only if connect succeeds toward the slice's mid-ring
				// label point; every state is refreshed, hidden or not.
				state.setVisible(state.connect(label.getBounds().copy(), points, label.getOptions()));
			}

			state.refresh();
		}
	}
}
