package com.belvovio.watermark.internal.pdf.internal.contents;

import java.util.ArrayList;
import java.util.List;

/**
 * The canvases a renderer drew on since it last wrote them: flushing writes what each drew into
 * its page's content, in the order tracked.
 */
public class ResourceTracker {
    private final List<ContentStream> streams = new ArrayList<ContentStream>();

    public void track(ContentStream stream) {
        if (stream != null && !streams.contains(stream)) {
            streams.add(stream);
        }
    }

    public void track(PageCanvas canvas) {
        if (canvas != null) {
            track(canvas.getContentStream());
        }
    }

    public void flush() {
        for (ContentStream stream : streams) {
            stream.writeTo();
        }
        streams.clear();
    }
}
