/*
 * Decodes progressive JPEG scans block by block, with four modes chosen per scan by initScan:
 * first and refinement passes for DC coefficients and for AC coefficients. decodeBlock dispatches
 * on that mode. Every mode shares the bit state, the end-of-band run counter and the restart
 * countdown, which persist from block to block within a scan and are reset by initScan or at a
 * restart marker. DC predictors are inherited and zeroed for each scanned component at scan start.
 * Each zig-zag position is mapped through ZigZagTables.ZIGZAG to its array index.
 */
package com.belvovio.watermark.internal.jpeg.huffman;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.SystemException;
import com.belvovio.watermark.internal.c.a.i.t.bitio.BlockGroup;
import com.belvovio.watermark.internal.c.a.i.t.bitio.FrameHeader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.HuffmanTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.JpegScanHeader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.ScanComponent;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.ZigZagTables;

public class ProgressiveScanDecoder extends BlockSink {
    /**
     * Holds DC tables by DC table id, filled only during first-pass DC scans.
     */
    private final HuffmanTable[] dcTables = new HuffmanTable[4];
    /**
     * Counts further blocks in the current band that get no new nonzero coefficients. It spans
     * calls, so one symbol can cover many blocks.
     */
    private int eobRun;
    /**
     * Holds a single AC table per scan, set by initScan from the scan's components.
     */
    private HuffmanTable acTable;
    /**
     * Mode values are 0 for DC first, 1 for AC first, 2 for DC refine and 3 for AC refine,
     * matching decodeBlock's switch.
     */
    private int scanMode;
    /**
     * Counts blocks left before the next restart marker. It is checked for zero before a block and
     * decremented after each decoded block.
     */
    private int restartCounter;
    private BitState state = new BitState();

    public ProgressiveScanDecoder(FrameHeader frameHeader) {
        super(frameHeader);
        // Ten tables of 64 entries start at -1, and initScan overwrites the entries a scan covers
        // with that scan's approxLow value.
        frameHeader.setCoefficientTables(new int[10][]);
        for (int i = 0; i < 10; i++) {
            frameHeader.getCoefficientTables()[i] = new int[64];
            for (int i2 = 0; i2 < 64; i2++) {
                frameHeader.getCoefficientTables()[i][i2] = -1;
            }
        }
    }

    public boolean decodeAcFirst(BlockGroup value) {
        if (frame.getRestartInterval() != 0 && restartCounter == 0) {
            handleRestart();
        }
        // Inside an end-of-band run, the block gets no data and its coefficients are left as they
        // are.
        if (eobRun > 0) {
            eobRun--;
        } else {
            int position = TypeHelper.toUnsigned(frame.getScanHeader().spectralStart, 6);
            while (position <= TypeHelper.toUnsigned(frame.getScanHeader().spectralEnd, 6)) {
                int[] symbol = {0};
                BitState[] states = {state};
                boolean status = !readHuffman(acTable, symbol, states);
                int huffman = symbol[0];
                states[0].copyTo(state);

                if (status) {
                    return false;
                }

                // The symbol packs a zero run in its high nibble and a bit count in its low
                // nibble. For example, 0x32 skips three positions and reads two bits.
                int run = huffman >> 4;
                int size = huffman & 0xF;
                if (size != 0) {
                    position += run;
                    // A run that would pass the last of the 64 positions makes the call return
                    // false.
                    if (position > 63) {
                        return false;
                    }

                    states[0] = state;
                    boolean status4 = !fillBits(size, states);
                    states[0].copyTo(state);
                    if (status4) {
                        return false;
                    }

                    states[0] = state;
                    int bit = receiveBits(size, states);
                    states[0].copyTo(state);
                    int extended = extend(bit, size);

                    // The value is stored already scaled by approxLow, so a later refinement pass
                    // can add the lower bits.
                    value.getBlocks()[0].getCoefficients()[ZigZagTables.ZIGZAG[position]] = (short) (extended << frame.getScanHeader().getApproxLow());
                } else {
                    // Any other run with size 0 ends the band, setting eobRun to 2^run blocks plus
                    // run extra bits. For example, run 2 with extra bits 01 gives 5, and the
                    // decrement counts this block, leaving 4 more blocks to skip.
                    if (run != 15) {
                        eobRun = 1 << run;
                        if (run != 0) {
                            states[0] = state;
                            boolean status2 = !fillBits(run, states);
                            states[0].copyTo(state);
                            if (status2) {
                                return false;
                            }

                            BitState[] runStates = {state};
                            int extraRun = receiveBits(run, runStates);
                            runStates[0].copyTo(state);
                            eobRun += extraRun;
                        }
                        eobRun--;
                        break;
                    }
                    // Run 15 with size 0 skips sixteen zero positions: 15 here plus the increment
                    // below.
                    position += 15;
                }
                position++;
            }
        }
        // The counter is decremented even with no restart interval; in that case it is never
        // checked.
        restartCounter--;
        return true;
    }

