/*
 * Decodes JPEG frames. The offset table is parsed exactly as in the JPEG 2000 codec, loadFrame
 * reads a JpegImage directly from the input through an OffsetImageStream with default
 * JpegDecodeOptions, and decodeFrame fills pixels from that image for a rectangle.
 */
package com.belvovio.watermark.internal.core.imaging.api.impl.framecodecs;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.core.imaging.api.exceptions.InvalidStateException;
import com.belvovio.watermark.internal.core.drawing.graphics.formats.dicom.DicomImage;
import com.belvovio.watermark.internal.engine.drawing.graphics.formats.jpeg.JpegImage;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.core.imaging.api.impl.loaders.JpegLoader;
import com.belvovio.watermark.internal.core.imaging.api.impl.options.JpegDecodeOptions;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.io.OffsetImageStream;

public class JpegFrameCodec extends FrameCodec {
    public JpegFrameCodec(DicomImage image){
        super(image);
    }

    @Override
    public void parseFrames(ImageStream reader)
    {
        reader.setPosition(0);

        skipBytes(image.getPixelDataOffset() + 4, reader);

        // An image reporting zero frames still gets a one-element array, so the single-frame
        // branch applies.
        frames = (Frame[]) SystemArray.unwrap(
                SystemArray.createArray(TypeHelper.typeOf(Frame.class),
                        image.getNumberOfFrames() == 0 ? 1 : image.getNumberOfFrames()));

        // the offset table starts with its length; frame offsets count from the end of the table
        long dataStart = reader.getPosition() + 4 + readInt32(reader);
        // With one frame, its offset is dataStart itself; the + 4 covers the length word read
        // after getPosition was taken, so a position of 300 and a length of 0 give 304.
        if (frames.length == 1)
        {
            long frameOffset = dataStart;

            Frame info = new Frame();
            {
                info.setOffset(frameOffset);
            }

            info.copyTo(frames[0]);
        } else
        {
            int i = 0;
            // Reads one int32 offset per pass until the table or the stream ends; a table with
            // more entries than frames throws ArgumentOutOfRangeException.
            while (reader.getPosition() < dataStart && reader.getPosition() < reader.getLength())
            {
                int dataLength = readInt32(reader);
                long frameOffset = dataStart + dataLength;
                Frame info = new Frame();
                {
                    info.setOffset(frameOffset);
                }
                if (i < frames.length) {
                    info.copyTo(frames[i]);
                }
                else {
                    throw new ArgumentOutOfRangeException("Page index out of range.");
                }
                ++i;
            }
        }
    }

    @Override
    public void decodeFrame(Rectangle2 rect, int frame)
    {
        // Without an earlier loadFrame for this index, the data is not a JpegImage and
        // InvalidStateException is thrown; a successful decode replaces the pixels from any
        // earlier one.
        JpegImage decoder = TypeHelper.asType(frames[frame].getData(), JpegImage.class);
        if (decoder != null)
        {
            this.pixels = decoder.decodePixels(rect.toRectangle());
        } else
        {
            throw new InvalidStateException("The Decoder data is missing");
        }
    }

    @Override
    public void loadFrame(ImageStream reader, int frame)
    {
        reader.setPosition(0);
        // Rewinding first makes the stored offset absolute; after the 4 skipped bytes, one more
        // int32 is read and discarded before the loader starts.
        skipBytes(frames[frame].getOffset() + 4, reader);

        readInt32(reader);
        Stream p = new OffsetImageStream(reader);
        JpegDecodeOptions options = new JpegDecodeOptions();
        // The loader reads through a wrapper over the shared input rather than a copied stream,
        // and the cast requires JpegLoader to return a JpegImage.
        frames[frame].setData((JpegImage)new JpegLoader().readImage(p, options));
    }

    @Override
    protected void releaseManagedResources() {
        // Disposes each frame's JpegImage, then the base class handles any Jpeg2000Image or
        // Disposable[] data still held.
        for(Frame frame : frames)
        {
            JpegImage img = TypeHelper.asType(frame.getData(), JpegImage.class);
            if(img != null)
            {
                img.dispose();
            }
        }
        super.releaseManagedResources();
    }
}
