package com.belvovio.watermark.internal.c.a.pd.internal.resources;

/**
 * The names of the alpha channels of a Photoshop file, in channel order: as Pascal strings (id
 * 1006, 0x03EE) or as Unicode strings (id 1045, 0x0415).
 */
public class AlphaNamesBlock extends ResourceBlock {
    private final String[] names;

    public AlphaNamesBlock(byte[] data, String[] names) {
        super(data);
        this.names = names;
    }

    public String[] getNames() {
        return this.names;
    }
}
