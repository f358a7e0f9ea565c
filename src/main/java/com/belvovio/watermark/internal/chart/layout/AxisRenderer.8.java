package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.chart.layout.internal.runtime.ChartComponent;
import com.belvovio.watermark.internal.chart.layout.internal.runtime.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.c.a.s.internal.support.DateTime;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * {@link ChartAxis} related static helpers.
 */
class AxisRenderer extends ChartComponent
{
	/**
	 * Iterative tick label spacing fit: adjust label spacing until labels fit the plot area.
	 * Returns true if the spacing was changed and the calling loop should retry.
	 */
	private static boolean fitLabelRun(ChartAxis axis, IntRectangle plotArea, boolean isHorizontal,
                                       ChartSeries series, FloatSize[] pLabelSize,
									   ResizableList<Object> coords, float labelStepInitial,
                                       float labelStepRemaining, int numberOfCategories,
									   int sepAclockwise, int n, float[] nPrev)
	{
		// One measured "a" sets the minimum slot for a label: its height for unrotated labels, its
		// width for labels at 90 degrees.
		IntSize sigma = TextMeasurer2.measure("a", axis.getScaledChartElement()).copy();
		if (ChartTypes.isSeriesUsesXValueCoordinate(series.getChartTypeInfo().getType()))
		{
			FloatSize textSize_2 = TextMeasurer2.measureSample("3", axis.getScaledChartElement()).copy();
			if (isHorizontal)
			{
				// X-value series share the plot extent equally per coordinate, plus one floored
				// digit height. For example, height 300 with 6 coordinates and a digit height of
				// 12.7 gives 50 + 12 = 62.
				pLabelSize[0].setHeight((float) plotArea.getHeight() / coords.size());
				pLabelSize[0].setWidth(plotArea.getWidth() * labelStepInitial);
				pLabelSize[0].setHeight(pLabelSize[0].getHeight() + ChartLayoutHelper.floor(textSize_2.getHeight()));
				nPrev[0] = pLabelSize[0].getHeight();
			}
			else
			{
				pLabelSize[0].setWidth((float) plotArea.getWidth() / coords.size());
				pLabelSize[0].setHeight(plotArea.getHeight() * labelStepRemaining);
				pLabelSize[0].setWidth(pLabelSize[0].getWidth() + ChartLayoutHelper.floor(textSize_2.getWidth()));
				nPrev[0] = pLabelSize[0].getWidth();
			}
		}
		else
		{
			if (isHorizontal)
			{
				// Slot height is the plot height per category times the spacing. For example, 300
				// / 30 * 2 = 20.
				pLabelSize[0].setHeight((float) plotArea.getHeight() / numberOfCategories * axis.getTickLabelSpacing());
				pLabelSize[0].setWidth(plotArea.getWidth() * labelStepInitial);
				if (axis.isAutomaticTickLabelSpacing())
				{
					// Only unrotated and 90-degree labels can grow the spacing here; other angles
					// keep it.
					if (MathUtils.absInt(axis.getRotationAngle2()) == 0 && axis.getTickLabelSpacing() < numberOfCategories)
					{
						if (pLabelSize[0].getHeight() < sigma.getHeight())
						{
							// Returning true asks the caller to run again with the larger spacing.
							// nPrev is not updated on this path.
							axis.setTickLabelSpacing(axis.getTickLabelSpacing() + sepAclockwise);
							return true;
						}
					}
					else if (MathUtils.absInt(axis.getRotationAngle2()) == 90)
					{
						if (pLabelSize[0].getHeight() < sigma.getWidth() && axis.getTickLabelSpacing() < numberOfCategories)
						{
							axis.setTickLabelSpacing(axis.getTickLabelSpacing() + sepAclockwise);
							return true;
						}
					}
				}
				nPrev[0] = pLabelSize[0].getHeight();
			}
			else
			{
				// Vertical slots use the larger of n and the tick label spacing as the number of
				// categories per label.
				if (n > axis.getTickLabelSpacing())
				{
					pLabelSize[0].setWidth((float) plotArea.getWidth() / numberOfCategories * n);
				}
				else
				{
					pLabelSize[0].setWidth((float) plotArea.getWidth() / numberOfCategories * axis.getTickLabelSpacing());
				}
				pLabelSize[0].setHeight(plotArea.getHeight() * labelStepRemaining);
				nPrev[0] = pLabelSize[0].getWidth();
			}
		}
		return false;
	}

