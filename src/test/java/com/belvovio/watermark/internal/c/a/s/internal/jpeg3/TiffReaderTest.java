package com.belvovio.watermark.internal.c.a.s.internal.jpeg3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterImageBase;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.util.MemoryStream;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import org.junit.jupiter.api.Test;

class TiffReaderTest {

    /** Compression 8 is Deflate (a zlib stream): its strips decode to the pixels written. */
    @Test
    void readsDeflateStrips() throws Exception {
        BufferedImage source = new BufferedImage(13, 7, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 7; y++)
            for (int x = 0; x < 13; x++)
                source.setRGB(x, y, 0xFF000000 | (x * 19) << 16 | (y * 31) << 8 | (x * y));
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream output = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(output);
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionType("Deflate");
            writer.write(null, new IIOImage(source, null, null), param);
        }
        byte[] data = bytes.toByteArray();
        MemoryStream stream = new MemoryStream();
        stream.write(data, 0, data.length);
        stream.setPosition(0);

        RasterImageBase image = new TiffReader().read(new SubStream(stream.getBaseStream()), null);
        int[] pixels = image.loadArgbPixels(new ColorModel2(0, 0, 13, 7));
        for (int y = 0; y < 7; y++)
            for (int x = 0; x < 13; x++)
                assertEquals(source.getRGB(x, y), pixels[y * 13 + x]);
    }
}
