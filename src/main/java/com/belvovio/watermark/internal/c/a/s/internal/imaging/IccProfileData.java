package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * The bytes of an ICC colour profile, or none where no profile of that colour space is held.
 */
public final class IccProfileData {
    private final byte[] data;
    private final String colorSpace;

    public IccProfileData(byte[] data, String colorSpace) {
        this.data = data;
        this.colorSpace = colorSpace;
    }

    /** The profile as a stream to read, as toStream. */
    public Stream getProfileBytes() {
        return toStream();
    }

    /** The profile as a stream to read. */
    public Stream toStream() {
        if (data == null) {
            throw new NotSupportedException("No " + colorSpace + " colour profile is held.");
        }
        return new MemoryStream(data);
    }
}
