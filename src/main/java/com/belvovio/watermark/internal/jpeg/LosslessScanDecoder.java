/*
 * Decodes a lossless JPEG stream into 8-bit samples, one byte array per frame component.
 * decodeScan walks the markers. It collects Huffman tables and the frame header, and for each SOS
 * it decodes difference values into per-component short arrays laid out on a grid padded to the
 * largest sampling factors. It then undoes prediction in place on those arrays. At EOI the samples
 * of the last scan go to per-component upsamplers, and every frame component is scaled to bytes
 * inside the decode window. State is shared through the context and the componentSamples slots, so
 * an SOF3 segment must come before any SOS, and pixel data exists only after EOI.
 */
package com.belvovio.watermark.internal.jpeg;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.ExceptionMessage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.c.a.i.t.bitio.HuffmanTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.JpegBitReader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.JpegScanHeader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.ScanComponent;
import com.belvovio.watermark.internal.c.a.i.t.bitio.SegmentReader;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.thirdparty.lib.imaging.RasterImage;
import com.belvovio.watermark.internal.c.a.i.t.jpeg.BitMath;
import com.belvovio.watermark.internal.c.a.i.t.jpeg2.ComponentUpsamplerMap;
import com.belvovio.watermark.internal.c.a.i.t.jpeg2.ShortUpsampler;
import com.belvovio.watermark.internal.jpeg.huffman.BaselineScanDecoder;

/* Decodes the scans of a lossless (SOF3) JPEG stream.
 */
public class LosslessScanDecoder extends BaseJpegDecoder {

    /**
     * Holds one byte array per frame component slot, filled at EOI with the decode window scaled
     * to 8 bits, row by row with no padding. initializeDecoder allocates ten slots, and
     * convertToPixels rejects a frame with more components than that.
     */
    private byte[][] pixelData;
    /**
     * Null until an SOF3 segment has been read; each slot stays null until the EOI marker has been
     * processed.
     */
    public byte[][] getPixelData() { return this.pixelData; }

    /**
     * The image the frame describes, for the writers of the decoded pixels (a
     * {@code JpegBlockWriter}): one component is grayscale, three are RGB (a lossless frame keeps
     * its samples as coded, with no colour transform), four are CMYK; each sample comes out as
     * 8 bits (see convertToPixels). Null before a frame header (SOF3) is read.
     */
    public RasterImage getSourceImage() {
        if (this.context.getFrame() == null) {
            return null;
        }
        switch (this.context.getFrame().getComponents().length) {
            case 1:
                return new RasterImage(PixelFormat.grayscale(), null);
            case 3:
                return new RasterImage(PixelFormat.rgb24Bpp(), null);
            case 4:
                return new RasterImage(PixelFormat.cmyk(), null);
            default:
                // Any component count other than 1, 3 or 4, including 2, ends up here.
                throw new NotSupportedException("A frame of " + this.context.getFrame().getComponents().length + " components is not supported.");
        }
    }

    /**
     * Entropy decoder bound to the shared context. It is created anew on each SOF3 and re-armed by
     * prepareScan through initScan, so an SOS needs a preceding SOF3.
     */
    private BaselineScanDecoder symbolReader;
    /**
     * Sample arrays indexed by a component's position in the frame, not by its id. They hold
     * decoded differences after decodeSamples and reconstructed samples after applyPredictors,
     * which rewrites them in place.
     */
    private short[][] componentSamples;

