package com.belvovio.watermark.internal.c.a.s.internal.storage;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.streams.StreamView;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * The blob store of a presentation: it opens the source the presentation is loaded from and keeps
 * the data of its media (the blobs). A blob keeps its bytes (`Blob`), so the data a blob is made
 * from is read in whole, whether or not it could stay in the source.
 */
public final class StorageManager implements Disposable {
    private final BlobStoreBuilder settings;

    public StorageManager(BlobStoreBuilder settings) {
        this.settings = settings;
    }

    /**
     * Opens the source: a stream that can seek is read in place, unless the store caches its
     * source (then, as a stream that cannot seek always is, it is read into memory from its
     * current position).
     */
    public LoadedStorage open(Stream source) {
        if (source.canSeek() && !settings.isCaching()) {
            return new LoadedStorage(source);
        }
        ByteArrayStream copy = new ByteArrayStream();
        byte[] buffer = new byte[81920];
        int count;
        while ((count = source.read(buffer, 0, buffer.length)) > 0) {
            copy.write(buffer, 0, count);
        }
        copy.setPosition(0);
        return new LoadedStorage(copy);
    }

    /** A blob of the bytes. */
    public Blob createFromBytes(byte[] data) {
        return new Blob(data);
    }

    /** A blob of the bytes (= {@link #createFromBytes(byte[])}). */
    public Blob addFromBytes(byte[] data) {
        return createFromBytes(data);
    }

    /**
     * A blob of the stretch of a stream the view stands for, read from it; the stream's position
     * is left as it was.
     */
    public Blob createFromView(StreamView view, boolean keepInSource) {
        Stream source = view.getSource();
        long position = source.getPosition();
        byte[] data = new byte[(int) view.getLength()];
        source.setPosition(view.getOffset());
        int done = 0;
        while (done < data.length) {
            int count = source.read(data, done, data.length - done);
            if (count <= 0) {
                break;
            }
            done += count;
        }
        source.setPosition(position);
        return new Blob(data);
    }

    /** A blob of the stretch of a stream the view stands for (= {@link #createFromView}). */
    public Blob addFromSource(StreamView view, boolean keepInSource) {
        return createFromView(view, keepInSource);
    }

    /** The store keeps nothing outside memory, so nothing is left to release. */
    public void dispose() {
    }
}
