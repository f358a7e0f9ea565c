package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.core.layout.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.chart.layout.ValueProvider;
import com.belvovio.watermark.internal.chart.core.layout.internal.runtime.ChartComponent;
import com.belvovio.watermark.internal.chart.core.layout.internal.runtime.TypeUtils;
import com.belvovio.watermark.internal.chart.core.layout.internal.support.DoubleChecks;
import com.belvovio.watermark.internal.c.a.s.internal.support.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Computes value axis ranges and tick values from chart series data.
 */
class AxisLabelLayout extends ChartComponent {
	public static int PADDING = 8;

	public static int MARGIN = 6;

	/**
	 * Widens the one-element min/max holders for one point. Types 0 and 2 push upward by plus, and
	 * types 0 and 1 push downward by targetHeight. A bound only moves outward.
	 */
	private static void adjustRangeForSeries(double[] min, double[] max, LineFormat format, boolean minGetter,
		double value, ChartSeries series, int index) {
		if (format == null || !format.isVisible()) {
			return;
		}

		double targetHeight = 0d;
		double plus = 0d;

		switch (format.getValueType()) {
			case 0: {
				double limit = 0d;
				// A failed read leaves limit unchanged. If the second read fails, plus therefore
				// takes the first value rather than 0.
				try {
					limit = minGetter ? (series.getDataLabels().size() > index
						? BarValueUtil.toDouble(((DataLabel) series.getDataLabels().get_Item(index)).getValueOptions()
							.getValueFormat().getMaxValue()) : 0)
						: (series.getDataLabels().size() > index
							? BarValueUtil.toDouble(((DataLabel) series.getDataLabels().get_Item(index)).getValueOptions()
								.getValueFormat().getMinValue()) : 0);
				} catch (RuntimeException e) {
					CoreUtils.ignoreException(e);
				}
				targetHeight = limit;
				try {
					limit = minGetter ? (series.getDataLabels().size() > index
						? BarValueUtil.toDouble(((DataLabel) series.getDataLabels().get_Item(index)).getValueOptions()
							.getValueFormat().getUpperLimit()) : 0)
						: (series.getDataLabels().size() > index
							? BarValueUtil.toDouble(((DataLabel) series.getDataLabels().get_Item(index)).getValueOptions()
								.getValueFormat().getLowerLimit()) : 0);
				} catch (RuntimeException e) {
					CoreUtils.ignoreException(e);
				}
				plus = limit;
				break;
			}
			case 1:
				targetHeight = format.getValue();
				plus = targetHeight;
				break;
			case 2:
				// The offset is a percentage of the point value. For example, value 40 with format
				// value 10 gives 4.
				targetHeight = format.getValue() * value / 100;
				plus = targetHeight;
				break;
			default:
				break;
		}

		if (plus > 0 && (value + plus) >= max[0]
			&& (format.getType() == 0 || format.getType() == 2)) {
			max[0] = value + plus;
		}
		if (plus < 0 && (value + plus) <= min[0]
			&& (format.getType() == 0 || format.getType() == 2)) {
			min[0] = value + plus;
		}
		if (targetHeight > 0 && (value - targetHeight) <= min[0]
			&& (format.getType() == 0 || format.getType() == 1)) {
			min[0] = value - targetHeight;
		}
		if (targetHeight < 0 && (value - targetHeight) >= max[0]
			&& (format.getType() == 0 || format.getType() == 1)) {
			max[0] = value - targetHeight;
		}
	}

