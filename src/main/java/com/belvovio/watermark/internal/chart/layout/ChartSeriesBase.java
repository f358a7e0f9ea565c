package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.DoubleHelper;

import java.util.Iterator;

/// <summary>
/// The base class used by series in axis groups. It measures and arranges the points and lines of a series, plus its labels.
/// </summary>
abstract class ChartSeriesBase extends ChartLayout3
{
	/// <summary>
	/// List of all points of this series
	/// </summary>
	ResizableList<LabelBase> points = new ResizableList<LabelBase>();

	/// <summary>
	/// List of all lines of this series
	/// </summary>
	protected ResizableList<DataLabelLegendLayout> lines = new ResizableList<DataLabelLegendLayout>();

	/// <summary>
	/// List of all markers in this series
	/// </summary>
	protected ResizableList<LabelState> markers = new ResizableList<LabelState>();

	/// <summary>
	/// List of all trendlines in this series
	/// </summary>
	protected ResizableList<CurveFitBase> trendlines = new ResizableList<CurveFitBase>();

	/// <summary>
	/// List of all error bars in this series
	/// </summary>
	protected ResizableList<BorderRenderer> errorBars = new ResizableList<BorderRenderer>();

	/// <summary>
	/// List of all bar labels in this series
	/// </summary>
	protected ResizableList<BarLabel> barLabels = new ResizableList<BarLabel>();

	/// <summary>
	/// List of all StdDevErrorBars in this series
	/// </summary>
	protected ResizableList<StdDevErrorBar> lineLabels = new ResizableList<StdDevErrorBar>();

	/// <summary>
	/// The chart
	/// </summary>
	private ChartSeries chart;

	/// <summary>
	/// The axis group this series belongs
	/// </summary>
	private AxisSeries chartGroup;

	@Override
	public int getLayoutKind ()
	{
		return 2;
	}

	/// <summary>
	/// The place of the series in the drawing order of the plot; a series layout that is drawn
	/// over the others gives a higher one.
	/// </summary>
	public int getRenderPriority ()
	{
		return 0;
	}

	/// <summary>
	/// The series layout's steps over the plot's area: its points, lines and labels are laid out
	/// afresh (resetLayout), then placed (applyLayout); layoutPlot draws what the plot clips. A
	/// series layout with nothing of its own for a step does nothing there.
	/// </summary>
	protected void resetLayout (SizeValue area)
	{
	}

	protected void applyLayout (SizeValue area)
	{
	}

	protected void layoutPlot ()
	{
	}

	/// <summary>
	/// The plot step under the name the label layouts give it (see layoutPlot).
	/// </summary>
	protected void layoutContents ()
	{
	}

	/// <summary>
	/// The box of the plot the series is drawn in: the box of its axis group.
	/// </summary>
	final ChartLayout3 getPlotArea ()
	{
		return chartGroup;
	}

	final ChartLayout3 getPlotRect ()
	{
		return chartGroup;
	}

	/// <summary>
	/// Makes a point's label, leader line, marker or state a child of the series layout, so that
	/// it is measured and placed with it.
	/// </summary>
	protected final void register (ChartLayout3 item)
	{
		addChild (item);
	}

	/// <summary>
	/// Initializes a new instance of the ChartSeriesBase class
	/// </summary>
	/// <param name="chartGroup">The axis group this series belongs</param>
	/// <param name="chart">The chart</param>
	protected ChartSeriesBase (AxisSeries chartGroup, ChartSeries chart)
	{
		this.chart = chart;
		this.chartGroup = chartGroup;
	}

