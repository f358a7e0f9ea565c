/*
 * Classifies integer chart-type codes with fixed switch tables: each predicate returns true for a
 * listed set of codes, and mapChartCategory and getChartSubtype map a code to a group or subtype
 * number. Several predicates (is3DChart, the value-coordinate checks and the error-bar checks)
 * first translate the type through getChartSubtype instead of testing it directly, so they share
 * that table. Both mapping methods throw IndexOutOfRangeException for codes they do not list, and
 * that exception also reaches callers of the predicates built on getChartSubtype.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException;

public class ChartTypes {
    /**
     * Maps a type to one of six group numbers, 0 to 5; for example 26 gives 0 and 70 gives 2.
     * Every code from 0 to 72 is listed, so only values outside that range throw.
     */
    static int mapChartCategory(int chartType)
	{
		switch (chartType)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 7:
			case 8:
			case 9:
			case 11:
			case 12:
			case 13:
			case 15:
			case 16:
			case 17:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 47:
			case 48:
			case 49:
			case 51:
			case 52:
			case 58:
			case 59:
			case 60:
			case 61:
			{
				return 1;
			}
			case 6:
			case 10:
			case 14:
			case 18:
			case 25:
			case 50:
			case 62:
			case 63:
			case 64:
			case 65:
			{
				return 5;
			}
			case 70:
			case 71:
			case 72:
			{
				return 2;
			}
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 66:
			case 67:
			{
				return 0;
			}
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			{
				return 3;
			}
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 68:
			case 69:
			{
				return 4;
			}
		}
		throw new IndexOutOfRangeException();
	}

    /**
     * Tests the raw type: true for 3 to 18, 33 and 36 to 46. Unlisted codes give false rather than
     * an exception.
     */
    public static boolean isBar3DChart(int chartType)
	{
		switch (chartType)
		{
			case 3:
			case 15:
			case 39:
			case 33:
			case 9:
			case 42:
			case 45:
			case 46:
			case 43:
			case 40:
			case 36:
			case 37:
			case 38:
			case 4:
			case 16:
			case 10:
			case 13:
			case 7:
			case 6:
			case 18:
			case 41:
			case 12:
			case 44:
			case 5:
			case 17:
			case 11:
			case 14:
			case 8:
			{
				return true;
			}
		}

		return false;
	}

    /**
     * Code 73 is answered before the subtype lookup because getChartSubtype has no entry for it
     * and would throw. Any other code is true when its subtype lies in 24 to 51; for example 4
     * maps to 35 and gives true, while 0 maps to 10 and gives false.
     */
    public static boolean is3DChart(int chartType)
	{
		if (chartType == 73)
		{
			return false;
		}

		switch (getChartSubtype(chartType))
		{
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
			{
				return true;
			}
		}

		return false;
	}

    /**
     * True for the contiguous range 0 to 18; isChartTypeBar covers 32 to 46, so the two never
     * overlap.
     */
    public static boolean isChartTypeColumn(int chartType)
	{
		switch (chartType)
		{
			case 0:
			case 2:
			case 6:
			case 1:
			case 5:
			case 18:
			case 12:
			case 9:
			case 3:
			case 7:
			case 10:
			case 14:
			case 16:
			case 13:
			case 4:
			case 17:
			case 15:
			case 8:
			case 11:
			{
				return true;
			}
		}

		return false;
	}

    /**
     * The single-family predicates from here on each test one contiguous range of raw codes, which
     * only partly follows mapChartCategory: line types 19 to 24 fall in group 1 but 25 falls in
     * group 5.
     */
    public static boolean isChartTypeLine(int chartType)
	{
		switch (chartType)
		{
			case 21:
			case 25:
			case 22:
			case 23:
			case 19:
			case 24:
			case 20:
			{
				return true;
			}
		}

		return false;
	}

    /**
     * Accepts 19 to 24, 53 to 61, 70 and 71 but not 25 or 72, so it is not the plain union of the
     * line, scatter, stock and radar predicates.
     */
    static boolean isLineOrScatterType(int chartType)
	{
		switch (chartType)
		{
			case 24:
			case 22:
			case 21:
			case 55:
			case 59:
			case 23:
			case 56:
			case 53:
			case 20:
			case 54:
			case 19:
			case 57:
			case 70:
			case 71:
			case 60:
			case 58:
			case 61:
			{
				return true;
			}
		}

		return false;
	}

    static boolean isTwoPartType(int chartType)
	{
		switch (chartType)
		{
			case 49:
			case 52:
			{
				return true;
			}
		}

		return false;
	}

    static boolean hasMarkers(int chartType)
	{
		switch (chartType)
		{
			case 53:
			case 21:
			case 24:
			case 55:
			case 19:
			case 56:
			case 23:
			case 57:
			case 20:
			case 70:
			case 71:
			case 54:
			case 22:
			{
				return true;
			}
		}

		return false;
	}

    static boolean hasDropLines(int chartType)
	{
		switch (chartType)
		{
			case 48:
			case 36:
			case 23:
			case 45:
			case 1:
			case 16:
			case 35:
			case 39:
			case 4:
			case 42:
			case 20:
			case 8:
			case 12:
			case 51:
			{
				return true;
			}
		}

		return false;
	}

    static boolean hasHighLowLines(int chartType)
	{
		switch (chartType)
		{
			case 48:
			case 51:
			{
				return true;
			}
		}

		return false;
	}

    static boolean hasUpDownBars(int chartType)
	{
		switch (chartType)
		{
			case 24:
			case 21:
			case 37:
			case 17:
			case 40:
			case 2:
			case 46:
			case 32:
			case 5:
			case 9:
			case 52:
			case 13:
			case 49:
			case 43:
			{
				return true;
			}
		}

		return false;
	}

    public static boolean isChartTypePie(int chartType)
	{
		switch (chartType)
		{
			case 28:
			case 26:
			case 27:
			case 30:
			case 29:
			case 31:
			{
				return true;
			}
		}

		return false;
	}

    public static boolean isChartTypeBar(int chartType)
	{
		switch (chartType)
		{
			case 37:
			case 35:
			case 43:
			case 33:
			case 41:
			case 36:
			case 40:
			case 34:
			case 38:
			case 42:
			case 44:
			case 46:
			case 32:
			case 39:
			case 45:
			{
				return true;
			}
		}

		return false;
	}

    public static boolean isChartTypeArea(int chartType)
	{
		switch (chartType)
		{
			case 50:
			case 48:
			case 51:
			case 49:
			case 52:
			case 47:
			{
				return true;
			}
		}

		return false;
	}

    public static boolean isChartTypeScatter(int chartType)
	{
		switch (chartType)
		{
			case 53:
			case 56:
			case 57:
			case 55:
			case 54:
			{
				return true;
			}
		}

		return false;
	}

    public static boolean isChartTypeStock(int chartType)
	{
		switch (chartType)
		{
			case 59:
			case 60:
			case 58:
			case 61:
			{
				return true;
			}
		}

		return false;
	}

    public static boolean isChartTypeDoughnut(int chartType)
	{
		switch (chartType)
		{
			case 66:
			case 67:
			{
				return true;
			}
		}

		return false;
	}

    public static boolean isChartTypeBubble(int chartType)
	{
		switch (chartType)
		{
			case 69:
			case 68:
			{
				return true;
			}
		}

		return false;
	}

    public static boolean isChartTypeRadar(int chartType)
	{
		switch (chartType)
		{
			case 70:
			case 72:
			case 71:
			{
				return true;
			}
		}

		return false;
	}

    /**
     * Several types share a subtype; for example 3, 7, 11 and 15 all give 30. Every code from 0 to
     * 72 is listed, and anything else, including 73, throws.
     */
    static int getChartSubtype(int chartType)
	{
		switch (chartType)
		{
			case 0:
			{
				return 10;
			}
			case 1:
			{
				return 11;
			}
			case 2:
			{
				return 12;
			}
			case 3:
			case 7:
			case 11:
			case 15:
			{
				return 30;
			}
			case 4:
			{
				return 35;
			}
			case 5:
			{
				return 31;
			}
			case 6:
			case 10:
			case 14:
			case 18:
			{
				return 29;
			}
			case 8:
			{
				return 37;
			}
			case 9:
			{
				return 33;
			}
			case 12:
			{
				return 36;
			}
			case 13:
			{
				return 32;
			}
			case 16:
			{
				return 38;
			}
			case 17:
			{
				return 34;
			}
			case 19:
			case 22:
			{
				return 13;
			}
			case 20:
			case 23:
			{
				return 14;
			}
			case 21:
			case 24:
			{
				return 15;
			}
			case 25:
			{
				return 27;
			}
			case 26:
			case 29:
			{
				return 3;
			}
			case 27:
			case 30:
			{
				return 28;
			}
			case 28:
			{
				return 1;
			}
			case 31:
			{
				return 0;
			}
			case 32:
			{
				return 9;
			}
			case 33:
			case 38:
			case 41:
			case 44:
			{
				return 39;
			}
			case 34:
			{
				return 7;
			}
			case 35:
			{
				return 8;
			}
			case 36:
			{
				return 40;
			}
			case 37:
			{
				return 44;
			}
			case 39:
			{
				return 42;
			}
			case 40:
			{
				return 46;
			}
			case 42:
			{
				return 41;
			}
			case 43:
			{
				return 45;
			}
			case 45:
			{
				return 43;
			}
			case 46:
			{
				return 47;
			}
			case 47:
			{
				return 4;
			}
			case 48:
			{
				return 6;
			}
			case 49:
			{
				return 5;
			}
			case 50:
			{
				return 24;
			}
			case 51:
			{
				return 25;
			}
			case 52:
			{
				return 26;
			}
			case 53:
			case 56:
			case 57:
			{
				return 22;
			}
			case 54:
			case 55:
			{
				return 23;
			}
			case 58:
			{
				return 18;
			}
			case 59:
			{
				return 19;
			}
			case 60:
			{
				return 20;
			}
			case 61:
			{
				return 21;
			}
			case 62:
			{
				return 50;
			}
			case 63:
			{
				return 51;
			}
			case 64:
			{
				return 48;
			}
			case 65:
			{
				return 49;
			}
			case 66:
			case 67:
			{
				return 2;
			}
			case 68:
			case 69:
			{
				return 52;
			}
			case 70:
			case 71:
			{
				return 16;
			}
			case 72:
			{
				return 17;
			}
		}
		throw new IndexOutOfRangeException();
	}

    /**
     * True only when the series type's subtype equals the axis group's type and both sit on the
     * same axis by the plotOnSecondAxis flag; a series type that getChartSubtype does not list
     * throws here.
     */
    static boolean isSameChartAndAxis(ChartSeries3 series, ChartSettings axis)
	{
		return (getChartSubtype(series.getType()) == axis.getType()) && (series.getPlotOnSecondAxis() == axis.getPlotOnSecondAxis());
	}

    /**
     * Uses the same three subtypes (22, 23 and 52) as isSeriesUsesYValueCoordinate, so the two
     * always agree; types 53 to 57, 68 and 69 map to these.
     */
    public static boolean isSeriesUsesXValueCoordinate(int seriesType)
	{
		switch (getChartSubtype(seriesType))
		{
			case 22:
			case 52:
			case 23:
			{
				return true;
			}
		}

		return false;
	}

    public static boolean isSeriesUsesYValueCoordinate(int seriesType)
	{
		switch (getChartSubtype(seriesType))
		{
			case 22:
			case 52:
			case 23:
			{
				return true;
			}
		}

		return false;
	}

    /**
     * Covers subtypes 0 to 51 except 22 and 23, including 48 to 51 reached from types 62 to 65.
     * Subtype 52 (types 68 and 69) is left out, so types 53 to 57, 68 and 69 are false here and
     * true in the X and Y checks.
     */
    public static boolean isSeriesUsesValueCoordinate(int seriesType)
	{
		switch (getChartSubtype(seriesType))
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
			{
				return true;
			}
		}

		return false;
	}

    /**
     * Unlike the neighbouring series checks, this tests the raw type rather than its subtype, so
     * an unlisted code gives false instead of throwing.
     */
    public static boolean hasSeriesTrendLines(int seriesType)
	{
		switch (seriesType)
		{
			case 22:
			case 53:
			case 47:
			case 34:
			case 19:
			case 55:
			case 57:
			case 59:
			case 68:
			case 69:
			case 56:
			case 58:
			case 60:
			case 54:
			case 61:
			case 0:
			{
				return true;
			}
		}

		return false;
	}

    /**
     * Example: type 53 maps to subtype 22 and is allowed here and in isErrorBarsYAllowed, while
     * type 34 maps to 7, which only this X check accepts.
     */
    public static boolean isErrorBarsXAllowed(int seriesType)
	{
		switch (getChartSubtype(seriesType))
		{
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 22:
			case 23:
			case 52:
			{
				return true;
			}
		}

		return false;
	}

    public static boolean isErrorBarsYAllowed(int seriesType)
	{
		switch (getChartSubtype(seriesType))
		{
			case 4:
			case 5:
			case 6:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 52:
			{
				return true;
			}
		}

		return false;
	}

    /**
     * True for any type is3DChart accepts and for codes 70, 71 and 72; because is3DChart resolves
     * the subtype, an unlisted type other than 73 throws.
     */
    static boolean isThreeDOrRadar(Chart chart)
	{
		if (!is3DChart(chart.getType()) && chart.getType() != 70 && chart.getType() != 72 && chart.getType() != 71)
		{
			return false;
		}

		return true;
	}
}
