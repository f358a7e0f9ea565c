/*
 * Represents one chart series as an indexed list of data points, together with the settings that
 * say where its X values, Y values, bubble sizes and values come from. Points are created on
 * demand by getOrCreatePoint and kept in a list parented by the chart's series collection. Each
 * point is bound to this series and reads these source settings and the series' chart type. The Y,
 * bubble-size and values setters accept only 0 or 2, while the X setter stores any value.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class ChartSeries2 implements CellCollection, ChartSeries4 {
   private SeriesDataReferences dataPoints = new SeriesDataReferences();
   private ChartSeriesType chart;
   /**
    * One source-type setting per value kind; each point's value source objects receive the
    * matching setting when they are created.
    */
   private IntSetting xValuesSourceType = new IntSetting();
   private IntSetting yValuesSourceType = new IntSetting();
   private IntSetting bubbleSizesSourceType = new IntSetting();
   private IntSetting valuesSourceType = new IntSetting();
   /**
    * Points in index order, in a list parented by the chart's series collection rather than by
    * this series.
    */
   private ParentedList<ChartDataPoint> points;
   private DataSourceTypeSettings errorBarsSource = new DataSourceTypeSettings();

   @Override
   public final ChartDataPoint getPoint(int index) {
      return this.points.get_Item(index);
   }

   @Override
   public final int indexOfPoint(ChartDataPoint point) {
      return this.points.indexOf(point);
   }

   @Override
   public final int getDataSourceTypeForXValues() {
      return this.xValuesSourceType.getValue();
   }

   @Override
   public final void setDataSourceTypeForXValues(int value) {
      this.xValuesSourceType.setValue(value);
   }

   @Override
   public final int getDataSourceTypeForYValues() {
      return this.yValuesSourceType.getValue();
   }

   /**
    * Any value other than 0 or 2 throws InvalidOperationException and leaves the stored setting
    * unchanged. The bubble-size and values setters below follow the same rule.
    */
   @Override
   public final void setDataSourceTypeForYValues(int value) {
      if (value != 0 && value != 2) {
         throw new InvalidOperationException(StringHelper.concat("DataSourceTypeForYValues can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
      } else {
         this.yValuesSourceType.setValue(value);
      }
   }

   @Override
   public final int getDataSourceTypeForBubbleSizes() {
      return this.bubbleSizesSourceType.getValue();
   }

   @Override
   public final void setDataSourceTypeForBubbleSizes(int value) {
      if (value != 0 && value != 2) {
         throw new InvalidOperationException(StringHelper.concat("DataSourceTypeForBubbleSizes can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
      } else {
         this.bubbleSizesSourceType.setValue(value);
      }
   }

   @Override
   public final int getDataSourceTypeForValues() {
      return this.valuesSourceType.getValue();
   }

   @Override
   public final void setDataSourceTypeForValues(int value) {
      if (value != 0 && value != 2) {
         throw new InvalidOperationException(StringHelper.concat("DataSourceTypeForValues can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
      } else {
         this.valuesSourceType.setValue(value);
      }
   }

   /**
    * Returns the error-bar source settings only when the chart type has a minus or a plus Y source
    * whose value type is 0. Otherwise it returns null, while getErrorBarsSource returns the
    * settings regardless.
    */
   public final ListItem2 getErrorBarsSourceOrNull() {
      return this.getChartInternal().getYMinusSource() != null && this.getChartInternal().getYMinusSource().getValueType() == 0 || this.getChartInternal().getYPlusSource() != null && this.getChartInternal().getYPlusSource().getValueType() == 0 ? this.errorBarsSource : null;
   }

   @Override
   public final ChartDataPoint getOrCreatePoint(long index) {
      // the index is treated as unsigned
      if ((index & 0xffffffffL) < 0L) {
         throw new ArgumentOutOfRangeException();
      } else {
         // Grows the list until the index is valid: with 2 points and index 4, missing is 4 - 2 +
         // 1 = 3, so points 2, 3 and 4 are added, each a new ChartSeriesPoint bound to this
         // series. An index already in range returns the existing point without adding anything.
         if ((index & 0xffffffffL) >= (long)this.points.size()) {
            int missing = (int)index - this.points.size() + 1;

            for(int i = 0; i < missing; ++i) {
               this.points.addItem(new ChartSeriesPoint(this));
            }
         }

         return this.points.get_Item((int)index);
      }
   }

   @Override
   public final int size() {
      return this.points.size();
   }

   @Override
   public final void copyTo(ArrayUtil array, int arrayIndex) {
      this.points.copyTo(array, arrayIndex);
   }

   @Override
   public final Object getSyncRoot() {
      return this;
   }

   /**
    * Iteration through iterator() and getIterator() also goes through this enumerable over the
    * point list.
    */
   @Override
   public final IEnumerable<ChartDataPoint> getEnumerator() {
      return this.points.asEnumerable();
   }

   @Override
   public final CellCollection getParent() {
      return this.chart;
   }

   final ChartSeriesType getChartInternal() {
      return this.chart;
   }

   /**
    * chart must not be null, since the point list's parent is fetched through it.
    */
   ChartSeries2(ChartSeriesType chart) {
      this.chart = chart;
      this.points = new ParentedList<>(chart.getChart().getSeries());
   }

   /**
    * Where the custom values of the series' error bars come from, per direction.
    */
   final ListItem2 getErrorBarsSource() {
      return this.errorBarsSource;
   }

   final SeriesDataReferences getDataPointsList() {
      return this.dataPoints;
   }

   final IntSetting getXValuesSource() {
      return this.xValuesSourceType;
   }

   final IntSetting getYValuesSource() {
      return this.yValuesSourceType;
   }

   final IntSetting getBubbleSizesSource() {
      return this.bubbleSizesSourceType;
   }

   final IntSetting getValuesSource() {
      return this.valuesSourceType;
   }

   final int indexOfPointInternal(ChartDataPoint point) {
      return this.points.indexOf(point);
   }

   @Override
   public Collection2 getIterator() { return this.getEnumerator(); }

   @Override
   public Iterator iterator() {return this.getEnumerator(); }
}
