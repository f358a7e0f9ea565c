/*
 * Picks a registered parser for the tagged block at the stream's current position and has it parse
 * the block.
 */
package com.belvovio.watermark.internal.psd.layers;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.DataStream;

public class TaggedBlockReader {
    /**
     * Shared parser registry, searched from the last entry to the first, so the last matching
     * parser wins.
     */
    private static final GenericList<BlockParser> readers = new GenericList<BlockParser>();

    static BlockParser findReader(Stream stream, int version) {
        BlockParser reader = null;

        // Each candidate is tested from the same start position, and the stream is moved back to
        // it afterwards, so matching can read ahead without moving the point where readBlock
        // parses.
        long start = stream.getPosition();
        DataStream streamContainer  = new DataStream(stream, true);
        try {
            for (int i = readers.size() - 1; i >= 0; i--) {
                BlockParser current = readers.get_Item(i);
                streamContainer.seek(start);

                if (current.matches(streamContainer, version)) {
                    reader = current;
                    break;
                }
            }

            streamContainer.seek(start);
        } finally {
            if (streamContainer != null)
                streamContainer.dispose();
        }

        return reader;
    }

    /// <summary>
    /// Reads the block.
    /// </summary>
    ///   
    /// <param name="stream">The stream.</param><param name="version">Version of PSD.</param>
    /// <returns>The block, or null if no reader matches.</returns>
    public static TaggedBlock readBlock(Stream stream, int version) {
        TaggedBlock block = null;
        final BlockParser reader = findReader(stream, version);
        // When no parser matches, nothing is parsed and null is returned.
        if (reader != null) {
            final DataStream streamContainer = new DataStream(stream, true);
            try {
                block = reader.parse(streamContainer, version);
            } finally {
                if (streamContainer != null)
                    streamContainer.dispose();
            }
        }
        return block;
    }
}
