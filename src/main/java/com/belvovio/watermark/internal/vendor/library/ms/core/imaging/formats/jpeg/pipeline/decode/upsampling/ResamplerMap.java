/*
 * Picks an upsampler for each component from how its sampling factors compare with the maximum
 * factors, and stores it keyed by the component id masked to 0..255 for lookup through
 * getResampler. The component's position in the array is passed as the channel index the
 * upsamplers use.
 */
package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.pipeline.decode.upsampling;

import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.Component;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.ScanInfo;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.sampling.Container2;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.sampling.FieldBeginNode;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.sampling.FieldEndNode;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.sampling.IdentityUpsampler;
import com.belvovio.watermark.internal.vendor.library.ms.system.collections.generic.ObjectMap;

public class ResamplerMap {
    private final ObjectMap<Integer, FieldEndNode> resamplers;

    public ResamplerMap(ScanInfo frame, Component[] components, int maxHorizontalFactor, int maxVerticalFactor) {
        resamplers = new ObjectMap<Integer, FieldEndNode>();
        for (int i = 0; i < components.length; ++i) {
            Component component = components[i];
            // Branches are tried in order: equal factors get IdentityUpsampler, half horizontal
            // only gets Container2, half in both gets FancyUpsampler, other whole divisors get
            // FieldBeginNode, and a component matching none gets no entry. Example: with maximum
            // 2x2, a 2x2 component gets identity and a 1x1 component gets fancy.
            if ((component.getH() & 255) == maxHorizontalFactor && (component.getV() & 255) == maxVerticalFactor) {
                resamplers.addItem(component.getId() & 255, new IdentityUpsampler());
            } else if (2 * (component.getH() & 255) == maxHorizontalFactor && (component.getV() & 255) == maxVerticalFactor) {
                resamplers.addItem(component.getId() & 255, new Container2(component, i));
            } else if (2 * (component.getH() & 255) == maxHorizontalFactor && 2 * (component.getV() & 255) == maxVerticalFactor) {
                resamplers.addItem(component.getId() & 255, new FancyUpsampler(component, i));
            } else if (maxHorizontalFactor % (component.getH() & 255) == 0 && maxVerticalFactor % (component.getV() & 255) == 0) {
                resamplers.addItem(component.getId() & 255, new FieldBeginNode(component, i, maxHorizontalFactor, maxVerticalFactor));
            }
        }
    }

    /**
     * Looks up by the same masked id used when storing.
     */
    public FieldEndNode getResampler(Component component) {
        return resamplers.get_Item(component.getId() & 255);
    }
}