	/// <summary>
	/// Prepares the points of this series and creates its bar labels, error bars and trendlines.
	/// </summary>
	void layoutSeries ()
	{
		// Stacking runs before the x values are set and before labels and trendlines are created.
		// The log conversion runs last, so it also converts the bounds of the error bars and bar
		// labels created here.
		if (ChartTypes.hasDropLines (getChart ().getSeries ().getType ()))
		{
			stackValues ();
		}
		else if (ChartTypes.hasUpDownBars (getChart ().getSeries ().getType ()))
		{
			stackAsPercent ();
		}

		applyAxisOffsets ();

		// Create the bar labels and error bars and add them as children
		Iterator iterator = points.getEnumerator ();
		try
		{
			while (iterator.hasNext ())
			{
				LabelBase label = (LabelBase) iterator.next ();
				// Missing points get neither a bar label nor an error bar.
				if (label.getDataPoint ().getBarLabelData () != null && !label.getDataPoint ().isMissing ())
				{
					BarLabel barLabel = new BarLabel (label);
					barLabels.addItem (barLabel);
					addChild (barLabel);
				}
				// Error bars are kept in lineLabels, which the error bar passes below iterate.
				if (label.getDataPoint ().getErrorBarData () != null && !label.getDataPoint ().isMissing ())
				{
					StdDevErrorBar errorBar = new StdDevErrorBar (label);
					lineLabels.addItem (errorBar);
					addChild (errorBar);
				}
			}
		}
		finally
		{
			if (TypeUtils.canCastTo (iterator, Disposable.class))
			{
				((Disposable) iterator).dispose ();
			}
		}

		// Create the trendlines and add them as children
		if (getChart ().getTrendlines ().size () > 0 && points.size () > 1)
		{
			Iterator trendlineIterator = getChart ().getTrendlines ().getEnumerator ();
			try
			{
				while (trendlineIterator.hasNext ())
				{
					ChartTrendline trendline = (ChartTrendline) trendlineIterator.next ();
					CurveFitBase curve = null;
					switch (trendline.getSettings ().getTrendlineType ())
					{
						case 0:
							curve = new ExponentialTrendline (trendline, this);
							break;

						case 1:
							curve = new LinearTrendline (trendline, this);
							break;

						case 2:
							curve = new DataPointLayout (trendline, this);
							break;

						case 3:
							curve = new PowerTrendline (trendline, this);
							break;

						case 4:
							curve = new PolynomialSeries (trendline, this);
							break;

						case 5:
							curve = new MovingAverageTrendline (trendline, this);
							break;
					}

					trendlines.addItem (curve);
					addChild (curve);
				}
			}
			finally
			{
				if (TypeUtils.canCastTo (trendlineIterator, Disposable.class))
				{
					((Disposable) trendlineIterator).dispose ();
				}
			}
		}

		// This must stay after the trendlines are created, because applyLogScale converts the
		// points before it calculates each curve.
		applyLogScale ();
	}

	/// <summary>
	/// Sets the x value of every point in this series from the category data or from its position.
	/// </summary>
	private void applyAxisOffsets ()
	{
		ChartAxis2 axis = null;
		// Only categories 1 and 3 pick an axis; for any other category the axis stays null.
		if (ChartTypes.mapChartCategory (getChart ().getSeries ().getType ()) == 1)
		{
			axis = getChartGroup ().horizontalAxis;
		}
		if (ChartTypes.mapChartCategory (getChart ().getSeries ().getType ()) == 3)
		{
			axis = getChartGroup ().verticalAxis;
		}
		if (TypeUtils.isInstance (axis, AxisScaleBase.class))
		{
			for (int i = 0; i < points.size (); ++i)
			{

				if (points.get_Item (i).getDataPoint ().isMissing ())
				{
					continue;
				}

				// Series plotted on the second axis take x from the secondary categories.
				if (getChart ().getSeries ().getPlotOnSecondAxis ())
				{
					// The loop stops at the first index past the end of the category list, so
					// every later point keeps its x value.
					if (i >= getChart ().getData ().getSecondaryCategories ().size ())
						break;
					points.get_Item (i).setX (TypeUtils.unbox (((CategoryLabel) getChart ().getData ().getSecondaryCategories ().get_Item (i)).getValue (), double.class).floatValue ());

				}
				else
				{
					if (i >= getChart ().getData ().getCategories ().size ())
						break;
					// An empty category cell leaves x unchanged. This check applies only to the
					// primary categories.
					if (!"".equals (((CategoryLabel) getChart ().getData ().getCategories ().get_Item (i)).getValue ().toString ()))
						points.get_Item (i).setX (TypeUtils.unbox (((CategoryLabel) getChart ().getData ().getCategories ().get_Item (i)).getValue (), double.class).floatValue ());
				}
			}
		}
		else if (TypeUtils.isInstance (axis, AxisTickLayout.class))
		{
			for (int i = 0; i < points.size (); ++i)
			{
				// Category axes place points at 1-based positions, so the third point gets x = 3.
				points.get_Item (i).setX (i + 1);
			}
		}

		// When every present point lacks an x value, number the points in order
		if (ChartTypes.mapChartCategory (getChart ().getSeries ().getType ()) == 4)
		{
			boolean on88 = true;
			boolean onBegin = false;
			for (int i = 0; i < points.size(); i++)
			{
				if (onBegin == false && !points.get_Item (i).getDataPoint ().isMissing ())
					onBegin = true;
				if (!points.get_Item (i).getDataPoint ().isMissing () && !DoubleHelper.isNaN (points.get_Item (i).getX ()))
				{
					on88 = false;
					break;
				}	
			}
			// Renumbering needs at least one present point, so a series where every point is
			// missing keeps its x values.
			if (on88 == true && onBegin == true)
			{
				for (int i = 0; i < points.size(); i++)
				{
					// Missing points are renumbered too, so positions follow list indexes. Example
					// on a category horizontal axis: the first point gets 1.5 and the second gets
					// 2.5.
					points.get_Item (i).setX (i + 1);
					// Shift each point by half a category when the horizontal axis is a category axis
					if (TypeUtils.isInstance (getChartGroup ().horizontalAxis, AxisTickLayout.class))
					{
						points.get_Item (i).setX ((float) (points.get_Item (i).getX () + 0.5));
					}
				}
			}
		}
	}

