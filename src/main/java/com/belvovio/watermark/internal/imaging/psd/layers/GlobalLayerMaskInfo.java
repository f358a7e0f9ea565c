/*
 * Holds the global layer-mask settings and writes them as one block. The block is a length prefix,
 * the color space, four color components, the opacity and the kind byte. The setters only store
 * values, and writeTo reads them in a fixed order.
 */
package com.belvovio.watermark.internal.imaging.psd.layers;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

public final class GlobalLayerMaskInfo {
    /**
     * Gets size of the data.
     */
    public int getLength() {
        // The payload size is fixed at 13. The rounding below moves it to the next multiple of 4,
        // so 13 becomes 16.
        int lengh = 13;

        if (lengh % 4 != 0) {
            lengh += 4 - lengh % 4;
        }

        return lengh;
    }

    // / Color space.
    private short overlayColorSpace;
    // / Four 16-bit color components.
    private short alphaMask;
    private short redMask;
    private short greenMask;
    private short blueMask;

    // / Opacity.
    private short opacity;
    // / Kind.
    private byte kind;

    public void setOverlayColorSpace(short overlayColorSpace) {
        this.overlayColorSpace = overlayColorSpace;
    }

    public void setAlphaMask(short alphaMask) {
        this.alphaMask = alphaMask;
    }

    public void setRedMask(short redMask) {
        this.redMask = redMask;
    }

    public void setGreenMask(short greenMask) {
        this.greenMask = greenMask;
    }

    public void setBlueMask(short blueMask) {
        this.blueMask = blueMask;
    }

    public void setOpacity(short opacity) {
        this.opacity = opacity;
    }

    public void setKind(byte kind) {
        this.kind = kind;
    }

    public void writeTo(Stream stream) {
        stream.write(BigEndianConverter.getBytes(getLength()));

        stream.write(BigEndianConverter.getBytes(overlayColorSpace));
        stream.write(BigEndianConverter.getBytes(redMask));
        stream.write(BigEndianConverter.getBytes(greenMask));
        stream.write(BigEndianConverter.getBytes(blueMask));
        // Alpha is written after red, green and blue even though its field is declared first, so
        // this write order defines the layout.
        stream.write(BigEndianConverter.getBytes(alphaMask));
        stream.write(BigEndianConverter.getBytes(opacity));
        // kind followed by padding up to 4 bytes
        byte[] kindBytes = new byte[4];
        // The other three bytes of the array stay zero.
        kindBytes[0] = kind;
        stream.write(kindBytes);
    }
}
