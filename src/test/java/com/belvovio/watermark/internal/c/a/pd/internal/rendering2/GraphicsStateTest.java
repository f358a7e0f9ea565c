package com.belvovio.watermark.internal.c.a.pd.internal.rendering2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.pd.internal.geometry.Region;
import java.awt.geom.Rectangle2D;
import org.junit.jupiter.api.Test;

class GraphicsStateTest {

    @Test
    void clipsNarrowWithoutReachingOtherStates() {
        Region page = new Region(new Rectangle2D.Double(0, 0, 100, 100));
        GraphicsState state = new GraphicsState();
        state.mergeClip(page);
        GraphicsState inner = state.copyState();
        inner.mergeClip(new Region(new Rectangle2D.Double(50, 50, 100, 100)));

        assertFalse(inner.getClip().contains(10, 10));
        assertTrue(inner.getClip().contains(60, 60));
        // The outer state and the caller's region keep the whole page.
        assertTrue(state.getClip().contains(10, 10));
        assertTrue(page.contains(10, 10));
        inner.mergeClip(new Region(new Rectangle2D.Double(200, 200, 10, 10)));
        assertTrue(inner.getClip().isEmpty());
    }
}
