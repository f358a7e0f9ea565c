package com.belvovio.watermark.internal.cells;

/**
 * How formula values are written as formula text. An array constant separates its columns and its
 * rows with the separators given here; a formula in the file format uses ',' and ';' (ECMA-376
 * part 1, the formula grammar of SpreadsheetML), which are the defaults. References are written in
 * A1 style or, relative to the base cell, in R1C1 style; a reference to another sheet is prefixed
 * with that sheet's name.
 */
class FormatOptions {
    char arrayColumnSeparator = ',';
    char arrayRowSeparator = ';';

    /**
     * The workbook whose names and sheets the formula names.
     */
    FormulaWorkbook book;

    /**
     * The sheets and extern-sheet list that sheet prefixes are taken from.
     */
    SheetCollection worksheets;

    /**
     * Whether references are written in A1 style (else R1C1), and the cell that relative R1C1
     * references are counted from.
     */
    boolean a1Style = true;
    int baseRow;
    int baseColumn;

    /**
     * The last row and column of a sheet (ECMA-376: 1,048,576 rows and 16,384 columns), so that
     * whole rows and whole columns are written as such.
     */
    int maxRow = 1048575;
    int maxColumn = 16383;

    /**
     * The writer of the references by id: 8 for cell references (a CellRefWriter), 9 for named
     * ranges (a RangeNameWriter), 0 for none.
     */
    int kind;
    Object target;

    /**
     * The text of TRUE and FALSE.
     */
    String trueText = "TRUE";
    String falseText = "FALSE";

    String formatBoolean(boolean value) {
        return value ? trueText : falseText;
    }

    /**
     * The sheet prefix of a reference through the given extern-sheet entry, '!' included: the
     * sheet's name, or the first and last names of a span joined by ':', quoted where a name holds
     * other than letters, digits, '_' and '.'; a sheet of another book is preceded by the book's
     * one-based number in brackets ("[1]Sheet1!"). A sheet that is gone gives "#REF!".
     */
    String externSheetPrefix(int index) {
        SheetCollection sheets = worksheets != null ? worksheets : book != null ? book.worksheets : null;
        if (sheets == null || index < 0 || index >= sheets.getExternSheets().size()) {
            return "#REF!";
        }
        ExternSheetEntry entry = sheets.getExternSheets().get(index);
        int bookIndex = entry.bookIndex & 0xffff;
        int first = entry.firstSheet & 0xffff;
        int last = entry.lastSheet & 0xffff;
        boolean own = book == null || bookIndex == book.ownBookIndex;
        String firstName;
        String lastName;
        String bookPrefix = "";
        if (own) {
            if (first >= sheets.getCount() || last >= sheets.getCount()) {
                return "#REF!";
            }
            firstName = sheets.get(first).getName();
            lastName = sheets.get(last).getName();
        } else {
            if (bookIndex >= sheets.getExternalBooks().size()) {
                return "#REF!";
            }
            java.util.List<String> names = sheets.getExternalBooks().get(bookIndex).getSheetNames();
            if (first >= names.size() || last >= names.size()) {
                return "#REF!";
            }
            firstName = names.get(first);
            lastName = names.get(last);
            bookPrefix = "[" + (bookIndex + 1) + "]";
        }
        String text = first == last ? firstName : firstName + ":" + lastName;
        if (needsQuotes(text)) {
            return "'" + bookPrefix + text.replace("'", "''") + "'!";
        }
        return bookPrefix + text + "!";
    }

    private static boolean needsQuotes(String text) {
        if (text.isEmpty() || Character.isDigit(text.charAt(0))) {
            return true;
        }
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '.' && c != ':') {
                return true;
            }
        }
        return false;
    }
}
