/*
 * Decodes one block at a time for the four progressive JPEG scan types: DC first, AC first, DC
 * refine and AC refine. resetTables must run at the start of each scan. It sizes the per-component
 * arrays, records the scan's successive-low value for each coefficient position in the band,
 * chooses scanMode and loads the Huffman tables. decodeBlock then sends each block to the matching
 * method. All paths share the bit buffer, the DC predictions, restartCount and eobRun. Every
 * block, including one skipped because a marker is pending, decrements restartCount, and
 * resetDecoder runs once the count reaches zero.
 */
package com.belvovio.watermark.internal.c.a.s.internal.huffman;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.BlockData;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.EncoderState;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.HuffmanTable;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.PixelInfo;
import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.JpegConstants;
import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.ZigZagTables;

/**
 * Decoder for progressive JPEG scans (DC-first, AC-first, DC-refine, AC-refine).
 */
public class ProgressiveScanDecoder extends HuffmanDecoderBase {

    /**
     * Indexed by a component's second nibble and filled only by first DC scans; decodeDcFirst
     * reads its symbols from here.
     */
    private final HuffmanTable[] acTables = new HuffmanTable[JpegConstants.HUFFMAN_TABLE_COUNT];
    /**
     * Number of further blocks whose band ends with no coded symbols; it carries across
     * decodeBlock calls and is cleared by resetTables and resetDecoder.
     */
    private int eobRun;
    /**
     * Loaded in AC scans from key 0x10 plus the component's first nibble; both AC decoders read
     * their symbols from it.
     */
    private HuffmanTable dcTable;
    /**
     * 0 DC first, 1 AC first, 2 DC refine, 3 AC refine, as chosen in resetTables.
     */
    private int scanMode;

    public ProgressiveScanDecoder(EncoderState state) {
        super(state);
        // Starts with one coefficient row per possible component so that ensureCapacity only has
        // to grow it.
        initCoefficients(JpegConstants.MAX_COMPONENTS);
    }

    /**
     * Decodes one AC first-scan block.
     */
    public boolean decodeAcFirst(BlockData blockData) {
        // At a restart boundary the decoder state, including eobRun, is reset before this block is
        // read.
        if (source.getRestartInterval() != 0 && restartCount == 0) {
            resetDecoder();
        }

        if (!markerPending) {
            // A block inside an EOB run carries no coded data, so it only uses up one count of the
            // run.
            if (eobRun > 0) {
                eobRun--;
            } else {
                for (int k = source.getScan().spectralStart & 0xFF; k <= (source.getScan().spectralEnd & 0xFF); k++) {
                    var symbolBox = new int[] { 0 };
                    var bitsBox = new BitBuffer[] { bitBuffer };
                    var noSymbol = !decodeSymbol(dcTable, symbolBox, bitsBox);
                    int symbol = symbolBox[0];
                    bitsBox[0].syncFrom(bitBuffer);
                    if (noSymbol) {
                        return false;
                    }

                    // The high nibble is the count of zero positions to skip and the low nibble is
                    // the bit size; for 0x23, k advances by 2 and 3 bits are read.
                    int run = symbol >> 4;
                    int amp = symbol & 0x0F;
                    if (amp != 0) {
                        k += run;
                        bitsBox[0] = bitBuffer;
                        var noBits = !ensureBits(amp, bitsBox);
                        bitsBox[0].syncFrom(bitBuffer);
                        if (noBits) {
                            return false;
                        }

                        bitsBox[0] = bitBuffer;
                        int bits = readBits(amp, bitsBox);
                        bitsBox[0].syncFrom(bitBuffer);
                        int value = extendSign(bits, amp);
                        // The skip can push k past the band or past 64 entries, so the write is
                        // guarded; the value is scaled by the successive low, so -3 with Al 1
                        // stores -6.
                        if (k <= (source.getScan().spectralEnd & 0xFF) && k < JpegConstants.BLOCK_SIZE) {
                            blockData.getComponents()[0].getCoefficients()[ZigZagTables.zigzagOrder[k]] =
                                    (short) (value << source.getScan().getSuccessiveLow());
                        }
                    } else {
                        // With a zero size, run 15 skips zeros and any other run ends the band.
                        if (run != 0x0F) {
                            if (run != 0) {
                                // For symbol 0x30, eobRun becomes 8, plus 3 extra bits such as 5,
                                // giving 13; minus this block, 12 later blocks are skipped.
                                eobRun = 1 << run;
                                bitsBox[0] = bitBuffer;
                                boolean noBits = !ensureBits(run, bitsBox);
                                bitsBox[0].syncFrom(bitBuffer);
                                if (noBits) {
                                    return false;
                                }

                                var eobBits = new BitBuffer[] { bitBuffer };
                                int eob = readBits(run, eobBits);
                                eobBits[0].syncFrom(bitBuffer);
                                eobRun += eob;
                                eobRun--;
                            }
                            // Ending the band leaves the block's remaining coefficients as they
                            // were.
                            break;
                        }
                        // Together with the loop's own k++ this skips 16 positions.
                        k += 15;
                    }
                }
            }
        }

        restartCount--;
        return true;
    }
    /**
     * Dispatches on scanMode; resetTables only sets values 0 to 3, and any other value throws.
     */
    @Override
    public boolean decodeBlock(BlockData blockData) {
        return switch (scanMode) {
            case 0 -> decodeDcFirst(blockData);
            case 1 -> decodeAcFirst(blockData);
            case 2 -> decodeDcRefine(blockData);
            case 3 -> decodeAcRefine(blockData);
            default -> throw new ArgumentOutOfRangeException();
        };
    }

