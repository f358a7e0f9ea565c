package com.belvovio.watermark.internal.lib.core.pd.internal.fontcache;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The font file streams made for fonts, by font name, so that a font's file is read and
 * compressed once.
 */
public final class FontFileCache {
    private static final FontFileCache INSTANCE = new FontFileCache();

    private final FontFiles fontFiles = new FontFiles();

    private FontFileCache() {
    }

    public static FontFileCache getInstance() {
        return INSTANCE;
    }

    public FontFiles getFontFiles() {
        return fontFiles;
    }

    /** The streams by font name. */
    public static final class FontFiles {
        private final ConcurrentHashMap<String, PdfStream> streams = new ConcurrentHashMap<String, PdfStream>();

        /** The stream of the font into stream[0]; whether there is one. */
        public boolean tryGet(String fontName, PdfStream[] stream) {
            stream[0] = fontName == null ? null : streams.get(fontName);
            return stream[0] != null;
        }

        public void add(String fontName, PdfStream stream) {
            if (fontName != null && stream != null) {
                streams.putIfAbsent(fontName, stream);
            }
        }
    }
}