	/**
	 * Compares the current sizes with those of the previous attempt: while the labels still
	 * overflow, the tick label spacing grows; otherwise it shrinks again. Returns true when
	 * the spacing was changed.
	 */
	private static boolean adjustLabelFit(ChartAxis axis, boolean isHorizontal, float completeRun,
                                          float[] remainingRun, float completeGap, FloatSize labelSize,
										  int numberOfCategories, int sepAclockwise, float[] completeRunPrev,
                                          float[] remainingRunPrev, boolean[] tickLabelSpacingDecreasing)
	{
		if (isHorizontal)
		{
			// Growth is tried only when at least one of the three values differs from the last
			// growth attempt. A repeat of the same values falls through to shrinking, and growth
			// also stops once spacing reaches numberOfCategories.
			if (completeRun != remainingRun[0] || completeGap != completeRunPrev[0] ||
					remainingRunPrev[0] != labelSize.getHeight())
			{
				// There is a 5-unit tolerance: with a label height of 20, a gap above 15 already
				// counts as overflow. Horizontal axes test completeGap here, vertical axes test
				// completeRun.
				if (completeGap > labelSize.getHeight() - 5.0f
						&& axis.getTickLabelSpacing() < numberOfCategories)
				{
					remainingRun[0] = completeRun;
					completeRunPrev[0] = completeGap;
					remainingRunPrev[0] = labelSize.getHeight();
					axis.setTickLabelSpacing(axis.getTickLabelSpacing() + sepAclockwise);
					return true;
				}
			}
			// Whenever spacing is above 1, this path returns true, so callers tell a shrink from a
			// grow only through tickLabelSpacingDecreasing.
			if (axis.getTickLabelSpacing() > 1)
			{
				axis.setTickLabelSpacing(axis.getTickLabelSpacing() - sepAclockwise);
				// Spacing never drops below 1. For example, spacing 2 stepped down by 3 gives -1,
				// which is clamped to 1.
				if (axis.getTickLabelSpacing() < 1)
				{
					axis.setTickLabelSpacing(1);
				}
				tickLabelSpacingDecreasing[0] = true;
				return true;
			}
		}
		else
		{
			if (completeRun != remainingRun[0] || completeGap != completeRunPrev[0] ||
					remainingRunPrev[0] != labelSize.getWidth())
			{
				if (completeRun > labelSize.getWidth() - 5.0f
						&& axis.getTickLabelSpacing() < numberOfCategories)
				{
					remainingRun[0] = completeRun;
					completeRunPrev[0] = completeGap;
					remainingRunPrev[0] = labelSize.getWidth();
					axis.setTickLabelSpacing(axis.getTickLabelSpacing() + sepAclockwise);
					return true;
				}
			}
			if (axis.getTickLabelSpacing() > 1)
			{
				axis.setTickLabelSpacing(axis.getTickLabelSpacing() - sepAclockwise);
				if (axis.getTickLabelSpacing() < 1)
				{
					axis.setTickLabelSpacing(1);
				}
				tickLabelSpacingDecreasing[0] = true;
				return true;
			}
		}
		return false;
	}

	/**
	 * Stores the size of the axis and sets the offsets of its first and last labels.
	 */
	private static void setLabelSize(ChartAxis axis, boolean isHorizontal, ChartSeries series,
									 float completeRun, float completeGap, int axclockwise, int n)
	{
		axis.width = completeRun;
		axis.height = completeGap;
		if (hasVisibleLabels(axis, series))
		{
			if (isHorizontal)
			{
				// Both offsets get the same value: half the gap on horizontal axes, half the run
				// on vertical ones.
				axis.offsetX = completeGap / 2.0f;
			}
			else
			{
				axis.offsetX = completeRun / 2.0f;
			}
			axis.offsetY = axis.offsetX;
		}
		else if (needsLabelOffset(axis, series))
		{
			// When neither condition holds, the existing offsets are kept.
			axis.offsetX = axclockwise;
			axis.offsetY = n;
		}
	}

