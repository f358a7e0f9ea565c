/*
 * Picks a resource loader for a data stream and reads a resource block with it. A fixed, shared
 * list of loaders is filled once in a static initializer; findReader wraps the image data in a
 * ResourceItemStream, rewinds it for each loader and returns the first one whose matches accepts
 * it. readResource calls findReader and then reads with the chosen loader through a second wrapper
 * stream. Each wrapper is disposed in a finally block, even when matching or reading throws.
 */
package com.belvovio.watermark.internal.psd.layers.layerresources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.i.t.loaders.AlphaChannelLoader;
import com.belvovio.watermark.internal.c.a.i.t.loaders.ColorSpaceLoader;
import com.belvovio.watermark.internal.c.a.i.t.loaders.GuideLoader;
import com.belvovio.watermark.internal.c.a.i.t.loaders.PathResourceLoader;
import com.belvovio.watermark.internal.c.a.i.t.loaders.ThumbnailLoader;
import com.belvovio.watermark.internal.drawing.graphics.core.engine.descriptors.TypeToolInfoLoader;
import com.belvovio.watermark.internal.drawing.graphics.core.engine.descriptors.UnitValueLoader;
import com.belvovio.watermark.internal.drawing.graphics.core.formats.psd.layers.layerresources.ResourceReader;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.io.ImageStream;

/// Factory class that create the types of data resources.
public class ResourceFactory
{
    /**
     * Static and shared by all callers; registration order decides which loader is tried first.
     */
    private static final GenericList<ResourceReader> handlers = new GenericList<ResourceReader>();


    /**
     * Registers the known resource loaders.
     */
    static {
        // Because the search runs in reverse, ThumbnailLoader is checked before the others and
        // ColorSpaceLoader last; a loader added at the end would take priority over all of these.
        handlers.addItem(new ColorSpaceLoader());
        handlers.addItem(new PathResourceLoader());
        handlers.addItem(new GuideLoader());
        handlers.addItem(new AlphaChannelLoader());
        handlers.addItem(new UnitValueLoader());
        handlers.addItem(new TypeToolInfoLoader());
        handlers.addItem(new ThumbnailLoader());

    }

    /**
     * Selects appropriate resources loader.
     *
     * @param imageData Data stream.
     *
     * @return Returns resources loader.
     */
    public static ResourceReader findReader(ImageStream imageData)
    {
        // Stays null when no loader matches.
        ResourceReader rec = null;

        Stream stream = new ResourceItemStream(imageData);
        try
        {
            // the last registered loader is tried first
            for (int i = handlers.size() - 1; i >= 0 ; i --)
            {
                ResourceReader handler = handlers.get_Item(i);
                // Rewinds before each test so every loader sees the data from its start, whatever
                // the previous matches call read.
                stream.seekBegin();
                if (handler.matches(stream))
                {
                    rec = handler;
                    break;
                }
            }

            // Leaves the wrapper at its start before it is disposed.
            stream.seekBegin();
        }
        finally
        {
            if (stream != null)
                stream.dispose();
        }

        return rec;
    }

    /**
     * Selects appropriate resources loader and read resource data.
     *
     * @param imageData Data stream.
     *
     * @return Returns resource data as {@link ResourceBlock} descendants.
     */
    public static ResourceBlock readResource(ImageStream imageData)
    {
        ResourceBlock res = null;

        // findReader uses and disposes its own wrapper, so a fresh one is made below for reading.
        ResourceReader reader = findReader(imageData);
        if (reader != null)
        {
            Stream stream = new ResourceItemStream(imageData);
            try
            {
                 res = reader.read(stream);
            }
            finally
            {
                if (stream != null)
                    stream.dispose();
            }
        }

        // Null when no registered loader accepts the data.
        return res;
    }
}