    @Override
    public void resetTables() {
        // Grows the coefficient table and predictions to the highest component index of the scan.
        ensureCapacity(source.getScan().getComponentIndices());
        if (source.getRestartInterval() > 0) {
            restartCount = source.getRestartInterval();
        }

        // A scan is a DC scan exactly when its band starts at position 0.
        boolean isDc = (source.getScan().spectralStart & 0xFF) == 0;
        for (int ci = 0; ci < source.getScan().getComponentIndices().length; ci++) {
            int componentIndex = source.getScan().getComponentIndices()[ci];
            // Stores the successive low for every band position of each scan component, and
            // restarts DC prediction at 0.
            for (int i = source.getScan().spectralStart & 0xFF; i <= (source.getScan().spectralEnd & 0xFF); i++) {
                source.getCoefficients()[componentIndex][i] = source.getScan().getSuccessiveLow();
            }
            predictions[componentIndex] = 0;
        }

        // A zero successive high means a first scan and a nonzero one means a refinement; combined
        // with isDc this gives modes 0 to 3.
        if (source.getScan().getSuccessiveHigh() == 0) {
            scanMode = isDc ? 0 : 1;
        } else {
            scanMode = isDc ? 2 : 3;
        }

        // DC refinement scans load no table, and in an AC scan with several components the last
        // component's table is the one left in dcTable.
        for (int ci = 0; ci < source.getScan().getComponentCount(); ci++) {
            int index = source.getScan().getComponentIndices()[ci];
            PixelInfo scan = source.getFrame().getComponents()[index];
            if (isDc) {
                if (source.getScan().getSuccessiveHigh() == 0) {
                    acTables[scan.getSecondNibble() & 0xFF] = (HuffmanTable) source.getHuffmanTables().get_Item(scan.getSecondNibble() & 0xFF);
                }
            } else {
                dcTable = (HuffmanTable) source.getHuffmanTables().get_Item(0x10 | (scan.getFirstNibble() & 0xFF));
            }
        }

        // Clearing the run and starting a fresh bit buffer keeps state from the previous scan out
        // of this one.
        eobRun = 0;
        bitBuffer = new BitBuffer();
        restartCount = source.getRestartInterval();
        returnUnusedBytes();
    }

