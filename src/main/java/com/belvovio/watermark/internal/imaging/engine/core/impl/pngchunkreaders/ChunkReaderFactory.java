/*
 * Finds the chunk reader whose type matches the chunk header at the current position. It tests one
 * shared, fixed list of reader instances in order and returns the first that matches. The
 * instances are shared and keep header state in their fields, so concurrent parsing with the same
 * reader is not isolated.
 */
package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

import com.belvovio.watermark.internal.imaging.engine.core.impl.pngio.PngStream;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public class ChunkReaderFactory {
    private static final GenericList<ChunkReader> readers = new GenericList<ChunkReader>();

    public ChunkReaderFactory() {
    }

    static {
        readers.addItem(new BackgroundChunkReader());
        readers.addItem(new SecondChunkReader());
        readers.addItem(new ThirdChunkReader());
        readers.addItem(new FourthChunkReader());
        readers.addItem(new FifthChunkReader());
        readers.addItem(new SixthChunkReader());
        readers.addItem(new SeventhChunkReader());
        readers.addItem(new EighthChunkReader());
        readers.addItem(new NinthChunkReader());
        readers.addItem(new TenthChunkReader());
        readers.addItem(new EleventhChunkReader());
        readers.addItem(new TextChunkReader());
        readers.addItem(new TimeChunkReader());
        readers.addItem(new FourteenthChunkReader());
        readers.addItem(new XmpChunkReader());
    }

    /**
     * Each reader is tested on a separate `PngStream` built over the same base stream, with
     * `seekBegin` called before each test. The probe is disposed in `finally` even if a test
     * throws. Returns null when no reader matches.
     */
    public static ChunkReader find(PngStream stream) {
        ChunkReader chunkReader = null;
        PngStream probe = new PngStream(stream.getBaseStream());
        try {
            for (int i = 0; i < readers.size(); ++i) {
                probe.seekBegin();
                ChunkReader reader = readers.get_Item(i);
                if (!reader.matches(probe)) continue;
                chunkReader = reader;
                break;
            }
            probe.seekBegin();
        }
        finally {
            if (probe != null) {
                probe.dispose();
            }
        }
        return chunkReader;
    }
}