	/**
	 * Returns series sign mode.
	 * 
	 * @param series The series collection.
	 * @return The sign mode: 1 for positive only, 2 for negative only, 3 otherwise.
	 */
	static int getSeriesSignMode(ResizableList<ChartSeries> series) {
		boolean positive = false;
		boolean negative = false;
		for (int index = 0; index < series.size(); index++) {
			ResizableList points = series.get_Item(index).getDataLabels();
			for (int pointIndex = 0; pointIndex < points.size(); pointIndex++) {
				if (points.get_Item(pointIndex) != null) {
					double value = ((DataLabel) points.get_Item(pointIndex)).getRawValue();
					if (value > 0) {
						positive = true;
					} else if (value < 0) {
						negative = true;
					}
				}
			}
		}
		// Zero-valued and null points count as neither sign, so an all-zero or empty collection
		// gives 3.
		if (positive && !negative) {
			return 1;
		} else if (!positive && negative) {
			return 2;
		} else {
			return 3;
		}
	}

	private static void computeSeriesAxisRange(ResizableList<ChartSeries> series, double[] arr1, double[] arr2,
		ChartAxis valueAxis) {
		// Seeds chosen so any real value replaces them. If every series is skipped and no fixed
		// bound is set, these seeds are left in place.
		arr1[0] = Integer.MAX_VALUE;
		arr2[0] = Integer.MIN_VALUE;

		int secondaryMode = (valueAxis.getAxisType() == 2 || valueAxis.getAxisType() == 3) ? 1
			: 0;
		for (int index = 0; index < series.size(); index++) {
			ChartSeries currentSeries = series.get_Item(index);
			// Series are matched to the chart's full series list by position, so the index in this
			// list must equal the index in getAllSeries.
			ChartSeries sourceSeries = (ChartSeries) valueAxis.getChart().getAllSeries().get_Item(index);
			ResizableList points = currentSeries.getDataLabels();

			double minimum = Integer.MAX_VALUE;
			double maximum = Integer.MIN_VALUE;
			boolean firstPoint = true;
			LineFormat format = secondaryMode != 0 ? sourceSeries.getFormat().getSecondaryFormat()
				: sourceSeries.getFormat().getPrimaryFormat();

			// Skip a series whose only point is empty.
			if (points.size() == 1 && ((DataLabel) points.get_Item(0)).isNullValue()) {
				continue;
			}

			for (int i = 0; i < points.size(); i++) {
				if (points.get_Item(i) != null) {
					double value = ((DataLabel) points.get_Item(i)).getValue();
					if (!DoubleChecks.isNaN(value)) {
						if (firstPoint) {
							minimum = value;
							maximum = value;
							firstPoint = false;
						}
						if (value < minimum) {
							minimum = value;
						}
						if (value > maximum) {
							maximum = value;
						}

						// Value-format offsets only widen the range on a primary axis
						// (secondaryMode 0). In this branch the min and lower-limit values are the
						// ones read.
						if (format != null && format.isVisible() && secondaryMode == 0) {
							double targetHeight = 0d;
							double plus = 0d;

							switch (format.getValueType()) {
								case 0: {
									double limit = 0d;
									try {
										limit = secondaryMode != 0
											? (sourceSeries.getDataLabels().size() > i
												? BarValueUtil.toDouble(((DataLabel) sourceSeries.getDataLabels().get_Item(i))
													.getValueOptions().getValueFormat().getMaxValue()) : 0)
											: (sourceSeries.getDataLabels().size() > i
												? BarValueUtil.toDouble(((DataLabel) sourceSeries.getDataLabels().get_Item(i))
													.getValueOptions().getValueFormat().getMinValue()) : 0);
									} catch (RuntimeException e) {
										CoreUtils.ignoreException(e);
									}
									targetHeight = limit;
									try {
										limit = secondaryMode != 0
											? (sourceSeries.getDataLabels().size() > i
												? BarValueUtil.toDouble(((DataLabel) sourceSeries.getDataLabels().get_Item(i))
													.getValueOptions().getValueFormat().getUpperLimit()) : 0)
											: (sourceSeries.getDataLabels().size() > i
												? BarValueUtil.toDouble(((DataLabel) sourceSeries.getDataLabels().get_Item(i))
													.getValueOptions().getValueFormat().getLowerLimit()) : 0);
									} catch (RuntimeException e) {
										CoreUtils.ignoreException(e);
									}
									plus = limit;
									break;
								}
								case 1:
									targetHeight = format.getValue();
									plus = targetHeight;
									break;
								case 2:
									targetHeight = format.getValue() * value / 100;
									plus = targetHeight;
									break;
								default:
									break;
							}

							// On a logarithmic axis the point value is an exponent, so the offsets
							// are applied to the real value and the result is taken back to the
							// log scale. For example, base 10, value 2 and plus 50 give 100 + 50 =
							// 150, so localMax is about 2.18.
							double localMin = valueAxis.getAxisModel().isLogarithmic()
								? MathUtils.pow(valueAxis.getAxisModel().getLogBase(), value) : value;
							double localMax = localMin;

							localMin -= targetHeight;
							localMax += plus;

							if (valueAxis.getAxisModel().isLogarithmic()) {
								localMin = MathUtils.log(localMin, valueAxis.getAxisModel().getLogBase());
								localMax = MathUtils.log(localMax, valueAxis.getAxisModel().getLogBase());
							}

							if (plus > 0 && localMax >= maximum
								&& (format.getType() == 0 || format
									.getType() == 2)) {
								maximum = localMax;
							}
							if (plus < 0 && localMax <= minimum
								&& (format.getType() == 0 || format
									.getType() == 2)) {
								minimum = localMax;
							}
							if (targetHeight > 0 && localMin <= minimum
								&& (format.getType() == 0 || format
									.getType() == 1)) {
								minimum = localMin;
							}
							if (targetHeight < 0 && (value - targetHeight) >= maximum
								&& (format.getType() == 0 || format
									.getType() == 1)) {
								maximum = value - targetHeight;
							}
						}
					}
				}
			}

			// A series with no numeric point counts as the range 0..0, so it still pulls the
			// overall range toward zero.
			if (firstPoint) {
				minimum = 0;
				maximum = 0;
			}
			double targetHeight = 0;
			double plus = 0;
			// Error bars widen the whole series by the largest forward and backward amounts found,
			// not point by point. Only bars whose fill type is 0 count, and NaN counts as 0. For
			// example, maximum 10 with a largest forward of 3 gives 13.
			for (int i = 0; i < sourceSeries.getPoints().size(); i++) {
				ChartPoint currentPoint = (ChartPoint) sourceSeries.getPoints().get_Item(i);
				double pointvalue = DoubleChecks.isNaN(currentPoint.getErrorBar().getForward()) ? 0 : currentPoint
					.getErrorBar().getForward();
				double pointHeight = DoubleChecks.isNaN(currentPoint.getErrorBar().getBackward()) ? 0 : currentPoint
					.getErrorBar().getBackward();

				if (currentPoint.getErrorBar().getFormatInfo().getFillInfo().getFillFormat().getFillType() == 0) {
					if (pointvalue > targetHeight) {
						targetHeight = pointvalue;
					}
					if (pointHeight > plus) {
						plus = pointHeight;
					}
				}
			}

			double localMin = minimum - plus;
			double localMax = maximum + targetHeight;
			if (localMin < arr1[0]) {
				arr1[0] = localMin;
			}
			if (localMax > arr2[0]) {
				arr2[0] = localMax;
			}
		}

		// A fixed axis minimum overrides the computed one.
		if (!valueAxis.getAxisModel().isAutomaticMinValue()) {
			arr1[0] = valueAxis.getMinScaled();
		}

		// A fixed axis maximum overrides the computed one.
		if (!valueAxis.getAxisModel().isAutomaticMaxValue()) {
			arr2[0] = valueAxis.getMaxScaled();
		}
	}

