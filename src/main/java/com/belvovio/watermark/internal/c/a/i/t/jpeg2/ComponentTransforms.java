/*
 * Maps each component id to a Transform that reduces a 2D short array, chosen by comparing the
 * component's sampling factors with the given maximum factors. The constructor fills the map for
 * every component and throws on the first ratio it does not accept. getTransform then returns the
 * entry for an id.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.i.t.bitio.ScanComponent;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * Chooses a downsampling transform for each component from its sampling factors.
 */
public class ComponentTransforms {
    /**
     * Keyed by the unsigned component id.
     */
    private final GenericDictionary<Integer, Transform> transforms;

    private final int hFactor;
    private final int vFactor;

    public ComponentTransforms(ScanComponent[] components, int hFactor, int vFactor) {
        this.hFactor = hFactor;
        this.vFactor = vFactor;

        this.transforms = new GenericDictionary<Integer, Transform>();

        for (ScanComponent component : components) {
            // Only three ratios are accepted: equal on both axes, half horizontally, and half on
            // both axes. A component at full width but half height, such as 2x1 under maxima 2x2,
            // reaches the exception.
            if ((component.getHFactor() & 0xFF) == hFactor && (component.getVFactor() & 0xFF) == vFactor) {
                transforms.set_Item(component.getId() & 0xFF, new IdentityTransform());
            } else if ((component.getHFactor() & 0xFF) * 2 == hFactor && (component.getVFactor() & 0xFF) == vFactor) {
                transforms.set_Item(component.getId() & 0xFF, new HorizontalDownsampler());
            } else if ((component.getHFactor() & 0xFF) * 2 == hFactor && (component.getVFactor() & 0xFF) * 2 == vFactor) {
                transforms.set_Item(component.getId() & 0xFF, new QuadDownsampler());
            } else {
                throw new ImageFormatException("Component configuration",
                        new NotSupportedException("Jpeg component configuration not supported."));
            }
        }
    }

    /**
     * index is the component id, not its position in the components array.
     */
    public Transform getTransform(int index) {
        return transforms.get_Item(index);
    }


}
