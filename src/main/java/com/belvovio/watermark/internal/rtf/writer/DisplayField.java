package com.belvovio.watermark.internal.rtf.writer;

/**
 * A MACROBUTTON field (MS-DOC Flt 51; ECMA-376 part 1, 17.16.5.37): it shows the text of its code
 * after the macro's name, and has no result of its own.
 */
public class DisplayField extends FieldResult {
    DisplayField(FieldStart start, FieldSeparator separator, FieldCode end) {
        super(start, separator, end);
    }

    /** The code after its first two words (MACROBUTTON and the macro's name). */
    public String getDisplayText() {
        String code = getFieldCode();
        int index = 0;
        for (int word = 0; word < 2; word++) {
            while (index < code.length() && Character.isWhitespace(code.charAt(index))) {
                index++;
            }
            while (index < code.length() && !Character.isWhitespace(code.charAt(index))) {
                index++;
            }
        }
        return code.substring(index).trim();
    }
}