	private static boolean canShareAxis(ChartCategoryLayout categoryData, ResizableList<ChartSeries> series1,
		ResizableList<ChartSeries> series2) {
		// Sharing needs both groups to be non-empty and their first series to map to the same
		// chart category. It is then refused only when both value axes are visible.
		if (series2.size() > 0 && series1.size() > 0) {
			AxisModel primaryAxisModel = categoryData.getPrimaryValueAxisData().getAxisModel();
			AxisModel secondaryAxisModel = categoryData.getSecondaryValueAxisData().getAxisModel();
			ChartSeries seriesData1 = series1.get_Item(0);
			ChartSeries seriesData2 = series2.get_Item(0);

			if (ChartTypes.mapChartCategory(seriesData1.getFormat().getType()) != ChartTypes
				.mapChartCategory(seriesData2.getFormat().getType())) {
				return false;
			}

			if (primaryAxisModel != null && primaryAxisModel.isVisible()) {
				if (secondaryAxisModel == null || !secondaryAxisModel.isVisible()) {
					return true;
				}
				return false;
			}

			return true;
		}

		return false;
	}

	private static ChartAxis getVisibleValueAxis(ChartCategoryLayout categoryData) {
		AxisModel primaryAxisData = categoryData.getPrimaryValueAxisData().getAxisModel();
		AxisModel secondaryAxisData = categoryData.getSecondaryValueAxisData().getAxisModel();

		ChartAxis valueAxis = categoryData.getPrimaryValueAxisData();
		// The secondary axis data is returned only when the primary axis is visible and the
		// secondary one is not.
		if (primaryAxisData != null && primaryAxisData.isVisible()) {
			if (secondaryAxisData == null || !secondaryAxisData.isVisible()) {
				valueAxis = categoryData.getSecondaryValueAxisData();
			}
		}

		return valueAxis;
	}

