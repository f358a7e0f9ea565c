/*
 * Wraps an audio blob so the layout code can read its bytes, a checksum of them and its content
 * type and media category. Bytes come from the Blob either directly or by copying its stream into
 * memory. Content type and media category are filled lazily: the first getter that finds either
 * one empty sniffs the start of the stream with AudioFormatDetector, falling back to
 * "audio/unknown" and "audio". The ResourceCache2 container serves as the parent and as the source
 * for resolving the StyleDefaults on first use.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.AudioFormatDetector;
import com.belvovio.watermark.internal.chart.layout.internal.checksum.Checksum;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.common.lib.system.internal.streams.SeekableStreamFactory;
import com.belvovio.watermark.internal.c.a.s.internal.storage.Blob;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Represents audio content.
 */
public class AudioContent implements CellCollection, CachedItem {

    /**
     * Owning cache; returned by both getParent and getContainer and passed to ColorSourceResolver
     * when the style defaults are resolved.
     */
    private final ResourceCache2 container;
    /**
     * Null until getLazyResource resolves it through the container.
     */
    private StyleDefaults lazyResource;
    /**
     * Zero in its low 32 bits means "not yet computed", so a checksum whose low 32 bits are zero
     * is recomputed on every call.
     */
    private long cachedSize;
    private final ContentTypeInfo contentTypeHolder = new ContentTypeInfo();
    private final MediaAttributes attributes = new MediaAttributes();
    private final Blob dataSource;

    /**
     * Detection later fills only whichever of contentType and mediaCategory is null or empty, so
     * values given here survive it.
     */
    AudioContent(Blob dataSource,
                 String contentType, String mediaCategory, ResourceCache2 container) {
        this.container = container;
        this.dataSource = dataSource;
        getContentTypeHolder().setContentType(contentType);
        getContentTypeHolder().setMediaCategory(mediaCategory);
    }

    /**
     * Leaves both content fields empty, so the first getContentType or getMediaCategory call runs
     * detection.
     */
    AudioContent(Blob dataSource,
                 ResourceCache2 container) {
        this.container = container;
        this.dataSource = dataSource;
    }

    private ContentTypeInfo getContentTypeHolder() {
        return contentTypeHolder;
    }

    final MediaAttributes getAttributes() {
        return attributes;
    }

    /**
     * The part holding this one, as getContainer gives it.
     */
    @Override
    public CellCollection getParent() {
        return getContainer();
    }

    @Override
    public final CellCollection getContainer() {
        return container;
    }

    /**
     * The resolver fills a one-element array as an out parameter; the result is kept only when
     * non-null, so a null result means the next call resolves again.
     */
    final StyleDefaults getLazyResource() {
        if (lazyResource == null) {
            StyleDefaults[] lr = new StyleDefaults[] { lazyResource };
            ColorSourceResolver.resolve(container, lr);
            lazyResource = lr[0];
        }
        return lazyResource;
    }

    final long getCachedSize() {
        if ((cachedSize & 0xFFFFFFFFL) == 0L) {
            cachedSize = Checksum.compute(getDataBytes());
        }
        return cachedSize;
    }

    /** The checksum of the sound's bytes (= getCachedSize), as the audio collection compares it. */
    final long getChecksum() {
        return getCachedSize();
    }

    final byte[] getDataBytes() {
        return dataSource.getBytes();
    }

    final Document2 getResourceHandle() {
        return getLazyResource().getDocument();
    }

    @Override
    public final String getContentType() {
        if (!hasContentInfo()) {
            detectContentInfo();
        }
        return getContentTypeHolder().getContentType();
    }

    public final void setContentType(String value) {
        getContentTypeHolder().setContentType(value);
    }

    final String getMediaCategory() {
        if (!hasContentInfo()) {
            detectContentInfo();
        }
        return getContentTypeHolder().getMediaCategory();
    }

    final void setMediaCategory(String value) {
        getContentTypeHolder().setMediaCategory(value);
    }

    /**
     * Copies the whole blob stream into a memory buffer; the source stream is disposed even when
     * the copy throws.
     */
    @Override
    public final byte[] getBinaryData() {
        ByteArrayStream stream = new ByteArrayStream();
        Stream seekable = dataSource.openStream();
        try {
            SeekableStreamFactory.copy(seekable, stream, SeekableStreamFactory.bufferSize);
        } finally {
            if (seekable != null) seekable.dispose();
        }
        return stream.toArray();
    }

    /**
     * True only when both fields are non-empty; one empty field is enough to trigger detection.
     */
    private boolean hasContentInfo() {
        return !StringHelper.isNullOrEmpty(getContentTypeHolder().getContentType())
            && !StringHelper.isNullOrEmpty(getContentTypeHolder().getMediaCategory());
    }

    /**
     * Runs after a getter found a field empty, and overwrites only empty fields: with content type
     * "audio/mpeg" set and category empty, only the category gets the detected extension or
     * "audio".
     */
    private void detectContentInfo() {
        Stream src = dataSource.openStream();
        byte[] buf;
        try {
            buf = new byte[(int) SeekableStreamFactory.bufferSize];
            // One read of at most bufferSize bytes; a blob shorter than that, or a short read,
            // leaves the rest of buf zero when the detector sees it.
            src.read(buf, 0, buf.length);
        } finally {
            if (src != null) src.dispose();
        }

        AudioFormatDetector detector = new AudioFormatDetector(buf);
        String mime;
        String ext;

        if (detector.isRecognized()) {
            mime = detector.getMimeType();
            ext = detector.getExtension();
        } else {
            mime = "audio/unknown";
            ext = "audio";
        }

        if (StringHelper.isNullOrEmpty(getContentTypeHolder().getContentType())) {
            getContentTypeHolder().setContentType(mime);
        }
        if (StringHelper.isNullOrEmpty(getContentTypeHolder().getMediaCategory())) {
            getContentTypeHolder().setMediaCategory(ext);
        }
    }
}
