/*
 * Lists the fonts in one directory, choosing a loader from each file's extension. OpenType and
 * TrueType files go to FontNameLoader, collections to TtcParser, which can yield several fonts per
 * file, and PFA or PFB files to FontParser; other extensions are ignored. A failure on one file is
 * skipped or rethrown depending on the global error mode.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Directory;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class FontListParser implements FontProvider {
    private String source;

    public FontListParser(String directory) {
        this.source = directory;
        return;
    }

    @Override
    public final FontDefinition[] getFonts() {
        try {
            String[] files = Directory.getFiles(this.source);
            // An empty directory returns a zero-length array without building a list.
            if (files.length < 1) {
                return new FontDefinition[0];
            }
            int fileIndex = 0;
            ArrayList2 fonts = new ArrayList2(files.length);
            while (fileIndex < files.length) {
                try {
                    String extension = StringHelper.empty;
                    // The extension is the text after the last dot: for "a.ttf" the dot is at 1
                    // and the length is 5, so 1 < 4 and the substring from 2 of length 3 is "ttf".
                    int dotIndex = StringHelper.lastIndexOfChar(files[fileIndex], '.');
                    // For a name ending in a dot, such as "font." with the dot at 4 and length 5,
                    // 4 < 4 fails, the extension stays empty and the file is skipped.
                    if (dotIndex < files[fileIndex].length() - 1) {
                        extension = StringHelper.substringLength(files[fileIndex], dotIndex + 1, files[fileIndex].length() - dotIndex - 1);
                    }
                    if (StringHelper.compare(extension, FontFileExtensions.getOtfExtension(), true) == 0 || StringHelper.compare(extension, FontFileExtensions.getTtfExtension(), true) == 0) {
                        PsLiteral ttfLiteral = new PsLiteral(files[fileIndex]);
                        FontDefinition font = new FontNameLoader().load(ttfLiteral);
                        // A null result leaves the file out rather than storing a null entry.
                        if (font != null) {
                            fonts.addItem(font);
                        }
                    }
                    else if (StringHelper.compare(extension, FontFileExtensions.getTtcExtension(), true) == 0) {
                        FontDefinition[] ttcFonts = new TtcParser(files[fileIndex]).getFonts();
                        for (FontDefinition ttcFont : ttcFonts) {
                            fonts.addItem(ttcFont);
                        }
                    }
                    else if (StringHelper.compare(extension, FontKeywords.getPfaMarker(), true) == 0 || StringHelper.compare(extension, FontKeywords.getPfbMarker(), true) == 0) {
                        PsLiteral pfaLiteral = new PsLiteral(files[fileIndex]);
                        FontDefinition font = new FontParser().parse(pfaLiteral);
                        if (font != null) {
                            fonts.addItem(font);
                        }
                    }
                }
                catch (RuntimeException e) {
                    // Error mode 1 drops only this file and continues; any other mode rethrows and
                    // aborts the scan.
                    if (FontSettings.getInstance().getErrorMode() != 1) {
                        throw e;
                    }
                }
                fileIndex += 1;
            }
            return TypeUtils.castArray(fonts.toArray(TypeUtils.typeOf(FontDefinition.class)), FontDefinition[].class);
        }
        catch (FontException fe) {
            throw fe;
        }
        catch (RuntimeException e) {
            throw new FontException("Unexpected font parsing exception", e);
        }
    }
}