	/**
	 * Computes combined range.
	 * 
	 * @param primarySeries The primary series collection.
	 * @param secondarySeries The secondary series collection.
	 * @param minimum The computed minimum value.
	 * @param maximum The computed maximum value.
	 * @param value_axis The value axis.
	 */
	static void computeCombinedRange(ResizableList<ChartSeries> primarySeries,
		ResizableList<ChartSeries> secondarySeries, double[] minimum, double[] maximum, ChartAxis value_axis) {
		double primMin = 0.0;
		double primMax = 0.0;
		double[] arr1 = new double[] { primMin };
		double[] arr2 = new double[] { primMax };
		computeSeriesGroupRange(primarySeries, arr1, arr2, value_axis);
		primMin = arr1[0];
		primMax = arr2[0];

		double secMin = 0.0;
		double secMax = 0.0;
		double[] arr3 = new double[] { secMin };
		double[] arr4 = new double[] { secMax };
		computeSeriesGroupRange(secondarySeries, arr3, arr4, value_axis);
		secMin = arr3[0];
		secMax = arr4[0];

		// An empty group yields 0..0, so the union then always reaches zero. For example, primary
		// 5..20 with no secondary series gives 0..20.
		if (primMin < secMin) {
			minimum[0] = primMin;
		} else {
			minimum[0] = secMin;
		}
		if (primMax < secMax) {
			maximum[0] = secMax;
		} else {
			maximum[0] = primMax;
		}

		if (value_axis.getAxisModel() != null) {
			if (!value_axis.getAxisModel().isAutomaticMinValue()) {
				minimum[0] = value_axis.getMinScaled();
			}
			if (!value_axis.getAxisModel().isAutomaticMaxValue()) {
				maximum[0] = value_axis.getMaxScaled();
			}
		}
	}

	/**
	 * Computes series group range.
	 * 
	 * @param series The series collection.
	 * @param minimum The computed minimum value.
	 * @param maximum The computed maximum value.
	 * @param value_axis The value axis.
	 */
	static void computeSeriesGroupRange(ResizableList<ChartSeries> series, double[] minimum, double[] maximum,
		ChartAxis value_axis) {
		// Each type group is ranged separately and the union is kept. With no groups the result
		// stays 0..0.
		ResizableList<ResizableList<ChartSeries>> sorted = groupSeriesByType(series);
		minimum[0] = 0.0;
		maximum[0] = 0.0;
		for (int i = 0; i < sorted.size(); i++) {
			double minVal = 0.0;
			double maxVal = 0.0;
			double[] arr1 = new double[] { minVal };
			double[] arr2 = new double[] { maxVal };
			computeSeriesRange(sorted.get_Item(i), arr1, arr2, value_axis);
			double comp_min = arr1[0];
			double comp_max = arr2[0];

			// For the first group.
			if (i == 0) {
				minimum[0] = comp_min;
				maximum[0] = comp_max;
			}
			// For the groups after the first.
			else {
				if (comp_min < minimum[0]) {
					minimum[0] = comp_min;
				}
				if (comp_max > maximum[0]) {
					maximum[0] = comp_max;
				}
			}
		}
	}