    /**
     * Decodes one AC refinement-scan block.
     */
    public boolean decodeAcRefine(BlockData blockData) {
        // These are plus and minus one at bit position Al; with Al 2 they are 4 and -4.
        int p1 = 1 << source.getScan().getSuccessiveLow();
        int m1 = -1 << source.getScan().getSuccessiveLow();
        var bitsBox = new BitBuffer[] { bitBuffer };

        if (source.getRestartInterval() != 0 && restartCount == 0) {
            resetDecoder();
        }

        if (!markerPending) {
            // k lives outside the loop so the EOB pass below continues where the symbol loop
            // stopped.
            int k = source.getScan().spectralStart & 0xFF;
            if (eobRun == 0) {
                for (; k <= (source.getScan().spectralEnd & 0xFF); k++) {
                    var symbolBox = new int[] { 0 };
                    var decodeSymbolBits = new BitBuffer[] { bitBuffer };
                    var noSymbol = !decodeSymbol(dcTable, symbolBox, decodeSymbolBits);
                    int symbol = symbolBox[0];
                    decodeSymbolBits[0].syncFrom(bitBuffer);
                    if (noSymbol) {
                        return false;
                    }

                    int run = symbol >> 4;
                    int amp = symbol & 0x0F;
                    if (amp != 0) {
                        bitsBox[0] = bitBuffer;
                        boolean noBits = !ensureBits(1, bitsBox);
                        bitsBox[0].syncFrom(bitBuffer);
                        if (noBits) {
                            return false;
                        }

                        bitsBox[0] = bitBuffer;
                        int sig = readBits(1, bitsBox);
                        bitsBox[0].syncFrom(bitBuffer);
                        // A new coefficient is always magnitude one at bit Al, and its sign bit
                        // picks p1 for 1 and m1 for 0.
                        amp = sig != 0 ? p1 : m1;
                    } else if (run != 0x0F) {
                        // Run 0 ends only this block; run 2 with extra bits 3 gives 7. It is not
                        // decremented here because the pass at eobRun > 0 below still refines this
                        // block and then takes one off.
                        eobRun = 1 << run;
                        if (run != 0) {
                            bitsBox[0] = bitBuffer;
                            boolean noBits = !ensureBits(run, bitsBox);
                            bitsBox[0].syncFrom(bitBuffer);
                            if (noBits) {
                                return false;
                            }

                            bitsBox[0] = bitBuffer;
                            int eob = readBits(run, bitsBox);
                            bitsBox[0].syncFrom(bitBuffer);
                            eobRun += eob;
                        }
                        break;
                    }

                    // Nonzero coefficients read a correction bit, while zero positions count down
                    // the run. The walk stops on the zero position where run goes negative, which
                    // is where the new coefficient goes.
                    do {
                        int zigIndex = ZigZagTables.zigzagOrder[k];
                        short coeff = blockData.getComponents()[0].getCoefficients()[zigIndex];
                        if (coeff != 0) {
                            bitsBox[0] = bitBuffer;
                            boolean noBits = !ensureBits(1, bitsBox);
                            bitsBox[0].syncFrom(bitBuffer);
                            if (noBits) {
                                return false;
                            }

                            bitsBox[0] = bitBuffer;
                            int sig = readBits(1, bitsBox);
                            bitsBox[0].syncFrom(bitBuffer);
                            // A set bit moves the value away from zero by p1 unless that bit is
                            // already present; with Al 2, 8 becomes 12 and -8 becomes -12.
                            if (sig != 0 && (coeff & p1) == 0) {
                                if (coeff >= 0) {
                                    blockData.getComponents()[0].getCoefficients()[zigIndex] += (short) p1;
                                } else {
                                    blockData.getComponents()[0].getCoefficients()[zigIndex] += (short) m1;
                                }
                            }
                        } else {
                            run--;
                            if (run < 0) {
                                break;
                            }
                        }

                        k++;
                    } while (k <= (source.getScan().spectralEnd & 0xFF));

                    // After a run-15 skip amp is zero, so nothing is written and the loop moves
                    // on.
                    if (amp != 0 && k <= (source.getScan().spectralEnd & 0xFF) && k < JpegConstants.BLOCK_SIZE) {
                        int zigIndex = ZigZagTables.zigzagOrder[k];
                        blockData.getComponents()[0].setCoefficient(zigIndex, (short) amp);
                    }
                }
            }

            // Nonzero coefficients left in the band still receive correction bits even inside an
            // EOB run, while zero ones are skipped; then one block is taken off the run.
            if (eobRun > 0) {
                for (; k <= (source.getScan().spectralEnd & 0xFF); k++) {
                    int zigIndex = ZigZagTables.zigzagOrder[k];
                    short coeff = blockData.getComponents()[0].getCoefficients()[zigIndex];
                    if (coeff == 0) {
                        continue;
                    }

                    bitsBox[0] = bitBuffer;
                    boolean noBits = !ensureBits(1, bitsBox);
                    bitsBox[0].syncFrom(bitBuffer);
                    if (noBits) {
                        return false;
                    }

                    bitsBox[0] = bitBuffer;
                    int sig = readBits(1, bitsBox);
                    bitsBox[0].syncFrom(bitBuffer);
                    if (sig != 0 && (coeff & p1) == 0) {
                        if (coeff >= 0) {
                            blockData.getComponents()[0].getCoefficients()[zigIndex] += (short) p1;
                        } else {
                            blockData.getComponents()[0].getCoefficients()[zigIndex] += (short) m1;
                        }
                    }
                }
                eobRun--;
            }
        }

        restartCount--;
        return true;
    }

