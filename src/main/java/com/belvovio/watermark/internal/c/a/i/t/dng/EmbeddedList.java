package com.belvovio.watermark.internal.c.a.i.t.dng;

/** The image file directories of a raw file (at most ten, as LibRaw keeps them) and how its raw data is laid out. */
public class EmbeddedList {
    private final IfdEntry[] ifds = new IfdEntry[10];
    private BlockElement loader;

    public EmbeddedList() {
        for (int i = 0; i < ifds.length; i++) {
            ifds[i] = new IfdEntry();
        }
    }

    public IfdEntry[] getIfds() {
        return ifds;
    }

    public BlockElement getLoader() {
        return loader;
    }

    public void setLoader(BlockElement value) {
        loader = value;
    }
}
