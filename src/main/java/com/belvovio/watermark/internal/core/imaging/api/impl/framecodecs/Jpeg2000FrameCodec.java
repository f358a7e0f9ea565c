/*
 * Decodes JPEG 2000 frames. parseFrames reads the frame offset table found 4 bytes past
 * image.getPixelDataOffset() into the frames array. loadFrame copies the bytes from a frame's
 * start to the end of the input into a new stream and loads a Jpeg2000Image from it. decodeFrame
 * asks that image for the pixels of a rectangle.
 */
package com.belvovio.watermark.internal.core.imaging.api.impl.framecodecs;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.core.imaging.api.exceptions.InvalidStateException;
import com.belvovio.watermark.internal.core.drawing.graphics.formats.dicom.DicomImage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.jpeg2000.Jpeg2000Image;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.imageloaders.Jpeg2000Loader;
import com.belvovio.watermark.internal.core.imaging.api.impl.streams.StreamFactory;
import com.belvovio.watermark.internal.io.ImageStream;

public class Jpeg2000FrameCodec extends FrameCodec  {
    public Jpeg2000FrameCodec(DicomImage image){
        super(image);
    }

    @Override
    public void parseFrames(ImageStream reader)
    {
        reader.setPosition(0);

        skipBytes(image.getPixelDataOffset() + 4, reader);

		// A frame count of 0 is treated as a single frame.
		frames = (Frame[])SystemArray.unwrap(SystemArray.createArray(TypeHelper.typeOf(Frame.class), image.getNumberOfFrames() == 0 ? 1 : image.getNumberOfFrames() ));

        // the offset table starts with its length; frame offsets count from the end of the table
        long dataStart = reader.getPosition() + 4 + readInt32(reader);
        // dataStart took the position before the length was read, hence the + 4: a position of 200
        // and a length of 8 give 212. A single frame starts right at dataStart, and the table
        // entries are not read.
        if (frames.length == 1) {
            long frameOffset = dataStart;

            Frame info = new Frame();
            {
                info.setOffset(frameOffset);
            }

            // copyTo writes into the element already held in the array instead of replacing it.
            info.copyTo(frames[0]);
        } else {
            int i = 0;
            // Each table entry is an offset from dataStart, so entries 0 and 5000 give frames at
            // 212 and 5212. More entries than frames throws, and fewer entries leave the remaining
            // frames as created.
            while (reader.getPosition() < dataStart && reader.getPosition() < reader.getLength()) {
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
        // Needs loadFrame to have stored a Jpeg2000Image for this index; otherwise asType yields
        // no decoder and InvalidStateException is thrown.
        Jpeg2000Image decoder = TypeHelper.asType(frames[frame].getData(), Jpeg2000Image.class);
        if (decoder != null) {
            this.pixels =  decoder.decodePixels(rect.toRectangle());
        } else {
            throw new InvalidStateException("The Decoder data is missing");
        }
    }

    @Override
    public void loadFrame(ImageStream reader, int frame)
    {
        reader.setPosition(0);
        // The stored offset is absolute because the stream is rewound first; after the 4 skipped
        // bytes, one int32 is read and discarded before the copy begins.
        skipBytes(frames[frame].getOffset() + 4, reader);

		readInt32(reader);
        // limit reaches to the end of the input, not just the end of this frame, so the copied
        // stream also holds the bytes of any later frames.
        long limit = reader.getLength() - reader.getPosition();
        Stream p = StreamFactory.createStream(limit);
        copyStream(reader, p, limit);
        Jpeg2000Image dec = (Jpeg2000Image)new Jpeg2000Loader().load(p, new RenderContext());
        dec.setStream(p);
        // Disposing the earlier decoder before replacing it lets loadFrame run again for the same
        // index.
        Disposable previous = TypeHelper.asType(frames[frame].getData(), Disposable.class);
        if (previous != null) {
            previous.dispose();
        }

        frames[frame].setData(dec);
    }

	@Override
	protected void releaseManagedResources() {
        for(Frame frame : frames)
        {
            Jpeg2000Image img = TypeHelper.asType(frame.getData(), Jpeg2000Image.class);
            if(img != null)
            {
                img.dispose();
            }
        }
		super.releaseManagedResources();
	}
}
