/*
 * Reads uncompressed frames stored back to back after the pixel data offset, and copies a
 * rectangle of raw bytes from one frame. parseFrames computes each frame's offset and size,
 * loadFrame stores the stream and bytes per pixel, and decodeFrame seeks row by row into that
 * stored stream, so loadFrame must run before decodeFrame.
 */
package com.belvovio.watermark.internal.core.imaging.api.impl.framecodecs;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.drawing.graphics.formats.dicom.DicomImage;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

public class NativeFrameDecoder extends FrameCodec {
    private int bytesPerPixel;
    private ImageStream stream;

    public NativeFrameDecoder(DicomImage image) {
        super(image);
    }

    @Override
    public void parseFrames(ImageStream stream) {
        long offset = image.getPixelDataOffset();
        // Example: a 512x512 frame with 16 bits allocated is 524288 bytes, so frame 1 starts
        // 524288 bytes after frame 0.
        long size = (long) image.getWidth() * image.getHeight() * image.getBitsAllocated() / 8;

        frames = (Frame[]) SystemArray.toJavaArray(SystemArray.createInstance(TypeHelper.typeOf(Frame.class),
                image.getNumberOfFrames() == 0 ? 1 : image.getNumberOfFrames()));

        for (int i = 0; i < frames.length; i++) {
            // Stops at the first frame that would run past the end of the stream; that frame and
            // all later ones keep unset offsets.
            if (offset + size > stream.getLength()) {
                break;
            }

            frames[i].setOffset(offset);
            frames[i].setSize(size);
            offset += size;
        }
    }

    @Override
    public void decodeFrame(Rectangle2 rectangle, int index) {
        // Despite its name, this value is the rectangle's pixel count, so the buffer holds every
        // row of the region.
        int rowLength = rectangle.getWidth() * rectangle.getHeight();

        int ofs = 0;
        byte buffer[] = new byte[rowLength * bytesPerPixel];

        for (int i = rectangle.getTop(); i < rectangle.getBottom(); i++) {
            // Row i of the frame begins i times the image width times bytesPerPixel into the
            // frame. Each read takes only the rectangle's slice, starting left times bytesPerPixel
            // into that row.
            long rawRowOfs = ((long) i * image.getWidth() * bytesPerPixel);
            stream.setPosition(frames[index].getOffset() + rectangle.getLeft() * bytesPerPixel + rawRowOfs);
            stream.read(buffer, ofs, rectangle.getWidth() * bytesPerPixel);
            ofs += rectangle.getWidth() * bytesPerPixel;
        }

        rawData = buffer;
    }

    @Override
    public void loadFrame(ImageStream stream, int index) {
        // Stores only the stream and the pixel size; no data is read until decodeFrame.
        bytesPerPixel = (image.getBitsAllocated() >> 3) * (image.getPlanarConfiguration() == 1 ? image.getSamplesPerPixel() : 1);
        this.stream = stream;
    }

    @Override
    protected void releaseManagedResources() {
        super.releaseManagedResources();
    }
}
