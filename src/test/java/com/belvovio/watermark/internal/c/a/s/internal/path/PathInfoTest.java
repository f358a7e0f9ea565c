package com.belvovio.watermark.internal.c.a.s.internal.path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

import org.junit.jupiter.api.Test;

/**
 * The 16-bit path information words of a shape path (MS-ODRAW MSOPATHINFO and
 * MSOPATHESCAPEINFO): type in bits 13-15, escape code in bits 8-12, segment count in the low byte.
 */
class PathInfoTest
{
    @Test
    void escapeWordDecodesAndEncodesBack()
    {
        PathInfo info = PathInfo.parse(0xA302);

        assertTrue(info instanceof EscapePathInfo);
        assertEquals(PathType.Escape, info.getType());
        assertEquals(AttributeIndex.ArcTo, ((EscapePathInfo) info).getEscape());
        assertEquals(2, info.getSegments());
        assertEquals(0xA302, info.encode());
    }

    @Test
    void plainWordKeepsItsSegmentCount()
    {
        PathInfo info = PathInfo.parse(0x2081);

        assertEquals(PathType.CurveTo, info.getType());
        assertEquals(0x2081, info.encode());
    }

    @Test
    void undefinedEscapeCodeIsRejected()
    {
        assertThrows(ArgumentException.class, () -> PathInfo.parse(0xB702));
    }
}