	/// <summary>
	/// Converts the points of this series to their logarithms
	/// </summary>
	private void applyLogScale ()
	{
		// Category 4 converts both y and x. Categories 1 and 3 convert only y, using the vertical
		// and the horizontal axis scale respectively.
		switch (ChartTypes.mapChartCategory (getChart ().getSeries ().getType ()))
		{
			case 1:
				if (getChartGroup ().verticalAxis.getScale ().getSettings ().isLogarithmic ())
				{
					for (int i = 0; i < points.size (); ++i)
					{
						// logarithm of 0 is a miss!
						if (points.get_Item (i).getY () == 0)
						{
							// A zero value has no logarithm, so the point is marked missing and
							// hidden instead, and later bounds searches skip it unless it is the
							// first point.
							points.get_Item (i).getDataPoint ().setMissing (true);
							points.get_Item (i).setVisible (false);
						}

						else
						{
							points.get_Item (i).setY (getChartGroup ().verticalAxis.getScale ().toLogValue (points.get_Item (i).getY ()));
						}
					}
				}
				break;

			case 3:
				if (getChartGroup ().horizontalAxis.getScale ().getSettings ().isLogarithmic ())
				{
					for (int i = 0; i < points.size (); ++i)
					{
						// logarithm of 0 is a miss!
						if (points.get_Item (i).getY () == 0)
						{
							points.get_Item (i).getDataPoint ().setMissing (true);
							points.get_Item (i).setVisible (false);
						}

						else
						{

							points.get_Item (i).setY (getChartGroup ().horizontalAxis.getScale ().toLogValue (points.get_Item (i).getY ()));
						}
					}
				}
				break;

			case 4:
				if (getChartGroup ().verticalAxis.getScale ().getSettings ().isLogarithmic ())
				{
					for (int i = 0; i < points.size (); ++i)
					{
						// logarithm of 0 is a miss!
						if (points.get_Item (i).getY () == 0)
						{
							points.get_Item (i).getDataPoint ().setMissing (true);
							points.get_Item (i).setVisible (false);
						}

						else
						{

							points.get_Item (i).setY (getChartGroup ().verticalAxis.getScale ().toLogValue (points.get_Item (i).getY ()));
						}
					}
				}

				if (getChartGroup ().horizontalAxis.getScale ().getSettings ().isLogarithmic ())
				{
					for (int i = 0; i < points.size (); ++i)
					{
						// logarithm of 0 is a miss!
						if (points.get_Item (i).getX () == 0)
						{
							points.get_Item (i).getDataPoint ().setMissing (true);
							points.get_Item (i).setVisible (false);
						}

						else
						{

							points.get_Item (i).setX (getChartGroup ().horizontalAxis.getScale ().toLogValue (points.get_Item (i).getX ()));
						}
					}
				}
				break;
		}

		if (getChartGroup ().verticalAxis.getScale ().getSettings ().isLogarithmic ())
		{
			Iterator iterator = lineLabels.getEnumerator ();
			try
			{
				while (iterator.hasNext ())
				{
					StdDevErrorBar errorBar = (StdDevErrorBar) iterator.next ();
					// Bounds of exactly zero are left as zero rather than converted.
					if (errorBar.getMin () != 0)
					{
						errorBar.setMin (getChartGroup ().verticalAxis.getScale ().toLogValue (errorBar.getMin ()));
					}

					if (errorBar.getMax () != 0)
					{
						errorBar.setMax (getChartGroup ().verticalAxis.getScale ().toLogValue (errorBar.getMax ()));
					}
				}
			}
			finally
			{
				if (TypeUtils.canCastTo (iterator, Disposable.class))
				{
					((Disposable) iterator).dispose ();
				}
			}
		}

		if (getChartGroup ().horizontalAxis.getScale ().getSettings ().isLogarithmic ())
		{
			Iterator iterator = barLabels.getEnumerator ();
			try
			{
				while (iterator.hasNext ())
				{
					BarLabel barLabel = (BarLabel) iterator.next ();
					if (barLabel.getMin () != 0)
					{
						barLabel.setMin (getChartGroup ().horizontalAxis.getScale ().toLogValue (barLabel.getMin ()));
					}

					if (barLabel.getMax () != 0)
					{
						barLabel.setMax (getChartGroup ().horizontalAxis.getScale ().toLogValue (barLabel.getMax ()));
					}
				}
			}
			finally
			{
				if (TypeUtils.canCastTo (iterator, Disposable.class))
				{
					((Disposable) iterator).dispose ();
				}
			}
		}

		Iterator iterator = trendlines.getEnumerator ();
		try
		{
			while (iterator.hasNext ())
			{
				CurveFitBase trendline = (CurveFitBase) iterator.next ();
				// Curves are calculated only after every point has been converted, so each fit
				// uses the converted values.
				trendline.calculate ();
			}
		}
		finally
		{
			if (TypeUtils.canCastTo (iterator, Disposable.class))
			{
				((Disposable) iterator).dispose ();
			}
		}
	}

