package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FieldCodeConverterLengthTest {

    @Test
    void lengthsAreWrittenInCentimetres() {
        // An inch (1440 twips, 72 points, 914400 EMU) is 2.54 cm, as ODF lengths carry their unit.
        assertEquals("2.54cm", FieldCodeConverter.formatTwipsAsCm(1440));
        assertEquals("2.54cm", FieldCodeConverter.formatCmFromPoints(72));
        assertEquals("2.54cm", FieldCodeConverter.formatEmuAsCm(914400));
    }
}
