/*
 * Checks that GraphicsPath.getFillMode returns the value last given to setFillMode, here 1 on a
 * path built with 0.
 */
package com.belvovio.watermark.internal.common.adapter.system.internal.gradient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GraphicsPathFillModeTest {

    @Test
    void fillModeSetIsTheOneRead() {
        GraphicsPath path = new GraphicsPath(0);
        path.setFillMode(1);
        assertEquals(1, path.getFillMode());
    }
}
