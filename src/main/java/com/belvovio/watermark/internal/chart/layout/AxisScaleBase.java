/*
 * Chooses, steps and positions the ticks and labels of an axis whose minimum, maximum and crossing
 * value are rounded to whole units and advanced with AxisRenderer.addUnits under unit-scale codes
 * 0, 1 and 2. applyAutoExtremes takes the extremes from the chart's category labels.
 * setUnitsForSpan, setUnitsForMinimum, advanceUnitStep and updateTickScale pick the major and
 * minor units and their scales. generateTicks fills the inherited labels list from those settings,
 * and measureLabels and getMajorTickPositions read that list back. All chosen values live on the
 * wrapped axis from getAxis(), and pushSettings copies the units and scales to the axis model.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.ExceptionHandler;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.NumberParser;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

abstract class AxisScaleBase extends ChartAxis2
{
	protected AxisScaleBase( ChartAxis axis)
	{
		super(axis);
		// An automatic major unit starts at 1 and is flagged automatic again right after the set,
		// so the later tuning methods, which test isAutomaticMajorUnit, may still replace it; the
		// minor unit below is handled the same way.
		if (this.getAxis().getAxisModel().isAutomaticMajorUnit())
		{
			this.getAxis().setMajorUnit(1);
			this.getAxis().setAutomaticMajorUnit(true);
		}

		if (this.getAxis().getAxisModel().isAutomaticMinorUnit())
		{
			this.getAxis().setMinorUnit(1);
			this.getAxis().setAutomaticMinorUnit(true);
		}

	}

	/**
	 * Labels run from the rounded minimum through the rounded maximum inclusive, one major step
	 * apart in the major unit scale. For example, if each step adds 3 units, minimum 1 and maximum
	 * 10 give labels at 1, 4, 7 and 10, while a maximum of 9 stops at 7.
	 */
	public void generateTicks( SizeValue bounds)
	{
		labels.clear();

		int x = TypeUtils.roundToInt(this.getAxis().getMinValue(), 14);
		int y = TypeUtils.roundToInt(this.getAxis().getMaxValue(), 14);

		int z = x;
		createLabel(z);

		int majorUnits = TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMajorUnit()), 14);
		int maxValue = y;
		z = AxisRenderer.addUnits(this.getAxis().getAxisModel().getBaseUnitScale(), this.getAxis().getMajorUnitScale(), majorUnits, z, false);

		while (maxValue - z >= 0)
		{
			createLabel(z);
			z = AxisRenderer.addUnits(this.getAxis().getAxisModel().getBaseUnitScale(), this.getAxis().getMajorUnitScale(), majorUnits, z, false);
		}
	}

	/**
	 * Returns how many labels generateTicks would create by running the same stepping loop without
	 * building labels; count starts at 1 for the label at the minimum.
	 */
	protected final int countTicks()
	{
		int x = TypeUtils.roundToInt(this.getAxis().getMinValue(), 14);
		int y = TypeUtils.roundToInt(this.getAxis().getMaxValue(), 14);
		// With an automatic major unit of 0 and a fixed minor unit, the count comes instead from
		// the inclusive unit span between maximum and minimum divided by the minor unit (a span of
		// 10 with minor unit 2 gives 5.0), passed through MathUtil.floorScaled.
		if (this.getAxis().isAutomaticMajorUnit() && !this.getAxis().isAutomaticMinorUnit() && this.getAxis().getMajorUnit() == 0)
		{
			return MathUtil.floorScaled((float)(AxisRenderer.diffUnitsInclusive(this.getAxis().getMinorUnitScale(), y, x, false) / this.getAxis().getMinorUnit()));
		}

		int z = x;
		int count = 1;

		int majorUnits = TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMajorUnit()), 14);
		int maxValue = y;
		z = AxisRenderer.addUnits(this.getAxis().getAxisModel().getBaseUnitScale(), this.getAxis().getMajorUnitScale(), majorUnits, z, false);

		while (maxValue - z >= 0)
		{
			count++;
			z = AxisRenderer.addUnits(this.getAxis().getAxisModel().getBaseUnitScale(), this.getAxis().getMajorUnitScale(), majorUnits, z, false);
		}

		return count;
	}

	/**
	 * Sizes the axis from one probe label built for the maximum value; the size is copied out
	 * before the probe label is released.
	 */
	@Override
	protected FloatSize measureAxis( SizeValue bounds)
	{
		FormattedValueLabel label = this.createLabel(this.getAxis().getMaxValue());
		FloatSize size = label.buildTextFragment(bounds).copy();
		releaseLabel(label);
		return size;
	}

	/**
	 * Returns the largest width and the largest height seen among every getTickLabelSpacing-th
	 * label, starting from the first; the width and the height may come from different labels.
	 */
	protected final FloatSize measureLabels( SizeValue bounds)
	{
		float width = 0.0f;
		float height = 0.0f;

		// For reversed plot order the list is flipped so the sampling starts from the opposite
		// end, then flipped back below so labels keeps its original order for later callers.
		if (this.getAxis().getAxisModel().isPlotOrderReversed())
			labels.reverse();

		for (int i = 0; i < labels.size(); i += this.getAxis().getTickLabelSpacing())
		{
			FormattedValueLabel fvl = labels.get_Item( i);
			FloatSize size = fvl.buildTextFragment(bounds).copy();

			if (size.getWidth() > width)
				width = size.getWidth();

			if (size.getHeight() > height)
				height = size.getHeight();
		}

		if (this.getAxis().getAxisModel().isPlotOrderReversed())
			labels.reverse();

		// On a rotated layout with a nonzero angle, labels taller than half the bounds height are
		// truncated one by one, and the whole measurement is repeated on the shortened text.
		if ((TypeUtils.isInstance(this, RotatedAxisLayout.class)) && (this.getAxis().getRotationAngle() != 0) && (height > bounds.getHeight() / 2))
		{
			Iterator tmpVar = labels.getEnumerator();
			try
			{
				while (tmpVar.hasNext())
				{
					FormattedValueLabel fvl = (FormattedValueLabel)tmpVar.next();
					shortenLabel(fvl, bounds);
				}
			}
			finally
			{
				// The iterator is disposed in finally, also when shortening throws, if it
				// implements Disposable.
				if (TypeUtils.implementsType(tmpVar, Disposable.class))
					((Disposable)tmpVar).dispose();
			}

			return measureLabels(bounds);
		}

		return new FloatSize(width, height);
	}

	/**
	 * Trims trailing characters one at a time, measuring each candidate with an ellipsis appended,
	 * until it fits within half the bounds height or one character is left; the label then takes
	 * the last candidate plus the ellipsis as plain text. If 'Quarterly' is too tall but 'Quar...'
	 * fits, 'Quarterl...' down to 'Quart...' are rejected first and the label becomes 'Quar...'.
	 */
	private void shortenLabel(FormattedValueLabel label, SizeValue maxBounds)
	{
		String source = label.getText();

		FloatSize size = label.buildTextFragment(maxBounds).copy();

		// A label that already fits is left unchanged, with no ellipsis.
		if (size.getHeight() <= maxBounds.getHeight() / 2)
			return;

		while (size.getHeight() > maxBounds.getHeight() / 2 && source.length() > 1)
		{
			source = StringHelper.substringLength(source, 0, (source.length() - 1));
			FormattedValueLabel fvl = new FormattedValueLabel(StringHelper.concatAll(source, "..."), this);
			fvl.setFormatAsText(true);
			// The candidate is added as an element only while it is measured and removed right
			// after; copyTo writes its size into size, which the loop condition reads.
			addElement(fvl);
			fvl.buildTextFragment(maxBounds).copyTo(size);
			removeElement(fvl);
		}

		label.setFormatAsText(true);
		label.setValue(StringHelper.concatAll(source, "..."));
	}

	/**
	 * Returns the number of unit slots the axis spans, which the tick position methods divide the
	 * axis length by. Between categories, or with a data table, one slot is added to the unit
	 * difference; otherwise a difference of 0 becomes 1. If diffUnits gives 4, the result is 5 in
	 * the first case and 4 in the second.
	 */
	final int calcCategoryPosition(int baseUnitScale)
	{
		int x = 0;
		if (this.getAxis().getAxisModel().getAxisBetweenCategories() || this.getAxis().getChart().getChartOptions().hasDataTable())
		{
			x = AxisRenderer.diffUnits(baseUnitScale, TypeUtils.roundToInt(this.getAxis().getMaxValue(), 14), TypeUtils.roundToInt(this.getAxis().getMinValue(), 14), false) + 1;
		}
		else
		{
			x = AxisRenderer.diffUnits(baseUnitScale, TypeUtils.roundToInt(this.getAxis().getMaxValue(), 14), TypeUtils.roundToInt(this.getAxis().getMinValue(), 14), false);
			// A single-value axis would otherwise give 0 slots and a division by zero in the
			// position code.
			if (x == 0)
				x = 1;
		}

		return x;
	}

	/**
	 * Returns the rounded maximum, moved one base unit further when the axis sits between
	 * categories or the chart has a data table, matching the extra slot calcCategoryPosition
	 * counts in the same case.
	 */
	protected final int getMaxTicks()
	{
		int x = TypeUtils.roundToInt(this.getAxis().getMaxValue(), 14);
		if (this.getAxis().isAxisBetweenCategories() || this.getAxis().getChart().getChartOptions().hasDataTable())
		{
			x = AxisRenderer.addUnits(this.getAxis().getAxisModel().getBaseUnitScale(), this.getAxis().getAxisModel().getBaseUnitScale(), 1, x, false);
		}

		return x;
	}

	protected abstract SizeValue resizeAxis( SizeValue bounds, int value);

	/**
	 * Converts the crossing value from computeBaseOffset to a position along the axis;
	 * computeBaseOffset also writes the clamped value back to the axis.
	 */
	@Override
	public float getScaledOffset()
	{
		double offset = computeBaseOffset();
		return this.valueToPosition(offset);
	}

	/**
	 * Aligns the crossing value to the base unit scale, forces it to the maximum end when the
	 * model's cross type is 1, then clamps it between the rounded minimum and getMaxTicks() and
	 * stores the result as the axis's crossAt. With minimum 3 and getMaxTicks() 10, an aligned
	 * crossing of 15 becomes 10 and one of 1 becomes 3.
	 */
	@Override
	public double computeBaseOffset()
	{
		int minValue = TypeUtils.roundToInt(this.getAxis().getMinValue(), 14);
		int mult = this.getAxis().getAxisModel().getBaseUnitScale();

		int crossAt = TypeUtils.roundToInt(this.getAxis().getCrossAt(), 13);
		int x = crossAt;
		x = AxisRenderer.alignToUnit(mult, x, false);

		if (this.getAxis().getAxisModel().getCrossType() == 1)
			x = getMaxTicks();

		if (x > getMaxTicks())
			x = getMaxTicks();
		else if (x < minValue)
			x = minValue;

		this.getAxis().setCrossAt(x);

		return x;
	}

	/**
	 * Moves the major unit one step along a fixed ladder, with checkState[0] holding the stage so
	 * the caller sees stage changes across calls. Stage 0 goes 1, 2, 7 at the current scales, and
	 * any other value then resets the unit to 1 with both scales set to 1 (stage 1). Stage 1 goes
	 * 1, 2, after which both scales become 2 (stage 2), where the unit grows by 1 per call with no
	 * upper limit.
	 */
	protected final void advanceUnitStep( int[] checkState)
	{
		switch(checkState[0])
		{
			case 0:
				{
					if (this.getAxis().getMajorUnit() == 1)
					{
						this.getAxis().setMajorUnit(2);
					}
					else if (this.getAxis().getMajorUnit() == 2)
					{
						this.getAxis().setMajorUnit(7);
					}
					else
					{
						this.getAxis().setMajorUnit(1);
						checkState[0] = 1;
						this.getAxis().setMajorUnitScale(1);
						this.getAxis().setMinorUnitScale(1);
					}

					break;
				}

			case 1:
				{
					if (this.getAxis().getMajorUnit() == 1)
					{
						this.getAxis().setMajorUnit(2);
					}
					else
					{
						this.getAxis().setMajorUnit(1);
						checkState[0] = 2;
						this.getAxis().setMajorUnitScale(2);
						this.getAxis().setMinorUnitScale(2);
					}

					break;
				}

			case 2:
				{
					this.getAxis().setMajorUnit(this.getAxis().getMajorUnit() + 1);
					break;
				}

		}

		// A stage outside 0 to 2 changes no unit, only this flag.
		this.getAxis().setAutomaticMajorUnit(true);
	}

	/**
	 * When both units are automatic, resets them to major 1 at the base unit scale and minor 1 at
	 * scale 0. With a fixed major unit and an automatic minor unit, the minor unit becomes half
	 * the major unit rounded, at least 1, on the major scale; for example, major 4 gives minor 2
	 * and major 1 gives minor 1.
	 */
	public final void updateTickScale()
	{
		if (this.getAxis().isAutomaticMajorUnit() && this.getAxis().isAutomaticMinorUnit())
		{
			this.getAxis().setMajorUnitScale(this.getAxis().getAxisModel().getBaseUnitScale());
			this.getAxis().setMinorUnitScale(0);
			this.getAxis().setMajorUnit(1);
			this.getAxis().setMinorUnit(1);

			this.getAxis().setAutomaticMajorUnit(true);
			this.getAxis().setAutomaticMinorUnit(true);
		}

		if (!this.getAxis().isAutomaticMajorUnit() && this.getAxis().isAutomaticMinorUnit())
		{
			this.getAxis().setMinorUnit(TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMajorUnit() / 2.0), 14) == 0 ? 1 : TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMajorUnit() / 2.0), 14));
			this.getAxis().setAutomaticMinorUnit(true);

			this.getAxis().setMinorUnitScale(this.getAxis().getMajorUnitScale());
		}
	}

	/**
	 * Derives automatic minimum and maximum from the category labels of the axis's group (group 0
	 * primary, otherwise secondary) and stamps each series point with its category's numeric
	 * value. Entries whose value text is '#N/A' are removed from the collection returned by the
	 * chart. If there are no categories, or one maps to a negative axis value and is not numeric,
	 * the collection is cleared and refilled with 1 up to the largest series point count; negative
	 * numeric values are just left out of the range.
	 */
	protected final void applyAutoExtremes( SizeValue bounds)
	{
		int pointsCount = ChartCategoryLayout.getMaxPointCount(seriesList);

		ResizableList<CategoryLabel> collection = this.getAxis().getAxisGroup() == 0 ? this.getAxis().getChart().getCategories() : this.getAxis().getChart().getSecondaryCategories();
		boolean generateCategories = collection.size() == 0;

		ResizableList<Integer> range = new ResizableList<Integer>();

		for (int i = 0; i < collection.size(); i++)
		{
			CategoryLabel category = collection.get_Item(i);
			if (category.getValue() != null && StringHelper.equals(category.getValue().toString(), "#N/A"))
			{
				collection.removeAt(i);
				// Stepping back keeps the entry that shifted into index i from being skipped.
				i--;
			}
			else
			{
				int point = AxisLabelLayout.toAxisValue(category.getValue(), false);
				if (point >= 0)
				{
					range.addItem(point);
				}
				else if (!category.isNumeric())
				{
					generateCategories = true;
					range.clear();
					collection.clear();
					break;
				}
			}
		}

		if (generateCategories)
		{
			for (int i = 1; i <= pointsCount; i++)
			{
				collection.addItem(new CategoryLabel(null, i));
				range.addItem(i);
			}
		}

		for (int j = 0; j < seriesList.size(); j++)
		{
			ChartSeries series = seriesList.get_Item(j);

			// Point i gets category i's value; indices a series lacks are skipped, and points past
			// the last category are not touched.
			for (int i = 0; i < collection.size(); i++)
			{
				DataLabel point = series.getPoints().size() > i ? (DataLabel) series.getPoints().get_Item(i) : null;

				if (point != null)
					point.setCategoryValue(toNumericValue(collection.get_Item(i).getValue()));
			}
		}

		// A sorted copy gives the smallest value at index 0 and the largest at the end; only
		// extremes still marked automatic in the model are overwritten, so a range of 5, 2, 9 sets
		// minimum 2 and maximum 9.
		ResizableList<Integer> tempList = new ResizableList<Integer>(range);
		tempList.sort();

		if (this.getAxis().getAxisModel().isAutomaticMaxValue())
			this.getAxis().setMaxValue(tempList.get_Item(tempList.size() - 1));

		if (this.getAxis().getAxisModel().isAutomaticMinValue())
			this.getAxis().setMinValue(tempList.get_Item(0));
	}

	/**
	 * Picks major and minor units and scales from the span to cover, with thresholds that depend
	 * on the base unit scale, and flags both units automatic. Under base scale 0, spans up to 2,
	 * up to 7 and up to 14 keep scale 0 with majors of span, 7 and 14; up to 30 uses 1 at scale 1;
	 * up to 360 uses span/30 rounded up at scale 1, so 95 gives 4 with minor 2; beyond that,
	 * span/360 rounded up at scale 2, so 800 gives 3.
	 */
	protected final void setUnitsForSpan( int span)
	{
		if (this.getAxis().getAxisModel().getBaseUnitScale() == 0)
		{
			if (span <= 2)
			{
				this.getAxis().setMajorUnit(span);
				this.getAxis().setMinorUnit(1);
				this.getAxis().setMajorUnitScale(this.getAxis().getAxisModel().getBaseUnitScale());
				this.getAxis().setMinorUnitScale(this.getAxis().getAxisModel().getBaseUnitScale());
			}
			else if (span > 2 && span <= 7)
			{
				this.getAxis().setMajorUnit(7);
				this.getAxis().setMinorUnit(1);
				this.getAxis().setMajorUnitScale(this.getAxis().getAxisModel().getBaseUnitScale());
				this.getAxis().setMinorUnitScale(this.getAxis().getAxisModel().getBaseUnitScale());
			}
			else if (span > 7 && span <= 14)
			{
				this.getAxis().setMajorUnit(14);
				this.getAxis().setMinorUnit(7);
				this.getAxis().setMajorUnitScale(this.getAxis().getAxisModel().getBaseUnitScale());
				this.getAxis().setMinorUnitScale(this.getAxis().getAxisModel().getBaseUnitScale());
			}
			else if (span > 14 && span <= 30)
			{
				this.getAxis().setMajorUnit(1);
				this.getAxis().setMinorUnit(1);
				this.getAxis().setMajorUnitScale(1);
				this.getAxis().setMinorUnitScale(1);
			}
			else if (span > 30 && span <= 360)
			{
				this.getAxis().setMajorUnit(MathHelper.ceiling(span / 30.0f));
				this.getAxis().setMinorUnit(TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMajorUnit() / 2.0), 14) == 0 ? 1 : TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMajorUnit() / 2.0), 14));
				this.getAxis().setMajorUnitScale(1);
				this.getAxis().setMinorUnitScale(1);
			}
			else
			{
				this.getAxis().setMajorUnit(span % 360 == 0 ? span / 360 : (span / 360) + 1);
				this.getAxis().setMinorUnit(TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMajorUnit() / 2.0), 14) == 0 ? 1 : TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMajorUnit() / 2.0), 14));
				this.getAxis().setMajorUnitScale(2);
				this.getAxis().setMinorUnitScale(2);
			}
		}
		else if (this.getAxis().getAxisModel().getBaseUnitScale() == 1)
		{
			// Under base scale 1, spans below 12 use the span itself at scale 1, and larger ones
			// use span/12 rounded up at scale 2, so 30 gives 3; any other base scale uses the span
			// at scale 2.
			if (span < 12)
			{
				this.getAxis().setMajorUnit(span);
				this.getAxis().setMinorUnit(TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMajorUnit() / 2.0), 14) == 0 ? 1 : TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMajorUnit() / 2.0), 14));
				this.getAxis().setMajorUnitScale(1);
				this.getAxis().setMinorUnitScale(1);
			}
			else
			{
				this.getAxis().setMajorUnit(span % 12 == 0 ? span / 12 : (span / 12) + 1);
				this.getAxis().setMinorUnit(TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMajorUnit() / 2.0), 14) == 0 ? 1 : TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMajorUnit() / 2.0), 14));
				this.getAxis().setMajorUnitScale(2);
				this.getAxis().setMinorUnitScale(2);
			}
		}
		else
		{
			this.getAxis().setMajorUnit(span);
			this.getAxis().setMinorUnit(TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMajorUnit() / 2.0), 14) == 0 ? 1 : TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMajorUnit() / 2.0), 14));
			this.getAxis().setMajorUnitScale(2);
			this.getAxis().setMinorUnitScale(2);
		}

		this.getAxis().setAutomaticMajorUnit(true);
		this.getAxis().setAutomaticMinorUnit(true);
	}

	/**
	 * Chooses the major unit and its scale from dmin, keeping the minor unit as it is and flagging
	 * only the major unit automatic. Several branches copy the minor unit and scale when the minor
	 * scale differs from the one chosen, and otherwise raise the major unit to at least the minor
	 * unit.
	 */
	protected final void setUnitsForMinimum( int dmin)
	{
		if (this.getAxis().getAxisModel().getBaseUnitScale() == 0)
		{
			if (dmin <= 2)
			{
				if (this.getAxis().getMinorUnitScale() > this.getAxis().getAxisModel().getBaseUnitScale())
				{
					this.getAxis().setMajorUnitScale(this.getAxis().getMinorUnitScale());
					this.getAxis().setMajorUnit(this.getAxis().getMinorUnit());
				}
				else
				{
					this.getAxis().setMajorUnitScale(this.getAxis().getAxisModel().getBaseUnitScale());
					this.getAxis().setMajorUnit(dmin);
					if (this.getAxis().getMajorUnit() < this.getAxis().getMinorUnit())
						this.getAxis().setMajorUnit(this.getAxis().getMinorUnit());
				}
			}
			else if (dmin > 2 && dmin <= 7)
			{
				if (this.getAxis().getMinorUnitScale() > this.getAxis().getAxisModel().getBaseUnitScale())
				{
					this.getAxis().setMajorUnitScale(this.getAxis().getMinorUnitScale());
					this.getAxis().setMajorUnit(this.getAxis().getMinorUnit());
				}
				else
				{
					this.getAxis().setMajorUnitScale(this.getAxis().getAxisModel().getBaseUnitScale());
					this.getAxis().setMajorUnit(7);
					if (this.getAxis().getMajorUnit() < this.getAxis().getMinorUnit())
						this.getAxis().setMajorUnit(this.getAxis().getMinorUnit());
				}
			}
			else if (dmin > 7 && dmin <= 30)
			{
				if (this.getAxis().getMinorUnitScale() == 2)
				{
					this.getAxis().setMajorUnitScale(this.getAxis().getMinorUnitScale());
					this.getAxis().setMajorUnit(this.getAxis().getMinorUnit());
				}
				else
				{
					this.getAxis().setMajorUnitScale(1);
					this.getAxis().setMajorUnit(1);
					if (this.getAxis().getMajorUnit() < this.getAxis().getMinorUnit() && this.getAxis().getMinorUnitScale() == 1)
						this.getAxis().setMajorUnit(this.getAxis().getMinorUnit());
				}
			}
			else if (dmin > 30 && dmin <= 360)
			{
				// Under base scale 0 with dmin from 31 to 360 and a minor scale other than 2, the
				// major unit is dmin/30 rounded up at scale 1, switching to 1 at scale 2 once that
				// exceeds 2: dmin 45 gives 2 at scale 1, while dmin 100 gives 4 and so becomes 1
				// at scale 2.
				if (this.getAxis().getMinorUnitScale() == 2)
				{
					this.getAxis().setMajorUnitScale(this.getAxis().getMinorUnitScale());
					this.getAxis().setMajorUnit(this.getAxis().getMinorUnit());
				}
				else
				{
					this.getAxis().setMajorUnitScale(1);
					this.getAxis().setMajorUnit(dmin % 30 == 0 ? dmin / 30 : (dmin / 30) + 1);
					if (this.getAxis().getMajorUnit() > 2)
					{
						this.getAxis().setMajorUnitScale(2);
						this.getAxis().setMajorUnit(1);
					}

					if (this.getAxis().getMajorUnit() < this.getAxis().getMinorUnit() && this.getAxis().getMinorUnitScale() == 1)
						this.getAxis().setMajorUnit(this.getAxis().getMinorUnit());
				}
			}
			else
			{
				this.getAxis().setMajorUnit(dmin % 360 == 0 ? dmin / 360 : (dmin / 360) + 1);
				this.getAxis().setMajorUnitScale(2);
				if (this.getAxis().getMajorUnit() < this.getAxis().getMinorUnit() && this.getAxis().getMinorUnitScale() == 2)
					this.getAxis().setMajorUnit(this.getAxis().getMinorUnit());
			}
		}
		else if (this.getAxis().getAxisModel().getBaseUnitScale() == 1)
		{
			// Under base scale 1, below 12 the unit stays at scale 1 only if the minor scale is 1.
			// At 12 and above it is dmin/12 rounded up at scale 2, so dmin 30 gives 3, raised to
			// the minor unit only when the minor scale is not 1.
			if (dmin < 12)
			{
				if (this.getAxis().getMinorUnitScale() == 1)
				{
					if (this.getAxis().getMinorUnit() <= dmin)
					{
						this.getAxis().setMajorUnit(dmin);
						this.getAxis().setMajorUnitScale(1);
					}
					else
					{
						this.getAxis().setMajorUnit(this.getAxis().getMinorUnit());
						this.getAxis().setMajorUnitScale(1);
					}
				}
				else
				{
					this.getAxis().setMajorUnit(this.getAxis().getMinorUnit());
					this.getAxis().setMajorUnitScale(2);
				}
			}
			else
			{
				int temp = dmin % 12 == 0 ? dmin / 12 : (dmin / 12) + 1;
				if (this.getAxis().getMinorUnitScale() == 1)
				{
					this.getAxis().setMajorUnit(temp);
					this.getAxis().setMajorUnitScale(2);
				}
				else
				{
					if (this.getAxis().getMinorUnit() <= temp)
					{
						this.getAxis().setMajorUnit(temp);
						this.getAxis().setMajorUnitScale(2);
					}
					else
					{
						this.getAxis().setMajorUnit(this.getAxis().getMinorUnit());
						this.getAxis().setMajorUnitScale(2);
					}
				}
			}
		}
		else
		{
			// Other base scales take the larger of dmin and the minor unit, always at scale 2.
			if (this.getAxis().getMinorUnit() <= dmin)
			{
				this.getAxis().setMajorUnit(dmin);
			}
			else
			{
				this.getAxis().setMajorUnit(this.getAxis().getMinorUnit());
			}

			this.getAxis().setMajorUnitScale(2);
		}

		this.getAxis().setAutomaticMajorUnit(true);
	}

	final double toNumericValue( Object value)
	{
		double val = Double.NaN;

		if (value == null)
			return val;

		if (TypeUtils.isInstance(value, String.class))
		{
			String temp = value.toString();

			if ("".equals(temp))
				return val;

			// The one-element array receives the parsed number as an out value.
			double[] parsed = { 0.0 };
			boolean tryParseResult = NumberParser.tryParseDouble(temp, 111, Culture.getInvariantCulture(), parsed);
			double dval = parsed[0];

			if (tryParseResult)
				return dval;

			return val;
		}

		if (TypeUtils.isInstance(value, Double.class) || TypeUtils.isInstance(value, Integer.class) || TypeUtils.isInstance(value, Boolean.class))
			return Converter.toDouble(value);

		if (TypeUtils.isInstance(value, DateTime.class))
		{
			return MathUtil.toSerialNumber(TypeUtils.castTo(value, DateTime.class).getDate().getDate(), false);
		}

		try
		{
			return Converter.toInt16(value);
		}
		catch (RuntimeException err)
		{
			// A failing conversion is handed to ExceptionHandler and reported as NaN instead of
			// propagating.
			ExceptionHandler.handle(err);
			return val;
		}
	}

	/**
	 * Places one major tick per label. Each label's value, used as a unit index, gives the units
	 * one major step spans from it, times baseScale. That step is applied before the next label,
	 * so each gap follows the label before it, and for reversed plot order steps are subtracted
	 * instead of added.
	 */
	@Override
	public ResizableList<Float> getMajorTickPositions()
	{
		ResizableList<Float> results = new ResizableList<Float>();

		int scale = this.calcCategoryPosition(this.getAxis().getAxisModel().getBaseUnitScale());
		// With 10 points over 5 slots baseScale is 2.0, so a major step spanning 3 units moves 6.
		double baseScale = (double)this.getMaxPointCount() / scale;
		float position = this.isHorizontal() ? this.getWidthRounded() : this.getMaxPointCount();
		float positionStep = this.getAxis().getAxisModel().isPlotOrderReversed() ? position : 0.0f;
		float value = this.getAxis().getAxisModel().isPlotOrderReversed() ? position : this.getHeightRounded();

		for (int i = 0; i < labels.size(); i++)
		{
			FormattedValueLabel raw = labels.get_Item( i);
			int unitIndex = Converter.byteFromDecimal(raw.getOriginalValue());

			if (this.getAxis().getAxisModel().isPlotOrderReversed())
				value -= positionStep;
			else
				value += positionStep;

			positionStep = (float)(baseScale * AxisRenderer.diffUnits(this.getAxis().getAxisModel().getBaseUnitScale(), AxisRenderer.addUnits(this.getAxis().getAxisModel().getBaseUnitScale(),
					this.getAxis().getMajorUnitScale(), TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMajorUnit()), 14),
					unitIndex, false), unitIndex, false));
			results.addItem(value);
		}

		return results;
	}

	/**
	 * Walks from the rounded minimum in minor steps, tracking the next major tick in toValue. A
	 * minor step that lands exactly on that tick is not recorded and the target moves a major step
	 * on, as it also does when a step overshoots it. Each step moves value by baseStep per unit,
	 * and the walk stops at the first value outside 0 to step, which is not added.
	 */
	@Override
	public ResizableList<Float> getMinorTickPositions()
	{
		ResizableList<Float> results = new ResizableList<Float>();

		int scale = this.calcCategoryPosition(this.getAxis().getAxisModel().getBaseUnitScale());
		float step = this.isHorizontal() ? this.getWidthRounded() : this.getMaxPointCount();
		// baseStep is the length of one unit slot: a width of 100 over 10 slots gives 10, so a
		// minor step of 2 units moves 20.
		double baseStep = (double)step / scale;
		float value = this.getAxis().getAxisModel().isPlotOrderReversed() ? step : 0.0f;
		int tickNum = TypeUtils.roundToInt(this.getAxis().getMinValue(), 14);
		int toValue = AxisRenderer.addUnits(this.getAxis().getAxisModel().getBaseUnitScale(), this.getAxis().getMajorUnitScale(),
				TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMajorUnit()), 14),
				TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMinValue()), 14), false);

		do
		{
			boolean addToList = true;

			int majorUnits = TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMinorUnit()), 14);
			int calculated = AxisRenderer.addUnits(this.getAxis().getAxisModel().getBaseUnitScale(), this.getAxis().getMinorUnitScale(), majorUnits, tickNum, false);

			if (calculated == toValue)
			{
				addToList = false;
				int maxStepUnits = TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMajorUnit()), 14);
				toValue = AxisRenderer.addUnits(this.getAxis().getAxisModel().getBaseUnitScale(), this.getAxis().getMajorUnitScale(), maxStepUnits, toValue, false);
			}

			if (calculated >= toValue)
			{
				int maxStepUnits = TypeUtils.roundToInt(Double.valueOf(this.getAxis().getMajorUnit()), 14);
				toValue = AxisRenderer.addUnits(this.getAxis().getAxisModel().getBaseUnitScale(), this.getAxis().getMajorUnitScale(), maxStepUnits, toValue, false);
			}

			int tickUnits = AxisRenderer.diffUnits(this.getAxis().getAxisModel().getBaseUnitScale(), calculated, tickNum, false);
			float tickStep = (float)(baseStep * tickUnits);

			if (this.getAxis().getAxisModel().isPlotOrderReversed())
				value -= tickStep;
			else
				value += tickStep;

			if (addToList && value >= 0 && value <= step)
				results.addItem(value);

			tickNum = calculated;
		} while (value >= 0 && value <= step);

		return results;
	}

	/**
	 * Copies the units and scales chosen during layout back to the axis model; values changed
	 * after this call do not reach the model.
	 */
	@Override
	protected void pushSettings()
	{
		this.getAxis().getAxisModel().setMajorUnitValue(this.getAxis().getMajorUnit());
		this.getAxis().getAxisModel().setMinorUnitValue(this.getAxis().getMinorUnit());

		this.getAxis().getAxisModel().setMajorUnitScale(this.getAxis().getMajorUnitScale());
		this.getAxis().getAxisModel().setMinorUnitScale(this.getAxis().getMinorUnitScale());
	}
}
