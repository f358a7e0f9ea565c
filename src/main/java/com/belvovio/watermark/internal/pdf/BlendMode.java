/*
 * Registers the blend mode names with EnumBase as an Integer-backed enumeration. Each of the
 * seventeen names gets a value from 0 to 16, and the private constructor means no instances are
 * created.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.system.EnumBase;

public final class BlendMode extends EnumBase
{
    private BlendMode()
    {
    }

    static
    {
        // The registration runs once, when the class is first initialised.
        EnumBase.register(new ValueDefinition(BlendMode.class, Integer.class) {{
            addValue("Normal", 0L);
            addValue("Multiply", 1L);
            addValue("Screen", 2L);
            addValue("Overlay", 3L);
            addValue("Darken", 4L);
            addValue("Lighten", 5L);
            addValue("ColorDodge", 6L);
            addValue("ColorBurn", 7L);
            addValue("HardLight", 8L);
            addValue("SoftLight", 9L);
            addValue("Difference", 10L);
            addValue("Exclusion", 11L);
            addValue("Hue", 12L);
            addValue("Saturation", 13L);
            addValue("Color", 14L);
            addValue("Luminosity", 15L);
            addValue("Compatible", 16L);
        }});
    }
}
