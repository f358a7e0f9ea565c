package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A font whose glyphs are bitmaps.
 */
public class BitmapFont
{
    /**
     * One glyph bitmap: width and height in pixels, one bit a pixel, rows one after another with no
     * padding, the high bit first; the horizontal offset of the bitmap from the glyph origin, and
     * how many rows lie above the baseline.
     */
    public static class BitmapData
    {
        private int width;
        private int height;
        private byte[] data;
        private int offsetX;
        private int bottomOffset;

        public BitmapData(int width, int height, byte[] data, int offsetX, int bottomOffset)
        {
            this.width = width;
            this.height = height;
            this.data = data;
            this.offsetX = offsetX;
            this.bottomOffset = bottomOffset;
        }

        public final int getWidth()
        {
            return width;
        }

        public final int getHeight()
        {
            return height;
        }

        public final byte[] getData()
        {
            return data;
        }

        public final int getOffsetX()
        {
            return offsetX;
        }

        public final int getBottomOffset()
        {
            return bottomOffset;
        }
    }
}
