/*
 * Describes a loader entry that reports format value 4096, accepts a stream when
 * EmfHeaderValidator approves its header, and creates an EmbeddedList to do the loading.
 */
package com.belvovio.watermark.internal.imageloaders;

import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.logging.Logger;
import com.belvovio.watermark.internal.drawing.graphics.imaging.BlockElement;
import com.belvovio.watermark.internal.drawing.graphics.imaging.BreakType;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class EmfLoaderDescriptor implements BreakType
{
    @Override
    public long getSupportedFormat()
    {
        return 4096L;
    }

    @Override
    public boolean canLoad(Stream stream, RenderContext options) 
    {
        boolean result = false;
        try
        {
            // Validation reads from offset 0; a RuntimeException here is logged and leaves result
            // false instead of propagating.
            stream.seekBegin();
            result = new EmfHeaderValidator(stream.getImageStream()).isValid();
        }
        catch (RuntimeException e)
        {
            Logger.error(ErrorCodes.join(new String[] { "Exception on EmfLoaderDescriptor.CanLoad: ", e.toString() }));
        }
        // Rewinds on both the success and failure paths so the chosen loader also starts at offset
        // 0.
        stream.seekBegin();
        return result;
    }

    @Override
    public BlockElement createLoader()
    {
        return new EmbeddedList();
    }
}
