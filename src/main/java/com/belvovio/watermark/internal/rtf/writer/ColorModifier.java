package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * A colour transform (ECMA-376 20.1.2.3): it changes a colour.
 */
abstract class ColorModifier extends EffectItem {
    abstract Color2 apply(Color2 color);
}