    /**
     * Runs until the EOI marker, reading from the stream reader held in the context. decodeWindow
     * is in frame pixels and must lie inside the frame, or convertToPixels throws at EOI.
     */
    public void decodeScan(JpegBitReader bitReader, Rectangle decodeWindow) {
        // tables supplied up front are registered before any DHT segment is read
        if (this.context.getPresetTables() != null && this.context.getPresetTables().getHuffmanTables() != null) {
            for (HuffmanTable table : this.context.getPresetTables().getHuffmanTables()) {
                this.context.getHuffmanTableMap().set_Item(table.tableId & 0xff, table);
            }
        }

        boolean exitLoop = false;
        while (!exitLoop) {
            // Markers compare as signed bytes, for example 0xC4 as -60 and 0xDA as -38.
            switch (this.context.getReader().readMarker()) {
                case -60: { // DHT
                    for (HuffmanTable table : HuffmanTable.readTables(this.context.getReader()))  {
                        this.context.getHuffmanTableMap().set_Item(TypeHelper.castToInt(table.tableId, 6), table);
                    }
                    break;
                }
                case -38: { // SOS
                    // The scan header is parsed against the current frame. prepareScan must build
                    // the block map before decodeSamples uses it. Predictors run only after all
                    // differences of the scan are decoded, because reconstruction reads
                    // neighbouring results from the same arrays.
                    this.context.setScan(JpegScanHeader.read(this.context.getReader(), this.context.getFrame()));
                    prepareScan();
                    decodeSamples();
                    applyPredictors();
                    break;
                }
                case -36: { // DNL
                    throw new NotSupportedException("This feature is not supported yet.");
                }
                case -61: { // SOF
                    // The frame is read as marker type 0xC3 and marked non-progressive.
                    // initializeDecoder then derives the sampling maxima and allocates fresh
                    // sample slots, so samples from an earlier frame are dropped.
                    this.context.setFrame(SegmentReader.read(this.context.getReader(), (byte) 0xC3));
                    this.context.setProgressive(false);
                    initializeDecoder();
                    break;
                }
                case -35: { // DRI
                    throw new NotSupportedException("Restart intervals are not supported yet.");
                }
                // SOI and TEM are standalone markers with no length field, so nothing follows them
                // to skip.
                case -40: // SOI
                case 1:   // TEM
                {
                    break;
                }
                case -39: { // EOI
                    exitLoop = true;
                    // Only the components of the last scan reach the upsamplers, while
                    // convertToPixels then converts every frame component.
                    reconstructRows(new ComponentUpsamplerMap(this.context));
                    convertToPixels(decodeWindow.copy());
                    break;
                }
                default: {
                    // Any other marker, including other SOF types, APPn and COM, is treated as a
                    // length-prefixed segment and skipped.
                    skipSegment();
                    break;
                }
            }
        }
    }

    /* Hands the samples of every scanned component, block by block,
     * to the upsampler of that component.
     */
    private void reconstructRows(ComponentUpsamplerMap upsamplerMap) {
        // Sizes are padded with the same expression used by decodeMultipleComponents and
        // applyPredictors, so the width here matches the row stride of the sample arrays.
        int height = BitMath.roundUpToMultiple(TypeHelper.castToInt(this.context.getFrame().getHeight(), 8), this.context.getFrame().getMaxVerticalSampling());
        int width = BitMath.roundUpToMultiple(TypeHelper.castToInt(this.context.getFrame().getWidth(), 8), this.context.getFrame().getMaxHorizontalSampling());
        JpegScanHeader scanHeader = this.context.getScan();

        for (int i = 0; i < scanHeader.componentIds.length; i++) {
            int componentId = scanHeader.componentIds[i];
            int componentIndex = findComponentIndex(componentId);
            short [] samples = this.componentSamples[componentIndex];
            ShortUpsampler upsampler = upsamplerMap.getUpsamplerAt(componentId);

            // Steps one MCU at a time, maxV rows down and maxH columns across, and passes each MCU
            // origin to the upsampler of that component.
            for (int blockRow = 0; blockRow < height; blockRow += this.context.getFrame().getMaxVerticalSampling()) {
                int blockColumn = 0;
                for (; blockColumn < width; blockColumn += this.context.getFrame().getMaxHorizontalSampling()) {
                    upsampler.upsample(samples, blockColumn, blockRow);
                }
            }
        }
    }

