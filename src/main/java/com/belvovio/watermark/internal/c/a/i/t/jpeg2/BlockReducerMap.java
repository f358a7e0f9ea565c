/*
 * Builds, from the current scan's header, a lookup from component id to a reducer that averages
 * one 2x2 block of a short array in place, chosen by how the component's sampling factors compare
 * with the frame maximums. The constructor fills the whole lookup once per scan. Callers then
 * fetch a reducer by component id and call reduce for each block position. The three averaging
 * reducers keep the scan so they can read its width as the row stride.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2;

import com.belvovio.watermark.internal.c.a.i.t.bitio.JpegScanHeader;
import com.belvovio.watermark.internal.lib.imaging.core.codecs.bitio.ImageScan;
import com.belvovio.watermark.internal.c.a.i.t.bitio.ScanComponent;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * Chooses, per scan component, how a 2x2 sample block is averaged down to the component's sampling factors.
 */
public class BlockReducerMap {

    /**
     * Keyed by the component's own unsigned id, not by its position in the scan header.
     */
    private final GenericDictionary<Integer, Reducer> reducers = new GenericDictionary<Integer, Reducer>();

    public BlockReducerMap(ImageScan scan) {
        // Reads the header at scan.scanIndex, so that index must already point at the wanted scan
        // when this runs.
        JpegScanHeader scanHeader = (JpegScanHeader) scan.getScanHeaders().get_Item(scan.scanIndex);
        for (int i = 0; i < scanHeader.componentIds.length; i++) {
            int id = scanHeader.componentIds[i];
            // Each entry of componentIds is used as an index into the frame's component array,
            // while the map key below is the id stored in that component.
            ScanComponent component = scan.getFrame().getComponents()[id];
            // Each factor is compared with the frame maximum. Equal on both axes keeps samples as
            // they are. Half horizontally averages across, half vertically averages down, and half
            // on both averages all four. With maxima 2x2, a 1x2 component gets the horizontal
            // averager.
            if (TypeHelper.toUnsigned(component.getHFactor(), 6) == scan.getFrame().getMaxHFactor() && TypeHelper.toUnsigned(component.getVFactor(), 6) == scan.getFrame().getMaxVFactor()) {
                reducers.set_Item(TypeHelper.toUnsigned(component.getId(), 6), new IdentityReducer());
            } else if (TypeHelper.toUnsigned(component.getHFactor(), 6) * 2 == scan.getFrame().getMaxHFactor() && TypeHelper.toUnsigned(component.getVFactor(), 6) == scan.getFrame().getMaxVFactor()) {
                reducers.set_Item(TypeHelper.toUnsigned(component.getId(), 6), new HorizontalPairAverager(scan));
            } else if (TypeHelper.toUnsigned(component.getHFactor(), 6) == scan.getFrame().getMaxHFactor() && TypeHelper.toUnsigned(component.getVFactor(), 6) * 2 == scan.getFrame().getMaxVFactor()) {
                reducers.set_Item(TypeHelper.toUnsigned(component.getId(), 6), new VerticalPairAverager(scan));
            } else if (TypeHelper.toUnsigned(component.getHFactor(), 6) * 2 == scan.getFrame().getMaxHFactor() && TypeHelper.toUnsigned(component.getVFactor(), 6) * 2 == scan.getFrame().getMaxVFactor()) {
                reducers.set_Item(TypeHelper.toUnsigned(component.getId(), 6), new QuadAverager(scan));
            } else {
                // Any other ratio, such as a factor of one third of the maximum, fails the whole
                // construction.
                throw new ImageFormatException("Component configuration",
                        new NotSupportedException("Jpeg component configuration not supported."));
            }
        }
    }


    /**
     * index is a component id used as a key, not a position in the scan.
     */
    public Reducer getReducer(int index) {
        return reducers.get_Item(index);
    }

    /**
     * Leaves the block unchanged, for components already at full resolution.
     */
    static class IdentityReducer implements Reducer {
        @Override
        public void reduce(short[] data, int vOff, int offset) {
        }
    }

    static class HorizontalPairAverager implements Reducer {
        private ImageScan image;

        public HorizontalPairAverager(ImageScan image) {
            this.image = image;
        }

        @Override
        public void reduce(short[] data, int vOff, int offset) {
            // The width of the scan is the row stride of data.
            int stride = image.getWidth();
            // The block's top-left is at row offset, column vOff. o2 is right of it, o3 below it
            // and o4 diagonal. With width 16, offset 3 and vOff 4, the offsets are 52, 53, 68 and
            // 69.
            int o1 = offset * stride + vOff;
            int o2 = o1 + 1;
            int o3 = o1 + stride;
            int o4 = o3 + 1;

            // Each row's pair is averaged into its left sample with truncation, so 5 and 6 give 5.
            // The right samples keep their old values.
            data[o1] = (short) ((data[o1] + data[o2]) >> 1);
            data[o3] = (short) ((data[o3] + data[o4]) >> 1);
        }
    }

    static class VerticalPairAverager implements Reducer {
        private ImageScan image;

        public VerticalPairAverager(ImageScan image) {
            this.image = image;
        }

        @Override
        public void reduce(short[] data, int vOff, int offset) {
            int stride = image.getWidth();
            int o1 = offset * stride + vOff;
            int o2 = o1 + 1;
            int o3 = o1 + stride;
            int o4 = o3 + 1;
            // Each column's pair is averaged into the top sample. The bottom row keeps its old
            // values.
            data[o1] = (short) ((data[o1] + data[o3]) >> 1);
            data[o2] = (short) ((data[o2] + data[o4]) >> 1);
        }
    }

    static class QuadAverager implements Reducer {
        private ImageScan image;

        public QuadAverager(ImageScan image) {
            this.image = image;
        }

        @Override
        public void reduce(short[] data, int vOff, int offset) {
            int stride = image.getWidth();
            int o1 = offset * stride + vOff;
            int o2 = o1 + 1;
            int o3 = o1 + stride;
            int o4 = o3 + 1;
            // The four samples are summed and shifted right by 2, which truncates: 10, 11, 12 and
            // 13 sum to 46 and give 11. Only o1 is written.
            data[o1] = (short) ((data[o1] + data[o2] + data[o3] + data[o4]) >> 2);
        }
    }

}
