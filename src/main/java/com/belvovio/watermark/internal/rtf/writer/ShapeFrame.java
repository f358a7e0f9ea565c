/*
 * Builds a render node for a shape by picking a renderer from the shape's markup language and
 * kind, building a VmlShape, and setting the result as content. For markup language 0, a kind-11
 * shape renders from its shape type definition, or as an empty group when it has none; other kinds
 * go through DrawingRenderer. Other markup goes through VmlRenderer, after drawing a chart preview
 * for an imageless AutoShape whose OLE ProgId is the opendocument chart one. A shape with wrap
 * type 0 and a non-empty background colour also gets a solid-filled path of its bounds as first
 * child.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.PathNode;
import com.belvovio.watermark.internal.drawing.SolidBrush;

public class ShapeFrame extends ShapeRenderNode {
    public ShapeFrame(ShapeBase shape) throws Exception {
        if (shape == null) {
            throw new NullPointerException("shape");
        }

        VmlShape vmlShape;
        if (shape.getMarkupLanguage() == 0) {
            if (shape.getShapeStyle().getShapeKind() == 11) {
                boolean hasShapeType = shape.getShapeTypeDef() != null;
                vmlShape = hasShapeType
                    ? new VmlShape(shape.getShapeTypeDef())
                    : new VmlShape(shape);

                setContent(hasShapeType
                    ? VmlRenderer.render(vmlShape)
                    : new GroupNode());

            } else {
                vmlShape = new VmlShape(shape);
                setContent(DrawingRenderer.render(vmlShape));
            }
        } else {
            AutoShape autoShape;
            if ((autoShape = ColorUtils.castOrNull(shape, AutoShape.class)) != null
                && !autoShape.getImageFormat().hasImage() && autoShape.getOleFormat() != null
                && "opendocument.ChartDocument.1".equals(autoShape.getOleFormat().getProgId())) {
                ChartPreviewRenderer.render(autoShape);
            }
            vmlShape = new VmlShape(shape);
            setContent(VmlRenderer.render(vmlShape));
        }
        setDocument(shape.getDocument());

        Color fillcolor = vmlShape.getShape().getRunAttributes().getBackgroundColor();
        if (vmlShape.getShape().getWrapType() == 0 && !fillcolor.isEmpty()) {
            PathNode path = PathNode.fromBounds(vmlShape.getBounds());
            SolidBrush brush = new SolidBrush(com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.fromArgb(fillcolor.toArgb()));
            path.setBrush(brush);
            getChildren().insert(0, path);
        }

        setSource(vmlShape);
    }
}
