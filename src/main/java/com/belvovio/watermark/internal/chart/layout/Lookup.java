package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;

import java.util.Iterator;

/** 
 Represents the series collection of a chart. Index of the series starts from 0.
*/
public class Lookup implements CellCollection, Aliases
{
  /// <summary>
  /// A reference to the parent object of the current object.
  /// </summary>
  private ChartData chartData;
  private Chart chart;
  /// <summary>
  /// Gets a parent <c>ChartData</c>.
  /// </summary>
  @Override
  public CellCollection getParent()
  {
    return this.chartData;
  }

  /// <summary>
  /// Gets a <c>Chart</c> instance.
  /// </summary>
  ListCollection getChart()
  {
    // Cached after the first successful resolution. A null result is retried on the next call.
    if (chart == null)
    {
      Chart[] outValue = new Chart[]{this.chart};
      ColorSourceResolver.resolve(this.chartData, outValue);
      this.chart = outValue[0];
    }
    return this.chart;
  }
  private ParentedList<ChartSeries3> seriesList;
  /// <summary>
  /// Gets number of items in collection.
  /// </summary>

  @Override
  public int size()
  {
    return this.seriesList.size();
  }

  @Override
  public ChartSeries3 getItem(int index)
  {
    return this.seriesList.get_Item(index);
  }

  ChartSeries3 addSeriesWithSettings(int chartType, ChartSettings settings, boolean plotOnSecondaryAxis)
  {
    // With isLoading set to true, the order counter is not derived from sibling series. The order
    // is still one above the current maximum.
    ChartSeriesType result = new ChartSeriesType(this, chartType, true);
    result.setPlotOnSecondAxis(plotOnSecondaryAxis);
    // The series must be in the list before the layout refresh so the refresh includes it.
    this.seriesList.addItem(result);
    ((ChartLayout) this.getChart().getLayout()).refresh();
    ((SeriesGroup) settings.getSeriesGroup()).addSeries(result);
    return result;
  }

  ChartSeries3 addSeries(int chartType, boolean plotOnSecondaryAxis)
  {
    ChartSeriesType result = new ChartSeriesType(this, chartType, true);
    result.setPlotOnSecondAxis(plotOnSecondaryAxis);
    this.seriesList.addItem(result);
    ((ChartLayout) this.getChart().getLayout()).refresh();
    ((SeriesCollection) this.getChart().getSeries().getIndex()).createAndInsertGroup(result);
    return result;
  }

  /** 
   Returns an enumerator that iterates through the collection.
   
   @return An <code>IEnumerator</code> object that can be used to iterate through the collection.
  */
  @Override
  public IEnumerable<ChartSeries3> getEnumerator()
  {
    return this.seriesList.getEnumerator();
  }

  @Override
  public final void copyTo(ArrayUtil array, int index)
  {
    this.seriesList.copyTo(array, index);
  }

  /// <summary>
  /// Gets an object that can be used to synchronize access to the collection.
  /// </summary>

  @Override
  public Object getSyncRoot()
  {
    // The collection itself is the lock object.
    return this;
  }

  Lookup(ChartData parent)
  {
    this.chartData = parent;
    seriesList = new ParentedList<ChartSeries3>(parent);
  }

  @Override
  public Collection2 getEnumeratorBase()
  {
    return getEnumerator();
  }

  @Override
  public Iterator iterator()
  {
    return getEnumerator();
  }

}
