/*
 * Checks the string-based path helpers of PathUtil: combine, getExtension, resolveRelativePath and
 * normalize.
 */
package com.belvovio.watermark.internal.c.a.s.internal.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;

class PathUtilTest {
    @Test
    void combineKeepsARootedSecondPathAndJoinsWithOneSeparator() {
        // A second path that starts at the root replaces the first path entirely.
        assertEquals("/b/c", PathUtil.combine("/a", "/b/c"));
        assertEquals("/a/x", PathUtil.combine("/a/", "x"));
        // With no trailing separator, combine adds File.separatorChar, so on Windows the result
        // mixes '/' and '\'.
        assertEquals("/a" + File.separatorChar + "x", PathUtil.combine("/a", "x"));
        assertEquals("/a", PathUtil.combine("/a", ""));
    }

    @Test
    void extensionsAndRelativePaths() {
        // Only the last segment counts, so the dot in "a.b" is ignored.
        assertEquals(".ttf", PathUtil.getExtension("/fonts/a.b/font.ttf"));
        assertEquals("", PathUtil.getExtension("/fonts/a.b/font"));
        assertEquals("", PathUtil.getExtension("font."));
        assertEquals("/docs/fonts/f.ttf", PathUtil.resolveRelativePath("/docs/sub/file.rtf", "../fonts/f.ttf"));
        // A path with a URL scheme comes back as it was, with ".." left in.
        assertEquals("http://x/../v.mp4", PathUtil.normalize("http://x/../v.mp4"));
    }
}
