package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.io.ImageStream;

/** Reads data that is no zip archive as an archive of one entry: the whole stream, with no name. */
final class PlainArchiveReader extends ArchiveReaderBase {
    private final ImageStream stream;
    private boolean read;

    PlainArchiveReader(ImageStream stream) {
        this.stream = stream;
    }

    @Override
    public boolean nextEntry() throws Exception {
        if (read) {
            return false;
        }
        read = true;
        return true;
    }

    @Override
    public String getEntryName() {
        return "";
    }

    @Override
    public void extractTo(ImageStream output) throws Exception {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = stream.read(buffer, 0, buffer.length)) > 0) {
            output.write(buffer, 0, count);
        }
        output.flush();
    }
}
