/*
 * Receives resources produced during export and stores them either inline in the output stream or
 * as separate files. For external saving it first unwraps a stream container to find the real
 * target stream. Only when that target is file-backed does it write the data to a file in the same
 * directory, and it reports through the cancel flag whether the write took place.
 */
package com.belvovio.watermark.internal.export;

import java.nio.file.Path;
import java.nio.file.Paths;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.core.api.imaging.impl.io.PathUtils;
import com.belvovio.watermark.internal.core.api.imaging.impl.resources.ResourceSaver;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.core.api.imaging.impl.tiling.StreamContainer;
import com.belvovio.watermark.internal.io.FileStream;
import com.belvovio.watermark.internal.io.ImageStream;

public class StreamSink implements ResourceSaver {

    /**
     * Output stream given at construction; the inline path writes to it directly.
     */
    private final ImageStream stream;

    public StreamSink(ImageStream stream) {
        this.stream = stream;
    }

    @Override
    public String saveExternal(byte[] data, int offset, String mimeType, boolean[] cancel) {
        // The cancel flag starts out set, so every path that does not write a file reports the
        // external save as cancelled.
        cancel[0] = true;

        ImageStream outStream = null;
        // Single-element array used as an out-parameter for tryGet. When the output is wrapped in
        // a container, the container's source stream is the real target.
        StreamContainer[] externalResources = { null };
        boolean useExternalStorage = StreamContainer.tryGet(this.stream, externalResources);
        if (useExternalStorage == true)
            outStream = externalResources[0].getSourceStream();
        else
            outStream = this.stream;

        // a file-backed output gets the resource written as a separate file beside it
        if (TypeUtils.is(outStream, FileStream.class) == true) {
            String rawOutPath = ((FileStream) outStream).getName();
            String fileDirectoryName = PathUtils.getDirectoryName(rawOutPath);

            // The mimeType argument is used as the file name, joined to the output file's
            // directory.
            String outPath = PathUtils.combine(fileDirectoryName, mimeType);
            // The check stops a name such as "../x.png" from writing outside the output directory.
            // It also stops a name that resolves to the directory itself.
            if (!isInsideDirectory(fileDirectoryName, outPath))
                throw new ArgumentException("Resource name must refer to a file in the output directory.");
            FileStream file = new FileStream(
                    outPath,
                    2,
                    3,
                    3);
            // The file is released in finally even when the write throws, and the cancel flag is
            // cleared only after a successful write.
            try {
                file.write(data, 0, data.length);
            } finally {
                file.dispose();
            }
            cancel[0] = false;
        }
        // The same name is returned whether or not a file was written.
        return mimeType;
    }

    /**
     * Both paths are made absolute and normalized before comparison, so "." and ".." segments are
     * resolved. For example, with directory /out, the path /out/a.png passes, while /out/../a.png
     * becomes /a.png and fails. A null directory is treated as the current working directory.
     */
    private static boolean isInsideDirectory(String directory, String path) {
        Path base = Paths.get(directory == null ? "" : directory).toAbsolutePath().normalize();
        Path target = Paths.get(path).toAbsolutePath().normalize();
        return target.startsWith(base) && !target.equals(base);
    }

    @Override
    public String saveInline(byte[] data, String mimeType) {
        // Inline resources are written to the stream given at construction, without the container
        // unwrapping used for external saves.
        this.stream.write(data, 0, data.length);
        return mimeType;
    }
}