    @Override
    public boolean decodeBlock(BlockGroup value) {
        switch (scanMode) {
            case 0:
                return decodeDcFirst(value);
            case 1:
                return decodeAcFirst(value);
            case 2:
                return decodeDcRefine(value);
            case 3:
                return decodeAcRefine(value);
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    @Override
    public void initScan() {
        JpegScanHeader scanHeader = frame.getScanHeader();
        if (frame.getRestartInterval() > 0) {
            restartCounter = frame.getRestartInterval();
        }

        if (TypeHelper.toUnsigned(scanHeader.spectralEnd, 6) > 63) {
            throw new SystemException("Invalid jpeg scan header");
        }

        // A scan starting at position 0 is a DC scan. With approxHigh 0 it is a first pass,
        // otherwise a refinement, which together pick one of the four modes.
        boolean dcScan = TypeHelper.toUnsigned(scanHeader.spectralStart, 6) == 0;
        for (int i = 0; i < scanHeader.componentIndices.length; i++) {
            int index = scanHeader.componentIndices[i];
            int position = TypeHelper.toUnsigned(scanHeader.spectralStart, 6);
            while (position <= TypeHelper.toUnsigned(scanHeader.spectralEnd, 6)) {
                // Each covered position records approxLow for the component.
                frame.getCoefficientTables()[index][position] = scanHeader.getApproxLow();
                position++;
            }

            dcPredictors[index] = 0;
        }
        if (scanHeader.getApproxHigh() == 0) {
            scanMode = dcScan ? 0 : 1;
        } else {
            scanMode = dcScan ? 2 : 3;
        }

        for (int i = 0; i < scanHeader.getBitPosition(); i++) {
            int componentIndex = scanHeader.getCoefficients()[i];
            ScanComponent component = frame.getComponentSet().getComponents()[componentIndex];
            if (dcScan) {
                if (TypeHelper.toUnsigned(component.getDcTableId(), 6) >= dcTables.length) {
                    throw new SystemException("Invalid jpeg huffman table id");
                }
                // Refinement DC passes read raw bits only, so tables are loaded for the first pass
                // alone.
                if (scanHeader.getApproxHigh() == 0) {
                    dcTables[TypeHelper.toUnsigned(component.getDcTableId(), 6)] = (HuffmanTable) frame.getHuffmanTables().get_Item(TypeHelper.toUnsigned(component.getDcTableId(), 6));
                }
                continue;
            }

            // The key is the AC table id with bit 0x10 set. With several components, the last one
            // listed decides the table.
            acTable = (HuffmanTable) frame.getHuffmanTables().get_Item(TypeHelper.toUnsigned(component.getAcTableId(), 6) | 0x10);
        }

        eobRun = 0;
        // eobRun and the bit state restart with each scan.
        state = new BitState();
    }

    public boolean decodeAcRefine(BlockGroup value) {
        // With approxLow 1, positiveBit is 2 and negativeBit is -2, the step a refinement bit adds
        // in either direction.
        int positiveBit = 1 << frame.getScanHeader().getApproxLow();
        int negativeBit = -1 << frame.getScanHeader().getApproxLow();
        if (frame.getRestartInterval() != 0 && restartCounter == 0) {
            handleRestart();
        }

        // A pending end-of-band run skips symbol reading and goes straight to refining the whole
        // band below.
        int position = TypeHelper.toUnsigned(frame.getScanHeader().spectralStart, 6);
        if (eobRun == 0) {
            for (; position <= TypeHelper.toUnsigned(frame.getScanHeader().spectralEnd, 6); position++) {
                int[] symbol = {0};
                BitState[] states = {state};
                boolean status = !readHuffman(acTable, symbol, states);
                int huffman = symbol[0];
                states[0].copyTo(state);
                if (status) {
                    return false;
                }

                int run = huffman >> 4;
                int dataTemp = huffman & 0xF;
                // A nonzero low nibble means one new coefficient of magnitude positiveBit, whose
                // sign comes from the next bit.
                if (dataTemp != 0) {
                    states[0] = state;
                    boolean status2 = !fillBits(1, states);
                    states[0].copyTo(state);
                    if (status2) {
                        return false;
                    }

                    states[0] = state;
                    int sign = receiveBits(1, states);
                    states[0].copyTo(state);
                    dataTemp = sign != 0 ? positiveBit : negativeBit;
                } else if (run != 15) {
                    eobRun = 1 << run;
                    if (run != 0) {
                        states[0] = state;
                        boolean status3 = !fillBits(run, states);
                        states[0].copyTo(state);
                        if (status3) {
                            return false;
                        }

                        states[0] = state;
                        int extraRun = receiveBits(run, states);
                        states[0].copyTo(state);
                        eobRun += extraRun;
                    }
                    break;
                }

                // refine already non-zero coefficients while skipping the zero run
                do {
                    int zigzagIndex = ZigZagTables.ZIGZAG[position];
                    short coefficient = value.getBlocks()[0].getCoefficients()[zigzagIndex];
                    // Nonzero coefficients take one correction bit and don't count against the
                    // run, while zero ones do. The loop stops on the zero that follows run of
                    // them, so run 2 stops on the third zero, and run 15 with no new value passes
                    // sixteen zeros.
                    if (coefficient != 0) {
                        states[0] = state;
                        boolean status4 = !fillBits(1, states);
                        states[0].copyTo(state);
                        if (status4) {
                            return false;
                        }

                        states[0] = state;
                        int correction = receiveBits(1, states);
                        states[0].copyTo(state);
                        // A correction adds only while that bit is still clear, moving the
                        // coefficient away from zero: with positiveBit 2, 4 becomes 6 and -4
                        // becomes -6.
                        if (correction != 0 && (coefficient & positiveBit) == 0) {
                            if (coefficient >= 0) {
                                value.getBlocks()[0].getCoefficients()[zigzagIndex] += (short) positiveBit;
                            } else {
                                value.getBlocks()[0].getCoefficients()[zigzagIndex] += (short) negativeBit;
                            }
                        }
                    } else if (--run < 0) {
                        break;
                    }

                    position++;
                } while (position <= TypeHelper.toUnsigned(frame.getScanHeader().spectralEnd, 6));

                // The new coefficient goes at the zero where the skip stopped.
                if (dataTemp != 0) {
                    if (position > 63) {
                        return false;
                    }
                    int zigzagIndex = ZigZagTables.ZIGZAG[position];
                    value.getBlocks()[0].setCoefficient(zigzagIndex, (short) dataTemp);
                }
            }
        }

        // Applies when a run was pending on entry or has just begun. Every remaining nonzero
        // coefficient in the band still takes a correction bit, then the run counts this block.
        if (eobRun > 0) {
            for (; position <= TypeHelper.toUnsigned(frame.getScanHeader().spectralEnd, 6); position++) {
                int zigzagIndex = ZigZagTables.ZIGZAG[position];
                short coefficient = value.getBlocks()[0].getCoefficients()[zigzagIndex];
                if (coefficient != 0) {
                    BitState[] states = {state};
                    boolean status5 = !fillBits(1, states);
                    states[0].copyTo(state);
                    if (status5) {
                        return false;
                    }

                    states[0] = state;
                    int correction = receiveBits(1, states);
                    states[0].copyTo(state);
                    if (correction != 0 && (coefficient & positiveBit) == 0) {
                        if (coefficient >= 0) {
                            value.getBlocks()[0].getCoefficients()[zigzagIndex] += (short) positiveBit;
                        } else {
                            value.getBlocks()[0].getCoefficients()[zigzagIndex] += (short) negativeBit;
                        }
                    }
                }
            }

            eobRun--;
        }
        restartCounter--;
        return true;
    }

    public boolean decodeDcRefine(BlockGroup value) {
        if (frame.getRestartInterval() != 0 && restartCounter == 0) {
            handleRestart();
        }

        // Reads one raw bit per block in the group, with no Huffman decoding, and a set bit ORs 1
        // << approxLow into that block's DC coefficient.
        for (int i = 0; i < frame.getScanHeader().getBitPosition(); i++) {
            BitState[] states = {state};
            boolean status = !fillBits(1, states);
            states[0].copyTo(state);
            if (status) {
                return false;
            }

            states[0] = state;
            int bit = receiveBits(1, states);
            states[0].copyTo(state);
            if (bit != 0) {
                value.getBlocks()[i].getCoefficients()[0] |= (short) (1 << frame.getScanHeader().getApproxLow());
            }
        }

        restartCounter--;
        return true;

    }

    /**
     * Each block's DC value is the decoded difference plus the component's predictor. The
     * predictor keeps the unscaled sum while the block gets it shifted by approxLow; for example,
     * predictor 10, difference -3 and approxLow 1 store 7 and write 14.
     */
    private boolean decodeDcFirst(BlockGroup value) {
        if (frame.getRestartInterval() != 0 && restartCounter == 0) {
            handleRestart();
        }

        for (int i = 0; i < frame.getScanHeader().getBitPosition(); i++) {
            int componentIndex = frame.getScanHeader().getCoefficients()[i];
            int[] symbol = {0};
            BitState[] states = {state};
            boolean status = !readHuffman(dcTables[TypeHelper.toUnsigned(frame.getComponentSet().getComponents()[componentIndex].getDcTableId(), 6)],
                    symbol,
                    states);
            int huffman = symbol[0];
            states[0].copyTo(state);
            if (status) {
                return false;
            }

            // The symbol is a bit count, and zero means a difference of 0.
            if (huffman != 0) {
                states[0] = state;
                boolean status2 = !fillBits(huffman, states);
                states[0].copyTo(state);
                if (status2) {
                    return false;
                }

                states[0] = state;
                int bit = receiveBits(huffman, states);
                states[0].copyTo(state);
                huffman = extend(bit, huffman);
            }

            int predicted = huffman + dcPredictors[componentIndex];
            dcPredictors[componentIndex] = predicted;
            value.getBlocks()[i].getCoefficients()[0] = (short) (predicted << frame.getScanHeader().getApproxLow());
        }

        restartCounter--;
        return true;
    }

    /**
     * Runs when the countdown reaches zero, and the next marker must be a restart marker. That
     * marker resets the countdown, every DC predictor, any end-of-band run and the bit state,
     * while any other marker throws.
     */
    private void handleRestart() {
        restartCounter = frame.getRestartInterval();
        byte huffman = reader.readMarker();
        // restart markers RST0..RST7
        if (TypeHelper.toUnsigned(huffman, 6) >= TypeHelper.toUnsigned((byte) 208, 6) && TypeHelper.toUnsigned(huffman, 6) <= TypeHelper.toUnsigned((byte) 215, 6)) {
            for (int i = 0; i < dcPredictors.length; i++) {
                dcPredictors[i] = 0;
            }
        } else {
            throw new SystemException("Invalid jpeg marker");
        }
        eobRun = 0;
        state = new BitState();
    }
}
