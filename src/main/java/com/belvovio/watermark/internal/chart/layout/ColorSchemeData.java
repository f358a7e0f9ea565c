package com.belvovio.watermark.internal.chart.layout;

/**
 * The data of a colour scheme (a:clrScheme, ECMA-376 Part 1, 20.1.6.2) taken from a scheme as it
 * stands: its twelve colours as ARGB values, its name and its extra data, which a scheme that
 * inherits it loads (ColorScheme.loadFrom).
 */
final class ColorSchemeData implements ColorSchemeSource
{
    private final int[] colors = new int[12];
    private final String schemeName;
    final ExtraDataContainer extraData = new ExtraDataContainer();

    ColorSchemeData(ColorScheme scheme)
    {
        for (int i = 0; i < colors.length; i++)
        {
            colors[i] = scheme.colors[i].getColorValue().toArgb();
        }
        schemeName = scheme.getName();
        extraData.load(scheme.getExtraData());
    }

    @Override
    public int getByColorSchemeIndex(byte index)
    {
        return colors[index];
    }

    String getSchemeName()
    {
        return schemeName;
    }
}
