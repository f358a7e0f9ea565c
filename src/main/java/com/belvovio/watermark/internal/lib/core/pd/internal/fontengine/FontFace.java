package com.belvovio.watermark.internal.lib.core.pd.internal.fontengine;

import com.belvovio.watermark.internal.pdf.internal.fontdefinitions.FileFontSource;
import com.belvovio.watermark.internal.pdf.internal.fontdefinitions.FontFileDefinition;
import com.belvovio.watermark.internal.pdf.internal.fontdefinitions.MemoryFontSource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A face of a font as one of its files holds it (a TrueType or OpenType file, whose data is
 * embedded as a FontFile2 stream, ISO 32000-1, 9.9).
 */
public class FontFace {
    private final FontFileDefinition file;

    public FontFace(FontFileDefinition file) {
        this.file = file;
    }

    /** The file of the face, or null for a face known without one. */
    public FontFileDefinition getFile() {
        return file;
    }

    /** The bytes of the face's file; null where it has none or it can't be read. */
    public byte[] getBytes() {
        if (file == null) {
            return null;
        }
        if (file.getSource() instanceof MemoryFontSource) {
            return ((MemoryFontSource) file.getSource()).getData();
        }
        if (file.getSource() instanceof FileFontSource) {
            try {
                return Files.readAllBytes(Paths.get(((FileFontSource) file.getSource()).getFilePath()));
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
