package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

import com.belvovio.watermark.internal.core.api.imaging.fileformat.emf.emfplus.objects.SerializedObject;

/**
 * An image effect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.1 BlurEffect): the blur radius in pixels and whether the bitmap expands by that radius.
 */
public class EmfPlusBlurEffect extends SerializedObject {
    private float blurRadius;
    private boolean expandEdge;

    public float getBlurRadius() {
        return blurRadius;
    }

    public void setBlurRadius(float value) {
        blurRadius = value;
    }

    public boolean isExpandEdge() {
        return expandEdge;
    }

    public void setExpandEdge(boolean value) {
        expandEdge = value;
    }
}
