package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import com.belvovio.watermark.internal.c.a.pd.internal.imaging.ImageFormat;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.diagram.connector.rendering.writers.metafile.MetafileRecorder;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A picture drawn through a Graphics (a 32-bit ARGB surface of its size in pixels, at 96 dpi) and
 * saved as an enhanced metafile (MS-EMF) holding it: the header and one EMR_STRETCHDIBITS of the
 * picture over white paper (the record's pixels carry no alpha), written by the metafile
 * recorder.
 */
public class Metafile extends Bitmap {
    public Metafile(int width, int height) {
        super(width, height, FORMAT_32BPP_ARGB);
        setResolution(96f, 96f);
    }

    /** A copy of the picture. */
    public Metafile(Metafile source) {
        this(source.getWidth(), source.getHeight());
        java.awt.Graphics2D graphics = getBufferedImage().createGraphics();
        try {
            graphics.drawImage(source.getBufferedImage(), 0, 0, null);
        } finally {
            graphics.dispose();
        }
    }

    /** Writes the picture to the stream as an EMF; no other format is written. */
    public void save(Stream stream, ImageFormat format) {
        if (format != ImageFormat.getMetafile()) {
            throw new ArgumentException("format", "A metafile is saved as an enhanced metafile only.");
        }
        int width = getWidth();
        int height = getHeight();
        // a reference device of exactly 96 dpi (9600 pixels over 2540 millimetres), so the frame
        // is the picture's size
        Dimension pixels = new Dimension(9600, 9600);
        Dimension millimeters = new Dimension(2540, 2540);
        MetafileRecorder recorder = new MetafileRecorder(new Rectangle(0, 0, width, height), pixels, millimeters);
        // the record's pixels carry no alpha: what is not drawn is recorded as the white paper
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D paper = picture.createGraphics();
        try {
            paper.setColor(java.awt.Color.WHITE);
            paper.fillRect(0, 0, width, height);
            paper.drawImage(getBufferedImage(), 0, 0, null);
        } finally {
            paper.dispose();
        }
        recorder.createContext().drawImage(picture, 0f, 0f, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            recorder.save(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        byte[] data = out.toByteArray();
        stream.write(data, 0, data.length);
    }
}
