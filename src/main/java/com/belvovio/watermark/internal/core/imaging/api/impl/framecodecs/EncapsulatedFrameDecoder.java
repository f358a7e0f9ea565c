/*
 * Locates RLE-compressed frames inside encapsulated pixel data and copies a rectangle of decoded
 * bytes out of one frame. parseFrames reads the offset table into frame offsets. loadFrame builds
 * one or three RleDecodeStream planes for a frame, stores them as that frame's data and records
 * where each plane starts. decodeFrame then rewinds the planes to those recorded positions and
 * copies the rectangle row by row into rawData. Calls must come in that order, and decodeFrame
 * relies on bytesPerPixel, planeOffsets and firstFrame left behind by earlier calls.
 */
package com.belvovio.watermark.internal.core.imaging.api.impl.framecodecs;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.core.drawing.graphics.errors.DecoderException;
import com.belvovio.watermark.internal.core.drawing.graphics.formats.dicom.DicomImage;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.io.OffsetImageStream;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.rle.RleDecodeStream;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

public class EncapsulatedFrameDecoder extends FrameCodec {
    /**
     * Set by loadFrame from BitsAllocated and, when PlanarConfiguration is 1, SamplesPerPixel;
     * decodeFrame uses it to size rows and offsets.
     */
    private int bytesPerPixel;
    /**
     * Stays true until the first decodeFrame call ends. While it is true, the planes skip straight
     * to the rectangle's corner and the first row skips no column gap; on later calls every row,
     * including the first, skips the gap.
     */
    private boolean firstFrame = true;
    /**
     * Start position of each plane after loadFrame's skip, indexed like the planes; only the most
     * recently loaded frame's values are kept.
     */
    private int[] planeOffsets;

    public EncapsulatedFrameDecoder(DicomImage image) {
        super(image);
    }

    @Override
    public void parseFrames(ImageStream stream) {
        stream.setPosition(0L);
        skipBytes(image.getPixelDataOffset() + 4L, stream);

        frames = (Frame[]) SystemArray.toJavaArray(SystemArray.createInstance(TypeHelper.typeOf(Frame.class),
                image.getNumberOfFrames() == 0 ? 1 : image.getNumberOfFrames()));

        // The position is read before readInt32 consumes the length, so the added 4 covers the
        // length field itself. Example: position 100 and length 8 give an end of 112, with entries
        // at 104 and 108.
        long offsetTableEnd = stream.getPosition() + 4L + (long) readInt32(stream);
        long offset;
        int pageIndex = 0;
        // Each 32-bit entry is relative to the end of the table, so an entry of 0 with an end of
        // 112 gives frame offset 112. An empty table (length 0) leaves every frame offset unset.
        while (stream.getPosition() < offsetTableEnd && stream.getPosition() < stream.getLength()) {
            offset = readInt32(stream) + offsetTableEnd;

            Frame frame = new Frame();
            frame.setOffset(offset);

            // More table entries than expected frames is rejected rather than growing the array.
            if (pageIndex >= frames.length) {
                throw new ArgumentOutOfRangeException("Page index out of range.");
            }

            frame.copyTo(frames[pageIndex]);
            pageIndex++;
        }
    }

    @Override
    public void decodeFrame(Rectangle2 rectangle, int index) {
        applyPlaneOffsets(index);
        RleDecodeStream[] planes = TypeHelper.castAs(frames[index].getData(), RleDecodeStream[].class);
        if (planes == null) {
            throw new DecoderException("The Decoder data is missing");
        }

        // With three planes each plane holds one byte per pixel, so a row spans only the width.
        // Interleaved data spans width times bytesPerPixel.
        int rowLength = planes.length > 1 ? rectangle.getWidth() : rectangle.getWidth() * bytesPerPixel;
        int rawRowLength = planes.length > 1 ? image.getWidth() : image.getWidth() * bytesPerPixel;

        // Example with three planes, a 10x4 rectangle and bytesPerPixel 3: rowLength 10, and
        // rawData holds 120 bytes.
        rawData = new byte[rowLength * rectangle.getHeight() * bytesPerPixel];
        // initial offset in stream
        int initOffset = rectangle.getX() * bytesPerPixel + rectangle.getY() * rawRowLength;
        if (firstFrame) {
            // skip rows before y
            readPlane(planes[0], initOffset);
            if (planes.length == 3) {
                readPlane(planes[1], initOffset);
                readPlane(planes[2], initOffset);
            }
        }

        // skip columns
        int skipPlaneCnt = rawRowLength - rowLength;

        // The gap skipped between rows is the image row length minus the rectangle row length. For
        // an image 10 wide and a rectangle 4 wide, 6 bytes are skipped.
        byte[] buffer = new byte[rowLength];
        // store decoder data in temporary array
        byte[] data = rawData;
        int ofs = 0;
        // The second and third planes are written as separate blocks after the first, each width
        // times height long. A 10x4 rectangle puts green at 40 and blue at 80.
        int g = rectangle.getWidth() * rectangle.getHeight();
        int b = g + rectangle.getWidth() * rectangle.getHeight();
        for (int line = rectangle.getY(); line < rectangle.getBottom(); line++) {
            // The gap before the first row is already covered by the corner skip only on the first
            // call.
            if (line > rectangle.getY() || !firstFrame) {
                //skip the end of previous line
                readPlane(planes[0], skipPlaneCnt);
                if (planes.length == 3) {
                    readPlane(planes[1], skipPlaneCnt);
                    readPlane(planes[2], skipPlaneCnt);
                }
            }

            planes[0].read(buffer, 0, rowLength);
            System.arraycopy(buffer, 0, data, ofs, buffer.length);
            ofs += buffer.length;
            if (planes.length == 3) {
                planes[1].read(buffer, 0, rowLength);
                System.arraycopy(buffer, 0, data, g, buffer.length);
                planes[2].read(buffer, 0, rowLength);
                System.arraycopy(buffer, 0, data, b, buffer.length);
                g += buffer.length;
                b += buffer.length;
            }
        }

        firstFrame = false;
    }

