package com.belvovio.watermark.internal.system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.FileAccess;
import org.junit.jupiter.api.Test;

class EnumTest {

    @Test
    void flagsValueWithNoConstantIsNamedByItsFlagsAndTheRest() {
        // FileAccess: Read = 1, Write = 2, ReadWrite = 3; 7 has no constant of its own.
        assertEquals("Read, Write, 4", Enum.getName(FileAccess.class, 7));
    }
}
