/*
 * Lays out a category axis whose labels run along x. It picks how many tick labels to skip and at
 * what angle to draw them, measures and places the labels, adds tick marks and rows of grouped
 * category labels, and reports how far the end labels reach past the plot. arrangeLayout sets the
 * order: measureLabelBounds fits the labels, then layoutGroups adds group rows to the extent, then
 * computeOverflow runs; positionLabels later places labels and ticks from that extent. The fitting
 * passes change the axis's tick label spacing and rotation angle and call themselves again, so
 * those two axis settings are state shared by every step.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

class AxisTickLayout extends ChartAxis2
	{
		AxisTickLayout(ChartAxis axis)
		{
			super(axis);
		}

		@Override
		protected void arrangeLayout(SizeValue plotSize)
		{
			// Starting again from a spacing of 1 lets the fitting passes below only raise it;
			// otherwise a spacing from an earlier layout would carry over.
			if (getAxis().isAutomaticTickLabelSpacing())
				getAxis().setTickLabelSpacing(1);
			resetMetrics();
			measureAxis(plotSize);
			updateOffsets();
			// For axis type 0, labels are hidden while the chart shows a data table.
			if (showsDataTable() && getAxis().getAxisType() == 0)
				setLabelsVisible(false);
			setAvailableWidth(plotSize.getWidth());
			// measureLabelBounds may change the axis spacing and angle as side effects, and it
			// runs before resetLayout.
			FloatSize size = measureLabelBounds(plotSize).copy();
			resetLayout();
			// The extent starts as label height plus padding; layoutGroups then adds one row per
			// category level.
			setTotalExtent(size.getHeight() + getPadding());
			applyRegion(size.copy());
			layoutGroups(plotSize);
			computeOverflow(plotSize);
		}

		// Builds one row of labels per category level of a multi-level category axis.
		private void layoutGroups(SizeValue data)
		{
			if (getAxis().getChart().getCategoryLevels() == null)
				return;
			getLabelGroups().clear();
			// Each category level gets its own list in the label groups, in level order.
			for(int i = 0; i < getAxis().getChart().getCategoryLevels().length; i++)
			{
				ResizableList<FormattedValueLabel> items = new ResizableList<FormattedValueLabel>();
				getLabelGroups().addItem(items);
				float maxHeight = 0;
				for(int il = 0; il < getAxis().getChart().getCategoryLevels()[i].size(); il++)
				{
					FormattedValueLabel layout = new FormattedValueLabel(getAxis().getChart().getCategoryLevels()[i].get_Item(il).getLabel(), this);
					layout.setWidth(0);
					// The index holds the number of leaves under this category, which
					// layoutTickMarks uses as the number of tick spacings the group label spans.
					layout.setIndex(AxisRenderer.countLeaves(getAxis().getChart().getCategoryLevels()[i].get_Item(il)));
					addChild(layout);
					items.addItem(layout);
					FloatSize size = layout.buildTextFragment(data).copy();
					if (layout.buildTextFragment(data).getHeight() > maxHeight)
						maxHeight = size.getHeight();
					layout.setSize(new SizeValue(size.getWidth(), size.getHeight()));
				}

				// With reversed plot order the row is reversed so the groups run in the same
				// direction as the labels.
				if (getAxis().getAxisModel().isPlotOrderReversed())
					items.reverse();
				// Each row adds its tallest label plus padding, e.g. extent 20, padding 4, tallest
				// 12 gives 36.
				setTotalExtent(getExtent() + getPadding() + maxHeight);
			}
		}

		final float getTickSpacing()
		{
			// Between categories the plot is split into one slot per label, otherwise into gaps
			// between labels: plot length 400 with 5 labels gives 80 or 100.
			return getAxis().isAxisBetweenCategories() ? getPlotLength() / labels.size() : getPlotLength() / (labels.size() - 1);
		}

		@Override
		protected void positionLabels(SizeValue data)
		{
			// Only every spacing-th label is placed; the ones in between keep their positions.
			for(int i = 0; i < labels.size(); i += getAxis().getTickLabelSpacing())
			{
				FormattedValueLabel label = labels.get_Item(i);
				// With spacing 80 and i = 2 the centre is 200 between categories and 160 on them.
				float centerX = getAxis().isAxisBetweenCategories() ? getTickSpacing() * i + getTickSpacing() / 2F : getTickSpacing() * i;
				// Slanted labels are anchored by one edge at the tick, not by their centre; the
				// edge depends on the angle's sign and on the plot order.
				if (getAxis().getRotationAngle2() != 0 && getAxis().getRotationAngle2() % 90 != 0)
				{
					if (getAxis().getRotationAngle2() < 0)
					{
						if (getOwnerLayout().getAxis().getAxisModel().isPlotOrderReversed())
							label.setX(centerX - label.getWidth() + getLabelSpacing());
						else
							label.setX(centerX - getLabelSpacing());
					}
					else
						if (getOwnerLayout().getAxis().getAxisModel().isPlotOrderReversed())
							label.setX(centerX - getLabelSpacing());
						else
							label.setX(centerX - label.getWidth() + getLabelSpacing());
				}
				else
				{
					label.setX(centerX - label.getWidth() / 2F);
				}

				// With label alignment 3 the label sits at the bottom of the extent, otherwise at
				// the top below the padding.
				label.setY(getLabelAlignment() == 3 ? getExtent() - getPadding() - label.getHeight() : getPadding());
			}

			layoutTickMarks(data);
			// Children are finished only after the tick marks have been added, so the ticks are
			// finished as well.
			for(ChartLayout3 child : getChildren())
			{
				child.finish();
			}
		}

		private void layoutTickMarks(SizeValue data)
		{
			// Axes with no category groups get no tick marks from this method.
			if (getLabelGroups().size() == 0)
				return;
			float m = getTickSpacing();
			// When the major tick mark setting is not 2, one tick goes at each slot boundary,
			// labels.size() + 1 in all, each as tall as the label row plus padding.
			if (getAxis().getAxisModel().getMajorTickMark() != 2)
			{
				FloatSize size = measureLabelBounds(data).copy();
				for(int i = 0; i <= labels.size(); i++)
				{
					TickMarkLayout layout = new TickMarkLayout(this);
					addChild(layout);
					layout.setBounds(new SizeValue(1, size.getHeight() + getPadding()));
					layout.setX(m * i);
					layout.setY(0);
				}

			}

			// y is the edge between the label row and the group rows; with alignment 3 it starts
			// at 0 and moves down, otherwise it starts at the extent and moves up.
			float y = getLabelAlignment() == 3 ? 0 : getExtent();
			// This tick spans the whole extent at x 0 and marks the start of the first group.
			TickMarkLayout layout = new TickMarkLayout(this);
			addChild(layout);
			layout.setBounds(new SizeValue(1, getExtent()));
			layout.setX(0);
			layout.setY(getLabelAlignment() == 3 ? y : 0);
			Iterator<ResizableList<FormattedValueLabel>> iterator = getLabelGroups().iterator();
			try
			{
				while (iterator.hasNext())
				{
					ResizableList<FormattedValueLabel> group = iterator.next();
					float groupWidth = 0;
					float maxHeight = 0;
					for(int il = 0; il < group.size(); il++)
					{
						FormattedValueLabel item = group.get_Item(il);
						// A group spans one tick spacing per leaf. With spacing 50 and 3 leaves
						// from 0, the label centre is 75 and the closing tick lands at 150.
						float width = m * item.getIndex();
						float x = groupWidth + width / 2;
						groupWidth += width;
						layout = new TickMarkLayout(this);
						addChild(layout);
						// The tick runs from y to the far edge of the extent.
						layout.setBounds(new SizeValue(1, getLabelAlignment() == 3 ? getExtent() - y : y));
						layout.setX(groupWidth);
						layout.setY(getLabelAlignment() == 3 ? y : 0);
						item.setX(x - item.getWidth() / 2);
						item.setY(getLabelAlignment() == 3 ? y : y - item.getHeight());
						if (item.getHeight() > maxHeight)
							maxHeight = item.getHeight();
					}

					// The next row starts past this row's tallest label plus padding.
					y = getLabelAlignment() == 3 ? y + (maxHeight + getPadding()) : y - maxHeight - getPadding();
				}

			}
			finally
			{
				// The iterator is disposed only when it implements Disposable.
				if (TypeUtils.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable)iterator).dispose();
				}
			}
		}

		protected final FloatSize measureLabelBounds(SizeValue after)
		{
			// An invisible axis, or tick label position 3, takes no room.
			if (!getAxis().getAxisModel().isVisible() || getAxis().getAxisModel().getTickLabelPosition() == 3)
				return new FloatSize(0, 0);
			// Both paths first widen the interval. The horizontal-labels path may also change the
			// angle; the other keeps the angle and changes only the spacing.
			if (getAxis().isHorizontalLabels())
			{
				adjustLabelInterval(after);
				return resolveRotatedLabelSize(after);
			}
			else
			{
				adjustLabelInterval(after);
				return resolveLabelSize(after);
			}

		}

		// Widens the label interval until a single character fits between shown labels.
		private void adjustLabelInterval(SizeValue data)
		{
			// This runs only with automatic spacing and when each label gets less than one unit of
			// plot length.
			if (getAxis().isAutomaticTickLabelSpacing() && getPlotLength() / labels.size() < 1)
			{
				FormattedValueLabel labelLayout = createLabel("x");
				float w = labelLayout.buildTextFragment(data).getWidth();
				// Spacing grows by 10 per pass. With plot 300, 1000 labels and a width of 6 for
				// "x", passes at 1 and 11 fail and it stops at 21.
				while ((getPlotLength() / (labels.size() / getAxis().getTickLabelSpacing())) < w)
					getAxis().setTickLabelSpacing(getAxis().getTickLabelSpacing() + 10);
				addLabel(labelLayout);
			}
		}

		private boolean showsDataTable()
		{
			return (getAxis().getChart().getDataTableSettings().hasDataTable());
		}

		@Override
		protected void prepareLayout()
		{
			refreshLayout();
		}

		@Override
		protected SizeValue computeSlotSize(SizeValue data)
		{
			int count = 0;
			// Only labels that are shown at the current spacing and have non-empty text are
			// counted.
			for(int i = 0; i < labels.size(); i += getAxis().getTickLabelSpacing())
			{
				if (!StringHelper.isNullOrEmpty(labels.get_Item(i).getText()))
					count++;
			}

			// Width 600 over 4 counted labels gives 152 per slot; height 300 with padding 5 gives
			// 145.
			float availableWidth = (data.getWidth() / count) + 2;
			float availableHeight = data.getHeight() * 0.5F - getPadding();
			return new SizeValue(availableWidth, availableHeight);
		}

		protected final FloatSize resolveLabelSize(SizeValue after)
		{
			SizeValue availableSize = computeSlotSize(after);
			SizeValue fullSize = new SizeValue(getAxis().getChart().getWidth(), getAxis().getChart().getHeight());
			// Unrotated labels: when the spacing shows at most one label, the label is measured
			// within one slot.
			if (getAxis().getRotationAngle2() == 0)
								if (getAxis().getTickLabelSpacing() >= labels.size())
					return measureLabelSize(availableSize);
				else
				{
					// The width the labels need is measured against the whole chart size, not the
					// slot.
					float requiredWidth = getLabelLength(fullSize);
					if (requiredWidth > availableSize.getWidth())
					{
						if (getAxis().isAutomaticTickLabelSpacing())
						{
							// With plot 400 and a needed width of 80, 5 labels fit; 12 labels then
							// give spacing ceil(12 / 5) = 3, and the size is worked out again.
							float maxLabels = getPlotLength() / requiredWidth;
							getAxis().setTickLabelSpacing(TypeUtils.convert(MathUtils.ceiling(labels.size() / maxLabels), 14));
							return resolveLabelSize(after);
						}
						else
						{
							return measureLabelSize(fullSize);
						}

					}
					else
					{
						return computeLabelSize(after, availableSize, requiredWidth);
					}

				}
			else
				if (getAxis().getRotationAngle2() % 90 == 0)
					if (getAxis().getTickLabelSpacing() >= labels.size())
						return measureLabelSize(availableSize);
					else
					{
						FloatSize labelSize = measureLabelSize(fullSize).copy();
						if (labelSize.getWidth() > availableSize.getWidth())
						{
							if (getAxis().isAutomaticTickLabelSpacing())
							{
								float maxLabels = getPlotLength() / labelSize.getWidth();
								getAxis().setTickLabelSpacing(TypeUtils.convert(MathUtils.ceiling(labels.size() / maxLabels), 14));
								return resolveLabelSize(after);
							}
							else
							{
								return labelSize;
							}

						}
						else
						{
							return measureLabelSize(availableSize);
						}

					}
				else
				{
					// At other angles the spacing goes up by one per pass while neighbouring
					// labels overlap at the current tick spacing.
					FloatSize labelSize = measureLabelSize(fullSize).copy();
					if (getAxis().getTickLabelSpacing() >= labels.size())
						return labelSize;
					else
						if (getAxis().isAutomaticTickLabelSpacing() && !labelsFitWithin(getTickSpacing()))
						{
							getAxis().setTickLabelSpacing(getAxis().getTickLabelSpacing() + 1);
							return resolveLabelSize(after);
						}
						else
						{
							return labelSize;
						}

				}

		}

		protected final FloatSize resolveRotatedLabelSize(SizeValue after)
		{
			SizeValue availableSize = computeSlotSize(after);
			SizeValue fullSize = new SizeValue(getAxis().getChart().getWidth(), getAxis().getChart().getHeight());
			FloatSize labelSize = new FloatSize();
			// The angle steps from 0 to 45 to 90 as the labels stop fitting. At any other angle, a
			// label wider than the slot sends the angle back to 0 with one more step of spacing.
			if (getAxis().getRotationAngle2() == 0)
			{
				if (!labelsFit(availableSize))
				{
					getAxis().setRotationAngle(45);
					return resolveRotatedLabelSize(after);
				}
				else
				{
					computeLabelSize(after, availableSize, getLabelLength(fullSize)).copyTo(labelSize);
				}

			}
			else
				if (getAxis().getRotationAngle2() == 45)
				{
					if (!labelsFitWithin(getTickSpacing()))
					{
						getAxis().setRotationAngle(90);
						return resolveRotatedLabelSize(after);
					}
					else
					{
						measureLabelSize(fullSize).copyTo(labelSize);
					}

				}
				else
				{
					// Only the first label is measured as a sample of the width.
					labels.get_Item(0).buildTextFragment(fullSize).copyTo(labelSize);
					if (labelSize.getWidth() > availableSize.getWidth() && getAxis().isAutomaticTickLabelSpacing())
					{
						getAxis().setRotationAngle(0);
						getAxis().setTickLabelSpacing(getAxis().getTickLabelSpacing() + 1);
						return resolveRotatedLabelSize(after);
					}
					else
					{
						measureLabelSize(fullSize).copyTo(labelSize);
					}

				}

			// Rotated labels taller than the slot, which is half the given height less padding,
			// are each shortened and then measured again.
			if (getAxis().getRotationAngle2() != 0 && labelSize.getHeight() > availableSize.getHeight())
			{
				Iterator<FormattedValueLabel> iterator = labels.iterator();
				try
				{
					while (iterator.hasNext())
					{
						truncateLabel( iterator.next(), availableSize);
					}

				}
				finally
				{
					if (TypeUtils.isInstanceOf(iterator, Disposable.class))
					{
						((Disposable)iterator).dispose();
					}
				}

				measureLabelSize(fullSize).copyTo(labelSize);
			}

			return labelSize;
		}

		private FloatSize computeLabelSize(SizeValue data, SizeValue availableSize, float requiredWidth)
		{
			FloatSize labelSize = new FloatSize();
			// Each label's even share of the width is used only when it is narrower than the slot
			// and every label is shown. The larger of that share and the required width is then
			// used.
			float itemWidth = data.getWidth() / labels.size();
			if (itemWidth < availableSize.getWidth() && getAxis().getTickLabelSpacing() == 1)
			{
				if (itemWidth < requiredWidth)
					measureLabelSize(new SizeValue(requiredWidth, availableSize.getHeight())).copyTo(labelSize);
				else
					measureLabelSize(new SizeValue(itemWidth, availableSize.getHeight())).copyTo(labelSize);
			}
			else
			{
				measureLabelSize(availableSize).copyTo(labelSize);
			}

			return labelSize;
		}

		// Shortens the label text with an ellipsis until it fits the available height.
		private void truncateLabel(FormattedValueLabel label, SizeValue availableSize)
		{
			SizeValue fullSize = new SizeValue(getAxis().getChart().getWidth(), getAxis().getChart().getHeight());
			String labelText = label.getText();
			// A temporary child is measured and removed at once, so it never stays in the layout.
			FormattedValueLabel layout = new FormattedValueLabel(labelText, this);
			addChild(layout);
			FloatSize size = layout.buildTextFragment(fullSize).copy();
			removeChild(layout);
			if (size.getHeight() <= availableSize.getHeight())
				return;
			// One character is dropped per pass and the text is measured with "..." added. The
			// loop stops at one character even if the text is still too tall.
			while (size.getHeight() > availableSize.getHeight() && labelText.length() > 1)
			{
				labelText = StringHelper.substringLength(labelText, 0, labelText.length() - 1);
				layout = new FormattedValueLabel(StringHelper.concatAll(labelText, "..."), this);
				addChild(layout);
				layout.buildTextFragment(fullSize).copyTo(size);
				removeChild(layout);
			}

			// The shortened text goes in as the label's value, and the label is marked to show it
			// as text.
			label.setFormatAsText(true);
			label.setValue(StringHelper.concatAll(labelText, "..."));
		}

		@Override
		public FloatSize getBounds()
		{
			return getContentBounds();
		}

		@Override
		float valueToPosition(double value)
		{
			float pos;
			// Category values start at 1, so value 1 maps to 0 and the maximum maps to the plot
			// length. With maximum 5 and length 400, value 3 gives 200, and reversed, value 4
			// gives 100.
			int minimum = 1;
			if (getAxis().getAxisModel().isPlotOrderReversed())
				pos = (float)((getMaximum() - value) / (getMaximum() - minimum) * getPlotLength());
			else
				pos = (float)((value - minimum) / (getMaximum() - minimum) * getPlotLength());
			return pos;
		}

		// Checks whether two neighbouring rotated labels would overlap at the given tick spacing.
		private boolean labelsFitWithin(float tickSpacing)
		{
			SizeValue fullSize = new SizeValue(getAxis().getChart().getWidth(), getAxis().getChart().getHeight());
			FloatPoint p1 = new FloatPoint(500, 500);
			// The two neighbouring labels are anchored one shown-label step apart, and p3 is their
			// midpoint.
			FloatPoint p2 = new FloatPoint(500 + tickSpacing * getAxis().getTickLabelSpacing(), 500);
			FloatPoint p3 = new FloatPoint(500 + tickSpacing * getAxis().getTickLabelSpacing() / 2, 500);
			double radians = -MathUtils.absInt(getAxis().getRotationAngle2()) * Math.PI / 180d;
			int originalAngleValue = getAxis().getRotationAngle2();
			// The angle is set to 0 only to measure the unrotated size, then restored at once;
			// left at 0, it would change every later pass.
			getAxis().setRotationAngle(0);
			FloatSize originalLabelSize = measureLabelSize(fullSize).copy();
			getAxis().setRotationAngle(originalAngleValue);
			FloatSize rotateLabelSize = new FloatSize(originalLabelSize.getWidth(), originalLabelSize.getHeight() - 0 / 2F);
			// p4 and p5 are half-size corners of the two labels, offset toward each other.
			FloatPoint p4 = new FloatPoint(p1.getX() + rotateLabelSize.getWidth() / 2, p1.getY() + rotateLabelSize.getHeight() / 2);
			FloatPoint p5 = new FloatPoint(p2.getX() - rotateLabelSize.getWidth() / 2, p2.getY() - rotateLabelSize.getHeight() / 2);
			// Each corner is turned about its own label's anchor by the label angle, then turned
			// back about the midpoint. The labels overlap when the first corner ends up below the
			// second.
			rotatedSegment(p1.copy(), p4.copy(), radians).copyTo(p4);
			rotatedSegment(p2.copy(), p5.copy(), radians).copyTo(p5);
			rotatedSegment(p3.copy(), p4.copy(), -radians).copyTo(p4);
			rotatedSegment(p3.copy(), p5.copy(), -radians).copyTo(p5);
						if (p4.getY() > p5.getY())
				return false;
			else
				return true;
		}

		// Computes how far the first and last labels stick out past the axis ends.
		@Override
		protected void computeOverflow(SizeValue after)
		{
			// Both extents are reset so that an axis with no text reports no overflow.
			minExtent = 0;
			maxExtent = 0;
			if (!hasText())
				return;
			FormattedValueLabel firstItem = null;
			FormattedValueLabel lastItem = null;
			float firstRight = Float.NaN;
			float lastLeft = Float.NaN;
			float m = getTickSpacing();
			for(int i = 0; i < labels.size(); i++)
			{
				if (labels.get_Item(i).hasText())
				{
					if (!(StringHelper.isNullOrEmpty(labels.get_Item(i).getText())))
					{
						firstItem = labels.get_Item(i);
						// The first label's anchor is half a tick in from the left between
						// categories, otherwise at 0; the last label mirrors this from the right.
						firstRight = getAxis().isAxisBetweenCategories() ? m / 2F : 0;
						break;
					}
				}
			}

			for(int i = labels.size() - 1; i >= 0; i--)
			{
				if (labels.get_Item(i).hasText())
				{
					if (!(StringHelper.isNullOrEmpty(labels.get_Item(i).getText())))
					{
						lastItem = labels.get_Item(i);
						lastLeft = getAxis().isAxisBetweenCategories() ? after.getWidth() - m / 2F : after.getWidth();
						break;
					}
				}
			}

			if (firstItem != null && lastItem != null)
			{
				float labelLeft = 0;
				float labelRight = 0;
				// Unrotated: with a first label 60 wide and tick spacing 40 between categories,
				// the anchor is 20, the left edge is -10, and minExtent becomes 10.
				if (getAxis().getRotationAngle2() == 0)
				{
					labelLeft = (firstRight - (firstItem.getWidth() / 2F));
					labelRight = (lastLeft + (lastItem.getWidth() / 2F));
				}
				else
					if (getAxis().getRotationAngle2() % 90 != 0)
					{
						// Slanted labels shift by |angle / 90 × label offset|. Nonzero multiples
						// of 90 leave both edges at 0, so they add no overflow.
						float scale = getAxis().getScaledChartElement().getLabelOffset();
						float shiftAbs = MathUtils.absFloat((getAxis().getRotationAngle2() / 90F * scale));
						if (getAxis().getRotationAngle2() > 0)
						{
							labelLeft = firstRight + getLabelSpacing() - firstItem.getWidth() + shiftAbs;
							labelRight = lastLeft + getLabelSpacing() + shiftAbs;
						}
						else
						{
							labelLeft = firstRight + getLabelSpacing() * -1 - shiftAbs;
							labelRight = lastLeft - getLabelSpacing() + lastItem.getWidth() - shiftAbs;
						}

					}

				if (labelLeft < 0)
					minExtent = labelLeft * -1;
				if (labelRight > after.getWidth())
					maxExtent = labelRight - after.getWidth();
			}

		}
	
	/**
	 * A point turned about a centre by an angle in radians (clockwise on the chart, whose y axis
	 * points down).
	 */
	private static FloatPoint rotatedSegment(FloatPoint center, FloatPoint point, double radians)
	{
		// Centre (0,0), point (1,0) and π/2 give (0,1), a quarter turn that ends below the centre
		// on a chart whose y axis points down.
		double dx = point.getX() - center.getX();
		double dy = point.getY() - center.getY();
		double cos = Math.cos(radians);
		double sin = Math.sin(radians);
		return new FloatPoint((float) (center.getX() + dx * cos - dy * sin), (float) (center.getY() + dx * sin + dy * cos));
	}
}
