/*
 * Base class for the codecs that turn a DicomImage's pixel data into pixels; create chooses the
 * subclass from the transfer syntax kind. A caller runs parseFrames to build the frames array,
 * then loadFrame for an index to store a decoder object in that frame's data, then decodeFrame to
 * fill the shared pixels field, which each decode overwrites. The protected stream helpers move
 * positions with range checks and copy bytes in chunks, and releaseManagedResources disposes
 * whatever decoder objects the frames still hold.
 */
package com.belvovio.watermark.internal.core.imaging.api.impl.framecodecs;

import com.belvovio.watermark.internal.core.imaging.api.ManagedObject;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.core.drawing.graphics.formats.dicom.DicomImage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.jpeg2000.Jpeg2000Image;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.core.imaging.api.impl.Exceptions.PositionOutOfRangeException;
import com.belvovio.watermark.internal.components.api.imaging.core.utils.ByteConverter;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.io.ImageStream;

public abstract class FrameCodec extends ManagedObject {
    protected DicomImage image;
    protected Frame[] frames;
    protected byte[] rawData;
    protected int[] pixels;

    public FrameCodec(DicomImage image) {
        this.image = image;
    }

    public int[] getPixels() {
        return pixels;
    }

    public byte[] getRawData() {
        return rawData;
    }


    public abstract void parseFrames(ImageStream reader);

    public abstract void loadFrame(ImageStream reader, int index);
    public abstract void decodeFrame(Rectangle2 rect, int index);

    /**
     * Always consumes four bytes; the byte order is whatever ByteConverter.toInt32 uses.
     */
    protected int readInt32(ImageStream reader) {
        byte[] buf = new byte[4];
        reader.read(buf, 0, buf.length);
        return ByteConverter.toInt32(buf, 0);
    }

    /**
     * Seeks relative to the current position. Landing exactly on the stream length is allowed, but
     * anything past it throws: position 10, offset 5 and length 12 give 15, which fails.
     */
    protected void skipBytes(long offset, ImageStream reader) {
        long pos = reader.getPosition() + offset;
        if (pos > reader.getLength())
            throw new PositionOutOfRangeException("The stream position out of range.");
        reader.setPosition(pos);
    }

    // copies up to length bytes, never beyond the end of the input, in chunks
    protected void copyStream(ImageStream input, Stream target, long length) {
        long maxLen = 1024;
        long end = input.getPosition() + length;
        end = end < input.getLength() ? end : input.getLength();

        byte[] bytes = new byte[(int) maxLen];
        while (input.getPosition() < end) {
            // Starting from position 0 with a length of 3000, the chunks are 1024 and 1024; then
            // 3072 < 3000 fails, so the last chunk is 3000 - 2048 = 952.
            maxLen = input.getPosition() + maxLen < length ? maxLen : end - input.getPosition();
            // The buffer is replaced only when the chunk size changes, because read and write
            // always use its full length.
            if (maxLen != bytes.length) {
                bytes = new byte[(int) maxLen];
            }
            input.read(bytes, 0, bytes.length);
            target.write(bytes, 0, bytes.length);
        }
    }

    protected void skipOutput(long offset, Stream output) {
        long pos = output.getPosition() + offset;
        if (pos > output.getLength())
            throw new PositionOutOfRangeException("The stream position out of range.");
        output.setPosition(pos);
    }

    public static FrameCodec create(DicomImage image) {
        // Only kinds 0 to 3 have a codec; any other kind, including the placeholder that
        // TransferSyntaxes.fromUid returns for an unknown UID, throws with the syntax name in the
        // message.
        switch (image.getTransferSyntax().getKind()) {
            case 0: // Explicit VR
                return new NativeFrameDecoder(image);
            case 1: // JPEG
                return new JpegFrameCodec(image);
            case 2: // JPEG2000
                return new Jpeg2000FrameCodec(image);
            case 3: // RLE
                return new EncapsulatedFrameDecoder(image);
            default:
                throw new NotSupportedException(ErrorCodes.format("This format:'{0}', is not supported", new Object[]{image.getTransferSyntax().getName()}));
        }
    }

    @Override
    protected void releaseManagedResources() {
        if (frames != null) {
            for (Frame frame : frames) {
                // Two shapes of frame data are disposed here: a single Jpeg2000Image, or a
                // Disposable[] whose null entries are skipped; any other data is left alone.
                Jpeg2000Image img = TypeHelper.asType(frame.getData(), Jpeg2000Image.class);
                if(img != null)
                {
                    img.dispose();
                }
                Disposable[] imgs = TypeHelper.asType(frame.getData(), Disposable[].class);

                if(imgs != null)
                {
                    for(Disposable im : imgs)
                    {
                        if(im != null)
                            im.dispose();
                    }
                }
            }
        }
        super.releaseManagedResources();
    }
}