    /* Convert the samples into actual scan line bits
     */
    private void convertToPixels(Rectangle decodeWindow) {
        int width = BitMath.roundUpToMultiple(TypeHelper.castToInt(this.context.getFrame().getWidth(), 8), this.context.getFrame().getMaxHorizontalSampling());
        int height = BitMath.roundUpToMultiple(TypeHelper.castToInt(this.context.getFrame().getHeight(), 8), this.context.getFrame().getMaxVerticalSampling());
        // With precision 12, maxSample is 4095, so a sample of 2048 becomes 2048 * 255 / 4095 =
        // 127. With precision 8, maxSample is 255 and samples pass through unchanged.
        int maxSample = (1 << TypeHelper.castToInt(this.context.getFrame().getPrecision(), 6)) - 1;
        int newMaxSample = 255;

        int frameWidth = TypeHelper.castToInt(this.context.getFrame().getWidth(), 8);
        int frameHeight = TypeHelper.castToInt(this.context.getFrame().getHeight(), 8);
        // The long casts keep X + Width from overflowing int before the comparison. The last test
        // rejects frames with more components than the ten pixel slots.
        if (decodeWindow.getX() < 0 || decodeWindow.getY() < 0
                || decodeWindow.getWidth() < 0 || decodeWindow.getHeight() < 0
                || (long) decodeWindow.getX() + decodeWindow.getWidth() > frameWidth
                || (long) decodeWindow.getY() + decodeWindow.getHeight() > frameHeight
                || this.context.getFrame().getComponents().length > this.pixelData.length) {
            throw new ImageException(ErrorCodes.IMAGE_LOAD_FAILED, new ExceptionMessage("Corrupted Jpeg frame definition. Cannot load image."));
        }

        for (int componentIndex = 0; componentIndex < this.context.getFrame().getComponents().length; componentIndex++) {
            short[] samples = this.componentSamples[componentIndex];
            byte[] bytes = new byte[decodeWindow.getWidth() * decodeWindow.getHeight()];

            // Indexes into the padded grid, so the stride is the padded width rather than the
            // frame width. For example, a window at X=4, Y=2 with a padded width of 102 starts at
            // 208.
            int index = decodeWindow.getY() * width + decodeWindow.getX();
            int byteIndex = 0;
            for (int y = 0; y < decodeWindow.getHeight(); y += 1) {
                for (int x = 0; x < decodeWindow.getWidth(); x += 1) {
                    short sample = samples[index + x];
                    // Multiplying before dividing keeps precision, and sample * 255 stays far
                    // inside int for short samples. The byte cast stores 255 as -1, which is bit
                    // pattern 0xFF.
                    bytes[byteIndex++] = (byte)((int)sample * newMaxSample / maxSample);
                }
                index += width;
            }
            this.pixelData[componentIndex] = bytes;
        }
    }

    private void decodeSamples() {
        // A one-component scan is read as a plain stream of samples. Otherwise samples arrive MCU
        // by MCU and are placed through the block map built by prepareScan.
        if (this.context.getScan().componentIds.length == 1) {
            decodeSingleComponent();
        }
        else {
            decodeMultipleComponents();
        }
    }

    /**
     * Reads frame height × width samples, one per decodeDc call, into an unpadded array. On the
     * first false result the loop stops and the remaining samples stay zero. The array always goes
     * to slot 0, matching prepareScan, which sets up frame component 0 for a one-component scan.
     */
    private void decodeSingleComponent() {
        int numSamples = (TypeHelper.castToInt(this.context.getFrame().getHeight(), 8) * TypeHelper.castToInt(this.context.getFrame().getWidth(), 8));

        short[] samples = new short[numSamples];
        for (int i = 0; i < numSamples; i++) {
            short[] value = new short[] { 0 };
            boolean result = this.symbolReader.decodeDc(value);
            short currentDc = value[0];
            if (result) {
                samples[i] = currentDc;
            }
            else {
                break;
            }
        }
        this.componentSamples[0] = samples;
    }

