/*
 * Lays out a numeric value axis whose labels are spaced evenly between a computed minimum and
 * maximum. computeTicks widens the step until the measured labels fit, records the first and last
 * label values as bounds, and may derive the minor unit. layoutAxis then sets length and extent
 * and computes overflow, and positionLabels maps each label's scaled value onto the length.
 * Outside reversed plot order the label list is kept reversed, and computeLabelOverflow flips it
 * only temporarily.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.drawing.FloatSize;

class ValueAxisLayout extends AxisScaleBase3
{
	ValueAxisLayout(ChartAxis axis)
	{
		super(axis);
	}

	@Override
	protected void layoutAxis(SizeValue area)
	{
		this.updateScale();
		this.calculate(area);
		if (!this.getAxis().getAxisModel().isPlotOrderReversed())
		{
			this.labels.reverse();
		}
		FloatSize axisSize = this.measureAxis(area).copy();
		this.setLength(area.getWidth());
		this.setExtent(axisSize.getHeight() + this.getTickOffset());
		this.adjustLayout(axisSize.copy());
		this.computeLabelOverflow(area);
	}

	@Override
	protected void positionLabels(SizeValue area)
	{
		double scaledMax = this.getAxis().scaleValue(this.getComputedMaximum());
		double scaledMin = this.getAxis().scaleValue(this.getComputedMinimum());

		for (int i = 0; i < this.labels.size(); ++i)
		{
			FormattedValueLabel label = this.labels.get_Item(i);
			double scaledValue = this.getAxis().scaleValue(TypeUtils.convert(label.getValue(), double.class).doubleValue());
			float position;
			if (!this.getAxis().getAxisModel().isPlotOrderReversed())
			{
				// A label's place is its fraction between the scaled bounds: with bounds 0 and
				// 100, a value of 25 and a length of 200 it lands at 50, or at 150 when plot order
				// is reversed. The label is then centered by half its height.
				position = this.getLength() - (float) ((scaledMax - scaledValue) / (scaledMax - scaledMin) * (double) this.getLength());
			}
			else
			{
				position = (float) ((scaledMax - scaledValue) / (scaledMax - scaledMin) * (double) this.getLength());
			}
			float labelPosition = position - label.getHeight() / 2.0F;
			label.setCrossPosition(this.getAlignment() == 0 ? this.getTickOffset() : this.getExtent() - this.getTickOffset() - label.getExtent());
			label.setPosition(labelPosition);
		}

		ChartLayout3[] items = this.getLayoutItems();

        for (ChartLayout3 layout : items) {
            layout.applyLayout();
        }

	}

	@Override
	protected void computeTicks(SizeValue area)
	{
		float width = area.getWidth();
		FloatSize ls = this.measureAxis(area);
		// Width needed if each gap between labels took one measured width: 11 labels measured at
		// 50 need 500, which overflows a 400 pixel area.
		float offsetSum = ls.getWidth() * (float) (this.labels.size() - 1);
		// The step grows by 1 and the ticks are rebuilt until the labels fit, but only while the
		// major unit is automatic and more than two labels remain.
		if (this.getAxis().isAutomaticMajorUnit() && this.labels.size() > 2 && offsetSum > width)
		{
			this.step += 1.0D;
			this.initValues();
			this.computeTicks(area);
		}
		if (this.labels.size() >= 2)
		{
			// The first and last labels become the computed bounds that valueToCoordinate and
			// positionLabels use.
			this.computedMinimum = TypeUtils.convert(this.labels.get_Item(0).getValue(), double.class).doubleValue();
			this.computedMaximum = TypeUtils.convert(this.labels.get_Item(this.labels.size() - 1).getValue(), double.class).doubleValue();
			if (this.getAxis().isAutomaticMinorUnit())
			{
				// The automatic minor unit is a tenth of the step, or a tenth of the manual major
				// unit.
				this.getAxis().setMinorUnit(this.getAxis().isAutomaticMajorUnit() ? this.step / 10.0D : this.getAxis().getMajorUnit() / 10.0D);
			}
		}
	}

	@Override
	protected void prepareLayout()
	{
		this.setAlignment();
	}

	@Override
	protected void computeLabelOverflow(SizeValue area)
	{
		// Both extents stay 0 when layout is disabled.
		this.minExtent = 0.0F;
		this.maxExtent = 0.0F;
		if (this.isLayoutEnabled())
		{
			float minOffset = 0.0F;
			float maxOverflow = 0.0F;
			// Labels are treated as evenly spaced, so 5 labels on a length of 200 sit 50 apart.
			float spacing = this.getLength() / (float) (this.labels.size() - 1);
			// Labels are walked in plot order and restored afterwards.
			if (!this.getAxis().getAxisModel().isPlotOrderReversed())
			{
				this.labels.reverse();
			}

			for (int i = 0; i < this.labels.size(); ++i)
			{
				float position = spacing * (float) i;
				float offsetMin;
				float offsetMax;

				// Slanted labels reach from the tick by their full height on one side; others are
				// centered and reach half their height each way.
				if (this.getAxis().getRotationAngle2() != 0 && this.getAxis().getRotationAngle2() % 90 != 0)
				{
					float labelHeight = this.labels.get_Item(i).getHeight();
					if (this.getAxis().getRotationAngle2() > 0)
					{
						offsetMin = position + this.getTickSize() - labelHeight;
						offsetMax = this.getTickSize();
					}
					else
					{
						offsetMin = this.getTickSize() * -1.0F;
						offsetMax = position - this.getTickSize() + labelHeight;
					}
				}
				else
				{
					float labelHeight = this.labels.get_Item(i).getHeight();
					offsetMin = position - labelHeight / 2.0F;
					offsetMax = position + labelHeight / 2.0F;
				}

				if (offsetMin < 0.0F && offsetMin < minOffset)
				{
					minOffset = offsetMin;
				}
				if (offsetMax > area.getWidth() && offsetMax - area.getWidth() > maxOverflow)
				{
					maxOverflow = offsetMax - area.getWidth();
				}
			}

			if (!this.getAxis().getAxisModel().isPlotOrderReversed())
			{
				this.labels.reverse();
			}

			this.minExtent = minOffset * -1.0F;

			this.maxExtent = maxOverflow;
		}
	}

	@Override
	float valueToCoordinate(double value)
	{
		float coordinate;
		// Only the bounds pass through scaleValue; value is compared against them as given.
		double scaledMax = this.getAxis().scaleValue(this.computedMaximum);
		double scaledMin = this.getAxis().scaleValue(this.computedMinimum);
		if (this.getAxis().getAxisModel().isPlotOrderReversed())
		{
			coordinate = this.getLength() - (float) ((value - scaledMin) / (scaledMax - scaledMin) * (double) this.getLength());
		}
		else
		{
			coordinate = (float) ((value - scaledMin) / (scaledMax - scaledMin) * (double) this.getLength());
		}
		return coordinate;
	}

	@Override
	public FloatSize getLayoutInfo()
	{
		return this.getLayoutSize();
	}
}
