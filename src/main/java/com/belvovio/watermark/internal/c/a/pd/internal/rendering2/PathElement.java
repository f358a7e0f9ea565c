/*
 * Adapts path content to the AttributeIndex view. The getters cast the adaptee to PathContent and
 * pass its data, alpha, layout result and tag index through. Segments are converted with
 * ColorConverter and bounds with RegionConverter.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.rendering2;

import com.belvovio.watermark.internal.c.a.pd.internal.converters.ColorConverter;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.geometry.Region;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.AttributeIndex;

public class PathElement<T extends com.belvovio.watermark.internal.c.a.pd.internal.content.PathContent> extends ElementAdapter<T>
        implements AttributeIndex {
    public PathElement(T path) {
        super(path);
    }

    /**
     * Converts each segment one to one into a Color at the same index. A null segment array gives
     * null rather than an empty array, and an empty one gives an empty array.
     */
    public Color[] getPathSegments() {
        if (((com.belvovio.watermark.internal.c.a.pd.internal.content.PathContent) getAdaptee()).getSegments() == null) {
            return null;
        }
        Color[] pathSegments = new Color[((com.belvovio
                .watermark.internal.c.a.pd.internal.content.PathContent) getAdaptee()).getSegments().length];
        for (int k = 0; k < ((com.belvovio.watermark.internal.c.a.pd.internal.content.PathContent) getAdaptee())
                .getSegments().length; k++) {
            Color cs = ColorConverter.toColor(((com.belvovio.watermark.internal.c.a.pd.internal.content.PathContent) getAdaptee()).getSegments()[k]);
            pathSegments[k] = cs;
        }
        return pathSegments;
    }

    /**
     * Hands back the adaptee's byte array as it comes; this method makes no copy of it.
     */
    public byte[] getPathData() {
        return ((com.belvovio.watermark.internal.c.a.pd.internal.content.PathContent) getAdaptee()).getData();
    }

    public LayoutResult getFillBounds() {
        return ((com.belvovio.watermark.internal.c.a.pd.internal.content.PathContent) getAdaptee()).getLayoutResult();
    }

    /**
     * The alpha is passed through unchanged, with no range check in this method.
     */
    public float getAlpha() {
        return ((com.belvovio.watermark.internal.c.a.pd.internal.content.PathContent) getAdaptee())
                .getAlpha();
    }

    public Region getBoundingBox() {
        return com.belvovio.watermark.internal.c.a.pd.internal.converters.RegionConverter.toRegion(((com
                .belvovio.watermark.internal.c.a.pd.internal.content.PathContent) getAdaptee())
                .getBounds());
    }

    /**
     * Fixed code 1 for paths, against 2 in ImageElement.
     */
    public int getElementType() {
        return 1;
    }

    public int getTagIndex() {
        return ((com.belvovio.watermark.internal.c.a.pd.internal.content.PathContent) getAdaptee()).getTagIndex();
    }
}
