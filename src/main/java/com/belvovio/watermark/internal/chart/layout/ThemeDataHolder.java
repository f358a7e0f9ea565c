package com.belvovio.watermark.internal.chart.layout;

/**
 * A part that holds a theme's data (its colour, font and format schemes): the theme a scheme
 * belongs to, which the scheme finds up its owner chain by this type.
 */
interface ThemeDataHolder
{
}
