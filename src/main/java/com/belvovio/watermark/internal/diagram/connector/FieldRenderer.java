package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.diagram.connector.shared.rendering.ElementGroup;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.TextElement;

/**
 * Draws a shape's text, or the values of its fields, as text elements in a group placed by the
 * shape's text transform; its layout lays the lines out in the shape's text block.
 */
class FieldRenderer {
    final ShapeTextLayout layout;
    private final ShapeFormatter formatter;

    FieldRenderer(ShapeFormatter formatter, float resolution, double scale, String defaultFont) {
        this.formatter = formatter;
        this.layout = new ShapeTextLayout(formatter, defaultFont);
    }

    /** The group of the text's lines; null where the text gives none. */
    ElementGroup renderText(Text text) throws Exception {
        layout.setText(text.getContent().getText());
        ElementGroup group = new ElementGroup();
        for (TextElement line : layout.getTextElements()) {
            group.addText(line);
        }
        if (group.getElementCount() == 0) {
            return null;
        }
        group.setTransform(formatter.getTextTransform());
        return group;
    }
}
