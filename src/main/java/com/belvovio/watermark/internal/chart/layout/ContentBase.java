package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorsDef;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DataModelElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DiagramLayoutElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StyleDef;

/**
 * The content of a SmartArt graphic frame (dgm:relIds, ECMA-376 Part 1, 21.4.2.30 and 21.4.3): its
 * data model (dgm:dataModel), layout definition (dgm:layoutDef), quick style (dgm:styleDef),
 * colours (dgm:colorsDef) and the group that holds the shapes drawn for it. The frame keeps it as its data.
 */
class ContentBase extends ShapeContainer {
    private DataModelElement dataModel;
    private StyleDef styleSheet;
    private ColorsDef formatSheet;
    private DrawingShape drawingShape;
    private DiagramLayoutElement layoutDefinition;

    /** The data model: the points, their connections, the background and outline of the diagram. */
    DataModelElement getDataModel() {
        return dataModel;
    }

    /**
     * The document point of the data model (dgm:pt of type doc, 3 as the points are numbered), whose
     * property set holds the diagram's own settings; null where the model has none.
     */
    LayoutSpec getLayoutProperties() {
        if (dataModel == null || dataModel.getPtList() == null) {
            return null;
        }
        for (com.belvovio.watermark.internal.c.a.s.internal.drawingml.DiagramPoint point : dataModel.getPtList().getPoints()) {
            if (point.getType() == 3) {
                return new LayoutSpec(point);
            }
        }
        return null;
    }

    void setDataModel(DataModelElement value) {
        dataModel = value;
    }

    /** The quick style, whose style labels give each node's fill, line, effect and font references. */
    StyleDef getStyleSheet() {
        return styleSheet;
    }

    /** Sets the quick style, as the frame's part gives it. */
    void setStyleSheet(StyleDef value) {
        styleSheet = value;
    }

    /** The colours, whose style labels give each node's fill, line and text colour lists. */
    ColorsDef getFormatSheet() {
        return formatSheet;
    }

    /** Sets the colours, as the frame's part gives it. */
    void setFormatSheet(ColorsDef value) {
        formatSheet = value;
    }

    /** The layout definition (dgm:layoutDef) the diagram is laid out by. */
    DiagramLayoutElement getLayoutDefinition() {
        return layoutDefinition;
    }

    /** Sets the layout definition, as the frame's part gives it. */
    void setLayoutDefinition(DiagramLayoutElement value) {
        layoutDefinition = value;
    }

    /** The group the drawn shapes of the diagram are placed in. */
    DrawingShape getDrawingShape() {
        return drawingShape;
    }

    void setDrawingShape(DrawingShape value) {
        drawingShape = value;
    }

    /**
     * The shapes drawn for the diagram, as the frame compares them with its laid-out nodes (=
     * {@link #getDrawingShape()}).
     */
    DrawingShape getDisplay() {
        return drawingShape;
    }
}
