package com.belvovio.watermark.internal.rtf.writer;

/**
 * A field the document builder put in (ECMA-376 part 1, 17.16.2 complex fields): its start,
 * separator and end, its type (MS-DOC Flt), its code and its result as the runs between them hold
 * them.
 */
public class FieldResult {
    private final FieldStart start;
    private final FieldSeparator separator;
    private final FieldCode end;

    FieldResult(FieldStart start, FieldSeparator separator, FieldCode end) {
        this.start = start;
        this.separator = separator;
        this.end = end;
    }

    public FieldStart getStart() {
        return start;
    }

    public FieldSeparator getSeparator() {
        return separator;
    }

    public FieldCode getEnd() {
        return end;
    }

    public int getType() {
        return start.getFieldType();
    }

    /** The text of the runs between the start and the separator (the end where it has none). */
    public String getFieldCode() {
        return textBetween(start, separator != null ? separator : end);
    }

    /** The text of the runs between the separator and the end; empty where it has no separator. */
    public String getResult() {
        return separator == null ? "" : textBetween(separator, end);
    }

    private static String textBetween(RtfNode from, RtfNode to) {
        StringBuilder text = new StringBuilder();
        if (from == null || from.getParentNode() == null) {
            return "";
        }
        for (RtfNode node = from.getNextSibling(); node != null && node != to; node = node.getNextSibling()) {
            if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        return text.toString();
    }

    /** Whether the field has a separator, i.e. a result. */
    boolean hasSeparator() {
        return separator != null;
    }
}
