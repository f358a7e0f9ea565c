package com.belvovio.watermark.internal.c.a.pd.internal.encoding;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MediaTypeTest {

    /** An .xhtml file is XHTML (application/xhtml+xml), which the JDK's file name map doesn't know. */
    @Test
    void xhtmlExtensionIsXhtml() {
        MediaType type = MediaType.fromExtension(".xhtml");

        assertEquals("application", type.getType());
        assertEquals("xhtml+xml", type.getSubtype());
    }
}
