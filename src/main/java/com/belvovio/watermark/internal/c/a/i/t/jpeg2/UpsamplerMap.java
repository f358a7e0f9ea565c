/*
 * Builds a lookup from component id to a byte-plane Upsampler by comparing each component's
 * factors with hmax and vmax, and returns entries through getUpsamplerFor. Each component's
 * position i in the array is passed to its upsampler as the plane index it rewrites in the buffer.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2;

import com.belvovio.watermark.internal.jpeg.sampling.Upsampler;
import com.belvovio.watermark.internal.jpeg.sampling.NoOpUpsampler;
import com.belvovio.watermark.internal.c.a.i.t.bitio.ScanComponent;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * Selects the upsampler that scales each component to the required size.
 */
public class UpsamplerMap {
	private GenericDictionary<Integer, Upsampler> upsamplers = null;

	public UpsamplerMap(ScanComponent[] components, int hmax, int vmax) {
		this.upsamplers = new GenericDictionary<Integer, Upsampler>();

		for (int i = 0; i < components.length; i++) {
			ScanComponent component = components[i];

			// A component at full size on both axes gets the do-nothing upsampler.
			if ((component.getHFactor() & 0xFF) == hmax && (component.getVFactor() & 0xFF) == vmax) {
				this.upsamplers.addItem(component.getId() & 0xFF, new NoOpUpsampler());
			} else if ((component.getHFactor() & 0xFF) * 2 == hmax && (component.getVFactor() & 0xFF) == vmax) {
				// When only the width is halved, components with fewer than two blocks per line
				// get the nearest-sample doubler. Others get FancyUpsampler with vmax as its row
				// count.
				if (component.getBlocksPerLine() < 2) {
					this.upsamplers.addItem(component.getId() & 0xFF, new NearestHorizontalUpsampler(component, i));
				} else {
					this.upsamplers.addItem(component.getId() & 0xFF, new FancyUpsampler(component, i, vmax));
				}
			} else if ((component.getHFactor() & 0xFF) * 2 == hmax && (component.getVFactor() & 0xFF) * 2 == vmax) {
				// When both axes are halved, the same blocks-per-line test chooses between the
				// two-row and the horizontal blending upsamplers.
				if (component.getBlocksPerLine() < 2) {
					this.upsamplers.addItem(component.getId() & 0xFF, new FancyTwoRowUpsampler(component, i));
				} else {
					this.upsamplers.addItem(component.getId() & 0xFF, new FancyHorizontalUpsampler(component, i, vmax));
				}
			} else if (hmax % (component.getHFactor() & 0xFF) == 0 && vmax % (component.getVFactor() & 0xFF) == 0) {
				this.upsamplers.addItem(component.getId() & 0xFF, new BoxUpsampler(component, i, hmax, vmax));
			}
		}
	}

	/**
	 * Looks up by the component's unsigned id, the same key used when filling the map.
	 */
	public Upsampler getUpsamplerFor(ScanComponent component) {
		return this.upsamplers.get_Item(component.getId() & 0xFF);
	}
}
