/*
 * Adapts an image content object to the ImageInfo view the renderer reads. Each getter casts the
 * wrapped adaptee to ImageContent and forwards the call. Color spaces and masks are converted
 * through ColorConverter on the way, and bounds through RegionConverter. Nothing is cached, so
 * every call reads the adaptee afresh.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.rendering2;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.geometry.Region;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.Attachment;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ImageInfo;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public class ImageElement<T extends com.belvovio.watermark.internal.c.a.pd.internal.content.ImageContent> extends ElementAdapter<T> implements ImageInfo {
    public ImageElement(T image) {
        super(image);
    }

    public float[] getDecodeValues() {
        return ((com.belvovio.watermark.internal.c.a.pd.internal.content.ImageContent) getAdaptee()).getDecodeValues();
    }

    public float[] getDefaultValues() {
        return ((com.belvovio.watermark.internal.c.a.pd.internal.content.ImageContent) getAdaptee()).getDefaultValues();
    }

    public Color getColorSpace() {
        return com.belvovio.watermark.internal.c.a.pd.internal.converters.ColorConverter.toColor(((com.belvovio.watermark.internal.c.a.pd.internal.content.ImageContent) getAdaptee()).getColorSpace());
    }

    public PageSize getMatrix() {
        return ((com.belvovio.watermark.internal.c.a.pd.internal.content.ImageContent) getAdaptee()).getMatrix();
    }

    /**
     * Wraps each child of the image in a new ChildElement at the same index, keeping the
     * children's order. No children gives an empty array, and each call builds new wrappers rather
     * than reusing earlier ones.
     */
    public Attachment[] getSubElements() {
        GenericList<Attachment> images = new GenericList();
        // getChildren is asked for again on every pass, so the loop follows whatever array the
        // adaptee returns at that moment.
        for (int k = 0; k < ((com.belvovio.watermark.internal.c.a.pd.internal.content.ImageContent) getAdaptee()).getChildren().length; k++) {
            images.add(k, new ChildElement(((com.belvovio.watermark.internal.c.a.pd.internal.content.ImageContent) getAdaptee()).getChildren()[k]));

        }
        return images.toArray(new Attachment[0]);
    }

    public LayoutResult getData() {
        return ((com.belvovio.watermark.internal.c.a.pd.internal.content.ImageContent) getAdaptee()).getLayoutResult();
    }

    /**
     * The mask goes through the same ColorConverter.toColor conversion as the color space above.
     */
    public Color getMask() {
        return com.belvovio.watermark.internal.c.a.pd.internal.converters.ColorConverter.toColor(((com.belvovio.watermark.internal.c.a.pd.internal.content.ImageContent) getAdaptee()).getMask());
    }


    public PageSize getImageMatrix() {
        return ((com.belvovio.watermark.internal.c.a.pd.internal.content.ImageContent) getAdaptee()).getImageMatrix();
    }

    public float getResolution() {
        return (float) ((com.belvovio.watermark.internal.c.a.pd.internal.content.ImageContent) getAdaptee()).getResolution();
    }

    /**
     * The adaptee's own bounds type is turned into a Region by RegionConverter on each call.
     */
    public Region getBoundingBox() {
        return com.belvovio.watermark.internal.c.a.pd.internal.converters.RegionConverter.toRegion(((com.belvovio.watermark.internal.c.a.pd.internal.content.ImageContent) getAdaptee()).getBounds());
    }

    /**
     * Fixed code 2 for images; PathElement returns 1, so the two adapters give different values
     * here.
     */
    public int getElementType() {
        return 2;
    }

    public int getTagIndex() {
        return ((com.belvovio.watermark.internal.c.a.pd.internal.content.ImageContent) getAdaptee()).getTagIndex();
    }
}
