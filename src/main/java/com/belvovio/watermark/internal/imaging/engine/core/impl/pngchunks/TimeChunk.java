package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks;

import com.belvovio.watermark.internal.system.DateTime;

/** The tIME chunk: the time of the image's last modification (ISO/IEC 15948, 11.3.6.1). */
public class TimeChunk extends PngChunk {
    private DateTime modificationTime;

    public DateTime getModificationTime() {
        return modificationTime;
    }

    public void setModificationTime(DateTime value) {
        modificationTime = value;
    }
}
