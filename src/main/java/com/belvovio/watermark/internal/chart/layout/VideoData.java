/*
 * Represents one stored video: a blob holding its bytes, plus content and media type strings. The
 * checksum that VideoCollection uses for duplicate lookup is computed from the blob bytes on first
 * use and then cached. Types given at construction are kept. When either one is null or empty, the
 * first read of either type sniffs the leading bytes of the blob and fills in only the missing
 * value. If detection fails, the fallbacks are video/unknown and video.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.ContentTypeDetector;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.chart.layout.internal.checksum.Checksum;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.storage.Blob;
import com.belvovio.watermark.internal.common.lib.system.internal.streams.SeekableStreamFactory;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/// <summary> Represents a video file. </summary>
public class VideoData implements Composer, IVideo {
    private final Composer collection;
    private final Presentation presentation;
    private final ContentInfo contentInfo = new ContentInfo();
    private long checksum;
    private final Blob streamData;

    VideoData(VideoCollection collection, Blob streamData, String contentType, String mediaType) {
        this.collection = collection;
        // The presentation is captured from the collection here; VideoShape.setVideo compares
        // against it to reject videos belonging to another document.
        this.presentation = collection.getPresentation2();
        this.streamData = streamData;
        getContentInfo().setContentType(contentType);
        getContentInfo().setMediaType(mediaType);
    }

    private ContentInfo getContentInfo() {
        return contentInfo;
    }

    // The checksum is computed lazily; zero means "not computed yet".
    final long getChecksum() {
        if ((checksum & 0xFFFFFFFFL) == 0) {
            checksum = Checksum.compute(getData());
        }
        return checksum;
    }

    final byte[] getData() {
        return streamData.getBytes();
    }

    final Document2 getPresentation() {
        return presentation;
    }

    final public String getContentType() {
        if (!isTypeResolved()) {
            resolveContentType();
        }
        return getContentInfo().getContentType();
    }

    final String getMediaType() {
        if (!isTypeResolved()) {
            resolveContentType();
        }
        return getContentInfo().getMediaType();
    }

    final Blob getStreamData(){
        return streamData;
    }

    private boolean isTypeResolved() {
        return !StringHelper.isNullOrEmpty(getContentInfo().getContentType()) &&
                !StringHelper.isNullOrEmpty(getContentInfo().getMediaType());
    }

    // Detects missing content and media types from the leading bytes of the stored data.
    private void resolveContentType() {
        Trace.assertTrue(!isTypeResolved());

        ContentTypeDetector detector;
        Stream inpStream = streamData.openStream();
        try {
            // Reads at most one default-size buffer from the start of the blob; a shorter stream
            // leaves the rest of the freshly allocated buffer as zeros.
            byte[] buffer = new byte[(int) SeekableStreamFactory.defaultBufferSize];
            inpStream.read(buffer, 0, buffer.length);
            detector = new ContentTypeDetector(buffer);
        } finally {
            if (inpStream != null) {
                inpStream.dispose();
            }
        }
        // Each type is set only if it is still empty. For example, a given content type with an
        // empty media type keeps the content type and takes the media type from the detected
        // extension, or from "video" if nothing was detected.
        if (StringHelper.isNullOrEmpty(getContentInfo().getContentType())) {
            if (detector.isDetected()) {
                getContentInfo().setContentType(detector.getMimeType());
            } else {
                getContentInfo().setContentType("video/unknown");
            }
        }
        if (StringHelper.isNullOrEmpty(getContentInfo().getMediaType())) {
            if (detector.isDetected()) {
                getContentInfo().setMediaType(detector.getExtension());
            } else {
                getContentInfo().setMediaType("video");
            }
        }
    }

    @Override
    public final Composer getCollection(){
        return collection;
    }
}
