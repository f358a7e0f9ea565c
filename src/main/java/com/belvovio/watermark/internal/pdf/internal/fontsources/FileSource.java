package com.belvovio.watermark.internal.pdf.internal.fontsources;

import com.belvovio.watermark.internal.io.FileStream;
import com.belvovio.watermark.internal.io.ImageStream;

/** A font file on disk, named by its path. */
public class FileSource extends FontFileSource {
    private final String path;

    public FileSource(String path) {
        this.path = path;
    }

    @Override
    public String getName() {
        return path;
    }

    /** The file opened for reading (FileMode Open, FileAccess Read, FileShare Read). */
    @Override
    public ImageStream getStream() {
        return new FileStream(path, 3, 1, 1);
    }
}
