package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DiagramPoint;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParagraphElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PresLayoutVars;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PresetGeometryElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.RegularRun;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextBody;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextFieldElement;

/**
 * A point of a SmartArt data model (dgm:pt, ECMA-376 Part 1, 21.4.3.7) as the layout reads it: its
 * type (@type, numbered as {@link MathNode} tests it: node 1, asst 2, doc 3, pres 4, parTrans 5,
 * sibTrans 6), its id (@modelId), its text (dgm:t) and its property set (dgm:prSet), which holds
 * the style label the layout gives it with its index and count (presStyleLbl, presStyleIdx,
 * presStyleCnt), its custom scales and linear factors and the cycle layout's radius scale and
 * angle offset.
 */
class LayoutSpec {
    private final DiagramPoint point;

    LayoutSpec(DiagramPoint point) {
        this.point = point;
    }

    /** The point itself. */
    DiagramPoint getPoint() {
        return point;
    }

    /** The point's type (@type). */
    int getType() {
        return point.getType();
    }

    /** The point's id (@modelId), by which the connections name it. */
    String getName() {
        return point.getModelId();
    }

    /**
     * The point's text: the text of its runs and fields, paragraphs separated by a carriage return
     * and line breaks given as a line feed (the separators the layout leaves out when it compares
     * texts); empty without dgm:t.
     */
    String getText() {
        TextBody body = point.getText();
        if (body == null)
            return "";
        StringBuilder text = new StringBuilder();
        ParagraphElement[] paragraphs = body.getParagraphs();
        for (int i = 0; i < paragraphs.length; i++) {
            if (i > 0)
                text.append('\r');
            for (ColorChoice2 run : paragraphs[i].getRuns()) {
                Object value = run.getValue();
                if (value instanceof RegularRun)
                    text.append(((RegularRun) value).getText());
                else if (value instanceof TextFieldElement)
                    text.append(((TextFieldElement) value).getText());
                else if ("br".equals(run.getName()))
                    text.append('\n');
            }
        }
        return text.toString();
    }

    /** The point's property set (dgm:prSet), made empty where the point has none. */
    PresLayoutVars getLayoutVars() {
        if (point.getPrSet() == null)
            point.getPrSetFactory().create();
        return point.getPrSet();
    }

    /** The property set, as the layout keeps the node's style label, index and count in it. */
    PresLayoutVars getNodeAttributes() {
        return getLayoutVars();
    }

    /** The property set, as the node's shape takes its own flips and rotation from it. */
    PresLayoutVars getTransform() {
        return getLayoutVars();
    }

    /** The property set, as the cycle layout reads its radius scale and angle offset from it. */
    PresLayoutVars getLayout() {
        return getLayoutVars();
    }

    /**
     * The preset shape the point gives its node in place of the layout's (dgm:spPr a:prstGeom
     * @prst), numbered as the shapes number their types (ST_ShapeType in the schema's order from 1:
     * line 1, rect 5, ellipse 35...); -1 where the point sets none.
     */
    int getShapeType() {
        ShapeProperties properties = point.getShapeProperties();
        if (properties == null || properties.getGeometry() == null
                || !(properties.getGeometry().getValue() instanceof PresetGeometryElement))
            return -1;
        return ((PresetGeometryElement) properties.getGeometry().getValue()).getPreset();
    }
}
