package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.streams;

import com.belvovio.watermark.internal.core.api.imaging.impl.tiling.StreamContainer;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * An image stream over another one, for a decoder to read: disposing it leaves the other open.
 */
public class StreamAdapter extends StreamContainer {
    public StreamAdapter(ImageStream stream) {
        super(stream);
    }
}