    /**
     * Fills each scanned component's padded grid from interleaved MCUs. y is the offset of the
     * first sample of the current MCU row, and x is the offset of the current MCU's top-left
     * corner in that row.
     */
    private void decodeMultipleComponents() {
        int height = BitMath.roundUpToMultiple(TypeHelper.castToInt(this.context.getFrame().getHeight(), 8), this.context.getFrame().getMaxVerticalSampling());
        int width = BitMath.roundUpToMultiple(TypeHelper.castToInt(this.context.getFrame().getWidth(), 8), this.context.getFrame().getMaxHorizontalSampling());
        JpegScanHeader scanHeader = this.context.getScan();
        for (int i = 0; i < scanHeader.componentIds.length; i++) {
            int componentIndex = findComponentIndex(scanHeader.componentIds[i]);
            this.componentSamples[componentIndex] = new short[width * height];
        }

        int numMcuRows = BitMath.divideRoundUp(TypeHelper.castToInt(this.context.getFrame().getHeight(), 8), this.context.getFrame().getMaxVerticalSampling());
        int y = 0;
        int x = 0;
        for (int steps = 0; steps < numMcuRows; steps++) {
            x = y;

            for (int step = 0; step < this.context.getMcusPerRow(); step++) {
                // getBitPosition holds the sample count per MCU as counted by prepareScan, for
                // example 6 for components sampled 2x2, 1x1 and 1x1.
                short[] samples = new short[scanHeader.getBitPosition()];
                // When decoding stops, the method returns and every position not yet written stays
                // zero.
                if (!this.symbolReader.decodeAllComponents(samples)) {
                    return;
                }

                // the index walks the block map and the decoded samples together
                int sampleIndex = 0;
                // Each map entry names a frame component, and a component's H×V entries are
                // contiguous, so one pass of the inner loops consumes all of them. A 2x2 component
                // writes offsets x, x+1, x+width and x+width+1, while a 1x1 component writes only
                // x, the MCU's top-left. That is where applyPredictors later looks for it with its
                // dx and dy steps.
                while (sampleIndex < scanHeader.getBitPosition()) {
                    int componentIndex = scanHeader.getCoefficients()[sampleIndex];
                    ScanComponent component = this.context.getFrame().getComponents()[componentIndex];
                    short[] componentSamples = this.componentSamples[componentIndex];

                    int writeOffset = x;
                    for (int row = 0; row < component.getMcuHeight(); ++row) {
                        for (int sample = 0; sample < component.getMcuWidth(); ++sample) {
                            componentSamples[writeOffset + sample] = samples[sampleIndex++];
                        }
                        writeOffset += width;
                    }
                }

                x += this.context.getFrame().getMaxHorizontalSampling();
            }
            // Advances by maxV full rows of the padded width, the height of one MCU row.
            y += this.context.getFrame().getMaxVerticalSampling() * width;
        }
    }

