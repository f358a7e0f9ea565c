/*
 * Describes a loader entry that reports format value 32, accepts a stream when
 * AppearanceContext.probe returns a non-null result, and creates an AppearanceContext as the
 * loader.
 */
package com.belvovio.watermark.internal.imageloaders;

import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.ExceptionMessage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.BlockElement;
import com.belvovio.watermark.internal.drawing.graphics.imaging.BreakType;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class RasterDescriptor implements BreakType
{
    @Override
    public long getSupportedFormat()
    {
        return 32L;
    }

    @Override
    public boolean canLoad(Stream stream, RenderContext options)
    {
        boolean result = false;
        try {
            // The position is saved and put back after a successful probe, so probing does not
            // move the stream; only ExceptionMessage is turned into false, other exceptions
            // propagate.
            long position = stream.getImageStream().getPosition();
            result = AppearanceContext.probe(stream, false) != null;
            stream.getImageStream().setPosition(position);
        }
        catch(ExceptionMessage exception)
        {
            result = false;
        }
        return result;
    }

    @Override
    public BlockElement createLoader()
    {
        return new AppearanceContext();
    }
}
