package com.belvovio.watermark.internal.rtf.writer;

/**
 * A field of a document, between its start, separator and end characters (MS-DOC PlcFld;
 * ECMA-376 part 1, 17.16 complex fields): its type (MS-DOC Flt), its instructions (the text
 * between the start and the separator, or the end where there is no separator) and its result
 * (the text between the separator and the end). A field type's class updates it.
 */
abstract class FieldBase {
    private final FieldStart start;
    private final FieldSeparator separator;
    private final FieldCode end;
    private FieldCodeInfo codeInfo;

    FieldBase(FieldStart start, FieldSeparator separator, FieldCode end) {
        this.start = start;
        this.separator = separator;
        this.end = end;
    }

    FieldStart getStart() {
        return start;
    }

    FieldSeparator getFieldSeparator() {
        return separator;
    }

    FieldCode getFieldEnd() {
        return end;
    }

    FieldCode getEnd() {
        return end;
    }

    /**
     * Marks the field's result as to be updated, or as up to date.
     */
    void setDirty(boolean value) {
        start.setDirty(value);
    }

    /**
     * The field type (MS-DOC Flt: 38 ASK, 39 FILLIN...).
     */
    int getType() {
        return start.getFieldType();
    }

    /**
     * The field's instructions as text.
     */
    String getCode() {
        return collectText(start, separator != null ? separator : end);
    }

    /**
     * The field's result as text; empty where it has no separator.
     */
    String getValue() {
        return separator == null ? "" : collectText(separator, end);
    }

    /**
     * The field type's name, the first word of the instructions.
     */
    String getName() {
        return getCodeInfo().getType();
    }

    FieldCodeInfo getCodeInfo() {
        if (codeInfo == null) {
            codeInfo = new FieldCodeInfo(getCode());
        }
        return codeInfo;
    }

    /**
     * The text of the runs after one node, up to another, in document order.
     */
    private static String collectText(RtfNode from, RtfNode to) {
        StringBuilder text = new StringBuilder();
        for (RtfNode node = from.nextPreOrder(null); node != null && node != to; node = node.nextPreOrder(null)) {
            if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        return text.toString();
    }

    /**
     * Works out the field's new result.
     */
    abstract FieldUpdateResult execute() throws Exception;

    /**
     * The kind of a switch of this field type (0 unknown); its arguments are told by it.
     */
    public int getSwitchType(String switchName) {
        return 0;
    }

    /**
     * The kind of an argument whose text is translated for the user's language (0 none).
     */
    public int getTranslatableArgumentType(int argumentNumber) {
        return 0;
    }

    private FormatType22 fieldCode;

    /**
     * The field's instructions read into their parts, the switches told apart by the field type
     * (getSwitchType).
     */
    FormatType22 getFieldCode() {
        if (fieldCode == null) {
            fieldCode = FormatType22.parse(new FieldResult(start, separator, end), this::getSwitchType);
        }
        return fieldCode;
    }

    private FieldUpdateTracker updateTracker;

    /** The field's separator (see getFieldSeparator). */
    FieldSeparator getSeparator() {
        return separator;
    }

    /** The stretch of changes the field's update makes to its document. */
    FieldUpdateTracker getUpdateTracker() {
        if (updateTracker == null) {
            updateTracker = new FieldUpdateTracker(start.getDocument());
        }
        return updateTracker;
    }

    /**
     * The nodes of a part of the field: 0 its instructions (after its start, up to its separator,
     * or its end where it has none), 1 its result (after its separator, up to its end).
     */
    RtfNodeVisitor getNodes(int part) {
        if (part == 0) {
            return new RtfNodeVisitor(start, false, separator != null ? separator : end, false);
        }
        return separator != null ? new RtfNodeVisitor(separator, false, end, false) : new RtfNodeVisitor(null, null);
    }

    private FieldUpdateContext updateContext;

    /** What the fields of the document share while they are updated. */
    FieldUpdateContext getUpdateContext() {
        if (updateContext == null) {
            updateContext = new FieldUpdateContext(start.getDocument());
        }
        return updateContext;
    }

    /** The direction of the paragraphs the field's result is written in; left to right by default. */
    com.belvovio.watermark.internal.common.TextDirection getParagraphDirection() {
        return com.belvovio.watermark.internal.common.TextDirection.LEFT_TO_RIGHT;
    }
}
