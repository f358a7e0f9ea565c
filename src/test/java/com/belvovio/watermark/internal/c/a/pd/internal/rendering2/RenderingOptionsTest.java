/*
 * Checks two page settings. RenderingOptions.deepCopy must give a page Annotation that is a
 * separate object, with its size turned into points and its margins kept. A PageLayout holds
 * either one page size or a left and right page pair: setting one clears the other, and a pair
 * with a null page is rejected.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.rendering2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.FieldEndNode;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.Annotation;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.CssUnit;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.CssValue;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.LengthValue;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.Size;
import org.junit.jupiter.api.Test;

class RenderingOptionsTest {

    @Test
    void deepCopyKeepsTheOrientationInPoints() {
        RenderingOptions options = new RenderingOptions();
        // Only the top margin is set, to one inch, so the copy can also be checked for a side that
        // was never set.
        FieldEndNode margins = new FieldEndNode();
        margins.setTop(LengthValue.fromLength(CssValue.fromInches(1)));
        options.getState().setPageSize(new Annotation(new Size(CssValue.fromMillimeters(210), CssValue.fromMillimeters(297)), margins));

        RenderingOptions copy = options.deepCopy();
        Annotation page = copy.getState().getPageSize();
        assertNotSame(options.getState().getPageSize(), page);
        // A4 portrait stays portrait: 595.28 x 841.89 points.
        assertEquals(CssUnit.PT, page.getSize().getHorizontal().getUnit());
        // 210 mm × 72 / 25.4 = 595.28 points and 297 mm × 72 / 25.4 = 841.89 points; the 0.01
        // tolerance covers the rounding.
        assertEquals(595.28, page.getSize().getHorizontal().getValue(), 0.01);
        assertEquals(841.89, page.getSize().getVertical().getValue(), 0.01);
        // One inch is 72 points.
        assertEquals(72, page.getMargins().getTop().getLength().getValue(), 1e-9);
        // The left margin was never set and reads as auto in the copy.
        assertTrue(page.getMargins().getLeft().isAuto());
    }

    @Test
    void pageSizeAndPagePairExcludeEachOther() {
        PageLayout layout = new PageLayout();
        Annotation left = new Annotation(new Size(100, 200));
        Annotation right = new Annotation(new Size(100, 200));
        layout.setPages(left, right);
        // Setting the pair clears the single page size.
        assertNull(layout.getPageSize());
        layout.setPageSize(PageLayout.defaultPageSize());
        assertNull(layout.getLeftPage());
        assertNull(layout.getRightPage());
        // Both pages of the pair are required, so a null right page throws ArgumentNullException.
        assertThrows(ArgumentNullException.class, () -> layout.setPages(left, null));
    }
}
