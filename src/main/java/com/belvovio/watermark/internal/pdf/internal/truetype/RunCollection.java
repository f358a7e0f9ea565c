/*
 * Builds a list of pen moves: each addRun call scales a relative move, works out the absolute end
 * point from the running position, and stores both along with two draw flags. All calls share the
 * running position, so runs must be added in drawing order.
 */
package com.belvovio.watermark.internal.pdf.internal.truetype;

import com.belvovio.watermark.internal.pdf.internal.collections.Enumerator;
import com.belvovio.watermark.internal.pdf.internal.io.MathUtils;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerator;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import java.util.Iterator;

class RunCollection implements GenericEnumerable<Run> {
    private final GenericList<Run> runs = new GenericList<>();
    /**
     * Factor applied to each delta before rounding; the no-argument constructor uses 1.
     */
    private final float scale;
    private int currentX;
    private int currentY;

    public RunCollection() {
        this(1);
    }

    public RunCollection(float multiply) {
        this.scale = multiply;
    }

    public Run getRun(int index) {
        // Out-of-range indexes, including -1 on an empty list, give null instead of failing.
        return index >= 0 && index < this.runs.size() ? this.runs.get_Item(index) : null;
    }

    public void addRun(int xRun, int yRun, boolean drawX, boolean drawY) {
        // For example scale 0.5, currentX 10 and xRun 6 give a delta of 3 and an end x of 13.
        xRun = MathUtils.roundToInt(xRun * this.scale);
        yRun = MathUtils.roundToInt(yRun * this.scale);
        int x2 = xRun + this.currentX;
        int y2 = yRun + this.currentY;
        Run newRun = new Run(xRun, yRun, x2, y2, drawX, drawY);
        // An empty run is not stored when the last stored run is empty as well
        if (this.getLastRun() == null || !this.getLastRun().isEmpty() || !newRun.isEmpty()) {
            this.runs.addItem(newRun);
        }

        // The position advances even when the run is dropped, so later runs still get the right
        // end points.
        this.currentX = x2;
        this.currentY = y2;
    }

    public int getRunCount() {
        return this.runs.size();
    }

    private Run getLastRun() {
        return this.getRun(this.runs.size() - 1);
    }

    @Override
    public GenericEnumerator<Run> getGenericEnumerator() {
        return this.runs.getListEnumerator();
    }

    @Override
    public GenericEnumerator<Run> getEnumerator() {
        return this.getGenericEnumerator();
    }

    @Override
    public Iterator iterator() {
        return this.getGenericEnumerator();
    }
}
