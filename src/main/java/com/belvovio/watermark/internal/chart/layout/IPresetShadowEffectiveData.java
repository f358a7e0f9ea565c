package com.belvovio.watermark.internal.chart.layout;

/**
 * A preset shadow (a:prstShdw, ECMA-376 Part 1, 20.1.8.49) as it takes effect: direction,
 * distance, colour and preset.
 */
interface IPresetShadowEffectiveData extends PresetShadow {
}
