package com.belvovio.watermark.internal.chart.layout;

/**
 * The effective data of a theme (a:theme, ECMA-376 Part 1, 20.1.6.9) that the formats of its
 * shapes resolve their style references through: its colour scheme (a:clrScheme), font scheme
 * (a:fontScheme) and the styles of its format scheme (a:fmtScheme) by their index in the list, the
 * line styles (a:lnStyleLst) and the effect styles (a:effectStyleLst), whose effect list and 3-D
 * scene and shape are taken apart; null for an index with no style (the indexes are the
 * unsigned style references of the shapes, a:lnRef/a:effectRef @idx).
 */
interface ShapeLineHolder
{
    ColorSchemeData getColorSchemeData();

    FontScheme getFontScheme();

    LineFormatSnapshot getLineStyle(long index);

    EffectStyleData getEffectStyle(long index);

    ThreeDStyle getThreeDStyle(long index);
}
