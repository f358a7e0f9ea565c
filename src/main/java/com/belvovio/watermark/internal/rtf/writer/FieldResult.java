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

    private FormatType22 parsedCode;

    /** The field's start (the field begin character). */
    FieldStart getBegin() {
        return start;
    }

    /**
     * The field's instructions read into their parts; read once, until {@link #rebuild()}. A field
     * class that tells its switches apart implements {@link FieldSwitchProvider}.
     */
    FormatType22 getParsedCode() {
        if (parsedCode == null) {
            parsedCode = FormatType22.parse(this, this instanceof FieldSwitchProvider ? (FieldSwitchProvider) this : null);
        }
        return parsedCode;
    }

    /** Drops the instructions as read, so that they are read again from the nodes. */
    void rebuild() {
        parsedCode = null;
    }

    /** Sets the field's type on its start, separator and end. */
    void setFieldType(int value) {
        start.setFieldType(value);
        if (separator != null) {
            separator.setFieldType(value);
        }
        end.setFieldType(value);
    }

    /**
     * Puts the text in place of the field's instructions: one run with the formatting of the
     * instructions' first run.
     */
    void setFieldCodeText(String text) {
        RtfNode codeEnd = separator != null ? separator : end;
        CharacterProperties properties = null;
        for (RtfNode node = start.getNextSibling(); node != null && node != codeEnd; node = node.getNextSibling()) {
            if (node instanceof RtfTextRun) {
                properties = (CharacterProperties) ((RtfTextRun) node).getRunProperties().deepClone();
                break;
            }
        }
        remove(0);
        RtfTextRun run = properties != null ? new RtfTextRun(start.getDocument(), text, properties)
                : new RtfTextRun(start.getDocument(), text);
        codeEnd.getParentNode().insertBefore(run, codeEnd);
        parsedCode = null;
    }

    /**
     * Removes the nodes of a part of the field: 0 its instructions (between its start and its
     * separator, or its end where it has none), 1 its result (between its separator and its end).
     */
    void remove(int part) {
        RtfNode from = part == 0 ? start : separator;
        RtfNode to = part == 0 && separator != null ? separator : end;
        if (from == null) {
            return;
        }
        RtfNode node = from.getNextSibling();
        while (node != null && node != to) {
            RtfNode next = node.getNextSibling();
            node.remove();
            node = next;
        }
    }
}
