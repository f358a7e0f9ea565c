/*
 * Base for records that hold two shorts followed by a BmpImage; subclasses supply only the record
 * type. The layout is the two shorts, 4 bytes in all, then the image data. Playback registers a
 * TextureBrush built from the image.
 */
package com.belvovio.watermark.internal.c.a.s.internal.properties;

import com.belvovio.watermark.internal.bitmap.internal.codec.BmpImage;
import com.belvovio.watermark.internal.bitmap.internal.codec.TextureBrush;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

import java.io.IOException;

/**
 * Short pair.
 */
public abstract class ShortPairRecord extends AbstractRecord {
    short firstValue;
    short secondValue;
    BmpImage payload;

    ShortPairRecord() {
    }

    @Override
    public void parse(byte[] data, int p, int payloadLength) throws RenderException, IOException {
        this.firstValue = ByteUtil.readShort(data, p);
        p += 2;
        this.secondValue = ByteUtil.readShort(data, p);
        p += 2;

        this.payload = new BmpImage();
        this.payload.loadHeaderFromData(data, p, payloadLength - p, false);
    }

    @Override
    public int byteSize() {
        // Four bytes for the two shorts plus the image data length, so a record with 100 bytes of
        // image data reports 104.
        return 4 + this.payload.getDataLength();
    }

    @Override
    public int readFrom(byte[] data, int p) {
        ByteUtil.writeShort(data, p, this.firstValue);
        p += 2;
        ByteUtil.writeShort(data, p, this.secondValue);
        p += 2;
        // The image writer's result is returned directly as the next write position, as the other
        // records' readFrom methods do.
        return this.payload.writeDataTo(data, p);
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int size) throws RenderException {
        renderer.addObject(new TextureBrush(this.payload.getImage()));
        super.playOn(renderer, metafile, size);
    }
}
