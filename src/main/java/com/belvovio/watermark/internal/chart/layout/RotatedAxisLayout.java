/*
 * Lays out a category-style axis whose labels may be drawn level, slanted or upright. layoutAxis
 * runs its steps in a fixed order: length from the area width, then scale and extremes, then
 * layoutTickLabels picks a rotation or widens the label step, then ticks are generated and labels
 * measured, and extent and edge overflow come last. valueToCoordinate and getPixelsPerUnit turn
 * unit counts into pixels over the current length, so setLength must come before them.
 * positionLabels later places each label from these and then applies every layout item.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.drawing.FloatSize;

class RotatedAxisLayout extends AxisScaleBase
{
	RotatedAxisLayout(ChartAxis axis)
	{
		super(axis);
	}

	@Override
	protected void prepareLayout()
	{
		this.setAlignment();
	}

	@Override
	protected void layoutAxis(SizeValue area)
	{
		this.setLength(area.getWidth());
		this.updateScale();
		this.applyAutoExtremes(area);
		this.updateTickScale();
		this.layoutTickLabels(area);
		this.generateTicks(area);
		// Each label is measured against an equal slice of the width, so 600 pixels with 12 labels
		// gives 50 per label; the measured height plus the tick offset becomes the axis extent.
		FloatSize labelSize = this.measureLabels(new SizeValue(area.getWidth() / (float) this.labels.size(), area.getHeight())).copy();
		this.setExtent(labelSize.getHeight() + this.getTickOffset());
		this.adjustLayout(labelSize.copy());
		this.computeLabelOverflow(area);
	}

	/**
	 * Pixel width of one base unit, found by dividing the axis length by the number of units the
	 * axis spans: 480 over 12 units gives 40.
	 */
	final float getPixelsPerUnit()
	{
		int scaledUnit1 = this.calcCategoryPosition(this.getAxis().getAxisModel().getBaseUnitScale());
		return this.getLength() / (float) scaledUnit1;
	}

	@Override
	protected void positionLabels(SizeValue area)
	{
		float pixelsPerUnit = this.getPixelsPerUnit();

		for (int i = 0; i < this.labels.size(); ++i)
		{
			FormattedValueLabel label = this.labels.get_Item(i);
			// Between categories a label sits half a unit past its unit's start coordinate, in the
			// middle of the unit; otherwise it sits on the start.
			float position = this.getAxis().getAxisModel().getAxisBetweenCategories() ? this.valueToCoordinate(((Integer) label.getOriginalValue()).intValue()) + pixelsPerUnit / 2.0F : this.valueToCoordinate(((Integer) label.getOriginalValue()).intValue());
			// Slanted labels are anchored by one end at the tick instead of centered. A negative
			// angle with reversed plot order takes the same end as a positive angle in normal
			// order.
			if (this.getAxis().getRotationAngle2() != 0 && this.getAxis().getRotationAngle2() % 90 != 0)
			{
				if (this.getAxis().getRotationAngle2() < 0)
				{
					if (this.getOwner().getAxis().getAxisModel().isPlotOrderReversed())
					{
						label.setPosition(position - label.getHeight() + this.getTickSize());
					}
					else
					{
						label.setPosition(position - this.getTickSize());
					}
				}
				else if (this.getOwner().getAxis().getAxisModel().isPlotOrderReversed())
				{
					label.setPosition(position - this.getTickSize());
				}
				else
				{
					label.setPosition(position - label.getHeight() + this.getTickSize());
				}
			}
			else
			{
				// Level or right-angle labels are centered on the coordinate by shifting back half
				// their height.
				label.setPosition(position - label.getHeight() / 2.0F);
			}

			// Alignment 0 places the label just past the tick offset; any other alignment moves it
			// to the far side, ending tick offset short of the extent.
			label.setCrossPosition(this.getAlignment() ==0 ? this.getTickOffset() : this.getExtent() - this.getTickOffset() - label.getExtent());
		}

		ChartLayout3[] items = this.getLayoutItems();
        for (ChartLayout3 item : items) {
            item.applyLayout();
        }
	}

	protected final void layoutTickLabels(SizeValue area)
	{
		// Nothing is fitted when the axis model is hidden or its tick label position is 3.
		if (!this.getAxis().getAxisModel().isVisible() || this.getAxis().getAxisModel().getTickLabelPosition() == 3)
			return;
		if (this.getAxis().isVertical())
		{
			this.fitLabelsToRotation(area, this.getAxis().getAxisModel().getBaseUnitScale());
		}
		else
		{
			this.adjustLabelStep(area);
		}
	}

	// Tries 0, 45 and 90 degree label rotation; when even 90 degrees overlaps, widens the unit step and starts over.
	protected final void fitLabelsToRotation(SizeValue area, int baseUnit)
	{
		// tickSpacing is the pixel gap between neighboring major ticks. With both units automatic
		// it is the distance from the minimum to one major unit past it; otherwise it is one slot
		// width from resizeAxis.
		float tickSpacing = 0.0F;

		if (this.getAxis().getAxisModel().isAutomaticMajorUnit() && this.getAxis().getAxisModel().isAutomaticMinorUnit())
		{
			int minValue = TypeUtils.roundTo(this.getAxis().getMinValue(), 14);
			int majorUnit = AxisRenderer.addUnits(this.getAxis().getAxisModel().getBaseUnitScale(), this.getAxis().getMajorUnitScale(), TypeUtils.roundTo(Double.valueOf(this.getAxis().getMajorUnit()), 14), minValue, false);
			float majorCoordinate = this.valueToCoordinate(majorUnit);
			float minCoordinate = this.valueToCoordinate(minValue);
			tickSpacing = majorCoordinate - minCoordinate;
		}
		else
		{
			tickSpacing = this.resizeAxis(area, this.countTicks()).getWidth();
		}

		SizeValue chartArea = new SizeValue(this.getAxis().getChart().getWidth(), this.getAxis().getChart().getHeight());
		float firstOffset;

		// firstOffset is the label's span along the axis: the width of the maximum-value label
		// when level, the measured axis width at right angles, and the font size over the sine of
		// the angle when slanted.
		if (this.getAxis().getRotationAngle2() == 0)
		{
			firstOffset = this.getFirstLabelOffset(chartArea);
		}
		else if (this.getAxis().getRotationAngle2() % 90 == 0)
		{
			FloatSize axisSize = this.measureAxis(chartArea);
			firstOffset = axisSize.getWidth();
		}
		else
		{
			firstOffset = this.getRotatedLabelSize();
		}

		if (this.getAxis().getRotationAngle2() == 90)
		{
			// Upright labels get 30 percent extra room, so a 20 pixel span is checked as 26.
			firstOffset *= 1.3F;
		}

		if (this.getAxis().getRotationAngle2() == 0)
		{
			// A 36 pixel label against a 40 pixel spacing exceeds the 34 pixel limit, so the angle
			// becomes 45 and the fit is retried.
			if (firstOffset > tickSpacing * 0.85F)
			{
				this.getAxis().setRotationAngle(45);
				this.fitLabelsToRotation(area, baseUnit);
			}
		}
		else if (this.getAxis().getRotationAngle2() == 45)
		{
			// At 45 degrees only 0.847 of the span is compared, so a 47 pixel span still fits a 40
			// pixel spacing.
			if ((double) firstOffset * 0.847D > tickSpacing)
			{
				this.getAxis().setRotationAngle(90);
				this.fitLabelsToRotation(area, baseUnit);
			}
		}
		else if (this.getAxis().getRotationAngle2() == 90 && firstOffset > tickSpacing)
		{
			// When even upright labels overlap, the angle returns to 0 and the search restarts
			// with a coarser step. With a manual major unit nothing changes and the search stops
			// here, as it does for any angle other than 0, 45 or 90.
			if (this.getAxis().getAxisModel().isAutomaticMajorUnit() && this.getAxis().getAxisModel().isAutomaticMinorUnit())
			{
				int[] units = {baseUnit};
				this.advanceUnitStep(units);
				baseUnit = units[0];
				this.getAxis().setRotationAngle(0);
				this.fitLabelsToRotation(area, baseUnit);
			}
			else if (this.getAxis().getAxisModel().isAutomaticMajorUnit() && !this.getAxis().getAxisModel().isAutomaticMinorUnit())
			{
				int unitStep = this.countTicks();
				int labelCount = TypeUtils.roundTo(area.getWidth() / firstOffset, 13);
				// Ceiling division: 25 ticks with room for 10 labels give a step of 3.
				unitStep = unitStep % labelCount == 0 ? unitStep / labelCount : unitStep / labelCount + 1;

				this.setUnitsForMinimum(unitStep);
				this.getAxis().setRotationAngle(0);
				this.fitLabelsToRotation(area, baseUnit);
			}
		}
	}

	@Override
	protected SizeValue resizeAxis(SizeValue area, int baseUnit)
	{
		// Splits the width into one slot per major unit, rounding the count up: 10 units with a
		// major unit of 3 give 4 slots, so 400 pixels yield 100 each.
		double side2 = MathUtils.ceiling(baseUnit / this.getAxis().getMajorUnit());
		float width = (float) ((double) area.getWidth() / side2);
		float height = area.getHeight() * 0.5F - this.getTickOffset();
		return new SizeValue(width, height);
	}

	private float getRotatedLabelSize()
	{
		// Along-axis span of one slanted line of text: a 10 point font at 45 degrees gives about
		// 14.1. Callers reach this only for angles that are not multiples of 90, so the sine is
		// not zero.
		return (float) ((double) this.getAxis().getChartElement().getFontSize() / MathUtils.sin((double) MathUtils.absInt(this.getAxis().getRotationAngle2()) * 3.141592653589793D / 180.0D));
	}

	protected final void adjustLabelStep(SizeValue area)
	{
		int minValue = TypeUtils.roundTo(this.getAxis().getMinValue(), 14);
		int majorUnit = AxisRenderer.addUnits(this.getAxis().getAxisModel().getBaseUnitScale(), this.getAxis().getMajorUnitScale(), TypeUtils.roundTo(Double.valueOf(this.getAxis().getMajorUnit()), 14), minValue, false);
		float tickSpacing = this.valueToCoordinate(majorUnit);
		float minCoordinate = this.valueToCoordinate(minValue);
		tickSpacing = tickSpacing - minCoordinate;
		SizeValue chartArea = new SizeValue(this.getAxis().getChart().getWidth(), this.getAxis().getChart().getHeight());
		float firstOffset = 0.0F;
		float labelWidth;

		if (this.getAxis().getRotationAngle2() == 0)
		{
			labelWidth = this.getFirstLabelOffset(chartArea);
		}
		else if (this.getAxis().getRotationAngle2() % 90 == 0)
		{
			FloatSize ls = this.measureAxis(chartArea);
			labelWidth = ls.getWidth();
		}
		else
		{
			labelWidth = this.getRotatedLabelSize();
		}

		// With both units automatic and a label wider than a tick gap, the step becomes the
		// spanned unit count divided by how many labels fit, rounded up: 30 units with room for 12
		// labels give 3.
		if (this.getAxis().isAutomaticMajorUnit() && this.getAxis().isAutomaticMinorUnit())
		{
			if (labelWidth > tickSpacing)
			{
				int scaledUnit = this.calcCategoryPosition(this.getAxis().getAxisModel().getBaseUnitScale());
				int labelSpacing = TypeUtils.roundTo(area.getWidth() / labelWidth, 13);
				scaledUnit = scaledUnit % labelSpacing == 0 ? scaledUnit / labelSpacing : scaledUnit / labelSpacing + 1;

				this.setUnitsForSpan(scaledUnit);
			}
		}
		else if (!this.getAxis().isAutomaticMajorUnit() && this.getAxis().isAutomaticMinorUnit())
		{
			// A manual major unit gets a minor unit of half its size on the same scale, raised to
			// 1 if that rounds to 0.
			this.getAxis().setMinorUnit(TypeUtils.roundTo(Double.valueOf(this.getAxis().getMajorUnit() / 2.0), 14) == 0 ? 1.0 : TypeUtils.roundTo(Double.valueOf(this.getAxis().getMajorUnit() / 2.0), 14));
			this.getAxis().setMinorUnitScale(this.getAxis().getMajorUnitScale());
		}
		else if (this.getAxis().isAutomaticMajorUnit() && !this.getAxis().isAutomaticMinorUnit())
		{
			;
		}
	}

	@Override
	float valueToCoordinate(double value)
	{
		// Pixels are the value's unit distance from the rounded minimum, divided by the total unit
		// span and multiplied by the length. On a 12 unit, 240 pixel axis, 3 units past the
		// minimum gives 60, or 180 when plot order is reversed.
		int minValue = TypeUtils.roundTo(this.getAxis().getMinValue(), 14);
		int scaledUnit = this.calcCategoryPosition(this.getAxis().getAxisModel().getBaseUnitScale());
		if (!this.getAxis().getAxisModel().isPlotOrderReversed())
			return (float) AxisRenderer.diffUnits(this.getAxis().getAxisModel().getBaseUnitScale(), TypeUtils.roundTo(value, 14), minValue, false) / (float) scaledUnit * this.getLength();
		else
			return this.getLength() - (float) AxisRenderer.diffUnits(this.getAxis().getAxisModel().getBaseUnitScale(), TypeUtils.roundTo(value, 14), minValue, false) / (float) scaledUnit * this.getLength();
	}

	@Override
	public FloatSize getLayoutInfo()
	{
		return this.getLayoutSize();
	}

	@Override
	protected void computeLabelOverflow(SizeValue area)
	{
		// Finds how far labels reach before the axis start (stored positive in minExtent) and
		// beyond the area width (maxExtent); both stay 0 when nothing overflows.
		float minOffset = 0.0F;
		float maxOverflow = 0.0F;
		float pixelPerUnit = this.getPixelsPerUnit();
		if (this.getAxis().isAxisBetweenCategories() || this.getAxis().getRotationAngle2() != 0 && this.getAxis().getRotationAngle2() % 90 != 0)
		{
			// Each label's index is used as its unit number, so its coordinate is the index times
			// the unit width, plus half a unit between categories.
			for (int scaledUnit = 0; scaledUnit < this.labels.size(); ++scaledUnit)
			{
				float labelWidth = this.getAxis().isAxisBetweenCategories() ? pixelPerUnit * (float) scaledUnit + pixelPerUnit / 2.0F : pixelPerUnit * (float) scaledUnit;
				if (this.getAxis().getRotationAngle2() != 0 && this.getAxis().getRotationAngle2() % 90 != 0)
				{
					float offsetMin;
					float offsetMax;

					float labelHeight = this.labels.get_Item(scaledUnit).getHeight();

					if (this.getAxis().getRotationAngle2() > 0)
					{
						offsetMin = labelWidth + this.getTickSize() - labelHeight;
						offsetMax = this.getTickSize();
					}
					else
					{
						offsetMin = this.getTickSize() * -1.0F;
						offsetMax = labelWidth - this.getTickSize() + labelHeight;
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
				else
				{
					float labelHeight = this.labels.get_Item(scaledUnit).getHeight();
					// Centered labels reach half their height each way: with a unit width of 20
					// between categories, the first label sits at 10, and a 30 pixel label starts
					// at -5, giving a minExtent of 5.
					float offsetMin = labelWidth - labelHeight / 2.0F;

					float offsetMax = labelWidth + labelHeight / 2.0F;
					if (offsetMin < 0.0F && offsetMin < minOffset)
					{
						minOffset = offsetMin;
					}

					if (offsetMax > area.getWidth() && offsetMax - area.getWidth() > maxOverflow)
					{
						maxOverflow = offsetMax - area.getWidth();
					}
				}
			}
		}
		else
		{
			// Without a between-categories offset or slant, overflow at both ends is taken as half
			// the first label's height.
			minOffset = -(this.labels.get_Item(0).getHeight() / 2.0F);
			maxOverflow = this.labels.get_Item(0).getHeight() / 2.0F;
		}

		this.minExtent = minOffset * -1.0F;

		this.maxExtent = maxOverflow;
	}

	protected final float getFirstLabelOffset(SizeValue area)
	{
		// Measures the wrapped width of a temporary label built for the axis maximum, then
		// releases that label.
		FormattedValueLabel label = this.createLabel(this.getAxis().getMaxValue());
		float width = label.buildWrappedFragment(area).getWidth();
		this.releaseLabel(label);
		return width;
	}
}
