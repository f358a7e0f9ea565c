/*
 * Converts an SVG rect with a translate transform through ShapeConverter and checks that the
 * PathGroup it adds to the render target carries that transform, with an offset of 50 on x.
 */
package com.belvovio.watermark.internal.svg.path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathGroup;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode;
import org.junit.jupiter.api.Test;

class ShapeConverterRectTransformTest {

    @Test
    void rectangleTakesItsTransform() {
        CssLengthResolver lengths = new CssLengthResolver();
        // The converter and its transform parser share one length resolver.
        ShapeConverter converter = new ShapeConverter(null, lengths, new TransformParser(lengths));
        AttributeMap attributes = new AttributeMap();
        attributes.put("width", "20");
        attributes.put("height", "20");
        attributes.put("transform", "translate(50,50)");
        RenderTarget target = new RenderTarget();
        converter.convertShape(new StyleNode("rect", attributes, null), target, new SizeF(100, 100), true, null);
        // The rect has no x or y, so an x offset of 50 can only come from translate(50,50).
        PathGroup group = (PathGroup) target.getChildren().get(0);
        assertNotNull(group.getTransform());
        assertEquals(50f, group.getTransform().getOffsetX());
    }
}
