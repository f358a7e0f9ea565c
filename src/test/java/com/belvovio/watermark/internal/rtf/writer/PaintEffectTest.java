package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import org.junit.jupiter.api.Test;

class PaintEffectTest {

    @Test
    void opaqueColourWithHighRedGetsNoAlphaModifier() {
        // Red 200 and alpha 255 are negative as Java bytes and must be read unsigned.
        PaintEffect effect = PaintEffect.fromColor(Color2.fromArgb(255, 200, 10, 20));

        assertTrue(effect.getEffects().isEmpty());
        assertEquals(0xFFC80A14, effect.applyEffects(null, null).toArgb());
    }
}
