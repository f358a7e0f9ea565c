/*
 * A palette object that only keeps its handle; selectObject accepts its type code 11 and changes
 * no state.
 */
package com.belvovio.watermark.internal.content.internal.operators;

public class Palette implements SaveStateful {
    private int handle;

    @Override
    public final int getSize() {
        return 11;
    }

    @Override
    public final int getSaveCount() {
        return handle;
    }

    @Override
    public final void setSaveCount(int saveCount) {
        this.handle = saveCount;
    }
}
