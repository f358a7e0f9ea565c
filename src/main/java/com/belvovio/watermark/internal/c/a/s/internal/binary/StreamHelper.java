/*
 * Ensures a Stream can seek. toSeekable returns the stream itself when canSeek is true; otherwise
 * it passes it to SeekableStreamFactory via makeSeekable.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.common.lib.system.internal.streams.SeekableStreamFactory;

public class StreamHelper {

    public static Stream toSeekable(Stream stream) {
        if (stream.canSeek()) return stream;
        return makeSeekable(stream);
    }

    public static Stream makeSeekable(final Stream stream) {
        return SeekableStreamFactory.createSeekable(stream);
    }
}