	/// <summary>
	/// Adds the values of all previous series and
	/// calculates the percentage of each stacked value in relation to the sum of all stacked values.
	/// </summary>
	private void stackAsPercent ()
	{
		// Stacking runs first, so the percentage is taken of the cumulative value, not of the
		// series' own value.
		stackValues ();

		for (int i = 0; i < points.size (); ++i)
		{
			// The stacked y is scaled against the sum of absolute raw values at this index.
			// Example: values 2, 3 and 5 give the second series a stacked y of 5 and a sum of 10,
			// so its y becomes 50.
			points.get_Item (i).setY ((float) (100 / sumStackedValues (i) * points.get_Item (i).getY ()));
		}

	}

	/// <summary>
	/// Adds the values of all previous series.
	/// </summary>
	private void stackValues ()
	{
		// Column and bar charts stack negative values separately from positive ones
		boolean sequential = (ChartTypes.isChartTypeColumn (getChart ().getSeries ().getType ()) || ChartTypes.isChartTypeBar (getChart ().getSeries ().getType ()));

		for (int i = 0; i < points.size (); ++i)
		{
			double sumPos = 0;
			double sumNeg = 0;

			// Only the series placed before this one in the axis group's list are summed. Their
			// raw data values are used, not their stacked y, so stacking does not compound. Every
			// earlier series must have a point at index i.
			for (int j = 0; j < getChartGroup ().seriesList.indexOf (this); ++j)
			{
				LabelBase group = getChartGroup ().seriesList.get_Item (j).points.get_Item (i);
				// In column and bar charts a value of zero or below joins the negative stack, and
				// elsewhere every value joins the positive stack. Example: earlier values 4, -2
				// and 3 with this value -1 give y = -1 + -2 = -3 in a column chart, but -1 + 5 = 4
				// in other chart types.
				if ((group.getDataPoint ().getValue () <= 0) && (sequential))
				{
					sumNeg += group.getDataPoint ().getValue ();
				}

				else
				{
					sumPos += group.getDataPoint ().getValue ();
				}
			}
			if ((points.get_Item (i).getDataPoint ().getValue () <= 0) && (sequential))
			{
				points.get_Item (i).setY ((float) (points.get_Item (i).getY () + sumNeg));
			}

			else
			{
				points.get_Item (i).setY ((float) (points.get_Item (i).getY () + sumPos));
			}
		}

	}

	/// <summary>
	/// Sums the absolute values of all stacked values for the current point. The stacked values are the y values.
	/// </summary>
	/// <param name="index">The index of the current point.</param>
	/// <returns>The sum.</returns>
	final double sumStackedValues (int index)
	{
		double sum = 0;
		LabelBase[] labels = getChartGroup ().getPointsAt (index);

		for (int i = 0; i < labels.length; ++i)
		{

			// Absolute values are summed, so negative values enlarge the total: -2 and 3 give 5.
			sum += MathUtils.abs (labels[i].getDataPoint ().getValue ());
		}

		return sum;
	}