    /**
     * Reverses prediction in place for each scanned component. It visits only positions on that
     * component's own grid, spaced dx columns and dy rows apart, in raster order, so every
     * neighbour it reads already holds a reconstructed value.
     */
    private void applyPredictors() {
        JpegScanHeader scanHeader = this.context.getScan();
        int width = BitMath.roundUpToMultiple(TypeHelper.castToInt(this.context.getFrame().getWidth(), 8), this.context.getFrame().getMaxHorizontalSampling());
        int height = BitMath.roundUpToMultiple(TypeHelper.castToInt(this.context.getFrame().getHeight(), 8), this.context.getFrame().getMaxVerticalSampling());

        for (int i = 0; i < scanHeader.componentIds.length; i++) {
            int componentIndex = findComponentIndex(scanHeader.componentIds[i]);
            ScanComponent component = this.context.getFrame().getComponents()[componentIndex];

            // With maxH 2, a component with H=1 gets dx=2, while one with H equal to maxH gets
            // dx=1; dy follows the same rule vertically.
            int dx = this.context.getFrame().getMaxHorizontalSampling() / (int)TypeHelper.castToInt(component.getHorizontalSampling(), 6);
            int dy = this.context.getFrame().getMaxVerticalSampling() / (int)TypeHelper.castToInt(component.getVerticalSampling(), 6);
            short[] componentSamples = this.componentSamples[componentIndex];

            for (int y = 0; y < height; y += dy) {
                int precedenceRowOffset = y * width;
                // At y=0 this offset is negative, but the first row always uses predictor 1, which
                // never reads it.
                int precedingRowOffset = (y - dy) * width;

                for (int x = 0; x < width; x += dx) {
                    short sample = componentSamples[precedenceRowOffset + x];
                    if (x == 0 && y == 0) {
                        // Minus binds tighter than the shift, so this adds 1 << (P-1) to the first
                        // difference, for example 128 for precision 8 or 2048 for precision 12.
                        sample += (short)(1 << TypeHelper.castToInt(this.context.getFrame().getPrecision(), 6) - 1);
                        componentSamples[0] = sample;
                        continue;
                    }

                    /* Based on the predictor value, adjust the sample and use it as
                     * the previous value in the next step of the lossless process.
                     */
                    int predictor;
                    // The first row predicts from the left neighbour and the first column from the
                    // one above. Every other position uses the scan's selection value, which a
                    // lossless scan header carries in its Ss field, read here as spectralStart.
                    if (x > 0 && y == 0) {
                        predictor = 1;
                    } else if (x == 0 && y > 0) {
                        predictor = 2;
                    }
                    else {
                        predictor = TypeHelper.castToInt(scanHeader.spectralStart, 6);
                    }

                    short adjustment;
                    // Take left Ra=100, above Rb=110 and above-left Rc=90. Selector 4 gives 120,
                    // selector 5 gives 100 + 20/2 = 110, selector 6 gives 110 + 10/2 = 115, and
                    // selector 7 gives 105. Halving uses Java integer division, which truncates
                    // toward zero.
                    switch (predictor) {
                        case 1:
                            adjustment = componentSamples[precedenceRowOffset + (x - dx)];
                            break;
                        case 2:
                            adjustment = componentSamples[precedingRowOffset + x];
                            break;
                        case 3:
                            adjustment = componentSamples[precedingRowOffset + (x - dx)];
                            break;
                        case 4:
                            adjustment = (short)(componentSamples[precedenceRowOffset + (x - dx)] + componentSamples[precedingRowOffset + x] - componentSamples[precedingRowOffset + (x - dx)]);
                            break;
                        case 5:
                            adjustment = (short)(componentSamples[precedenceRowOffset + (x - dx)] + ((componentSamples[precedingRowOffset + x] - componentSamples[precedingRowOffset + (x - dx)]) / 2));
                            break;
                        case 6:
                            short sample2 = componentSamples[precedenceRowOffset + (x - dx)];
                            adjustment = (short)(componentSamples[precedingRowOffset + x] + ((sample2 - componentSamples[precedingRowOffset + (x - dx)]) / 2));
                            break;
                        case 7:
                            adjustment = (short)((componentSamples[precedenceRowOffset + (x - dx)] + componentSamples[precedingRowOffset + x]) / 2);
                            break;
                        // Any other selector, such as 0, stops decoding with an exception.
                        default:
                            throw new NotSupportedException("predictor");
                    }

                    // The sum is narrowed to short, which wraps modulo 65536. It overwrites the
                    // difference so later positions predict from the reconstructed value.
                    componentSamples[precedenceRowOffset + x] = (short)((int)sample + adjustment);
                }
            }
        }
    }

