package com.belvovio.watermark.internal.rtf.writer;

/**
 * A picture fill (ECMA-376 part 1, 20.1.8.14 blipFill): the picture, and whether it is stretched
 * (a StretchInfo) or tiled (a TileInfo) over the shape.
 */
public final class BlipFill extends Fill {
    private byte[] imageBytes;
    private Object fillMode = new StretchInfo();

    @Override
    int getFillType() {
        return 1;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    void setImageBytes(byte[] value) {
        imageBytes = value;
    }

    /**
     * A StretchInfo or a TileInfo.
     */
    Object getFillMode() {
        return fillMode;
    }

    void setFillMode(Object value) {
        fillMode = value;
    }

    private RelativeRect sourceRect;

    /** The part of the picture shown, as insets of its edges (a:srcRect); none cut away at first. */
    RelativeRect getSourceRect() {
        if (sourceRect == null) {
            sourceRect = new RelativeRect();
        }
        return sourceRect;
    }

    /** Tiles the picture over the shape (a:tile), in place of stretching it. */
    void setTile(TileInfo value) {
        setFillMode(value);
    }
}
