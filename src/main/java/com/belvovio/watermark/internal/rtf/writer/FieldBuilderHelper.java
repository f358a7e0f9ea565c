package com.belvovio.watermark.internal.rtf.writer;

/**
 * Writes a field's new result with a document builder: the old result taken out, paragraphs in
 * the built-in index styles.
 */
final class FieldBuilderHelper {
    private FieldBuilderHelper() {
    }

    /** A builder at the field's end, the field's old result taken out. */
    static DocumentBuilder createBuilder(FieldBase field) {
        for (RtfNode node : field.getNodes(1)) {
            if (node.getParentNode() != null && node.getParentNode() == field.getEnd().getParentNode()) {
                node.remove();
            }
        }
        DocumentBuilder builder = new DocumentBuilder((WordDocument) field.getStart().getDocument());
        builder.moveTo(field.getEnd());
        return builder;
    }

    /**
     * Starts a paragraph at the end of the field's result (the field's end goes into it), in the
     * style of the built-in style identifier.
     */
    static void startParagraph(FieldBase field, DocumentBuilder builder, int styleIdentifier) {
        builder.moveTo(field.getEnd());
        ParaHost paragraph = builder.insertParagraph();
        CharacterStyle style = indexStyle(builder.getDocument().getStyles(), styleIdentifier);
        paragraph.getParagraphAttributes().setAttr(1000, Integer.valueOf(style.getStyleId()));
    }

    /** Sets the builder's run formatting to the properties given, or to none. */
    static void resetRunFormat(DocumentBuilder builder, CharacterProperties properties) {
        builder.setRunProperties(properties != null ? properties : new CharacterProperties(), true);
    }

    /** Takes the direct formatting off the paragraph; its style stays. */
    static void applyParagraphDefaults(DocumentContext document, ParaHost paragraph) {
        ParagraphProperties2 properties = paragraph.getParagraphAttributes();
        for (int i = properties.getCount() - 1; i >= 0; i--) {
            int key = properties.getKeyAt(i);
            if (key != 1000) {
                properties.remove(key);
            }
        }
    }

    /** An empty run at the builder's place, for text to go before it. */
    static RtfNode insertMarker(DocumentBuilder builder) {
        RtfTextRun marker = new RtfTextRun(builder.getDocument(), "");
        builder.insertNodeAtCursor(marker);
        return marker;
    }

    /**
     * The style of a built-in style identifier: the document's, added where it has none (10 to 18
     * "index 1" to "index 9", 33 "index heading"; ECMA-376 part 1, 17.7.4.9 name).
     */
    static CharacterStyle indexStyle(DocumentStyles styles, int styleIdentifier) {
        CharacterStyle style = styles.getStyleByIdentifier(styleIdentifier);
        if (style == null) {
            String name = styleIdentifier == 33 ? "index heading" : "index " + (styleIdentifier - 9);
            style = CharacterStyle.create(1, styleIdentifier, styles.nextStyleIdentifier(), name);
            styles.add(style);
        }
        return style;
    }
}