    /**
     * Runs on each SOF3. The maxima only rise above the values already present in the frame
     * header. Each component's size is the frame size scaled by its factor over the maximum,
     * rounded up through BitMath.divideRoundUp.
     */
    private void initializeDecoder() {
        this.symbolReader = new BaselineScanDecoder(this.context);

        for (ScanComponent component : this.context.getFrame().getComponents()) {
            if (this.context.getFrame().getMaxHorizontalSampling() < TypeHelper.castToInt(component.getHorizontalSampling(), 6)) {
                this.context.getFrame().setMaxHorizontalSampling(TypeHelper.castToInt(component.getHorizontalSampling(), 6));
            }
            if (this.context.getFrame().getMaxVerticalSampling() < TypeHelper.castToInt(component.getVerticalSampling(), 6)) {
                this.context.getFrame().setMaxVerticalSampling(TypeHelper.castToInt(component.getVerticalSampling(), 6));
            }
        }

        for (ScanComponent component : this.context.getFrame().getComponents()) {
            component.width = BitMath.divideRoundUp(TypeHelper.castToInt(this.context.getFrame().getWidth(), 8) * TypeHelper.castToInt(component.getHorizontalSampling(), 6), this.context.getFrame().getMaxHorizontalSampling());
            component.setHeight(BitMath.divideRoundUp(TypeHelper.castToInt(this.context.getFrame().getHeight(), 8) * TypeHelper.castToInt(component.getVerticalSampling(), 6), this.context.getFrame().getMaxVerticalSampling()));
        }

        // Ten slots cap the number of frame components that convertToPixels will accept.
        this.componentSamples = new short[10][];
        this.pixelData = new byte[10][];
    }

    private void prepareScan() {
        // A one-component scan uses one sample per MCU and frame component 0. Its MCUs per row
        // equal that component's width, and its block map is the single entry 0.
        if (this.context.getScan().componentIds.length == 1) {
            ScanComponent component = this.context.getFrame().getComponents()[0];
            component.setMcuWidth(1);
            component.setMcuHeight(1);
            component.setMcuBlocks(1);
            this.context.setMcusPerRow(component.width);
            this.context.getScan().setCoefficients(new int[] { 0 });
            this.context.getScan().setBitPosition(1);
        } else {
            // Builds the block map by listing each scanned component's frame index H×V times, in
            // scan order, so that bitPosition ends as their total. For example, components 2x2,
            // 1x1 and 1x1 give the map 0,0,0,0,1,2 and a count of 6.
            this.context.setMcusPerRow(BitMath.divideRoundUp(TypeHelper.castToInt(this.context.getFrame().getWidth(), 8), this.context.getFrame().getMaxHorizontalSampling()));
            this.context.getScan().setBitPosition(0);
            for (int i = 0; i < this.context.getScan().componentIds.length; i++) {
                int index = findComponentIndex(this.context.getScan().componentIds[i]);
                ScanComponent component = this.context.getFrame().getComponents()[index];

                component.setMcuBlocks(TypeHelper.castToInt(component.getHorizontalSampling(), 6) * TypeHelper.castToInt(component.getVerticalSampling(), 6));
                component.setMcuWidth(TypeHelper.castToInt(component.getHorizontalSampling(), 6));
                component.setMcuHeight(TypeHelper.castToInt(component.getVerticalSampling(), 6));

                int blockIndex = component.getMcuBlocks();
                while (blockIndex-- > 0) {
                    int coeffPosition = this.context.getScan().getBitPosition();
                    this.context.getScan().setBitPosition(coeffPosition + 1);
                    this.context.getScan().getCoefficients()[coeffPosition] = index;
                }
            }
        }
        // initScan is called last, once the scan header and MCU layout are set.
        this.symbolReader.initScan();
    }

    /**
     * Maps a component id from a scan header to its position in the frame's component list. The
     * first match wins, and an id absent from the frame throws ImageException instead of returning
     * -1.
     */
    private int findComponentIndex(int componentId) {
        int result = -1;
        for (int i = 0; i < this.context.getFrame().getComponents().length; ++i) {
            if (TypeHelper.castToInt(this.context.getFrame().getComponents()[i].getComponentId(), 6) == componentId) {
                result = i;
                break;
            }
        }

        if (result < 0) {
            throw new ImageException(ErrorCodes.IMAGE_LOAD_FAILED, new ExceptionMessage("Corrupted Jpeg scan component id definition. Cannot load image."));
        }

        return result;
    }

    /**
     * The 16-bit length counts its own two bytes, hence the skip of length minus 2; a length of 16
     * skips 14 payload bytes.
     */
    private void skipSegment() {
        int[] output = new int[1];
        this.context.getReader().readUnsigned16(output);
        int segmentLength = output[0];

        // skip segment payload
        this.context.getReader().skip(segmentLength - 2);
    }
}
