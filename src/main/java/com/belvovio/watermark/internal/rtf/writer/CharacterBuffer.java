package com.belvovio.watermark.internal.rtf.writer;

/**
 * What a run's character properties (CHPX) say of the special character it holds, beside its
 * formatting: a picture or object at a location in the data stream (sprmCPicLocation,
 * sprmCFData, sprmCFOle2, sprmCFObj), a symbol from a font (sprmCSymbol) and whether the
 * character is special at all (sprmCFSpec).
 */
final class CharacterBuffer
{
    int location;
    boolean isSpecial;
    String symbolFont;
    char symbolChar;
    boolean isData;
    boolean isOle2;
    boolean isObject;
}
