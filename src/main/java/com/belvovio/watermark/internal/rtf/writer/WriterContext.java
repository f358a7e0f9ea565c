package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the writers of a binary Word document share; the warnings they give go to its callback
 * where one is set.
 */
final class WriterContext {
    WarningCallback warningCallback;

    /**
     * The fonts the written properties name, by the index the written modifiers give them (MS-DOC
     * SttbfFfn); a font is added as it is first written.
     */
    final FontTable fontTable = new FontTable();

    /** The index of the font of the name in fontTable, added where the table lacks it. */
    final int getFontIndex(String name) {
        for (int i = 0; i < fontTable.getCount(); i++) {
            if (name.equals(fontTable.getFontName(i))) {
                return i;
            }
        }
        fontTable.add(new RtfFontEntry(name));
        return fontTable.getCount() - 1;
    }

    /** The fonts the style sheet's defaults name, mapped into fontTable. */
    final IndexMapper indexMapper = new IndexMapper(fontTable);

    /** The authors of the revisions written (MS-DOC SttbfRMark). */
    final AuthorTable authorTable = new AuthorTable();
}
