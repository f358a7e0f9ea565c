/*
 * Base class for the per-type PNG chunk parsers. `ChunkReaderFactory` picks a reader with
 * `matches`. Then `read` takes the header, checks that the data fits in the stream, and hands the
 * data bytes to the subclass's `parseChunk`. Afterwards it moves to the end of the data and reads
 * the CRC. Header fields are stored on the instance, so one reader must not parse two chunks at
 * the same time.
 */
package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

import com.belvovio.watermark.internal.c.a.s.internal.loading.ImageLoadException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.PngChunk;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngio.PngStream;
import com.belvovio.watermark.internal.imaging.engine.core.options.LoadOptions;

public abstract class ChunkReader {
    /**
     * Set from the chunk header by `readHeader`. Subclasses use it in `parseChunk` as the number
     * of data bytes.
     */
    protected int dataLength;
    protected int readChunkType;
    private int crc;

    // IHDR, IDAT, PLTE and IEND
    public boolean isCriticalChunk() {
        return this.getChunkType() == 1229472850 || this.getChunkType() == 1229209940 || this.getChunkType() == 1347179589 || this.getChunkType() == 1229278788;
    }

    public abstract int getChunkType();

    protected void setCrc(int crc) {
        this.crc = crc;
    }

    /**
     * Skips the four-byte length field and compares the next 32-bit value with this reader's type.
     * The stream is left past the type field, so callers test on a separate probe stream.
     */
    public boolean matches(PngStream stream) {
        stream.seek(4L, 1);
        return stream.readInt32() == this.getChunkType();
    }

    public PngChunk read(PngStream stream, LoadOptions context) {
        boolean strictMode = false;
        LoadOptions strictOptions = TypeHelper.asType(context, LoadOptions.class);
        if (strictOptions != null) {
            strictMode = strictOptions.getStrictMode();
        }
        this.readHeader(stream);
        long dataEnd = stream.getPosition() + (long)this.dataLength;
        // The test uses `>=` because a four-byte CRC still follows the data. For example, with the
        // position at 8 after the header and a length of 13, `dataEnd` is 21. A stream of 21 bytes
        // is then treated as truncated, while one of 25 bytes is accepted. A truncated chunk
        // yields null, or an exception when it is critical and strict mode is on.
        if (this.dataLength < 0 || dataEnd >= stream.getLength()) {
            if (this.isCriticalChunk() && strictMode) {
                throw new ImageLoadException("Unexpected end of file");
            }
            this.setCrc(stream.readInt32());
            return null;
        }
        PngChunk chunk = this.parseChunk(stream);
        // Moving to `dataEnd` keeps the stream aligned on the CRC even when `parseChunk` reads
        // fewer bytes than the chunk holds.
        stream.setPosition(dataEnd);
        this.setCrc(stream.readInt32());
        return chunk;
    }

    protected abstract PngChunk parseChunk(PngStream stream);

    private void readHeader(PngStream stream) {
        this.setDataLength(stream.readInt32());
        this.readChunkType = stream.readInt32();
    }

    public void setDataLength(int length) {
        this.dataLength = length;
    }
}
