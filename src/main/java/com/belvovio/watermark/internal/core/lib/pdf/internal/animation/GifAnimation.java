package com.belvovio.watermark.internal.core.lib.pdf.internal.animation;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.core.lib.pdf.internal.gif.GifImage;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * A GIF file of several images shown one after another (GIF89a, 23-24: one image descriptor and
 * its data a frame, in the order they were added), written by the JDK's GIF writer; frames of
 * more than 256 colours are reduced to a palette by it.
 */
public class GifAnimation {
    private final List<GifImage> frames = new ArrayList<GifImage>();

    public GifAnimation(GifImage first) {
        if (first == null) {
            throw new ArgumentNullException("first");
        }
        frames.add(first);
    }

    public void addFrame(GifImage frame) {
        if (frame == null) {
            throw new ArgumentNullException("frame");
        }
        frames.add(frame);
    }

    /** Writes the frames to the stream as one GIF file. */
    public void save(Stream output, ExportOptions options) {
        if (output == null) {
            throw new ArgumentNullException("stream");
        }
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("gif");
        if (!writers.hasNext()) {
            throw new ArgumentException("No GIF writer is at hand.");
        }
        ImageWriter writer = writers.next();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageOutputStream out = ImageIO.createImageOutputStream(bytes);
            try {
                writer.setOutput(out);
                writer.prepareWriteSequence(null);
                for (GifImage frame : frames) {
                    writer.writeToSequence(new IIOImage(frame.getFrame(), null, null), null);
                }
                writer.endWriteSequence();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new ArgumentException("The GIF animation cannot be written: " + e.getMessage());
        } finally {
            writer.dispose();
        }
        byte[] data = bytes.toByteArray();
        output.write(data, 0, data.length);
    }
}
