package com.belvovio.watermark.internal.rtf.writer;

public class HyperlinkField {
    private com.belvovio.watermark.internal.rtf.writer.FieldSeparator fieldSeparator;
    private com.belvovio.watermark.internal.rtf.writer.FieldStart fieldStart;
    private Object object;

    public HyperlinkField(com.belvovio.watermark.internal.rtf.writer.FieldStart fieldStart, com.belvovio.watermark.internal.rtf.writer.FieldSeparator fieldSeparator, Object object) {
        this.fieldStart = fieldStart;
        this.fieldSeparator = fieldSeparator;
        this.object = object;
    }


    /**
     * Whether the field links to what it refers to (the \h switch of PAGEREF, REF and TOC;
     * ECMA-376 part 1, 17.16.5.45).
     */
    public boolean getInsertHyperlink() {
        return codeInfo().hasSwitch("\\h");
    }

    /** The bookmark the field refers to: the first argument of its code; empty where it has none. */
    public String getBookmarkName() {
        String name = codeInfo().getArgument(0);
        return name == null ? "" : name;
    }

    /**
     * The field's code: the text of its runs from the start to the separator, the text of nested
     * fields left out.
     */
    private FieldCodeInfo codeInfo() {
        StringBuilder code = new StringBuilder();
        int depth = 0;
        for (RtfNode node = fieldStart.getNextSibling(); node != null && node != fieldSeparator; node = node.getNextSibling()) {
            if (node instanceof FieldStart) {
                depth++;
            } else if (node instanceof FieldCode) {
                if (depth == 0) {
                    break;
                }
                depth--;
            } else if (node instanceof FieldSeparator && depth == 0) {
                break;
            } else if (node instanceof RtfTextRun && depth == 0) {
                code.append(((RtfTextRun) node).getText());
            }
        }
        return new FieldCodeInfo(code.toString());
    }
}
