package com.belvovio.watermark.internal.svg.path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterElement;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathGroup;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode;
import org.junit.jupiter.api.Test;

class SvgStyleParserFillTest {

    @Test
    void fillAttributeBecomesTheShapesPaint() {
        CssLengthResolver lengths = new CssLengthResolver();
        ShapeConverter converter = new ShapeConverter(null, lengths, new TransformParser(lengths));
        AttributeMap attributes = new AttributeMap();
        attributes.put("fill", "#0000ff");
        StyleNode rect = new StyleNode("rect", attributes, null);
        PathGroup group = new PathGroup();
        converter.getStyleHandler().applyElementStyle(group, rect, new SizeF(100, 100), new RenderTarget(), null);
        assertTrue(group.getFill() instanceof FilterElement);
        assertEquals(255, ((FilterElement) group.getFill()).getColor().getB());
    }

    @Test
    void radialGradientKeepsItsStopColours() {
        CssLengthResolver lengths = new CssLengthResolver();
        ShapeConverter converter = new ShapeConverter(null, lengths, new TransformParser(lengths));
        GradientStop white = new GradientStop();
        white.color = com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.fromArgb(255, 255, 255, 255);
        GradientStop black = new GradientStop();
        com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.geometry.PaintShape gradient = converter.getStyleHandler()
                .createRadialGradient(50, 50, 40, 50, 50, 1, new GradientStop[] {black, white}, new float[] {0, 100}, 100);
        assertEquals(255, gradient.getGradientData().getColors()[1].getR() & 0xFF);
    }

    @Test
    void threeDigitColourRepeatsEachDigit() {
        CssLengthResolver lengths = new CssLengthResolver();
        ShapeConverter converter = new ShapeConverter(null, lengths, new TransformParser(lengths));
        // SVG 1.1, 4.2: #rgb is #rrggbb, so #00f is #0000ff.
        assertEquals(255, converter.getStyleHandler().parseColor("#00f").getB() & 0xFF);
    }
}