	/**
	 * Calculate axis ticks.
	 * 
	 * @param axisWidth The upper value of the data range.
	 * @param axisHeight The lower value of the data range.
	 * @param ticks The axis tick values.
	 * @param dataType The chart type.
	 * @param r The plot-able rectangle.
	 * @param isHorizontal  Indicates whether the axis is horizontal of vertical. 
	 * @param series The series.
	 * @param value_axis The value axis.
	 */
	static void calculateAxisTicks(double axisWidth, double axisHeight, ResizableList<Object> ticks, int dataType,
		ValueProvider r, boolean isHorizontal, ChartSeries series, ChartAxis value_axis) {
		// Without an axis model the ticks list is left untouched.
		if (value_axis.getAxisModel() == null) {
			return;
		}

		ChartCategoryLayout chart = value_axis.getChart();
		if (value_axis.getAxisModel().isLogarithmic()) {
			calculateTickValues(axisWidth, axisHeight, ticks, dataType, r.copy(), isHorizontal, series, value_axis);
		} else {
			// width and height keep the bounds from before the one-sided adjustment and are what
			// computeAxisBounds and generateTicks receive.
			double width = axisWidth;
			double height = axisHeight;
			// An all-zero data range would give no span, so a unit range is forced: 0..1, or -1..0
			// when the plot order is reversed.
			if (axisWidth == axisHeight && axisWidth == 0.0) {
				if (value_axis.getAxisModel().isPlotOrderReversed()) {
					value_axis.setMaxValue(0.0);
					axisWidth = 0.0;
					width = axisWidth;
					value_axis.setMinValue(-1.0);
				} else {
					value_axis.setMaxValue(1.0);
					axisWidth = 1.0;
					width = axisWidth;
					value_axis.setMinValue(0.0);
				}
			} else if (axisWidth <= axisHeight) {
				if (!value_axis.getAxisModel().isAutomaticMaxValue() && value_axis.getAxisModel().isAutomaticMinValue()) {
					value_axis.setMinValue(axisWidth - 1.0);
					axisHeight = value_axis.getMinValue();
				} else if (value_axis.getAxisModel().isAutomaticMaxValue() && !value_axis.getAxisModel().isAutomaticMinValue()) {
					value_axis.setMaxValue(axisHeight + 1.0);
					axisWidth = value_axis.getMaxValue();
				}
			}

			boolean auto_majorunit = value_axis.getAxisModel().isAutomaticMaxValue();
			boolean auto_minorunit = value_axis.getAxisModel().isAutomaticMinValue();

			double retrievedMinorUnit = 0.0;
			int proposedSignMode = 1;

			// For data type 73, the type of the first chart group decides whether up/down bars
			// apply.
			boolean isUpDown = ChartTypes.hasUpDownBars(dataType != 73 ? dataType
				: chart.getSeriesCollection().getPlotArea().getChartGroups().getGroup(0).getType());

			if (isUpDown) {
				if (axisWidth == 100.0 && value_axis.getAxisModel().isAutomaticMaxValue()) {
					value_axis.setMaxValue(100.0);
				}
				if (axisHeight == -100.0 && value_axis.getAxisModel().isAutomaticMinValue()) {
					value_axis.setMinValue(-100.0);
				}
				value_axis.setMajorUnit(value_axis.getMajorUnit() * 100.0);
			}

			double uiMaxValue = 0.0;
			double uiMinValue = 0.0;
			double[] arrMaxVal = new double[] { uiMaxValue };
			double[] arrMinVal = new double[] { uiMinValue };
			double[] arrFloor = new double[] { axisHeight };
			double[] arrCeiling = new double[] { axisWidth };
			double[] arrMajorUnit = new double[] { retrievedMinorUnit };
			int[] arrSignMode = new int[] { proposedSignMode };
			computeAxisBounds(arrMaxVal, arrMinVal, arrFloor, arrCeiling, arrMajorUnit, arrSignMode, isHorizontal,
				width, height, auto_majorunit, auto_minorunit, value_axis);
			uiMaxValue = arrMaxVal[0];
			uiMinValue = arrMinVal[0];
			retrievedMinorUnit = arrMajorUnit[0];
			proposedSignMode = arrSignMode[0];

			// A fixed minor unit larger than a fixed major unit is rejected. Otherwise a fixed
			// minor unit acts as a floor for the step.
			if (!value_axis.isAutomaticMinorUnit()) {
				if (!value_axis.isAutomaticMajorUnit() && value_axis.getMajorUnit() < value_axis.getMinorUnit()) {
					throw new ArgumentException(StringHelper.concat(
						"The numbers you specified can't be used because the interval for the minor unit",
						"tick marks must be less than or equal to the interval for the major unit tick marks!"));
				} else {
					if (retrievedMinorUnit < value_axis.getMinorUnit()) {
						retrievedMinorUnit = value_axis.getMinorUnit();
					}
				}
			}

			generateTicks(proposedSignMode, retrievedMinorUnit, uiMinValue, uiMaxValue, ticks, width, height, auto_majorunit,
				auto_minorunit, isUpDown, value_axis);

			float max = measureLabelSpacing(isHorizontal, series, r.copy(), value_axis);

			int labelSpacing = 0;

			ListCollection charts = value_axis.getChart().getSeriesCollection();

			boolean vertDefault = false;
			// All four layout values being NaN means the plot area uses automatic layout.
			if (FloatExtensions.isNaN(charts.getLayout().getWidth()) && FloatExtensions.isNaN(charts.getLayout().getHeight())
				&& FloatExtensions.isNaN(charts.getLayout().getX()) && FloatExtensions.isNaN(charts.getLayout().getY())) {
				vertDefault = true;
			}

			int maxValueSpacing = 0;

			// The space available to labels comes from the back wall on 3D charts. On 2D bar
			// charts with automatic layout it is 45% of the plot width.
			if (ChartTypes.is3DChart(chart.getSeriesCollection().getType())) {
				if (isHorizontal) {
					maxValueSpacing = TypeUtils.toScaledInt(chart.getBackWall().getWidth(), 13);
				} else {
					maxValueSpacing = TypeUtils.toScaledInt(chart.getBackWall().getHeight(), 13);
				}
			} else {
				if (isHorizontal) {
					if (ChartTypes.isChartTypeBar(chart.getSeriesCollection().getType()) && vertDefault) {
						maxValueSpacing = TypeUtils.toScaledInt(r.getWidth() * 0.45, 14);
					} else {
						maxValueSpacing = r.getWidth();
					}
				} else {
					maxValueSpacing = r.getHeight();
				}
			}

			// Widen the major unit until the labels fit.
			if (ChartTypes.isChartTypeBar(chart.getSeriesCollection().getType())
				&& !ChartTypes.is3DChart(chart.getSeriesCollection().getType())) {
				// Each pass moves the step up via computeScaleStep times 10 and regenerates the
				// ticks. It stops at two ticks, a fixed major unit, a zero space, or once the
				// labels fit.
				while (value_axis.isAutomaticMajorUnit() && ticks.size() > 2 && max > maxValueSpacing && maxValueSpacing != 0) {

					double localMin = 0.0;
					double localMax = 0.0;
					double[] arr1Min = new double[] { retrievedMinorUnit };
					double[] arr1Max = new double[] { localMin };
					computeScaleStep(retrievedMinorUnit, arr1Min, arr1Max, value_axis);
					localMin = arr1Min[0];
					localMax = arr1Max[0];

					retrievedMinorUnit = localMin * 10;
					generateTicks(proposedSignMode, retrievedMinorUnit, uiMinValue, uiMaxValue, ticks, width, height,
						auto_majorunit, auto_minorunit, isUpDown, value_axis);
					max = measureLabelSpacing(isHorizontal, series, r.copy(), value_axis);
				}
			} else {
				float labelSpacingPerTick = maxValueSpacing / (value_axis.pool.size() - 1);
				float averageSpacing = measureLabelSpacing(isHorizontal, series, r.copy(), value_axis)
					/ (value_axis.pool.size() - 1);

				// Besides the overall fit, a horizontal axis with manual layout also widens the
				// step while the average label size, scaled by 3.937, reaches the space per tick.
				while (value_axis.isAutomaticMajorUnit()
					&& ticks.size() > 2
					&& (((max > maxValueSpacing && maxValueSpacing != 0) || (!vertDefault && isHorizontal && averageSpacing * 3.937d >= labelSpacingPerTick)))) {

					double localMin = 0.0;
					double localMax = 0.0;
					double[] arr1Min = new double[] { retrievedMinorUnit };
					double[] arr1Max = new double[] { localMin };
					computeScaleStep(retrievedMinorUnit, arr1Min, arr1Max, value_axis);
					localMin = arr1Min[0];
					localMax = arr1Max[0];
					retrievedMinorUnit = localMin * 10;
					generateTicks(proposedSignMode, retrievedMinorUnit, uiMinValue, uiMaxValue, ticks, width, height,
						auto_majorunit, auto_minorunit, isUpDown, value_axis);
					max = measureLabelSpacing(isHorizontal, series, r.copy(), value_axis);

					labelSpacingPerTick = maxValueSpacing / (value_axis.pool.size() - 1);
					averageSpacing = measureLabelSpacing(isHorizontal, series, r.copy(), value_axis)
						/ (value_axis.pool.size() - 1);
				}
			}

			// Ticks are ordered from high to low: the first becomes the axis maximum and the last
			// the minimum.
			if (ticks.size() >= 2) {
				value_axis.setMaxValue(TypeUtils.convertTo(ticks.get_Item(0),
					double.class).doubleValue());
				value_axis.setMinValue(TypeUtils.convertTo(ticks.get_Item(ticks.size() - 1),
					double.class).doubleValue());
				if (value_axis.isAutomaticMajorUnit()) {
					value_axis.setMajorUnit(retrievedMinorUnit);
				}
				if (value_axis.isAutomaticMinorUnit()) {
					// The automatic minor unit is a fifth of the major unit. For example, a major
					// unit of 20 gives 4.
					value_axis.setMinorUnit(value_axis.getMajorUnit() / 5.0);
				}
			}

		}
	}

	/* Calculates the axis boundaries. */
	public static void computeAxisBounds(double[] maxVal, double[] minVal, double[] floor, double[] ceiling,
		double[] retrievedMinorUnit, int[] proposedSignMode, boolean isHorizontal, double maxValue, double minValue,
		boolean auto_majorunit, boolean auto_minorunit, ChartAxis value_axis) {
		// Results come back through the one-element arrays. An automatic major unit selects
		// calculateScaleValues, and a fixed one selects calculateAutoRange.
		if (value_axis.isAutomaticMajorUnit()) {
			calculateScaleValues(maxVal, minVal, floor, ceiling, retrievedMinorUnit, proposedSignMode, isHorizontal,
				maxValue, minValue, auto_majorunit, auto_minorunit, value_axis);
		} else {
			calculateAutoRange(maxVal, minVal, floor, ceiling, retrievedMinorUnit, proposedSignMode, value_axis);
		}
	}

}
