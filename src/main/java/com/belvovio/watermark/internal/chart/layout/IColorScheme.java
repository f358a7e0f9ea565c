package com.belvovio.watermark.internal.chart.layout;

/**
 * A colour scheme of a theme (a:clrScheme, ECMA-376 Part 1, 20.1.6.2), as ColorScheme implements it:
 * its twelve colours (a:dk1, a:lt1, a:dk2, a:lt2, a:accent1 to a:accent6, a:hlink, a:folHlink),
 * each also by its index, and its colour context.
 */
public interface IColorScheme {
    IColorFormat getColorAt(byte index);

    IColorFormat getDark1Color();

    IColorFormat getLight1Color();

    IColorFormat getDark2Color();

    IColorFormat getLight2Color();

    IColorFormat getAccent1Color();

    IColorFormat getAccent2Color();

    IColorFormat getAccent3Color();

    IColorFormat getAccent4Color();

    IColorFormat getAccent5Color();

    IColorFormat getAccent6Color();

    IColorFormat getHyperlinkColor();

    IColorFormat getFollowedHyperlinkColor();

    ColorContext getCharFormat();
}
