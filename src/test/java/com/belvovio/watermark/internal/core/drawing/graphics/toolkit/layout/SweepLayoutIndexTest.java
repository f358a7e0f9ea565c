/*
 * Exercises SweepLayout.getOrAddIndex through an anonymous subclass whose abstract members do
 * nothing except count onIndexAdded calls. Distinct keys must receive indices 0, 1 and so on in
 * order of first use, a repeated key must get its earlier index back, and the callback must fire
 * only for a key seen for the first time.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.toolkit.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;
import com.belvovio.watermark.internal.core.drawing.graphics.LayoutState;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.emf.MetafileObject;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.WmfRecord;
import com.belvovio.watermark.internal.drawing.graphics.Matrix2;
import com.belvovio.watermark.internal.drawing.graphics.PathCollection;
import org.junit.jupiter.api.Test;

class SweepLayoutIndexTest {

    @Test
    void newKeysGetDenseIndicesAndKnownKeysTheirOwn() {
        // A one-element array lets the anonymous class increment a counter captured from the
        // enclosing method.
        final int[] added = {0};
        SweepLayout layout = new SweepLayout() {
            public void beginLayout() { }
            public void endLayout() { }
            public void drawText(String s, PointD bounds, float gdiFont) { }
            public void drawRecord(WmfRecord aRecord, Rectangle2 aBounds, Rectangle2 aClip) { }
            public void setState(LayoutState state) { }
            public void closePath() { }
            public void setMode(int clip) { }
            public void setClip(Matrix2 clip) { }
            public void setFill(int fill) { }
            public void setStroke(int stroke) { }
            public void setWidth(int width) { }
            public void setAlpha(int alpha) { }
            public void setMatrix(PathCollection paths) { }
            public int getDepth() { return 0; }
            // The only override with behaviour: it counts how many new indices the layout reports.
            public void onIndexAdded(Object recordKey, int target) { added[0]++; }
            protected void applyOrder(int[] order) { }
            protected void emitSegment(int index, int original) { }
        };
        // Two separate MetafileObject instances act as distinct keys.
        MetafileObject first = new MetafileObject();
        MetafileObject second = new MetafileObject();
        // A key not yet in the map left the out-slot null, which was unboxed before the lookup's result was read.
        assertEquals(0, layout.getOrAddIndex(first));
        // A second, unseen key takes the next dense index, 1.
        assertEquals(1, layout.getOrAddIndex(second));
        // A key already in the map returns its stored 0 without adding, so the count stays at two.
        assertEquals(0, layout.getOrAddIndex(first));
        assertEquals(2, added[0]);
    }
}