    @Override
    public void loadFrame(ImageStream stream, int index) {
        // Example: 8 bits allocated, PlanarConfiguration 1 and 3 samples per pixel give 3 bytes
        // per pixel. Any other planar configuration gives 1.
        bytesPerPixel = (image.getBitsAllocated() >> 3) * (image.getPlanarConfiguration() == 1 ? image.getSamplesPerPixel() : 1);

        stream.setPosition(0);
        // The frame's data starts four bytes past its table offset, followed by a 32-bit length
        // that bounds each RLE decoder.
        skipBytes(frames[index].getOffset() + 4, stream);

        int length = readInt32(stream);

        // Three separate planes are decoded only for YBR_FULL with 3 bytes per pixel. Every other
        // case uses a single plane.
        int planarCount = "YBR_FULL".equals(image.getPhotoInterpretation()) && bytesPerPixel == 3 ? 3 : 1;

        Stream[] inputs = new Stream[planarCount];
        RleDecodeStream[] planes = new RleDecodeStream[planarCount];
        planeOffsets = new int[planarCount];

        long pos = stream.getPosition();
        int planeSize = image.getWidth() * image.getHeight();
        int i = 0;
        for (; i < planarCount; i++) {
            inputs[i] = new OffsetImageStream(stream);
            Stream inputStream = inputs[i];

            // Each plane gets its own OffsetImageStream over the same source, rewound and advanced
            // 64 bytes before its decoder is built.
            inputStream.setPosition(0);
            skipBytes(64, inputStream.getImageStream());

            planes[i] = new RleDecodeStream(inputStream, length);

            // Restores the shared stream to just after the length field, so the next plane's
            // wrapper starts from the same point.
            stream.setPosition(pos);
            // Plane i is advanced past i planes' worth of decoded bytes. For a 100x50 image, plane
            // 1 skips 5000 and plane 2 skips 10000, and the resulting positions are what
            // decodeFrame rewinds to.
            planeOffsets[i] = readPlane(planes[i], i * planeSize);
        }

        // dispose Decoder streams before replace data
        Disposable[] streams = TypeHelper.castAs(frames[index].getData(), Disposable[].class);
        // The frame's previous decoder streams are disposed before being replaced, so reloading a
        // frame does not leave old streams open.
        if (streams != null) {
            for (Disposable item : streams) {
                if (item != null) {
                    item.dispose();
                }
            }
        }

        // The new planes become the frame's data, which decodeFrame and releaseManagedResources
        // read back by casting.
        frames[index].setData(planes);
    }

    @Override
    protected void releaseManagedResources() {
        // Disposes the source stream under every decoder of every loaded frame before the base
        // class releases its own resources.
        for (int index = 0; index < frames.length; index++) {
            RleDecodeStream[] streams = TypeHelper.castAs(frames[index].getData(), RleDecodeStream[].class);
            if (streams != null) {
                for (RleDecodeStream stream : streams) {
                    stream.getSource().dispose();
                }
            }
        }

        super.releaseManagedResources();
    }

    // skips the given number of decoded bytes and returns the decoder position
    private int readPlane(RleDecodeStream plane, int skipRows) {
        // A zero or negative count reads nothing and only reports the current position. Otherwise
        // it decodes into a throwaway array of that size.
        if (skipRows > 0) {
            plane.read(new byte[skipRows], 0, skipRows);
        }
        return plane.getBufferPos();
    }

    private void applyPlaneOffsets(int index) {
        RleDecodeStream[] streams = TypeHelper.castAs(frames[index].getData(), RleDecodeStream[].class);
        // A frame with no decoder streams is left untouched here, and decodeFrame then raises its
        // own error.
        if (streams == null) {
            return;
        }
        int planeIndex = 0;
        for (RleDecodeStream stream : streams) {
            // Relies on planeOffsets having been filled by loadFrame with at least as many entries
            // as this frame has planes.
            stream.setBufferPos(planeOffsets[planeIndex]);
            planeIndex++;
        }
    }
}
