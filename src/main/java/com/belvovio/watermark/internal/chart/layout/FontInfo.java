package com.belvovio.watermark.internal.chart.layout;

/**
 * The run properties of a portion as the text readers and writers use them (ECMA-376 a:rPr,
 * CT_TextCharacterProperties): the character settings, the text fill and outline, the effects,
 * the bookmark and the smart tag state.
 */
interface FontInfo extends ITextProperties, ISmartTagHolder {
    /** The text fill (EG_FillProperties of a:rPr). */
    DocumentHost getFillFormat();

    /** The text outline (a:ln). */
    ArrowLineFormat getLineFormat();

    /** The text outline (a:ln). */
    ArrowLineFormat getLine();

    /** The effects (EG_EffectProperties of a:rPr). */
    IEffectFormat getEffectFormat();

    /** The click hyperlink (a:hlinkClick), null when the run has none. */
    Visitor getHyperlink();
}