	/// <summary>
	/// Measures the error bars and bar labels of this series against the given area.
	/// </summary>
	/// <param name="area">The usable size of the chart area.</param>
	protected final void applyToLines (SizeValue area)
	{
		Iterator iterator = lineLabels.getEnumerator ();
		try
		{
			while (iterator.hasNext ())
			{
				StdDevErrorBar errorBar = (StdDevErrorBar) iterator.next ();
				errorBar.measure (area);
			}
		}
		finally
		{
			if (TypeUtils.canCastTo (iterator, Disposable.class))
			{
				((Disposable) iterator).dispose ();
			}
		}

		Iterator barIterator = barLabels.getEnumerator ();
		try
		{
			while (barIterator.hasNext ())
			{
				BarLabel barLabel = (BarLabel) barIterator.next ();
				barLabel.measure (area);
			}
		}
		finally
		{
			if (TypeUtils.canCastTo (barIterator, Disposable.class))
			{
				((Disposable) barIterator).dispose ();
			}
		}
	}

	/// <summary>
	/// Arranges every trendline of this series.
	/// </summary>
	protected final void applyToTrendlines ()
	{
		Iterator iterator = trendlines.getEnumerator ();
		try
		{
			while (iterator.hasNext ())
			{
				CurveFitBase trendline = (CurveFitBase) iterator.next ();
				trendline.arrange ();
			}
		}
		finally
		{
			if (TypeUtils.canCastTo (iterator, Disposable.class))
			{
				((Disposable) iterator).dispose ();
			}
		}
	}

	/// <summary>
	/// Recalculates and arranges the error bars and bar labels of this series.
	/// </summary>
	protected final void updateLabels ()
	{
		Iterator iterator = lineLabels.getEnumerator ();
		try
		{
			while (iterator.hasNext ())
			{
				StdDevErrorBar errorBar = (StdDevErrorBar) iterator.next ();
				errorBar.recalculate ();
				errorBar.arrange ();
			}
		}
		finally
		{
			if (TypeUtils.canCastTo (iterator, Disposable.class))
			{
				((Disposable) iterator).dispose ();
			}
		}

		Iterator barIterator = barLabels.getEnumerator ();
		try
		{
			while (barIterator.hasNext ())
			{
				BarLabel barLabel = (BarLabel) barIterator.next ();
				barLabel.recalculate ();
				barLabel.arrange ();
			}
		}
		finally
		{
			if (TypeUtils.canCastTo (barIterator, Disposable.class))
			{
				((Disposable) barIterator).dispose ();
			}
		}
	}

	/// <summary>
	/// Gets the lowest and highest point of all values of this series
	/// </summary>
	/// <param name="min">Returns the lowest value</param>
	/// <param name="max">Returns the highest value</param>
	final void findMinMax (double[] min, double[] max)
	{
		// findPointBounds overwrites both arrays, so it must run first; the two calls after it
		// only widen the range.
		findPointBounds (min, max);
		findLineBounds (min, max);
		findTrendlineBounds (min, max);
	}

	final void findMinMaxAll (double[] min, double[] max)
	{
		// findValueBounds overwrites both arrays, so it must run first; the two calls after it
		// only widen the range.
		findValueBounds (min, max);
		findBarBounds (min, max);
		findErrorBarBounds (min, max);
	}

	/// <summary>
	/// Finds the min and the max values of all points and stores it in the arrays.
	/// </summary>
	/// <param name="min">The array to store the min value.</param>
	/// <param name="max">The array to store the max value.</param>
	final void findPointBounds (double[] min, double[] max)
	{
		// Requires at least one point. The first point seeds the range even when it is missing,
		// while later missing points are skipped. The result is held in element 0 of each array.
		min[0] = points.get_Item (0).getY ();
		max[0] = min[0];
		if (points.size () > 1)
		{
			for (int i = 1; i < points.size (); ++i)
			{
				if (!points.get_Item (i).getDataPoint ().isMissing ())
				{
					if (points.get_Item (i).getY () > max[0])
					{
						max[0] = points.get_Item (i).getY ();
					}

					if (points.get_Item (i).getY () < min[0])
					{
						min[0] = points.get_Item (i).getY ();
					}
				}
			}
		}
	}

