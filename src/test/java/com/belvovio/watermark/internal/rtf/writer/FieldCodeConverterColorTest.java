package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import org.junit.jupiter.api.Test;

class FieldCodeConverterColorTest {

    @Test
    void opaqueColourIsWrittenWithoutAlpha() {
        // Alpha 255 is -1 as a Java byte: an opaque navy is #000080, a half-transparent one keeps its alpha.
        assertEquals("#000080", FieldCodeConverter.colorToHexDefault(new Color2(0, 0, 128)));
        assertEquals("#80000080", FieldCodeConverter.colorToHexDefault(new Color2(128, 0, 0, 128)));
    }
}
