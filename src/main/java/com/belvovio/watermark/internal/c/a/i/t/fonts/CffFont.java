package com.belvovio.watermark.internal.c.a.i.t.fonts;

/**
 * Reads a CFF table only as far as its charstring data; writing is not supported.
 */
class CffFont extends FontTable {

    //region Fields

    private CffReader reader;

    private final CffIndex index;
    private final CharStringSource charStrings;

    //endregion

    //region Constructors

    CffFont(com.belvovio.watermark.internal.util2.StreamReader source) {
        reader = new CffReader(source);
        // The header must be consumed so the stream sits at the first index.
        skipHeader();

        // Skip the first index, the second one is kept
        reader.readIndex();

        // The second index in stream order is kept; its data feeds the charstring parse.
        index = reader.readIndex();

        Attachment attachment = new Attachment(index.getData());
        charStrings = new CharStringSource(attachment.parse());
    }

    //endregion

    //region Fields: Properties

    boolean hasCharStrings() {
        // True only when parsing the kept index data produced a value.
        return charStrings.getValue() != null;
    }

    //endregion

    //region Methods: Private

    private void skipHeader() {
        // Header:
        //      byte Major;
        //      byte Minor;
        //      byte HeaderSize;
        //      OffSize abOffSize;
        reader.readByte();
        reader.readByte();
        reader.readByte();

        reader.readOffSize();
    }
    //endregion

    @Override
    void write(com.belvovio.watermark.internal.util2.StreamWriter writer) {
        // Always throws, so this table cannot be written out.
        throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("Not supposed to write CFF yet because no subsetting for CFF is implemented.");
    }
}
