package com.belvovio.watermark.internal.chart.layout;

/**
 * The effect type and subtype of an animation effect and the preset attributes of its p:cTn
 * (@presetID, @presetSubtype with @presetClass, ECMA-376 Part 1, 19.5.33). ECMA-376 leaves the
 * meaning of a preset id and subtype to the application and lists no presets, so the model keeps
 * them as the effect's type and subtype: a preset id is read as the type within its class and
 * written back from it, and the same for the subtype; a file's presets come back as they were.
 */
final class GlyphTables
{
    private GlyphTables()
    {
    }

    /** The effect type of a preset id within its preset class. */
    static int findIndexOf(long presetId, int presetClass)
    {
        return (int) presetId;
    }

    /** The effect subtype of a preset subtype, for an effect of the type and class given. */
    static int findIndexFor(int presetClass, int effectType, long presetSubtype)
    {
        return (int) presetSubtype;
    }

    /** The preset id written for an effect type of the class given. */
    static long getPositionFor(int effectType, int presetClass)
    {
        return effectType;
    }

    /** The preset subtype written for an effect subtype. */
    static long getValuePosition(int effectSubtype)
    {
        return effectSubtype;
    }
}
