/*
 * Builds, for each component listed in the frame's scan, a lookup from component id to an
 * upsampler that fills a 2x2 block of a short array from the samples that component carries. The
 * constructor finds each scan id among the frame's components and picks an upsampler by comparing
 * its factors with the frame maxima. It throws if an id is missing or a ratio is unsupported.
 * Every non-identity upsampler gets the same row stride ds, computed once here.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2;

import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.c.a.i.t.bitio.FrameHeader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.ScanComponent;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.jpeg.BitMath;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.ExceptionMessage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * Chooses, per scan component, how a sample is replicated into its 2x2 block.
 */
public class ComponentUpsamplerMap {
    private final GenericDictionary<Integer, ShortUpsampler> upsamplers = new GenericDictionary<Integer, ShortUpsampler>();

    public ComponentUpsamplerMap(FrameHeader frame) {
        // ds comes from BitMath.ceilDiv of the unsigned precision and the maximum horizontal
        // factor. It is passed to each upsampler as its row stride.
        int ds = BitMath.ceilDiv(TypeHelper.toUnsigned(frame.getFrame().getPrecision(), 8), frame.getFrame().getMaxHFactor());
        ScanComponent[] components = frame.getFrame().getComponents();

        // The scan lists component ids, not array positions, so each id is looked up by a linear
        // search below.
        int[] componentIds = frame.getScan().components;

        for (int i = 0; i < componentIds.length; i++) {
            int id = componentIds[i];
            ScanComponent sc = null;
            for (int j = 0; j < components.length; j++) {
                if ((components[j].getId() & 0xFF) == id) {
                    sc = components[j];
                    break;
                }
            }

            // A scan id that no frame component carries means the image is corrupt, and loading
            // stops here.
            if (sc == null) {
                throw new ImageException(ErrorCodes.CorruptedImage,
                        new ExceptionMessage("Corrupted Jpeg scan component id definition. Cannot load image."));
            }

            // The same four ratios are handled as for the reducers. Equal on both axes, half
            // horizontally, half vertically and half on both map to identity, horizontal, vertical
            // and corner upsamplers.
            if ((sc.getHFactor() & 0xFF) == frame.getFrame().getMaxHFactor() && (sc.getVFactor() & 0xFF) == frame.getFrame().getMaxVFactor()) {
                upsamplers.set_Item(id, new IdentityUpsampler());
            } else if ((sc.getHFactor() & 0xFF) * 2 == frame.getFrame().getMaxHFactor() && (sc.getVFactor() & 0xFF) == frame.getFrame().getMaxVFactor()) {
                upsamplers.set_Item(id, new HorizontalUpsampler(ds));
            } else if ((sc.getHFactor() & 0xFF) == frame.getFrame().getMaxHFactor() && (sc.getVFactor() & 0xFF) * 2 == frame.getFrame().getMaxVFactor()) {
                upsamplers.set_Item(id, new VerticalUpsampler(ds));
            } else if ((sc.getHFactor() & 0xFF) * 2 == frame.getFrame().getMaxHFactor() && (sc.getVFactor() & 0xFF) * 2 == frame.getFrame().getMaxVFactor()) {
                upsamplers.set_Item(id, new CornerUpsampler(ds));
            } else {
                // Any other ratio, for example a factor that is a quarter of the maximum, is
                // rejected.
                throw new ImageFormatException("Component configuration",
                        new NotSupportedException("Jpeg component configuration not supported."));
            }
        }
    }

    /**
     * index is a component id, matching the keys set above.
     */
    public ShortUpsampler getUpsamplerAt(int index) {
        return upsamplers.get_Item(index);
    }

    /**
     * Leaves the block unchanged for full-resolution components.
     */
    static class IdentityUpsampler implements ShortUpsampler {
        @Override
        public void upsample(short[] block, int offset, int vOffset) {
        }
    }

    static class HorizontalUpsampler implements ShortUpsampler {
        private final int stride;

        public HorizontalUpsampler(int stride) {
            this.stride = stride;
        }

        @Override
        public void upsample(short[] block, int offset, int vOffset) {
            // The block's top-left is at row vOffset and column offset, using the stride passed
            // in. With stride 4, vOffset 2 and offset 1, the offsets are 9, 10, 13 and 14.
            int o1 = vOffset * stride + offset;
            int o2 = o1 + 1;
            int o3 = o1 + stride;
            int o4 = o3 + 1;
            // Each row's left sample is copied to its right, so both rows keep their own values.
            block[o2] = block[o1];
            block[o4] = block[o3];
        }
    }

    static class VerticalUpsampler implements ShortUpsampler {
        private final int stride;

        public VerticalUpsampler(int stride) {
            this.stride = stride;
        }

        @Override
        public void upsample(short[] block, int offset, int vOffset) {
            int o1 = vOffset * stride + offset;
            int o2 = o1 + 1;
            int o3 = o1 + stride;
            int o4 = o3 + 1;
            // The top row's samples are copied down into the bottom row.
            block[o3] = block[o1];
            block[o4] = block[o2];
        }
    }

    static class CornerUpsampler implements ShortUpsampler {
        private final int stride;

        public CornerUpsampler(int stride) {
            this.stride = stride;
        }

        @Override
        public void upsample(short[] block, int offset, int vOffset) {
            int o1 = vOffset * stride + offset;
            int o2 = o1 + 1;
            int o3 = o1 + stride;
            int o4 = o3 + 1;
            // The top-left sample fills the other three positions.
            block[o2] = block[o1];
            block[o3] = block[o1];
            block[o4] = block[o1];
        }
    }
}
