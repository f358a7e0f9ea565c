/*
 * Builds and lays out the grid lines of one axis. The constructor registers this object with the
 * axis, and through chart.getGridLines() GridLine and hideOverlappingLine reach the shared line
 * lists. layoutContent creates one GridLine per minor and per major tick value when the grid
 * options enable them, adds each as a child and lays it out. layoutGridLines then positions and
 * refreshes every line: centered for a radar chart, at its tick position otherwise.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

class GridLines extends ChartLayout3 {
    /**
     * Read directly by GridLine, whose radar polygon has one vertex per entry.
     */
    ResizableList<GridLine> majorLines;
    private ResizableList<GridLine> minorLines;
    private ChartAxis2 chart;

    GridLines(ChartAxis2 chartAxis) {
        this.chart = chartAxis;
        chartAxis.setGridLines(this);
        minorLines = new ResizableList<GridLine>();
        majorLines = new ResizableList<GridLine>();
    }

    @Override
    protected void layoutContent(SizeValue parentArea) {
        setWidth(parentArea.getWidth());
        setHeight(parentArea.getHeight());
        // Minor lines are created before major ones and kept in a separate list. Each call adds
        // new lines to the lists.
        if (chart.getRenderer().getGridOptions().getShowMinorGridLines()) {
            float[] positions = CoreUtils.toFloatArrayFromList(chart.getMinorTickValues());
            for (int i = 0; i < positions.length; i++) {
                GridLine newGridLine = new GridLine(chart, false, positions[i]);
                minorLines.addItem(newGridLine);
                addChild(newGridLine);
                // Each line is laid out with the axis area rather than its own, so it takes that
                // area's width or height as its length.
                newGridLine.performLayout(parentArea);
            }
        }

        if (chart.getRenderer().getGridOptions().getShowMajorGridLines()) {
            float[] positions = CoreUtils.toFloatArrayFromList(chart.getMajorTickValues());
            for (int i = 0; i < positions.length; i++) {
                GridLine newGridLine = new GridLine(chart, true, positions[i]);
                majorLines.addItem(newGridLine);
                addChild(newGridLine);
                newGridLine.performLayout(parentArea);
            }
        }
    }

    @Override
    protected void layoutGridLines(SizeValue parentArea) {
        if (ChartTypes.isChartTypeRadar(chart.seriesList
                .get_Item(0).getChartTypeInfo().getType()))
            layoutRadarGridLines();
        else
            layoutLinearGridLines();
    }

    private void layoutRadarGridLines() {
        Iterator<GridLine> generatedEnum = minorLines.getEnumerator();
        try {
            while (generatedEnum.hasNext()) {
                GridLine current = generatedEnum.next();
                // Centers the line's square box in this area, so every ring shares the same
                // center. Example: an area 200 wide and a box 80 wide give X 60.
                current.setX((getWidth() / 2.0f) - (current.getWidth() / 2.0f));
                current.setY((getHeight() / 2.0f) - (current.getHeight() / 2.0f));
                current.refresh();
            }
        } finally {
            // The iterator is disposed in finally, and only if it implements Disposable, whether
            // the loop ends normally or throws.
            if (TypeUtils.isDisposable(generatedEnum, Disposable.class)) {
                ((Disposable) generatedEnum).dispose();
            }
        }
        Iterator<GridLine> generatedEnum2 = majorLines.getEnumerator();
        try {
            while (generatedEnum2.hasNext()) {
                GridLine current = generatedEnum2.next();
                current.setX((getWidth() / 2.0f) - (current.getWidth() / 2.0f));
                current.setY((getHeight() / 2.0f) - (current.getHeight() / 2.0f));
                current.refresh();
            }
        } finally {
            if (TypeUtils.isDisposable(generatedEnum2, Disposable.class)) {
                ((Disposable) generatedEnum2).dispose();
            }
        }
    }

    private void layoutLinearGridLines() {
        Iterator<GridLine> generatedEnum = minorLines.getEnumerator();
        try {
            while (generatedEnum.hasNext()) {
                GridLine current = generatedEnum.next();
                // For the four layout types accepted by isCircularChart, the line sits at X 0 with
                // Y equal to its position; for other axes, X equals the position and Y is 0.
                current.setX(isCircularChart() ? 0.0f : current.getPosition());
                current.setY(isCircularChart() ? current.getPosition() : 0.0f);
                current.refresh();
                hideOverlappingLine(current);

            }
        } finally {
            if (TypeUtils.isDisposable(generatedEnum, Disposable.class)) {
                ((Disposable) generatedEnum).dispose();
            }
        }

        Iterator<GridLine> generatedEnum2 = majorLines.getEnumerator();
        try {
            while (generatedEnum2.hasNext()) {
                GridLine current = generatedEnum2.next();
                current.setX(isCircularChart() ? 0.0f : current.getPosition());
                current.setY(isCircularChart() ? current.getPosition() : 0.0f);
                current.refresh();
                hideOverlappingLine(current);

            }
        } finally {
            if (TypeUtils.isDisposable(generatedEnum2, Disposable.class)) {
                ((Disposable) generatedEnum2).dispose();
            }
        }
    }

    /**
     * The chart axis whose grid lines these are (see ChartAxis2.getRenderer).
     */
    final ChartAxis getRenderer() {
        return chart.getRenderer();
    }

    /**
     * Whether the axis' model holds shape properties for its lines.
     */
    final boolean hasFillFormat() {
        return chart.getRenderer().getGridOptions().getFormat() != null;
    }

    // A formatted grid line lying exactly on the crossing position is hidden
    private void hideOverlappingLine(GridLine line) {
        // The && stops before getFormat() is used when no format exists. A fill type of 0 counts
        // as unformatted, and then no line is hidden.
        boolean areGridLinesFormatted = chart.getGridLines().hasFillFormat() &&
                chart.getGridLines().getRenderer().getGridOptions().getFormat()
                        .getFill().getFillDefinition().getFillType() != 0;

        if (areGridLinesFormatted) {
            // Uses exact float equality with the crossing value, so a line off by any fraction
            // stays visible. The circular case compares the left edge; the other case compares the
            // top edge.
            if (isCircularChart() && line.getLeftEdge() == chart.getCrossAt())
                line.setVisible(false);

            if (!isCircularChart() && line.getTopEdge() == chart.getCrossAt())
                line.setVisible(false);
        }
    }

    private boolean isCircularChart() {
        // True for these four layout classes only. The result decides which coordinate holds the
        // tick position in layoutLinearGridLines and which edge hideOverlappingLine compares.
        return TypeUtils.isInstanceOf(chart, GroupedSeriesLayout.class)
                || TypeUtils.isInstanceOf(chart, ReversibleAxisLayout.class)
                || TypeUtils.isInstanceOf(chart, ValueAxisLayout2.class)
                || TypeUtils.isInstanceOf(chart, ScatterLayout.class);
    }

    @Override
    public int getLayoutType() {
        return 2;
    }
}
