package com.belvovio.watermark.internal.rtf.writer;

/**
 * The options of an INDEX field (ECMA-376 part 1, 17.16.5.27) with the values Word takes where a
 * switch is not given: \b the bookmark it is limited to, \c its columns, \d the separator between
 * a sequence number and a page number ("-"), \e between an entry and its page numbers (", "), \f
 * the type of entries, \g between the pages of a range ("–"), \h the heading of each letter's
 * group, \k between an entry and its cross-reference (". "), \l between page numbers (", "), \p
 * the range of first letters, \r subentries on the entry's line, \s the sequence, \y yomi.
 */
final class WorkbookContext {
    private final IndexField field;

    WorkbookContext(IndexField field) {
        this.field = field;
    }

    boolean hasBookmark() {
        return field.getBookmarkName() != null;
    }

    String getBookmarkName() {
        return field.getBookmarkName();
    }

    boolean hasLetterRange() {
        return field.getLetterRange() != null;
    }

    /** Whether \p gives two letters joined by a hyphen or dash, the first not after the second. */
    boolean isLetterRangeValid() {
        char[] range = getLetterRange();
        return range != null && range[0] <= range[1];
    }

    /** The first and last letter of \p, upper case; null where it gives no range. */
    char[] getLetterRange() {
        String range = field.getLetterRange();
        if (range == null) {
            return null;
        }
        range = range.trim();
        if (range.length() != 3 || "-\u2013\u2014".indexOf(range.charAt(1)) < 0 || !Character.isLetter(range.charAt(0))
                || !Character.isLetter(range.charAt(2))) {
            return null;
        }
        return new char[] {Character.toUpperCase(range.charAt(0)), Character.toUpperCase(range.charAt(2))};
    }

    boolean hasSequenceName() {
        return field.hasSequenceName();
    }

    String getSequenceSeparator() {
        String value = field.getSequenceSeparator();
        return value != null ? value : "-";
    }

    boolean hasColumns() {
        return field.getFieldCode().hasSwitch("\\c");
    }

    int getColumnCount() {
        return Math.max(1, field.getSequenceType());
    }

    boolean hasHeading() {
        return field.getHeading() != null;
    }

    /** The heading of a letter's group: each letter of \h's text in its place. */
    String getHeading(char letter) {
        String heading = field.getHeading();
        StringBuilder text = new StringBuilder(heading);
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetter(text.charAt(i))) {
                text.setCharAt(i, letter);
            }
        }
        return text.toString();
    }

    boolean getRunSubentriesOnSameLine() {
        return field.getRunSubentriesOnSameLine();
    }

    String getPageNumberSeparator() {
        String value = field.getPageNumberSeparator();
        return value != null ? value : ", ";
    }

    String getPageRangeSeparator() {
        String value = field.getPageRangeSeparator();
        return value != null ? value : "\u2013";
    }

    String getCrossReferenceSeparator() {
        String value = field.getCrossReferenceSeparator();
        return value != null ? value : ". ";
    }

    String getPageNumberListSeparator() {
        String value = field.getPageNumberListSeparator();
        return value != null ? value : ", ";
    }

    /** The entry type of \f; null where the index takes the entries without a type. */
    String getEntryType() {
        return field.getEntryType();
    }

    boolean getUseYomi() {
        return field.getUseYomi();
    }
}
