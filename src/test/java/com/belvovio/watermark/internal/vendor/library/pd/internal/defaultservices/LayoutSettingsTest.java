/*
 * Checks that LayoutSettings without a display defaults to a 1024 x 768 px page at a resolution of
 * 96.
 */
package com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.belvovio.watermark.internal.lib.core.pd.internal.css.CssUnit;
import java.awt.GraphicsEnvironment;
import org.junit.jupiter.api.Test;

class LayoutSettingsTest {

    @Test
    void withoutDisplayUsesFixedDefaults() {
        // Skips the test where a display exists, since the defaults asserted here apply only when
        // headless.
        assumeTrue(GraphicsEnvironment.isHeadless());
        LayoutSettings settings = new LayoutSettings();
        assertEquals(1024.0, settings.getPageSize().getHorizontal().convertTo(CssUnit.PX), 1e-9);
        assertEquals(768.0, settings.getPageSize().getVertical().convertTo(CssUnit.PX), 1e-9);
        assertEquals(96.0, settings.getResolution().getValue(), 1e-9);
    }
}
