package com.belvovio.watermark.internal.c.a.pd.internal.resources;

/**
 * The display information of the alpha channels of a Photoshop file (id 1007, 0x03EF): one
 * DisplayInfo structure of 14 bytes a channel (colour space, four colour components, opacity 0 to
 * 100, kind 0 selected areas, 1 protected areas, 2 spot, and a padding byte).
 */
public class DisplayInfoBlock extends ResourceBlock {
    private final Channel[] channels;

    public DisplayInfoBlock(byte[] data, Channel[] channels) {
        super(data);
        this.channels = channels;
    }

    public Channel[] getChannels() {
        return this.channels;
    }

    /** The DisplayInfo structure of one channel. */
    public static class Channel {
        private final short colorSpace;
        private final int[] color;
        private final short opacity;
        private final byte kind;

        public Channel(short colorSpace, int[] color, short opacity, byte kind) {
            this.colorSpace = colorSpace;
            this.color = color;
            this.opacity = opacity;
            this.kind = kind;
        }

        public short getColorSpace() {
            return this.colorSpace;
        }

        /** The four colour components, each 0 to 65535. */
        public int[] getColor() {
            return this.color;
        }

        public short getOpacity() {
            return this.opacity;
        }

        public byte getKind() {
            return this.kind;
        }
    }
}
