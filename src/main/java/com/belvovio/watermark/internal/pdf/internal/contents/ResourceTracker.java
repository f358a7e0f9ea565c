package com.belvovio.watermark.internal.pdf.internal.contents;

import java.util.ArrayList;
import java.util.List;

import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextStreamTracker;

/**
 * The canvases a renderer drew on since it last wrote them: flushing writes what each drew into
 * its page's content, in the order tracked.
 */
public class ResourceTracker {
    private final List<ContentStream> streams = new ArrayList<ContentStream>();
    private final List<TextStreamTracker> texts = new ArrayList<TextStreamTracker>();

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

    /** A text content tracker: flushing writes the text added to it into its sequence. */
    public void track(TextStreamTracker text) {
        if (text != null && !texts.contains(text)) {
            texts.add(text);
        }
    }

    public void flush() {
        for (ContentStream stream : streams) {
            stream.writeTo();
        }
        streams.clear();
        for (TextStreamTracker text : texts) {
            text.write();
        }
        texts.clear();
    }
}
