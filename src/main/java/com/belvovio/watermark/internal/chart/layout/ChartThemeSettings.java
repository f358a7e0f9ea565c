package com.belvovio.watermark.internal.chart.layout;

/**
 * The theme override of a chart (the theme override part a chart part may point to, a:themeOverride,
 * ECMA-376 Part 1, 14.2.7 and 20.1.6.12): its colour, font and format schemes stand in for the
 * theme's while it holds any. A chart without one reads its colours from the slide's theme.
 */
class ChartThemeSettings implements ThemeSettingsInfo
{
    private final Chart chart;
    private OverrideTheme themeOverride;

    ChartThemeSettings(Chart chart)
    {
        this.chart = chart;
    }

    final Chart getChart()
    {
        return chart;
    }

    /**
     * Gives the chart a theme override (null: none).
     */
    final void setThemeOverride(OverrideTheme value)
    {
        themeOverride = value;
    }

    @Override
    public final boolean isOverrideThemeEnabled()
    {
        return themeOverride != null && !themeOverride.isEmpty();
    }

    @Override
    public final ThemeInfo getTheme()
    {
        return themeOverride;
    }

    @Override
    public final OverrideTheme getThemeOverride()
    {
        return themeOverride;
    }

    @Override
    public final OverrideTheme getSchemeColors()
    {
        return themeOverride;
    }
}
