package com.belvovio.watermark.internal.chart.layout;

/**
 * The theme override of a chart as the chart gives it (the chart part's theme override part,
 * a:themeOverride, ECMA-376 Part 1, 14.2.7 and 20.1.6.12): whether it is in force, and its colour
 * scheme, which the chart's scheme colours are read from when it is.
 */
interface ThemeSettingsInfo
{
    /**
     * Whether the chart has a theme override that holds anything.
     */
    boolean isOverrideThemeEnabled();

    /**
     * The override theme (null where the chart has none).
     */
    ThemeInfo getTheme();

    /**
     * The override theme, as the chart reads its colour scheme (getColorMap).
     */
    OverrideTheme getThemeOverride();

    /**
     * The override theme, as the renderers read its colour scheme (getColorList).
     */
    OverrideTheme getSchemeColors();
}
