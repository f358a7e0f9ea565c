package com.belvovio.watermark.internal.rtf.writer;

/**
 * A TC field (ECMA-376 part 1, 17.16.5.69): an entry of a table of contents given by a field,
 * its level (\l, 1 where none is given) and the table it belongs to (\f, a letter, "C" where none
 * is given).
 */
class TocEntryField extends FieldResult {
    TocEntryField(FieldStart start, FieldSeparator separator, FieldCode end) {
        super(start, separator, end);
    }

    int getLevel() {
        String level = new FieldCodeInfo(getFieldCode()).getSwitchArgument("\\l");
        try {
            return level == null ? 1 : Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    String getTypeIdentifier() {
        String type = new FieldCodeInfo(getFieldCode()).getSwitchArgument("\\f");
        return type == null || type.trim().isEmpty() ? "C" : type.trim();
    }
}
