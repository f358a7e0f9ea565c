package com.belvovio.watermark.internal.c.a.pd.internal.psd;

import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.PsdHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.pdf.internal.caching.MimeMessage;
import com.belvovio.watermark.internal.psd.layers.ChannelInfo;
import com.belvovio.watermark.internal.psd.layers.Layer;

/**
 * A Photoshop image made to be written (Adobe Photoshop File Formats Specification): RGB, 8 bits
 * a channel, its layers in the layer and mask information section (the first is the bottom one)
 * and the merged image, the layers drawn bottom first on white, as its image data.
 */
public class PsdDocument extends RasterImage2 {
    private static final int SIGNATURE = 0x38425053; // "8BPS"
    private static final short RGB = 3;

    private final Stream target;
    private int width;
    private int height;
    private Layer[] layers = new Layer[0];

    public PsdDocument(Stream target, int width, int height) {
        this.target = target;
        this.width = width;
        this.height = height;
        setPixelSource(new MimeMessage(width, height));
    }

    public Layer[] getLayers() {
        return this.layers;
    }

    /**
     * The layers, bottom first; the image's pixels become their merged image.
     */
    public void setLayers(Layer[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.layers = value;
        int[] merged = new int[this.width * this.height];
        java.util.Arrays.fill(merged, 0xFFFFFFFF);
        for (Layer layer : value) {
            ChannelInfo[] channels = layer.getChannels();
            if (channels == null || channels.length < 3) {
                continue;
            }
            int layerWidth = layer.getRight() - layer.getLeft();
            int layerHeight = layer.getBottom() - layer.getTop();
            byte[] red = channelData(channels, 0);
            byte[] green = channelData(channels, 1);
            byte[] blue = channelData(channels, 2);
            if (red == null || green == null || blue == null) {
                continue;
            }
            for (int y = 0; y < layerHeight; y++) {
                int row = layer.getTop() + y;
                if (row < 0 || row >= this.height) {
                    continue;
                }
                for (int x = 0; x < layerWidth; x++) {
                    int column = layer.getLeft() + x;
                    int i = y * layerWidth + x;
                    if (column < 0 || column >= this.width || i >= red.length) {
                        continue;
                    }
                    merged[row * this.width + column] = 0xFF000000 | (red[i] & 0xFF) << 16
                            | (green[i] & 0xFF) << 8 | (blue[i] & 0xFF);
                }
            }
        }
        saveArgb32Pixels(getBounds(), merged);
    }

    private static byte[] channelData(ChannelInfo[] channels, int id) {
        for (ChannelInfo channel : channels) {
            if (channel.getChannelId() == id) {
                return channel.getRawData() != null ? channel.getRawData() : channel.getData();
            }
        }
        return null;
    }

    /**
     * Writes the file to the stream the image was made for.
     */
    public void save() {
        if (this.target == null) {
            throw new ArgumentNullException("stream");
        }
        save(this.target);
    }

    /**
     * Photoshop options write the image in its own format, any other through the image's
     * exporters.
     */
    @Override
    public void save(Stream stream, ExportOptions options, Rectangle2 bounds) {
        if (options instanceof PsdHandler) {
            save(stream);
            return;
        }
        super.save(stream, options, bounds);
    }

    @Override
    protected void saveData(Stream stream) {
        DataStream out = new DataStream(stream, true);
        try {
            // File header: signature, version 1, 6 reserved bytes, channels, rows, columns,
            // depth, colour mode.
            out.write(BigEndianConverter.toBytes(SIGNATURE));
            out.write(BigEndianConverter.toBytes((short) 1));
            out.write(new byte[6]);
            out.write(BigEndianConverter.toBytes((short) 3));
            out.write(BigEndianConverter.toBytes(this.height));
            out.write(BigEndianConverter.toBytes(this.width));
            out.write(BigEndianConverter.toBytes((short) 8));
            out.write(BigEndianConverter.toBytes(RGB));
            // No colour mode data, no image resources.
            out.write(BigEndianConverter.toBytes(0));
            out.write(BigEndianConverter.toBytes(0));

            byte[] layerInfo = layerInfo();
            // Layer and mask information: the layer info, then an empty global layer mask.
            out.write(BigEndianConverter.toBytes(4 + layerInfo.length + 4));
            out.write(BigEndianConverter.toBytes(layerInfo.length));
            out.write(layerInfo);
            out.write(BigEndianConverter.toBytes(0));

            // Image data: raw, planar red, green and blue rows.
            out.write(BigEndianConverter.toBytes((short) 0));
            int[] pixels = getPixels(getBounds());
            byte[] plane = new byte[pixels.length];
            for (int shift = 16; shift >= 0; shift -= 8) {
                for (int i = 0; i < pixels.length; i++) {
                    plane[i] = (byte) (pixels[i] >> shift);
                }
                out.write(plane);
            }
            out.flush();
        } finally {
            out.dispose();
        }
    }

    /**
     * The layer count, the layer records, then each layer's channel image data, padded to an
     * even length.
     */
    private byte[] layerInfo() {
        if (this.layers.length == 0) {
            return new byte[0];
        }
        MemoryStream memory = new MemoryStream();
        DataStream out = new DataStream(memory, true);
        out.write(BigEndianConverter.toBytes((short) this.layers.length));
        for (Layer layer : this.layers) {
            layer.writeLayer(out, 1, 8);
        }
        for (Layer layer : this.layers) {
            if (layer.getChannels() != null) {
                for (ChannelInfo channel : layer.getChannels()) {
                    channel.writeData(out);
                }
            }
        }
        out.flush();
        byte[] info = memory.toArray();
        if (info.length % 2 != 0) {
            byte[] padded = new byte[info.length + 1];
            System.arraycopy(info, 0, padded, 0, info.length);
            info = padded;
        }
        out.dispose();
        return info;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    protected void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onDispose() {
        for (Layer layer : this.layers) {
            layer.dispose();
        }
        super.onDispose();
    }
}
