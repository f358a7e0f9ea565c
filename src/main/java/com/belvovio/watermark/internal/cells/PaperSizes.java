package com.belvovio.watermark.internal.cells;

/**
 * The paper sizes of a worksheet's page setup (the paperSize values of ECMA-376 Part 1,
 * 18.3.1.63, which the binary format's Setup record shares), in points, portrait.
 */
final class PaperSizes
{
    private static final double INCH = 72.0;
    private static final double MM = 72.0 / 25.4;

    private static final double[][] SIZES = {
            null,
            { 8.5 * INCH, 11 * INCH }, // 1 Letter
            { 8.5 * INCH, 11 * INCH }, // 2 Letter small
            { 11 * INCH, 17 * INCH }, // 3 Tabloid
            { 17 * INCH, 11 * INCH }, // 4 Ledger
            { 8.5 * INCH, 14 * INCH }, // 5 Legal
            { 5.5 * INCH, 8.5 * INCH }, // 6 Statement
            { 7.25 * INCH, 10.5 * INCH }, // 7 Executive
            { 297 * MM, 420 * MM }, // 8 A3
            { 210 * MM, 297 * MM }, // 9 A4
            { 210 * MM, 297 * MM }, // 10 A4 small
            { 148 * MM, 210 * MM }, // 11 A5
            { 250 * MM, 353 * MM }, // 12 B4
            { 176 * MM, 250 * MM }, // 13 B5
            { 8.5 * INCH, 13 * INCH }, // 14 Folio
            { 215 * MM, 275 * MM }, // 15 Quarto
            { 10 * INCH, 14 * INCH }, // 16 10x14
            { 11 * INCH, 17 * INCH }, // 17 11x17
            { 8.5 * INCH, 11 * INCH }, // 18 Note
            { 3.875 * INCH, 8.875 * INCH }, // 19 Envelope #9
            { 4.125 * INCH, 9.5 * INCH }, // 20 Envelope #10
            { 4.5 * INCH, 10.375 * INCH }, // 21 Envelope #11
            { 4.75 * INCH, 11 * INCH }, // 22 Envelope #12
            { 5 * INCH, 11.5 * INCH }, // 23 Envelope #14
            { 17 * INCH, 22 * INCH }, // 24 C
            { 22 * INCH, 34 * INCH }, // 25 D
            { 34 * INCH, 44 * INCH }, // 26 E
            { 110 * MM, 220 * MM }, // 27 Envelope DL
            { 162 * MM, 229 * MM }, // 28 Envelope C5
            { 324 * MM, 458 * MM }, // 29 Envelope C3
            { 229 * MM, 324 * MM }, // 30 Envelope C4
            { 114 * MM, 162 * MM }, // 31 Envelope C6
            { 114 * MM, 229 * MM }, // 32 Envelope C65
            { 250 * MM, 353 * MM }, // 33 Envelope B4
            { 176 * MM, 250 * MM }, // 34 Envelope B5
            { 176 * MM, 125 * MM }, // 35 Envelope B6
            { 110 * MM, 230 * MM }, // 36 Envelope Italy
            { 3.875 * INCH, 7.5 * INCH }, // 37 Envelope Monarch
            { 3.625 * INCH, 6.5 * INCH }, // 38 Envelope 6 3/4
            { 14.875 * INCH, 11 * INCH }, // 39 US standard fanfold
            { 8.5 * INCH, 12 * INCH }, // 40 German standard fanfold
            { 8.5 * INCH, 13 * INCH }, // 41 German legal fanfold
    };

    private PaperSizes()
    {
    }

    /**
     * Gets the width and height of a paper size; a value the table does not hold (0 among them)
     * gives the default, Letter.
     */
    static double[] sizeOf( int paperSize )
    {
        if ( paperSize > 0 && paperSize < SIZES.length )
        {
            return SIZES[paperSize].clone();
        }
        return SIZES[1].clone();
    }
}
