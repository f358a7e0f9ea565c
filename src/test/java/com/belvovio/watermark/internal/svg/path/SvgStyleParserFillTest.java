/*
 * Checks how the SVG style handler behind ShapeConverter turns paint values into brushes: a fill
 * colour, the stops of a radial gradient built directly, a three-digit hex colour, and a radial
 * gradient referenced by url() and drawn into a pattern image. Each test builds its own converter,
 * so an element id registered in one test is not seen by another.
 */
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
        // Only the fill attribute is set, so the blue of 255 checked below comes from #0000ff.
        converter.getStyleHandler().applyElementStyle(group, rect, new SizeF(100, 100), new RenderTarget(), null);
        assertTrue(group.getFill() instanceof FilterElement);
        assertEquals(255, ((FilterElement) group.getFill()).getColor().getB());
    }

    @Test
    void radialGradientKeepsItsStopColours() {
        CssLengthResolver lengths = new CssLengthResolver();
        ShapeConverter converter = new ShapeConverter(null, lengths, new TransformParser(lengths));
        GradientStop white = new GradientStop();
        // Only the white stop is given a colour, and the black stop keeps whatever colour a new
        // GradientStop has.
        white.color = com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.fromArgb(255, 255, 255, 255);
        GradientStop black = new GradientStop();
        com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.geometry.PaintShape gradient = converter.getStyleHandler()
                .createRadialGradient(50, 50, 40, 50, 50, 1, new GradientStop[] {black, white}, new float[] {0, 100}, 100);
        // Index 1 is the second stop passed in, the white one, whose red is 255. The & 0xFF reads
        // the channel as 0 to 255 whatever sign its type gives it.
        assertEquals(255, gradient.getGradientData().getColors()[1].getR() & 0xFF);
    }

    @Test
    void threeDigitColourRepeatsEachDigit() {
        CssLengthResolver lengths = new CssLengthResolver();
        ShapeConverter converter = new ShapeConverter(null, lengths, new TransformParser(lengths));
        // SVG 1.1, 4.2: #rgb is #rrggbb, so #00f is #0000ff.
        assertEquals(255, converter.getStyleHandler().parseColor("#00f").getB() & 0xFF);
    }
    @Test
    void radialGradientIsFocusedOnItsCentreByDefault() throws Exception {
        CssLengthResolver lengths = new CssLengthResolver();
        ShapeConverter converter = new ShapeConverter(null, lengths, new TransformParser(lengths));
        // SVG 1.1, 13.2.3: without fx and fy the focus is the centre, so the first stop (black)
        // is at the middle of the rectangle.
        AttributeMap gradientAttributes = new AttributeMap();
        gradientAttributes.put("cx", "50");
        gradientAttributes.put("cy", "50");
        gradientAttributes.put("r", "50");
        // With userSpaceOnUse, cx, cy and r are in the same units as the path's coordinates, which
        // puts the centre at the middle of the square drawn below.
        gradientAttributes.put("gradientUnits", "userSpaceOnUse");
        StyleNode gradient = new StyleNode("radialGradient", gradientAttributes, null);
        String[][] stops = {{"0", "#000000"}, {"1", "#ffffff"}};
        for (int i = 0; i < stops.length; i++) {
            AttributeMap stopAttributes = new AttributeMap();
            stopAttributes.put("offset", stops[i][0]);
            stopAttributes.put("stop-color", stops[i][1]);
            // The stops go in as children keyed by their index, in offset order with black first.
            gradient.children.put(com.belvovio.watermark.internal.util.TypeHelper.toKey(i), new StyleNode("stop", stopAttributes, gradient));
        }
        // Registering the gradient under the id "g" is what lets the fill url(#g) below find it.
        converter.getStyleHandler().getElementsById().set_Item("g", gradient);
        AttributeMap pathAttributes = new AttributeMap();
        pathAttributes.put("d", "M0 0 L100 0 L100 100 L0 100 Z");
        pathAttributes.put("fill", "url(#g)");
        RenderTarget target = new RenderTarget();
        converter.convert(new StyleNode("path", pathAttributes, null), target, new SizeF(100, 100), null);
        PathGroup group = (PathGroup) target.getChildren().get(0);
        java.awt.image.BufferedImage pattern = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(
                ((com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.PatternImage) group.getFill()).getData()));
        // getRGB packs its result as ARGB, so the low byte is blue. A value under 0x20 means the
        // centre pixel is close to the black first stop.
        assertTrue((pattern.getRGB(pattern.getWidth() / 2, pattern.getHeight() / 2) & 0xFF) < 0x20);
    }
}
