package com.belvovio.watermark.internal.util;
import com.belvovio.watermark.internal.io.DataStream;

public class ExifReader {
    private com.belvovio.watermark.internal.io.DataStream dataStream;
    private com.belvovio.watermark.internal.util.DataStream dataStream2;
    private com.belvovio.watermark.internal.util.PngChunkReader pngChunkReader;

    public ExifReader(com.belvovio.watermark.internal.io.DataStream dataStream) {
        this.dataStream = dataStream;
    }

    public ExifReader(com.belvovio.watermark.internal.util.DataStream dataStream2) {
        this.dataStream2 = dataStream2;
    }

    public ExifReader(com.belvovio.watermark.internal.util.PngChunkReader pngChunkReader) {
        this.pngChunkReader = pngChunkReader;
    }

}
