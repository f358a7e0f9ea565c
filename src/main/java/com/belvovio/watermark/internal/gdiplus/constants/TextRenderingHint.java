/*
 * Registers six named text rendering constants, with codes 0 through 5, in the EnumBase registry
 * under the Byte underlying type. The static block runs when the class is first initialised. The
 * private constructor keeps the class itself from being instantiated.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Specifies the quality for rendering of text.
 */
public final class TextRenderingHint extends EnumBase {

    static {
        // Each name gets its own code, running from 0 to 5 without gaps.
        EnumBase.register(new EnumBase.ConstantsBuilder(TextRenderingHint.class, Byte.class) {
            {
                addConstant("TextRenderingHintSystemDefault", 0L);
                addConstant("TextRenderingHintSingleBitPerPixelGridFit", 1L);
                addConstant("TextRenderingHintSingleBitPerPixel", 2L);
                addConstant("TextRenderingHintAntialiasGridFit", 3L);
                addConstant("TextRenderingHintAntialias", 4L);
                addConstant("TextRenderingHintClearTypeGridFit", 5L);
            }
        });
    }

    // Enums can't be instantiated
    private TextRenderingHint() {
    }
}
