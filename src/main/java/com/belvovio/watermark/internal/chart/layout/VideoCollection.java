/*
 * Keeps a presentation's videos in a resizable list and avoids storing the same bytes twice.
 * getOrAddVideo first searches for an entry whose checksum, length and every byte match the given
 * data. It creates a new blob in the presentation's blob store only when no such entry exists.
 * Videos added from a stream view skip this search and are always appended. The owning
 * presentation is reported as the collection's parent, and size, copy and iteration delegate to
 * the underlying list.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.chart.layout.internal.checksum.Checksum;
import com.belvovio.watermark.internal.c.a.s.internal.storage.Blob;
import com.belvovio.watermark.internal.c.a.s.internal.streams.StreamView;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.IDisposable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/// <summary> Represents a collection of video inside a document.</summary>
public class VideoCollection implements Composer, IVideoCollection {
    private final ResizableList<IVideo> videos;
    private final Presentation presentation;

    VideoCollection(Presentation presentation) {
        this.presentation = presentation;
        videos = new ResizableList<IVideo>();
    }

    @Override
    final public int size() {
        return videos.size();
    }

    final VideoData getOrAddVideo(byte[] data, String contentType, String mediaType) {
        // A one-element array serves as an out parameter that findVideoByData fills with the
        // matching video or leaves null.
        VideoData[] video= {null};
        boolean isVideoExisted = findVideoByData(data, video);
        VideoData video1 = video[0];
        if (isVideoExisted) {
            return video1;
        }
        // This point is reached only when no identical video exists, so repeated calls with equal
        // bytes return the same VideoData and share one blob.
        Blob streamData = presentation.getBlobStore().createFromBytes(data);
        video1 = new VideoData(this, streamData, contentType, mediaType);
        videos.addItem(video1);
        return video1;
    }

    private boolean findVideoByData(byte[] data, VideoData[] outData) {
        outData[0] = null;
        // The checksum is only a quick filter; a candidate must also have the same length and pass
        // the byte-by-byte loop, so two different payloads with the same checksum are still stored
        // separately.
        long checksum = Checksum.compute(data);
        Iterator iterator = videos.getEnumerator();
        try {
            while (iterator.hasNext()) {
                VideoData video = ((VideoData) iterator.next());
                // Both checksums are masked to their low 32 bits, so only those bits take part in
                // the comparison.
                if ((video.getChecksum() & 0xFFFFFFFFL) == (checksum & 0xFFFFFFFFL) &&
                        video.getData().length == data.length) {
                    byte[] src = video.getData();
                    boolean notEquals = false;
                    for (int i = 0; i < data.length; i++) {
                        if ((data[i] & 0xFF) != (src[i] & 0xFF)) {
                            notEquals = true;
                            break;
                        }
                    }
                    if (!notEquals) {
                        outData[0] = video;
                        return true;
                    }
                }
            }
            return false;
        } finally {
            // The enumerator is disposed in the finally block when it implements IDisposable,
            // including after the early return on a match.
            if (TypeUtils.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    final VideoData addVideoFromSource(StreamView view, String contentType, String mediaType) {
        // The flag passed to createFromView is true only when the load options' presentation
        // locking behavior equals 1.
        boolean asPresentationIfPossible = presentation.getLoadOptions().getFontCache().getPresentationLockingBehavior() == 1;
        Blob streamData = presentation.getBlobStore().createFromView(view, asPresentationIfPossible);
        VideoData video = new VideoData(this, streamData, contentType, mediaType);
        videos.addItem(video);
        return video;
    }

    @Override
    final public void copyTo(ArrayUtil array, int index) {
        // Copies the list's elements, via an array snapshot, into the target starting at index.
        ArrayUtil.wrap(videos.toArray()).copyTo(array, index);
    }

    @Override
    final public Object getSyncRoot() {
        return this;
    }

    @Override
    final public IEnumerable<IVideo> getEnumerator() {
        return videos.getEnumerator();
    }

    @Override
    final public Composer getCollection() {
        return presentation;
    }

    final Presentation getPresentation2() {
        return presentation;
    }

    /**
     * getList and iterator both return the same enumerator as getEnumerator.
     */
    @Override
    public Collection2 getList() {
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