    /**
     * Decodes one DC refinement-scan block.
     */
    public boolean decodeDcRefine(BlockData blockData) {
        if (source.getRestartInterval() != 0 && restartCount == 0) {
            resetDecoder();
        }

        // Reads one bit per scan component in order; a set bit ORs bit Al into that block
        // component's DC coefficient, so with Al 0 it ORs in 1.
        for (int i = 0; i < source.getScan().getComponentCount(); i++) {
            var bitsBox = new BitBuffer[] { bitBuffer };
            boolean noBits = !ensureBits(1, bitsBox);
            bitsBox[0].syncFrom(bitBuffer);
            if (noBits) {
                return false;
            }

            bitsBox[0] = bitBuffer;
            int bit = readBits(1, bitsBox);
            bitsBox[0].syncFrom(bitBuffer);
            if (bit != 0) {
                blockData.getComponents()[i].getCoefficients()[0] |= (short) (1 << source.getScan().getSuccessiveLow());
            }
        }

        restartCount--;
        return true;
    }

    private boolean decodeDcFirst(BlockData blockData) {
        if (source.getRestartInterval() != 0 && restartCount == 0) {
            resetDecoder();
        }

        if (!markerPending) {
            for (int ci = 0; ci < source.getScan().getComponentCount(); ci++) {
                int index = source.getScan().getComponentIndices()[ci];
                var symbolBox = new int[] { 0 };
                var bitsBox = new BitBuffer[] { bitBuffer };
                // The decoded symbol is the bit size of the DC difference; a size of 0 means a
                // difference of 0 and no bits are read.
                boolean noSymbol = !decodeSymbol(
                        acTables[source.getFrame().getComponents()[index].getSecondNibble() & 0xFF],
                        symbolBox,
                        bitsBox);
                int bitCount = symbolBox[0];
                bitsBox[0].syncFrom(bitBuffer);
                if (noSymbol) {
                    return false;
                }

                if (bitCount != 0) {
                    bitsBox[0] = bitBuffer;
                    boolean noBits = !ensureBits(bitCount, bitsBox);
                    bitsBox[0].syncFrom(bitBuffer);
                    if (noBits) {
                        return false;
                    }

                    bitsBox[0] = bitBuffer;
                    int bits = readBits(bitCount, bitsBox);
                    bitsBox[0].syncFrom(bitBuffer);
                    bitCount = extendSign(bits, bitCount);
                }

                // Predictions are kept by frame component index and coefficients by scan position;
                // with prediction 10 and difference -3 the new value is 7, stored as 14 when Al is
                // 1.
                int correction = bitCount + predictions[index];
                predictions[index] = correction;
                blockData.getComponents()[ci].getCoefficients()[0] =
                        (short) (correction << source.getScan().getSuccessiveLow());
            }
        }

        restartCount--;
        return true;
    }

    /**
     * Clearing eobRun here keeps an EOB run from crossing a restart boundary.
     */
    @Override
    protected void resetDecoder() {
        super.resetDecoder();
        eobRun = 0;
    }

    /**
     * Replaces the whole table on source, with each of its BLOCK_SIZE entries set to -1, so any
     * earlier entries are dropped when it grows.
     */
    private void initCoefficients(int count) {
        int[][] coeffs = new int[count][];
        for (int componentIndex = 0; componentIndex < count; componentIndex++) {
            coeffs[componentIndex] = new int[JpegConstants.BLOCK_SIZE];
            for (int i = 0; i < JpegConstants.BLOCK_SIZE; i++) {
                coeffs[componentIndex][i] = 0xFFFFFFFF;
            }
        }
        source.setCoefficients(coeffs);
    }

    /**
     * An empty index array gives max 0, so one slot is still ensured; when predictions grows it is
     * replaced with zeros.
     */
    private void ensureCapacity(int[] indices) {
        int maxIndex = maxValue(indices);
        if (source.getCoefficients().length < maxIndex + 1) {
            initCoefficients(maxIndex + 1);
        }

        if (predictions.length < maxIndex + 1) {
            predictions = new int[maxIndex + 1];
        }
    }

    private int maxValue(int[] values) {
        // Starting at 0 means negative values are ignored and an empty array yields 0.
        int max = 0;
        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
