package com.belvovio.watermark.internal.core.api.imaging.impl.encoding;

import com.belvovio.watermark.internal.c.a.i.t.bitio.DataInput;
import com.belvovio.watermark.internal.core.api.imaging.impl.compression.CompressionMode;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

import java.awt.image.BandedSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/**
 * The frame of a JPEG image being written: one plane of 8-bit samples a channel, rows of the
 * frame's width padded to its data unit, and their encoding (ITU T.81) by the JDK's JPEG writer,
 * baseline or progressive, the samples written as they stand (in the colour space of the JPEG, no
 * conversion). The stream's SOI is written by the header writer before; the lossless processes are
 * not encoded.
 */
public class Slot {
    private final SlotParameters parameters;
    private final short[][] channelData;
    private final int stride;

    public Slot(SlotParameters parameters, int channels) {
        this.parameters = parameters;
        FrameInfo frame = parameters.getFrameHeader();
        this.stride = Math.max(frame.getWidth(), align(frame.getWidth(), frame.getBlockWidth()));
        int rows = Math.max(frame.getHeight(), align(frame.getHeight(), frame.getBlockHeight()));
        this.channelData = new short[channels][stride * rows];
    }

    private static int align(int value, int unit) {
        return unit <= 0 ? value : (value + unit - 1) / unit * unit;
    }

    public SlotParameters getParameters() {
        return parameters;
    }

    /** The samples of each channel, rows of the padded width. */
    public short[][] getChannelData() {
        return channelData;
    }

    /** Writes the frame's tables, frame header, scans and EOI. */
    public void write(DataInput output) {
        int type = parameters.getMode().getType();
        if (type != CompressionMode.BASELINE && type != CompressionMode.PROGRESSIVE) {
            throw new NotSupportedException("The lossless JPEG processes are not encoded.");
        }
        FrameInfo frame = parameters.getFrameHeader();
        int width = frame.getWidth();
        int height = frame.getHeight();
        int bands = channelData.length;
        byte[][] planes = new byte[bands][width * height];
        for (int c = 0; c < bands; c++) {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    planes[c][y * width + x] = (byte) Math.max(0, Math.min(255, channelData[c][y * stride + x]));
                }
            }
        }
        WritableRaster raster = Raster.createWritableRaster(
                new BandedSampleModel(DataBuffer.TYPE_BYTE, width, height, bands), new DataBufferByte(planes, width * height), null);
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpeg");
        if (!writers.hasNext()) {
            throw new NotSupportedException("No JPEG writer is available.");
        }
        ImageWriter writer = writers.next();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (MemoryCacheImageOutputStream stream = new MemoryCacheImageOutputStream(bytes)) {
            writer.setOutput(stream);
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(Math.max(1, Math.min(100, parameters.getQuality())) / 100f);
            if (type == CompressionMode.PROGRESSIVE) {
                param.setProgressiveMode(ImageWriteParam.MODE_DEFAULT);
            }
            writer.write(null, new IIOImage(raster, null, null), param);
        } catch (IOException e) {
            throw new NotSupportedException("The frame cannot be encoded: " + e.getMessage());
        } finally {
            writer.dispose();
        }
        byte[] jpeg = bytes.toByteArray();
        // The JDK's stream begins with its own SOI, which the header writer has written already.
        int start = jpeg.length >= 2 && (jpeg[0] & 0xFF) == 0xFF && (jpeg[1] & 0xFF) == 0xD8 ? 2 : 0;
        output.write(jpeg, start, jpeg.length - start);
    }
}
