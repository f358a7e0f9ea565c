package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The SEQ field sequences the fields being updated number by (ECMA-376 part 1, 17.16.5.57): the
 * value a sequence has at a field is the number of its SEQ fields before it, where a SEQ \r n sets
 * the number and \c repeats it.
 */
final class SequenceRegistry {
    private final DocumentContext document;
    private final ArrayList<String> names = new ArrayList<String>();

    SequenceRegistry(DocumentContext document) {
        this.document = document;
    }

    /** Takes the sequence of an INDEX field's \s. */
    void register(IndexField field) {
        String name = field.getSequenceName();
        if (name != null && !names.contains(name)) {
            names.add(name);
        }
    }

    /**
     * The value of the registered sequence at the field; for an index entry with a page range
     * bookmark, the values at its start and end.
     */
    SequenceValue find(ReferencedField field) throws Exception {
        String name = names.isEmpty() ? null : names.get(names.size() - 1);
        int start = valueAt(name, field.getStart());
        if (field instanceof IndexEntryField && ((IndexEntryField) field).hasPageRangeBookmarkName()) {
            Bookmark bookmark = ((IndexEntryField) field).findPageRangeBookmark();
            if (bookmark != null) {
                return new SequenceRangeValue(valueAt(name, bookmark.getBookmarkStart()), valueAt(name, bookmark.getBookmarkEnd()));
            }
        }
        return new SequenceValue(start);
    }

    private int valueAt(String name, RtfNode place) throws Exception {
        int value = 0;
        if (name == null) {
            return value;
        }
        for (RtfNode node = document; node != null && node != place; node = node.nextPreOrder(null)) {
            if (!(node instanceof FieldStart) || ((FieldStart) node).getFieldType() != 12) {
                continue;
            }
            ReferencedField sequence = ReferencedField.of((FieldStart) node);
            FormatType22 code = sequence != null ? sequence.getParsedCode() : null;
            if (code == null || !name.equalsIgnoreCase(code.getArgumentValue(0))) {
                continue;
            }
            String reset = code.getSwitchValue("\\r");
            if (reset != null) {
                try {
                    value = Integer.parseInt(reset.trim());
                    continue;
                } catch (NumberFormatException e) {
                    // Not a number: the switch is passed over.
                }
            }
            if (!code.hasSwitch("\\c")) {
                value++;
            }
        }
        return value;
    }
}
