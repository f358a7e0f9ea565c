package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.internal.runtime.ListenerSource;

/**
 * How a picture fill tiles its picture (ECMA-376 Part 1, 20.1.8.58 a:tile): the alignment of the
 * first tile (algn, ST_RectAlignment as 0 top left ... 8 bottom right, -1 not set), the scale of
 * the picture (sx, sy, 1 the picture's own size) and the size of a tile in points. Each change is
 * reported to the handlers of {@link #listenerSource}.
 */
final class EffectSettings {
    /** Told of each change. */
    final ListenerSource<ChangeDelegate> listenerSource = new ListenerSource<ChangeDelegate>();

    private final PictureFillFormat owner;
    private byte refPoint = -1;
    private float scaleX = 1;
    private float scaleY = 1;
    private float tileWidth;
    private float tileHeight;

    EffectSettings(PictureFillFormat owner) {
        this.owner = owner;
    }

    PictureFillFormat getOwner() {
        return owner;
    }

    byte getRefPoint() {
        return refPoint;
    }

    void setRefPoint(byte value) {
        refPoint = value;
        changed();
    }

    float getScaleX() {
        return scaleX;
    }

    void setScaleX(float value) {
        scaleX = value;
        changed();
    }

    float getScaleY() {
        return scaleY;
    }

    void setScaleY(float value) {
        scaleY = value;
        changed();
    }

    float getTileWidth() {
        return tileWidth;
    }

    void setTileWidth(float value) {
        tileWidth = value;
        changed();
    }

    float getTileHeight() {
        return tileHeight;
    }

    void setTileHeight(float value) {
        tileHeight = value;
        changed();
    }

    private void changed() {
        for (ChangeDelegate handler : listenerSource) {
            handler.onChanged();
        }
    }
}
