package com.belvovio.watermark.internal.jpeg2000.boxreaders;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Provides registration of JPEG2000 {@link BoxLoader}
 * <remarks>
 * <para>To register custom box loaders (other than those, defined at registry, including {@link UuidBoxLoader} and {@link GenericBoxLoader})
 * add matching {@link BoxLoader} to the {@link #loaders} list of registered loaders.</para>
 * <para>Remember, when {@link BoxLoaderRegistry#detect(ImageStream)} tries to match box reader with the box type
 * it walks over all registered boxes in the {@link #loaders} until the finds the first match.</para>
 * </remarks>
 */
public class BoxLoaderRegistry {
    public static int defaultIndex;
    /**
     * List order is priority: detect takes the first loader whose type matches. The list is public
     * and may be changed at run time.
     */
    public static final GenericList<BoxLoader> loaders = new GenericList<BoxLoader>();

    static {
        // The generic loader is first; it matches type 0 until it reads a box, and then it matches
        // that box's type.
        loaders.addItem(new GenericBoxLoader());
        loaders.addItem(new UuidBoxLoader());
        loaders.addItem(new ColorSpecificationBoxLoader());

        if (loaders.size() != 0) {
            defaultIndex = 0; // generic loader
        } else {
            defaultIndex = -1;
        }
    }

    /**
     * Tries to determine appropriate box reader against the file type of stream
     * @param stream {@link ImageStream} source of data
     * @return {@link BoxLoader}
     */
    public static BoxLoader detect(ImageStream stream) {
        BoxLoader loader = null;
        // matchesType moves the stream, so the start position is restored before each candidate is
        // tried.
        final long currentOffset = stream.getPosition();

        for (int i = 0; i < loaders.size(); i++) {
            stream.setPosition(currentOffset);

            final BoxLoader candidate = loaders.get_Item(i);
            if (candidate.matchesType(stream)) {
                loader = candidate;
                break;
            }
        }

        // The stream is left at the start of the box, so that read can begin with the length
        // field.
        stream.setPosition(currentOffset);

        final int loadersCount = loaders.size();

        // If no loader matches, the loader at defaultIndex is used. The index is range-checked
        // because it is public and mutable; -1 yields null.
        if (loader == null && loadersCount != 0 && defaultIndex < loadersCount && defaultIndex >= 0) {
            // return the reader of default index
            loader = loaders.get_Item(defaultIndex);
        }

        // Null only when the list is empty or defaultIndex is out of range.
        return loader;
    }
}
