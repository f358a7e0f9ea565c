/*
 * Chooses a downsampler for each component by comparing its sampling factors with the frame's
 * largest factors. The choice is keyed by the component's mode byte and looked up later through
 * getSampler.
 */
package com.belvovio.watermark.internal.jpeg.sampling;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.PixelInfo;

public class SamplerSelector {
    private final int hSampling;
    private final GenericDictionary<Integer, Downsampler> samplers;
    private final int vSampling;

    public SamplerSelector(PixelInfo[] components, int hSampling, int vSampling) {
        this.hSampling = hSampling;
        this.vSampling = vSampling;
        samplers = new GenericDictionary<>();

        for (PixelInfo component : components) {
            // With frame factors 2 by 2, a 2 by 2 component keeps full size, a 1 by 2 component is
            // pair-averaged and a 1 by 1 component is quad-averaged. Any other combination throws
            // from the constructor.
            if ((component.getPackedHigh() & 0xFF) == this.hSampling && (component.getPackedLow() & 0xFF) == this.vSampling) {
                samplers.set_Item(component.getMode() & 0xFF, new IdentityDownsampler());
            } else if ((component.getPackedHigh() & 0xFF) * 2 == this.hSampling && (component.getPackedLow() & 0xFF) == this.vSampling) {
                samplers.set_Item(component.getMode() & 0xFF, new PairDownsampler());
            } else if ((component.getPackedHigh() & 0xFF) * 2 == this.hSampling && (component.getPackedLow() & 0xFF) * 2 == this.vSampling) {
                samplers.set_Item(component.getMode() & 0xFF, new QuadDownsampler());
            } else {
                throw new InvalidOperationException("JpegException: Component configuration", new NotSupportedException("Jpeg component configuration not supported."));
            }
        }
    }

    /**
     * The index is the component's mode value, not its position in the components array.
     */
    public Downsampler getSampler(int index) {
        return samplers.get_Item(index);
    }
}
