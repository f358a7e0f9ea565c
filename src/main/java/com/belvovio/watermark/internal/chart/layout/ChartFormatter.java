/*
 * Writes a build step and series/category indexes into the chart element found under an overlay's
 * "graphicEl" child, based on a paragraph item's data label. When the label has no anchor, timeout
 * or fallback, and some series in the collection has a label tracking the same chart with an
 * anchor set, the step is reset to 0. Otherwise the indexes are copied and the step is set to a
 * code from 1 to 4. Both paths cast the "graphicEl" and "chart" children, so they must exist with
 * those types.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChartBuildSettings;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GraphicElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Overlay;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.IDisposable;

import java.util.Iterator;

class ChartFormatter {

    public static void applyChartFormat(Overlay overlay, ResizableList<ChartSeries5> seriesCollection, IParagraphItem paragraphItem, Chart chart) {
        if (isDefaultFormat(seriesCollection, paragraphItem, chart)) {
            resetChartFormat(overlay);
        } else {
            GraphicElement graphicElement = (GraphicElement) overlay.getChildren().getByName("graphicEl").getValue();
            ChartBuildSettings chartData = (ChartBuildSettings) graphicElement.getChildren().getByName("chart").getValue();
            ChartBuildTarget comparableDataLabel = paragraphItem.getDataLabel();

            // An anchor of -1 means none is set. Without an anchor, the fallback and timeout are
            // copied as series and category index. With one, the anchor goes to just one of them,
            // chosen by the retry count.
            if (comparableDataLabel.getAnchor() != -1) {
                // Retry count 0 puts the anchor in the series index and 1 puts it in the category
                // index. Any other count throws before the build step is written.
                switch (comparableDataLabel.getRetryCount()) {
                    case 0:
                        chartData.setSeriesIndex(paragraphItem.getDataLabel().getAnchor());
                        break;
                    case 1:
                        chartData.setCategoryIndex(paragraphItem.getDataLabel().getAnchor());
                        break;
                    default:
                        throw new ArgumentOutOfRangeException();
                }
            }
            else {
                chartData.setSeriesIndex(paragraphItem.getDataLabel().getFallback());
                chartData.setCategoryIndex(paragraphItem.getDataLabel().getTimeout());
            }
            // The step code is computed from the same label, so it follows the branch just taken:
            // 1 or 2 with an anchor, 3 or 4 without.
            chartData.setBuildStep(getChartTypeCode(comparableDataLabel));
        }
    }

    /**
     * With an anchor, retry count 0 gives 1 and 1 gives 2. Without one, the limit decides instead:
     * 0 gives 3 and 1 gives 4. Any other count or limit throws, so step 0 comes only from
     * resetChartFormat.
     */
    private static byte getChartTypeCode(ChartBuildTarget label) {
        if (label.getAnchor() != -1) {
            switch (label.getRetryCount()) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                default:
                    throw new ArgumentOutOfRangeException();
            }
        }
        else {
            switch (label.getLimit()) {
                case 0:
                    return 3;
                case 1:
                    return 4;
                default:
                    throw new ArgumentOutOfRangeException();
            }
        }
    }

    private static void resetChartFormat(Overlay overlay) {
        GraphicElement graphicElement = (GraphicElement) overlay.getChildren().getByName("graphicEl").getValue();
        ChartBuildSettings chartData = (ChartBuildSettings) graphicElement.getChildren().getByName("chart").getValue();
        chartData.setBuildStep((byte) 0);
    }

    /**
     * True only when both checks hold. For example, a label whose anchor, timeout and fallback are
     * all -1, plus a series whose label tracks this very chart with an anchor other than -1.
     */
    private static boolean isDefaultFormat(ResizableList<ChartSeries5> seriesCollection, IParagraphItem paragraphItem, Chart chart) {
        if (hasNoOffsets(paragraphItem) && containsSeriesWith(seriesCollection, chart)) {
            return true;
        }
        return false;
    }

    private static boolean hasNoOffsets(IParagraphItem paragraphItem) {
        boolean chartXText = paragraphItem.getDataLabel().getAnchor() == -1;
        boolean categoryTextXY = paragraphItem.getDataLabel().getTimeout() == -1 && paragraphItem.getDataLabel().getFallback() == -1;

        return chartXText && categoryTextXY;
    }

    /**
     * The tracker is compared with ==, so only the same chart instance matches, not an equal one.
     * The iterator is disposed in finally whether a match returns early or the loop runs out.
     */
    private static boolean containsSeriesWith(ResizableList<ChartSeries5> seriesCollection, Chart chart) {
        Iterator it = seriesCollection.getEnumerator();
        try {
            while (it.hasNext()) {
                IParagraphItem seriesWrapper = (IParagraphItem) it.next();
                if (seriesWrapper.getDataLabel().getTracker() == chart && seriesWrapper.getDataLabel().getAnchor() != -1) {
                    return true;
                }
            }
            return false;
        } finally {
            if (TypeUtils.isInstanceOf(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
    }
}
