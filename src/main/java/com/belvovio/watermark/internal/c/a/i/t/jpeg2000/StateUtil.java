/*
 * Provides the static steps that fill in and share per-component decoding state for a tile.
 * adjustBlocks clips the tile rectangle to the area given by the codestream header and derives
 * each component Block's values from it; copyLowBands and copyHighBands pick the tile's
 * DecoderState, or the default one, and copy component 0's geometry, band arrays, depth, total and
 * nodes onto the remaining components; applyCoefficients finds the coefficient entry for an id and
 * decodes its weights and bias values into the DecoderState. Throughout, ints are masked with
 * 0xFFFFFFFFL so they are read as unsigned 32-bit numbers, meaning a stored -1 reads as
 * 4294967295.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.lib.core.imaging.codecs.jpeg2000support.ArrayDecoder;
import com.belvovio.watermark.internal.lib.core.imaging.codecs.jpeg2000support.DataTypeInfo;
import com.belvovio.watermark.internal.lib.core.imaging.codecs.jpeg2000support.EncodedArray;
import com.belvovio.watermark.internal.lib.core.imaging.codecs.jpeg2000support.IntMath;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public class StateUtil {

    public static void adjustBlocks(com.belvovio.watermark.internal.c.a.i.t.jpeg2000.TileContext tile, com.belvovio.watermark.internal.c.a.i.t.jpeg2000.CodestreamHeader header) {
        // The clipped start on each axis is the larger of the header offset and the tile's start;
        // both are cast to int first, so values beyond the int range wrap before the comparison.
        long tw = (MathUtil.max((int) (header.getOffsetX()), (int) (tile.getX0())) & 0xFFFFFFFFL);
        long th = (MathUtil.max((int) (header.getOffsetY()), (int) (tile.getY0())) & 0xFFFFFFFFL);
        // The clipped end is the smaller of the tile's end and the header offset plus
        // getComponentCount times getTileWidth on x, with getBitDepth times getTileHeight on y.
        long tx = (MathUtil.min((int) (header.getOffsetX() +
                        (header.getComponentCount() * header.getTileWidth())),
                (int) (tile.getX1())) & 0xFFFFFFFFL);
        long ty = (MathUtil.min((int) (header.getOffsetY() +
                        (header.getBitDepth() * header.getTileHeight())),
                (int) (tile.getY1())) & 0xFFFFFFFFL);
        GenericList<Block> list = tile.getComponents();
        // Walks the first getComponentCount blocks in order, so the tile's component list must
        // hold at least that many entries.
        for (long i = 0; (i & 0xFFFFFFFFL) < (tile.getComponentCount() & 0xFFFFFFFFL); i++) {
            Block item = list.get_Item((int) (i));
            // Both the start and the end of the clipped area go through ceilDiv with the block's
            // left and top values, which getSubsamplingX and getSubsamplingY return.
            long bx = (IntMath.ceilDiv((int) (tw), (int) (item.getLeft())) & 0xFFFFFFFFL);
            long by = (IntMath.ceilDiv((int) (th), (int) (item.getTop())) & 0xFFFFFFFFL);
            long dx = (IntMath.ceilDiv((int) (tx), (int) (item.getLeft())) & 0xFFFFFFFFL);
            long dy = (IntMath.ceilDiv((int) (ty), (int) (item.getTop())) & 0xFFFFFFFFL);
            // The end minus the start then goes through ceilDivPow2 with the block's extent, and
            // the results replace right and bottom, which getWidth and getHeight return.
            dx = (IntMath.ceilDivPow2((int) (((dx & 0xFFFFFFFFL) - (bx & 0xFFFFFFFFL))), (int) (item.getExtent())) & 0xFFFFFFFFL);
            dy = (IntMath.ceilDivPow2((int) (((dy & 0xFFFFFFFFL) - (by & 0xFFFFFFFFL))), (int) (item.getExtent())) & 0xFFFFFFFFL);
            item.setRight(dx);
            item.setBottom(dy);
            // weight and bias receive the start values bx and by as they were before the extent
            // step.
            item.setWeight(bx);
            item.setBias(by);
        }
    }

    /**
     * Builds a new array of the same length with a fresh Node2 for each non-null slot, copying
     * exponent and mantissa, so the result shares no Node2 with the input; null slots stay null,
     * and a null array throws NullPointerException at nodes.length.
     */
    public static com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Node2[] cloneNodes(com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Node2[] nodes) {
        com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Node2[] clone = new Node2[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] != null) {
                clone[i] = new Node2();
                clone[i].setExponent(nodes[i].getExponent());
                clone[i].setMantissa(nodes[i].getMantissa());
            }
        }
        return clone;
    }

    public static void copyLowBands(Reader reader) {
        if (reader == null) {
            throw new ArgumentException("Reader is null");
        }
        CodestreamHeader header = reader.getCodestreamHeader();
        // A coding-context state of 16 selects the per-tile state at the reader's current tile
        // index; any other value uses the context's default state.
        DecoderState state = ((reader.getCodingContext().getState() & 0xFFFFFFFFL) == 16) ?
                header.getTiles()[reader.getTileIndex()] : reader.getCodingContext().getDefaultState();
        SubbandState first = state.getComponents()[0];
        SubbandState[] listThree = state.getComponents();
        // Starts at 1 because component 0 is the source, and stops at the smaller of the image's
        // component count and the state array length, so extra entries on either side are ignored.
        for (long i = 1; i < reader.getImageInfo().getComponentCount() && i < listThree.length; i++) {
            SubbandState comp = listThree[(int) (i)];
            // posX is not copied, so each component keeps its own.
            comp.setPosY(first.getPosY());
            comp.setSizeX(first.getSizeX());
            comp.setSizeY(first.getSizeY());
            comp.setStepX(first.getStepX());
            comp.setStepY(first.getStepY());
            // Copies element values rather than sharing the arrays, so each target array must be
            // at least as long as component 0's; the SubbandState defaults are 33 for both.
            System.arraycopy(first.getLowBand(), 0, comp.getLowBand(), 0, first.getLowBand().length);
            System.arraycopy(first.getHighBand(), 0, comp.getHighBand(), 0, first.getHighBand().length);
        }
    }

    public static void copyHighBands(Reader reader) {
        if (reader == null) {
            throw new ArgumentException("Reader is null");
        }
        CodestreamHeader header = reader.getCodestreamHeader();
        DecoderState state = ((reader.getCodingContext().getState() & 0xFFFFFFFFL) == 16) ?
                header.getTiles()[reader.getTileIndex()] : reader.getCodingContext().getDefaultState();
        SubbandState first = state.getComponents()[0];
        SubbandState[] listThree = state.getComponents();
        for (long i = 1; i < reader.getImageInfo().getComponentCount() && i < listThree.length; i++) {
            SubbandState comp = listThree[(int) (i)];
            comp.setDepth(first.getDepth());
            comp.setTotal(first.getTotal());
            // cloneNodes gives each component its own Node2 objects, so later edits to one
            // component's nodes do not reach component 0.
            comp.setNodes(StateUtil.cloneNodes(first.getNodes()));
        }
    }

    public static boolean applyCoefficients(DecoderState decoder, TileContext tile, long id) {
        GenericList<Coefficients> coeffs = decoder.getEntries();
        int changeIndex = 0;
        long j;
        // Linear search through the first total entries for one whose id equals id read as
        // unsigned; changeIndex keeps the first match.
        for (j = 0; (j & 0xFFFFFFFFL) < (decoder.getTotal() & 0xFFFFFFFFL); j++) {
            if (coeffs.get_Item((int) (j)).getId() == (id & 0xFFFFFFFFL)) {
                changeIndex = (int) (j);
                break;
            }
        }
        // When the loop finds no match, j equals total, and the method returns true without
        // changing anything.
        if ((j & 0xFFFFFFFFL) == (decoder.getTotal() & 0xFFFFFFFFL)) {
            return true;
        }
        // An entry built for a different number of components is passed over the same way,
        // returning true without touching the state.
        if (coeffs.get_Item(changeIndex).getComponentCount() != (tile.getComponentCount() & 0xFFFFFFFFL)) {
            return true;
        }
        EncodedArray[] weightSegments = coeffs.get_Item(changeIndex).getWeightSegments();
        if (weightSegments != null && weightSegments.length > 0) {
            // Weights form an n by n table for n components, so the expected length is the
            // byteSizes entry for the data type times n times n; with an entry of 4 and 3
            // components that is 4 * 3 * 3 = 36 bytes, and any other length returns false.
            long sl = (((DataTypeInfo.byteSizes[(int) (((long) weightSegments[0].getDataType()) & 0xFFFFFFFFL)] & 0xFFFFFFFFL) *
                    (tile.getComponentCount() & 0xFFFFFFFFL)) & 0xFFFFFFFFL) * (tile.getComponentCount() & 0xFFFFFFFFL);
            if ((weightSegments[0].getLength() & 0xFFFFFFFFL) != (sl & 0xFFFFFFFFL)) {
                return false;
            }
            long sx2 = (tile.getComponentCount() & 0xFFFFFFFFL) * (tile.getComponentCount() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            float[] decoded = new float[(int) (sx2 & 0xFFFFFFFFL)];
            // The one-element holder is read back after decode, so whatever array ArrayDecoder
            // leaves in it becomes the decoder's weights.
            float[][] decodedRef = {decoded};
            ArrayDecoder.decode(weightSegments[0].getDataType(), weightSegments[0].getData(), decodedRef, sx2);
            decoder.setWeights(decodedRef[0]);
        }
        // Bias segments are read from the list's entry at index 0, whatever changeIndex the search
        // found.
        EncodedArray[] biasSegments = coeffs.get_Item(0).getBiasSegments();
        if (biasSegments != null && biasSegments.length > 0) {
            // Bias holds one value per component, so the expected length is the byteSizes entry
            // times n; with 4 and 3 components that is 12 bytes, and a mismatch returns false
            // after any weights above have already been stored.
            long sl = ((DataTypeInfo.byteSizes[(int) (((long) biasSegments[0].getDataType()) & 0xFFFFFFFFL)] & 0xFFFFFFFFL) *
                    (tile.getComponentCount() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
            if ((biasSegments[0].getLength() & 0xFFFFFFFFL) != (sl & 0xFFFFFFFFL)) {
                return false;
            }
            long sx = tile.getComponentCount();
            int[] bias = new int[(int) (sx & 0xFFFFFFFFL)];
            int[][] biasRef = {bias};
            ArrayDecoder.decode(biasSegments[0].getDataType(), biasSegments[0].getData(), biasRef, sx);
            int[] decodedBias = biasRef[0];
            SubbandState[] state = decoder.getComponents();
            // Bounded by the tile's component count, the state array length and the decoded
            // length, so a shorter array on any side ends the loop early.
            for (long index = 0; (index & 0xFFFFFFFFL) < (tile.getComponentCount() & 0xFFFFFFFFL)
                    && index < state.length && index < decodedBias.length; index++) {
                // Each decoded int is stored unsigned as that component's count, so -1 becomes
                // 4294967295.
                state[(int) (index)].setCount((decodedBias[(int) (index)] & 0xFFFFFFFFL));
            }
        }
        return true;
    }

}
