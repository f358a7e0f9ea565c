package com.belvovio.watermark;

/**
 * The pixel width and height of an image; zero until the size is read.
 */
final class FillPair
{
    private final int width;
    private final int height;

    FillPair()
    {
        this( 0, 0 );
    }

    FillPair( int width, int height )
    {
        this.width = width;
        this.height = height;
    }

    int getWidth()
    {
        return width;
    }

    int getHeight()
    {
        return height;
    }
}