	/// <summary>
	/// Finds the min and the max values of all error bars and stores it in the arrays.
	/// </summary>
	/// <param name="min">The array to store the min value.</param>
	/// <param name="max">The array to store the max value.</param>
	private void findLineBounds (double[] min, double[] max)
	{
		// Only widens the range it is given. Every error bar counts, since error bars exist only
		// for present points.
		Iterator iterator = lineLabels.getEnumerator ();
		try
		{
			while (iterator.hasNext ())
			{
				StdDevErrorBar errorBar = (StdDevErrorBar) iterator.next ();
				if (errorBar.getMax () > max[0])
				{
					max[0] = errorBar.getMax ();
				}

				if (errorBar.getMin () < min[0])
				{
					min[0] = errorBar.getMin ();
				}
			}
		}
		finally
		{
			if (TypeUtils.canCastTo (iterator, Disposable.class))
			{
				((Disposable) iterator).dispose ();
			}
		}
	}

	/// <summary>
	/// Finds the min and the max values of all trendlines and stores it in the arrays.
	/// </summary>
	/// <param name="min">The array to store the min value.</param>
	/// <param name="max">The array to store the max value.</param>
	private void findTrendlineBounds (double[] min, double[] max)
	{
		Iterator iterator = trendlines.getEnumerator ();
		try
		{
			while (iterator.hasNext ())
			{
				CurveFitBase trendline = (CurveFitBase) iterator.next ();
				trendline.findYRange (min, max);
			}
		}
		finally
		{
			if (TypeUtils.canCastTo (iterator, Disposable.class))
			{
				((Disposable) iterator).dispose ();
			}
		}
	}

	private void findErrorBarBounds (double[] min, double[] max)
	{
		Iterator iterator = trendlines.getEnumerator ();
		try
		{
			while (iterator.hasNext ())
			{
				CurveFitBase trendline = (CurveFitBase) iterator.next ();
				trendline.findXRange (min, max);
			}
		}
		finally
		{
			if (TypeUtils.canCastTo (iterator, Disposable.class))
			{
				((Disposable) iterator).dispose ();
			}
		}
	}

	final void findValueBounds (double[] min, double[] max)
	{
		if (ChartTypes.isChartTypeBar (getChart ().getSeries ().getType ()))
		{
			// Bar charts take their value range from the y values.
			findPointBounds (min, max);
		}
		else
		{
			min[0] = points.get_Item (0).getX ();
			max[0] = min[0];
			if (points.size () > 1)
			{
				for (int i = 1; i < points.size (); ++i)
				{
					if (!points.get_Item (i).getDataPoint ().isMissing ())
					{
						// A NaN seed fails every comparison, so the NaN check lets the next
						// present point replace it.
						if (points.get_Item (i).getX () > max[0] || DoubleHelper.isNaN (max[0]))
						{
							max[0] = points.get_Item (i).getX ();
						}

						if (points.get_Item (i).getX () < min[0] || DoubleHelper.isNaN (min[0]))
						{
							min[0] = points.get_Item (i).getX ();
						}
					}
				}
			}
		}
	}

	private void findBarBounds (double[] min, double[] max)
	{
		if (ChartTypes.isChartTypeBar (getChart ().getSeries ().getType ()))
		{
			// For bar charts the error bars supply the range instead of the bar labels.
			findLineBounds (min, max);
		}
		else
		{
			Iterator iterator = barLabels.getEnumerator ();
			try
			{
				while (iterator.hasNext ())
				{
					BarLabel barLabel = (BarLabel) iterator.next ();
					if (barLabel.getMax () > max[0])
					{
						max[0] = barLabel.getMax ();
					}

					if (barLabel.getMin () < min[0])
					{
						min[0] = barLabel.getMin ();
					}
				}
			}
			finally
			{
				if (TypeUtils.canCastTo (iterator, Disposable.class))
				{
					((Disposable) iterator).dispose ();
				}
			}
		}
	}

	/// <summary>
	/// Gets the chart where this series belongs to.
	/// </summary>
	/// <returns>The chart.</returns>
	final ChartSeries getChart ()
	{
		return chart;
	}

	/// <summary>
	/// The chart area the series is drawn in (its series' chart layout).
	/// </summary>
	final ChartCategoryLayout getChartArea ()
	{
		return getChart ().getChartArea ();
	}

	/// <summary>
	/// Gets the axis group where this series belongs to.
	/// </summary>
	/// <returns>The axis group.</returns>
	final AxisSeries getChartGroup ()
	{
		return chartGroup;
	}
}