	/**
	 * Steps the label rotation from 0 to 45 and from 45 to 90 degrees when the labels do not
	 * fit. Returns true when the rotation was changed.
	 */
	private static boolean tryRotateLabel(ChartAxis axis, boolean isHorizontal, float measuredLabelLength,
                                          IntSize labelSpacingHeight, float inseraPlusLast, float categoriesSize,
										  boolean twoAxesScatter)
	{
		if (isHorizontal)
		{
			// if there is no rotation and the label does not fit horizontally
			if (axis.getRotationAngle2() == 0 && measuredLabelLength > (labelSpacingHeight.getHeight() * 1.5f))
			{
				// Rotation starts when the label is longer than 1.5 slot heights. For example, a
				// slot of 20 rotates labels longer than 30.
				axis.setRotationAngle(45);
				return true;
			}
			else if (axis.getRotationAngle2() == 45)
			{
				// check if the rotated label's extent is bigger than the available size
				double alpha = ((double) MathUtils.absInt(axis.getRotationAngle2())) / 180 * Math.PI;
				// This is the extent of the rotated label box, length * cos + height * sin. At 45
				// degrees both factors are about 0.707.
				if (inseraPlusLast * MathUtils.cos(alpha) + labelSpacingHeight.getHeight() * MathUtils.sin(alpha) > categoriesSize)
				{
					axis.setRotationAngle(90);
					return true;
				}
			}
		}
		else
		{
			// Vertical axes step 0 to 45 to 90 regardless of size, while two-axis scatter jumps
			// straight to 90. Any other angle leaves the rotation unchanged and returns false.
			if (!twoAxesScatter)
			{
				switch (axis.getRotationAngle2())
				{
					case 0:
						axis.setRotationAngle(45);
						return true;
					case 45:
						axis.setRotationAngle(90);
						return true;
				}
			}
			else
			{
				if (axis.getRotationAngle2() != 90)
				{
					axis.setRotationAngle(90);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Sets the label size for the category at the given index, counted from the end when
	 * the plot order and the rotation call for it.
	 */
	private static void layoutBarLabels(ChartAxis axis, IntRectangle plotArea, boolean isHorizontal,
										ResizableList<Object> coords, int counter, FloatSize[] pLabelSize, float
										pBarSpacingFactor, float pBarWidthFactor, float pBarSpacingFactorOdd)
	{
		// This is the index counted from the end of coords. Reversed plot order and a nonzero
		// rotation each swap which of the two indices positions the label.
		int axClockwiseTemp = coords.size() - 1 - counter;
		if (isHorizontal)
		{
			if (axis.getAxisModel().isPlotOrderReversed())
			{
				if (axis.getRotationAngle2() > 0)
				{
					pLabelSize[0].setWidth(plotArea.getWidth() * pBarSpacingFactor);
					// For example, height 400, bar width 40 and counter 2 give 400 - 80 - 20 =
					// 300.
					pLabelSize[0].setHeight(plotArea.getHeight() - counter * pBarWidthFactor - pBarWidthFactor / 2f);
				}
				else
				{
					pLabelSize[0].setWidth(plotArea.getWidth() * pBarSpacingFactor);
					pLabelSize[0].setHeight(plotArea.getHeight() - axClockwiseTemp * pBarWidthFactor - pBarWidthFactor
                            / 2f);
				}
			}
			else
			{
				if (axis.getRotationAngle2() > 0)
				{
					pLabelSize[0].setWidth(plotArea.getWidth() * pBarSpacingFactor);
					pLabelSize[0].setHeight(plotArea.getHeight() - axClockwiseTemp * pBarWidthFactor - pBarWidthFactor
                            / 2f);
				}
				else
				{
					pLabelSize[0].setWidth(plotArea.getWidth() * pBarSpacingFactor);
					pLabelSize[0].setHeight(plotArea.getHeight() - counter * pBarWidthFactor - pBarWidthFactor / 2f);
				}
			}
		}
		else
		{
			if (axis.getAxisModel().isPlotOrderReversed())
			{
				if (axis.getRotationAngle2() > 0)
				{
					pLabelSize[0].setWidth(plotArea.getWidth() - counter * pBarWidthFactor - pBarWidthFactor / 2f);
					pLabelSize[0].setHeight(plotArea.getHeight() * pBarSpacingFactorOdd);
				}
				else
				{
					pLabelSize[0].setWidth(plotArea.getWidth() - axClockwiseTemp * pBarWidthFactor - pBarWidthFactor / 2f);
					pLabelSize[0].setHeight(plotArea.getHeight() * pBarSpacingFactorOdd);
				}
			}
			else
			{
				if (axis.getRotationAngle2() > 0)
				{
					pLabelSize[0].setWidth(plotArea.getWidth() - axClockwiseTemp * pBarWidthFactor - pBarWidthFactor / 2f);
					pLabelSize[0].setHeight(plotArea.getHeight() * pBarSpacingFactorOdd);
				}
				else
				{
					pLabelSize[0].setWidth(plotArea.getWidth() - counter * pBarWidthFactor - pBarWidthFactor / 2f);
					pLabelSize[0].setHeight(plotArea.getHeight() * pBarSpacingFactorOdd);
				}
			}
		}
		// Lower bounds: the width is never below width * pBarSpacingFactor, and the height never
		// below height * pBarSpacingFactorOdd.
		if (pLabelSize[0].getWidth() < plotArea.getWidth() * pBarSpacingFactor)
		{
			pLabelSize[0].setWidth(plotArea.getWidth() * pBarSpacingFactor);
		}
		if (pLabelSize[0].getHeight() < plotArea.getHeight() * pBarSpacingFactorOdd)
		{
			pLabelSize[0].setHeight(plotArea.getHeight() * pBarSpacingFactorOdd);
		}
	}

	/**
	 * Measures each level of multi-level category labels and adds the largest label width
	 * (horizontal) or height (vertical) of every level to the totals.
	 */
	private static void measureSeriesLabels(ChartAxis axis, IntRectangle plotArea,
											boolean isHorizontal, FloatSize pLabelSize,
											float[] maxHeight, float[] totalHeight)
	{
		ResizableList<CategoryLabel> categories = null;
		ResizableList<CategoryLabel>[] levelCategories = null;
		if (axis.getAxisType() == 0)
		{
			categories = axis.getChart().getCategories();
			levelCategories = axis.getChart().getLevelCategories();
		}
		else
		{
			categories = axis.getChart().getSecondaryCategories();
			levelCategories = axis.getChart().getSecondaryLevelCategories();
		}
		if (levelCategories == null || levelCategories.length <= 0 || categories.size() <= 0)
		{
			return;
		}
		int textRotationAngl;
		// Spacing is reset to 1 so every label of every level is measured and shown.
		axis.setTickLabelSpacing(1);
		textRotationAngl = 0;
		if (isHorizontal)
		{
			// Horizontal levels are measured at 90 degrees and their widths are summed into
			// maxHeight. Vertical levels add their heights to totalHeight instead.
			textRotationAngl = 90;
		}
		for (int i = 0; i < levelCategories.length; i++)
		{
			ResizableList<CategoryLabel> categoriesLevel = levelCategories[i];
			if (isHorizontal)
			{
				// This is integer division, e.g. 100 / 3 = 33. An empty level throws
				// ArithmeticException.
				pLabelSize.setHeight(plotArea.getHeight() / categoriesLevel.size());
				pLabelSize.setWidth(plotArea.getWidth() * 0.5f);
			}
			else
			{
				pLabelSize.setWidth(plotArea.getWidth() / categoriesLevel.size());
				pLabelSize.setHeight(plotArea.getHeight() * 0.5f);
			}
			IntSize size = measureLabels(categoriesLevel, textRotationAngl, pLabelSize.copy(), axis).copy();
			if (isHorizontal)
			{
				maxHeight[0] += size.getWidth();
			}
			else
			{
				totalHeight[0] += size.getHeight();
			}
		}
	}

	/**
	 * Returns 1, or 10 when the plot area extent per category is less than one, or 100 when
	 * it is less than a tenth.
	 */
	private static int labelStepFactor(IntRectangle plotArea, boolean isHorizontal, ChartSeries
									   series, int numberOfCategories)
	{
		int i = 1;
		if (!ChartTypes.isSeriesUsesXValueCoordinate(series.getChartTypeInfo().getType()))
		{
			if (isHorizontal)
			{
				// For example, height 50 with 200 categories gives 0.25 per category, so the
				// factor is 10. With 1000 categories, 0.05 * 10 = 0.5 is still below 1, giving
				// 100. X-value series always get 1.
				if (((float) plotArea.getHeight() / numberOfCategories) < 1)
				{
					float tickSize = (((float) plotArea.getHeight() / numberOfCategories) * 10);
					i *= 10;
					if (tickSize < 1)
					{
						i *= 10;
					}
				}
			}
			else
			{
				if (((float) plotArea.getWidth() / numberOfCategories) < 1)
				{
					float tickSize = (((float) plotArea.getWidth() / numberOfCategories) * 10);
					i *= 10;
					if (tickSize < 1)
					{
						i *= 10;
					}
				}
			}
		}
		return i;
	}

	//#region label formatting
	/**
	 * Formats the tick label at the given index. Cached labels are returned when present;
	 * category labels use their own format, other labels the axis format.
	 */
	private static String formatTickLabel(ChartAxis axis, ChartSeries series, int valueAxis, boolean
                                          isHorizontal, int ii, ResizableList<CategoryLabel> categories, ResizableList<Object> coords,
										  String formatXAxisValues, String[] listCachedMapping)
	{
		String strLabel = "";
		// The cache is read only for value axes, but any computed label is written back into it.
		if (valueAxis > 0 && listCachedMapping != null)
		{
			return listCachedMapping[ii];
		}
		if (isHorizontal)
		{
			boolean linked;
			String strFormat;
			// Indices past the category list use the axis format, unlinked.
			if (ii < categories.size())
			{
				strFormat = categories.get_Item(ii).getFormat();
				linked = categories.get_Item(ii).isLinked();
			}
			else
			{
				strFormat = "";
				linked = false;
			}
			if ("".equals(strFormat) || "General".equals(strFormat))
			{
				strFormat = axis.getAxisModel().getNumberFormat();
			}
			if (ChartTypes.isSeriesUsesXValueCoordinate(series.getChartTypeInfo().getType()))
			{
				// X-value series scale the coordinate by the unit scale and use formatXAxisValues,
				// ignoring the per-category format.
				strLabel = LabelFormatter.format(Double.valueOf(TypeUtils.convert(coords.get_Item(ii), double.class).doubleValue() * getUnitScale(axis)), formatXAxisValues, false);
			}
			else
			{
				strLabel = LabelFormatter.format(coords.get_Item(ii), strFormat, linked);
			}
		}
		else
		{
			// Vertical labels always use the axis number format.
			strLabel = formatAxisValue(coords.get_Item(ii), axis);
		}
		if (listCachedMapping != null)
		{
			listCachedMapping[ii] = strLabel;
		}
		return strLabel;
	}

	/**
	 * Computes the automatic interval between category labels from the gaps between the
	 * non-empty labels.
	 */
	private static int computeLabelInterval(ChartAxis axis)
	{
		int pickLabelEvery = 0;
		ResizableList<CategoryLabel> categoryLabels;
		boolean isCategoriesAvailable;
		ChartCategoryLayout chart = axis.getChart();
		if (axis.getAxisType() == 0)
		{
			categoryLabels = chart.getCategories();
			isCategoriesAvailable = chart.getCategories().size() > 0;
		}
		else
		{
			categoryLabels = chart.getSecondaryCategories();
			isCategoriesAvailable = chart.getSecondaryCategories().size() > 0;
		}
		if (!isCategoriesAvailable)
		{
			return 1;
		}
		if (categoryLabels.size() == 1)
		{
			return 1;
		}
		// pad1 counts empty labels before the current non-empty label and pad2 counts those after
		// it. A first label at position 0 gets pad1 100 so that it is not limited by a missing
		// leading gap.
		float pad1 = 0;
		float pad2 = 0;
		boolean pad1turn = true;
		pickLabelEvery = 1;
		int step;
		int maxStep = Integer.MAX_VALUE;
		for (int pos = 0; pos < categoryLabels.size(); pos++)
		{
			CategoryLabel label = categoryLabels.get_Item(pos);
			if (label.getValue() != null && !label.getValue().equals(""))
			{
				if (pad1turn)
				{
					if (pos == 0)
					{
						pad1 = 100;
					}
					if (pad1 > 0)
					{
						pad1turn = false;
					}
					else
					{
						return 1;
					}
				}
				else
				{
					if (pos == categoryLabels.size())
					{
						pad2 = 100;
					}
					// Both pads become min(pad1, pad2 / 2). For example, a first label at position
					// 0 (pad1 100) followed by three empty labels and then another label gives
					// pad2 3, width 1.5 and step round(1.5 + 1 + 1.5) = 4.
					float width = pad1 < (pad2 / 2) ? pad1 : (pad2 / 2);
					pad1 = width;
					pad2 = width;
					step = ChartLayoutHelper.roundScaled(pad1 + 1 + pad2);
					if (step <= 1)
					{
						return 1;
					}
					// The smallest step seen wins. When no second non-empty label is met, the
					// result stays 1.
					if (step < maxStep)
					{
						pickLabelEvery = maxStep = step;
					}
				}
			}
			else
			{
				if (pad1turn)
				{
					pad1 += 1;
				}
				else
				{
					pad2 += 1;
				}
			}
		}
		if (maxStep == Integer.MAX_VALUE)
		{
			maxStep = pickLabelEvery = 1;
		}
		return pickLabelEvery;
	}
	//#endregion

	//#region label settings
	/**
	 * Returns true for a visible axis with tick labels that is a value axis, belongs to a
	 * scatter or bubble chart, or is an unrotated radar axis not between categories.
	 */
	static boolean hasVisibleLabels(ChartAxis axis, ChartSeries series)
	{
		// A missing or hidden axis model, or tick label position 3, means no labels.
		if (axis.getAxisModel() == null
				|| !axis.getAxisModel().isVisible()
				|| axis.getAxisModel().getTickLabelPosition() == 3)
		{
			return false;
		}
		if (axis.getAxisType() == 2 || axis.getAxisType() == 3
				|| ChartTypes.isChartTypeScatter(series.getChartTypeInfo().getType())
				|| ChartTypes.isChartTypeBubble(series.getChartTypeInfo().getType()))
		{
			return true;
		}
		if (axis.isAxisBetweenCategories() == false
				&& axis.getRotationAngle2() == 0
				&& ChartTypes.isChartTypeRadar(series.getChartTypeInfo().getType()))
		{
			return true;
		}
		return false;
	}

	/**
	 * True only for visible axes of type 0 or 1 that lie between categories, are not radar, and
	 * are rotated to an angle other than 0 or ±90. It is always false when hasVisibleLabels is
	 * true, so setLabelSize takes at most one branch.
	 */
	static boolean needsLabelOffset(ChartAxis axis, ChartSeries series)
	{
		if (axis.getAxisModel() == null
				|| !axis.getAxisModel().isVisible()
				|| axis.getAxisModel().getTickLabelPosition() == 3)
		{
			return false;
		}
		if (hasVisibleLabels(axis, series))
		{
			return false;
		}
		if (axis.getAxisType() == 0 || axis.getAxisType() == 1)
		{
			if (axis.isAxisBetweenCategories() == true
					&& !ChartTypes.isChartTypeRadar(series.getChartTypeInfo().getType())
					&& MathUtils.absInt(axis.getRotationAngle2()) != 90
					&& axis.getRotationAngle2() != 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Measures the given labels and returns the largest width and the largest height among
	 * them.
	 * @param labels the labels to be measured
	 * @param textRotationAngle the angle by which the labels are rotated
	 * @param totalSize the available size; its width is widened by 4 before measuring
	 * @param axis the axis the labels belong to
	 * @return the largest label width and the largest label height
	 */
	static IntSize measureLabels(ResizableList<CategoryLabel> labels, int textRotationAngle, FloatSize totalSize,
								 ChartAxis axis)
	{
		int maxWidth = 0;
		int maxHeight = 0;
		// add space between this label and the next one
		totalSize.setWidth(totalSize.getWidth() + 4.0f);
		for (int x = 0; x < labels.size(); x++)
		{
			CategoryLabel label = labels.get_Item(x);
			String formatted = LabelFormatter.format(label.getValue(), label.getFormat(), label.isLinked());
			// measure the size of the text
			IntSize sz = TextMeasurer2.measure(formatted, textRotationAngle, axis.getScaledChartElement(), totalSize.copy(), 1, 1).copy();
			if (sz.getWidth() > maxWidth)
			{
				maxWidth = sz.getWidth();
			}
			if (sz.getHeight() > maxHeight)
			{
				maxHeight = sz.getHeight();
			}
		}
		// return the size of the longest / tallest label
		IntSize result = new IntSize(maxWidth, maxHeight);
		return result;
	}

	/**
	 * Sets the offsets (offsetX, offsetY) to half the size of the first and last tick labels.
	 * @param series the current series
	 * @param isHorizontal selects whether label widths or label heights are used
	 * @param axis the current axis in consideration
	 */
	static void setAxisLabelInset(ChartSeries series, boolean isHorizontal, ChartAxis axis)
	{
		if (axis.getAxisModel().getTickLabelPosition() == 3)
		{
			return;
		}
		String numberFormat = ((DataLabel) series.getDataLabels().get_Item(0)).getNumberFormat();
		boolean linked = false;
		int offsetX = 0;
		int offsetY = 0;
		// Only the first and last pool entries are measured. With a single entry, both offsets
		// come from the same label.
		for (int o = 0; o < axis.pool.size(); o++)
		{
			if (o == 0 || o == axis.pool.size() - 1)
			{
				String first = "";
				double unscaled_value = TypeUtils.convert(axis.pool.get_Item(o), double.class).doubleValue() * getUnitScale(axis);
				String labelText;
				if (axis.isNumberFormatLinked())
				{
					if (ChartTypes.hasUpDownBars(series.getChartTypeInfo().getType()))
					{
						// Linked labels of up-down bar charts are always shown as percentages.
						numberFormat = "0%";
					}
					labelText = LabelFormatter.format(Double.valueOf(unscaled_value), numberFormat, linked);
				}
				else
				{
					labelText = formatAxisValue(Double.valueOf(unscaled_value), axis);
				}
				IntSize textSize = TextMeasurer2.measure(labelText, axis.getRotationAngle2(), axis.getScaledChartElement(), axis.getChart().plotLayout.EMPTY.getSize().copy(), 1, 1).copy();
				if (o == 0)
				{
					if (isHorizontal)
					{
						// Halving is integer division, e.g. width 25 gives 12.
						offsetX = textSize.getWidth() / 2;
					}
					else
					{
						offsetX = textSize.getHeight() / 2;
					}
				}
				if (o == axis.pool.size() - 1)
				{
					if (isHorizontal)
					{
						offsetY = textSize.getWidth() / 2;
					}
					else
					{
						offsetY = textSize.getHeight() / 2;
					}
				}
			}
		}
		// if chart plot order is reversed, switch the offsets
		if (axis.getAxisModel().isPlotOrderReversed())
		{
			final int temp = offsetX;
			offsetX = offsetY;
			offsetY = temp;
		}
		axis.offsetX = offsetX;
		axis.offsetY = offsetY;
	}

	/**
	 * Converts a serial day number to a {@link DateTime}. The second argument is ignored.
	 * @param oleDate the serial day number
	 * @param is1904 unused
	 * @return the matching {@link DateTime}
	 */
	static DateTime toDateTime(double oleDate, boolean is1904)
	{
		return ChartLayoutHelper.toExcelDate(oleDate, false);
	}

	/**
	 * Converts a {@link DateTime} to a serial day number. The second argument is ignored.
	 * @param dt the date to convert
	 * @param is1904 unused
	 * @return the serial day number
	 */
	static int toSerialDay(DateTime dt, boolean is1904)
	{
		double serialVal = ChartLayoutHelper.toSerialNumber(dt.getDateTime(), false);
		return TypeUtils.roundTo(serialVal, 14);
	}

	static String formatValue(Object value, ChartAxis2 ca)
	{
		// Tick calculators on up-down bar charts with an empty or "General" format show
		// percentages.
		if (TypeUtils.isInstance(ca, AxisTickCalculator.class) && ChartTypes.hasUpDownBars(ca.seriesList.get_Item(0).getChartTypeInfo().getType()) && ("".equals(ca.getAxis().getAxisModel().getNumberFormat()) || "General".equals(ca.getAxis().getAxisModel().getNumberFormat())))
		{
			return formatAxisValueWith(value, ca.getAxis(), "0%");
		}
		return formatAxisValue(value, ca.getAxis());
	}

	static String formatAxisValue(Object value, ChartAxis axis)
	{
		return formatAxisValueWith(value, axis, axis.getAxisModel().getNumberFormat());
	}

	static String formatAxisValueWith(Object value, ChartAxis axis, String format)
	{
		String numberFormat = "";
		if (axis.getAxisType() == 0 || axis.getAxisType() == 1)
		{
			// Category axis type 2 is treated as dates. The value is truncated to an int serial
			// day first.
			if (axis.getAxisModel().getCategoryAxisType() == 2)
			{
				DateTime dateTime = toDateTime(Converter.toInt32(value), false).getDateTime();
				if (!"".equals(format))
				{
					try
					{
						// The format is test-parsed; a RuntimeException falls back to the
						// base-unit default, the same one used for an empty format.
						dateTime.parse(format);
					}
					catch (RuntimeException e)
					{
						CoreUtils.ignoreException(e);
						if (axis.getAxisModel().getBaseUnitScale() == 0) // days
						{
							format = "M/d/yyyy";
						}
						else if (axis.getAxisModel().getBaseUnitScale() == 1) // months
						{
							format = "MMM-yy";
						}
						else // years
						{
							format = "yyyy";
						}
					}
				}
				else
				{
					if (axis.getAxisModel().getBaseUnitScale() == 0) // days
					{
						format = "M/d/yyyy";
					}
					else if (axis.getAxisModel().getBaseUnitScale() == 1) // months
					{
						format = "MMM-yy";
					}
					else // years
					{
						format = "yyyy";
					}
				}
				numberFormat = CellFormatter.formatValue(dateTime.getDateTime(), format, false);
			}
			else
			{
				numberFormat = LabelFormatter.format(value, format, false);
			}
		}
		else
		{
			numberFormat = LabelFormatter.format(value, format, false);
		}
		return numberFormat;
	}
	//#endregion

	//#region unit arithmetic
	static int diffUnits(int baseUnits, int endUnits, int startUnits, boolean is1904)
	{
		// begin is built from endUnits and end from startUnits, so every branch returns end minus
		// start. Months ignore the day, e.g. Jan 31 to Mar 1 gives 2.
		int diff = 0;
		DateTime beginDateTime = toDateTime(endUnits, false).getDateTime();
		DateTime endDateTime = toDateTime(startUnits, false).getDateTime();
		if (baseUnits == 0) // days
		{
			diff = endUnits - startUnits;
		}
		else if (baseUnits == 1) // months
		{
			diff = ((beginDateTime.getYear() - endDateTime.getYear()) * 12) + beginDateTime.getMonth() - endDateTime.getMonth();
		}
		else
		{
			diff = beginDateTime.getYear() - endDateTime.getYear();
		}
		return diff;
	}

	static int diffUnitsInclusive(int baseUnits, int endUnits, int startUnits, boolean is1904)
	{
		int diff = 0;
		DateTime beginDateTime = toDateTime(endUnits, false).getDateTime();
		DateTime endDateTime = toDateTime(startUnits, false).getDateTime();
		if (baseUnits == 0) // days
		{
			diff = endUnits - startUnits;
		}
		else if (baseUnits == 1) // months
		{
			diff = ((beginDateTime.getYear() - endDateTime.getYear()) * 12) + beginDateTime.getMonth() - endDateTime.getMonth();
			// Here one month is added when the end day is later in its month than the start day.
			// For example, Jan 10 to Mar 15 gives 3.
			if ((beginDateTime.getDay() - endDateTime.getDay()) > 0)
			{
				diff += 1;
			}
		}
		else
		{
			diff = beginDateTime.getYear() - endDateTime.getYear();
		}
		return diff;
	}

	static int addUnits(int minBaseUnits, int baseUnits, int imp, int floorVal1, boolean leapYear)
	{
		// The coarser of the two units is stepped. For example, minBaseUnits months with baseUnits
		// days still adds imp months.
		DateTime startDt = toDateTime(floorVal1, false).getDateTime();
		DateTime valDt = new DateTime();
		if (minBaseUnits == 0) // days
		{
			if (baseUnits == 0) // days
			{
				startDt.addDays(imp).copyTo(valDt);
			}
			else if (baseUnits == 1) // months
			{
				startDt.addMonths(imp).copyTo(valDt);
			}
			else
			{
				startDt.addYears(imp).copyTo(valDt);
			}
		}
		else if (minBaseUnits == 1) // months
		{
			if (baseUnits == 1 || baseUnits == 0)
			{
				startDt.addMonths(imp).copyTo(valDt);
			}
			else
			{
				startDt.addYears(imp).copyTo(valDt);
			}
		}
		else
		{
			startDt.addYears(imp).copyTo(valDt);
		}
		return toSerialDay(valDt.getDateTime(), false);
	}

	static int alignToUnit(int baseUnits, int valTau, boolean leapYear)
	{
		// Days pass through unchanged. Months snap to the 1st of the month and years to January 1.
		int returnVal = 0;
		if (baseUnits == 0) // days
		{
			returnVal = valTau;
		}
		else if (baseUnits == 1) // months
		{
			DateTime dt = toDateTime(valTau, false).getDateTime();
			returnVal = toSerialDay(new DateTime(dt.getYear(), dt.getMonth(), 1).getDateTime(), false);
		}
		else
		{
			DateTime dt = toDateTime(valTau, false).getDateTime();
			returnVal = toSerialDay(new DateTime(dt.getYear(), 1, 1).getDateTime(), false);
		}
		return returnVal;
	}
	//#endregion

	/**
	 * Count leaf nodes (label appearances) under a category label, descending its subtree.
	 */
	static int countLeaves(CategoryLabel cat)
	{
		if (cat.getChildren() != null && cat.getChildren().size() != 0)
		{
			int totalCount = 0;
			for (int y = 0; y < cat.getChildren().size(); y++)
			{
				// Children with a null value are skipped, so a subtree can count 0. A node without
				// children counts as 1.
				if (((CategoryLabel) cat.getChildren().get_Item(y)).getValue() != null)
				{
					totalCount += countLeaves((CategoryLabel) cat.getChildren().get_Item(y));
				}
			}
			return totalCount;
		}
		return 1;
	}

	/**
	 * Returns the chart's axis data matched to the type of the given axis.
	 */
	static ChartAxis getAxisForType(ChartAxis axisData)
	{
		ChartCategoryLayout ch = axisData.getChart();
		// Types outside 0 to 3 give null.
		switch (axisData.getAxisType())
		{
			case 0:
				return ch.getPrimaryValueAxisData();
			case 1:
				return ch.getSecondaryValueAxisData();
			case 2:
				return ch.getPrimaryCategoryAxisData();
			case 3:
				return ch.getSecondaryCategoryAxisData();
			default:
				return null;
		}
	}

	public void copyInto(AxisRenderer axisRenderer)
	{
	}

	public AxisRenderer copy()
	{
		AxisRenderer clone = new AxisRenderer();
		copyInto(clone);
		return clone;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	/**
	 * There is no state to compare, so any two AxisRenderer instances are equal.
	 */
	private boolean isEqualTo(AxisRenderer AxisRenderer)
	{
		return true;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.referenceEquals(null, obj))
			return false;

		if (ObjectHelper.referenceEquals(this, obj))
			return true;

		if (!(obj instanceof AxisRenderer))
			return false;

		return isEqualTo((AxisRenderer) obj);
	}

	@Override
	public Object Clone()
	{
		return copy();
	}
}
