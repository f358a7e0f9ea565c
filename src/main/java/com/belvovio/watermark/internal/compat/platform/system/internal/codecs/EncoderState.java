package com.belvovio.watermark.internal.compat.platform.system.internal.codecs;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.compat.platform.system.internal.imageio.ImageCodec;
import com.belvovio.watermark.internal.exceptions.IoException;
import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.imageio.ImageFrame;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * The state of one save of an image through a javax.imageio writer: the format, the writer and
 * the stream it writes to. A locked state stays open after the first frame, so that more frames
 * go into the same file (a multi-page TIFF, an animated GIF) until it is released.
 */
public final class EncoderState {
    private final ImageFormat format;
    private ImageWriter writer;
    private ImageOutputStream output;
    private boolean locked;
    private boolean sequence;

    private EncoderState(ImageFormat format) {
        this.format = format;
    }

    /** A state that saves in the format of that GUID. */
    public static EncoderState create(Guid formatGuid) {
        return new EncoderState(new ImageFormat(formatGuid));
    }

    /** The encoder that writes the format, or null when javax.imageio has none for it. */
    public static ImageCodec findCodec(ImageFormat format) {
        String name = writerName(format);
        if (name == null) {
            return null;
        }
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(name);
        if (!writers.hasNext()) {
            return null;
        }
        String[] types = writers.next().getOriginatingProvider().getMIMETypes();
        return new ImageCodec(format, name, types != null && types.length > 0 ? types[0] : "");
    }

    /** The encoder of a format; an icon or a memory bitmap is written as PNG or BMP. */
    public static ImageCodec forFormat(ImageFormat format) {
        ImageFormat target = format;
        if (format.equals(ImageFormat.getMemoryBmp())) {
            target = ImageFormat.getBmp();
        } else if (format.equals(ImageFormat.getIcon()) || writerName(format) == null) {
            target = ImageFormat.getPng();
        }
        return new ImageCodec(target, writerName(target), "");
    }

    /** The javax.imageio format name of a format, or null when it has no writer. */
    private static String writerName(ImageFormat format) {
        if (format.equals(ImageFormat.getPng())) {
            return "png";
        }
        if (format.equals(ImageFormat.getJpeg()) || format.equals(ImageFormat.getExif())) {
            return "jpeg";
        }
        if (format.equals(ImageFormat.getGif())) {
            return "gif";
        }
        if (format.equals(ImageFormat.getTiff())) {
            return "tiff";
        }
        if (format.equals(ImageFormat.getBmp()) || format.equals(ImageFormat.getMemoryBmp())) {
            return "bmp";
        }
        return null;
    }

    public ImageFormat getFormat() {
        return format;
    }

    public void setLocked(boolean value) {
        locked = value;
    }

    /**
     * Writes the first frame to the stream. A locked state opens a sequence where the writer can
     * write one, so that applyFrame adds the frames after it.
     */
    public void write(ImageOutputStream stream, BufferedImage image) throws IOException {
        String name = writerName(format);
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(name == null ? "png" : name);
        if (!writers.hasNext()) {
            throw new IoException("No encoder for the format " + format);
        }
        writer = writers.next();
        output = stream;
        writer.setOutput(stream);
        if (locked && writer.canWriteSequence()) {
            writer.prepareWriteSequence(null);
            writer.writeToSequence(new IIOImage(image, null, null), null);
            sequence = true;
        } else {
            writer.write(image);
        }
    }

    /** Adds a frame to the open sequence. */
    public void applyFrame(ImageFrame frame) {
        if (writer == null || !sequence) {
            throw new IoException("The encoder holds no open sequence of frames.");
        }
        try {
            writer.writeToSequence(new IIOImage(frame.getBufferedImage(), null, null), null);
        } catch (IOException e) {
            throw new IoException(e.getMessage(), e);
        }
    }

    /** Ends the sequence of frames. */
    public void release() {
        if (writer != null && sequence) {
            try {
                writer.endWriteSequence();
                output.flush();
            } catch (IOException e) {
                throw new IoException(e.getMessage(), e);
            }
            sequence = false;
        }
    }

    public void dispose() {
        if (writer != null && !locked) {
            writer.dispose();
            writer = null;
        }
    }
}
