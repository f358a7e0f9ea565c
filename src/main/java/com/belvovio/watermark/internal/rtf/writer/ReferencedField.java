package com.belvovio.watermark.internal.rtf.writer;

/**
 * A field another field refers to by its place in the document (an index entry XE, field type 4; a sequence
 * SEQ, 12): its start, separator and end; its switches told apart by its type (ECMA-376 part 1,
 * 17.16.5.79 XE: \b \i take no argument, \f \r \t \y one; 17.16.5.57 SEQ: \c \h \n none, \r \s
 * one).
 */
class ReferencedField extends FieldResult implements FieldSwitchProvider {
    ReferencedField(FieldStart start, FieldSeparator separator, FieldCode end) {
        super(start, separator, end);
    }

    /** The field that begins at the start: its separator and end found after it, nested fields passed over. */
    static ReferencedField of(FieldStart start) {
        FieldSeparator separator = null;
        FieldCode end = null;
        int depth = 0;
        for (RtfNode node = start; node != null; node = node.nextPreOrder(null)) {
            if (node instanceof FieldStart) {
                depth++;
            } else if (node instanceof FieldSeparator && depth == 1 && separator == null) {
                separator = (FieldSeparator) node;
            } else if (node instanceof FieldCode) {
                if (--depth == 0) {
                    end = (FieldCode) node;
                    break;
                }
            }
        }
        if (end == null) {
            return null;
        }
        return start.getFieldType() == 4 ? new IndexEntryField(start, separator, end) : new ReferencedField(start, separator, end);
    }

    @Override
    public int getSwitchType(String switchName) {
        String name = switchName.toLowerCase(java.util.Locale.ROOT);
        switch (getType()) {
        case 4:
            return "\\b".equals(name) || "\\i".equals(name) ? 1 : "\\f\\r\\t\\y".contains(name) && name.length() == 2 ? 2 : 0;
        case 12:
            return "\\c".equals(name) || "\\h".equals(name) || "\\n".equals(name) ? 1 : "\\r".equals(name) || "\\s".equals(name) ? 2 : 0;
        default:
            return 0;
        }
    }
}
