/*
 * Encodes per-channel sample planes into JPEG scans. configure derives the frame layout from the
 * options' color and compression types: component sampling arguments, quantization tables, a
 * Huffman or arithmetic scan coder and the list of scans. It then derives padded plane dimensions
 * from the largest sampling factors, and the constructor sizes one short plane per channel from
 * them. encodeScan runs these steps for each scan in turn: buildScanHeader (block geometry,
 * sampler, optional statistics pass, pending table output), the scan header, then a walk of the
 * MCU grid in which every extracted MCU is quantized and handed to the scan coder. The ImageFrame
 * is the shared state that all steps read and update: scan index, table dictionaries, block counts
 * and the output coder.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg2;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.exceptions.OutOfMemoryException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.PixelInfo;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.QuantValues;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.HuffmanTable;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.QuantTable;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.BitWriter;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.ImageFrame;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.BigEndianWriter;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.FrameHeader;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.ScanHeader;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.BlockData;
import com.belvovio.watermark.internal.c.a.s.internal.jpegcommon.JpegConstants;
import com.belvovio.watermark.internal.c.a.s.internal.util.JpegMath;
import com.belvovio.watermark.internal.common.api.system.internal.jpegcommon.StandardTables;
import com.belvovio.watermark.internal.common.api.system.internal.jpegcommon.SubsampledQuantTables;
import com.belvovio.watermark.internal.common.api.system.internal.jpegcommon.IccQuantTables;
import com.belvovio.watermark.internal.c.a.s.internal.huffman.EncoderBase;
import com.belvovio.watermark.internal.c.a.s.internal.huffman.HuffmanEncoder;
import com.belvovio.watermark.internal.common.api.system.internal.huffman.ArithmeticEncoder;
import com.belvovio.watermark.internal.common.api.system.internal.quantization.CoefficientEncoder;
import com.belvovio.watermark.internal.jpeg.sampling.SamplerSelector;
import com.belvovio.watermark.internal.common.api.system.internal.options.JpegOptions;

public class JpegEncoder {
    /**
     * One plane of samples per pixel channel, indexed by component position. Each plane is laid
     * out row by row with a row stride of getRestartInterval() * 8 samples, as the offsets in both
     * MCU extractors assume.
     */
    private short[][] coefficients;

    public short[][] getCoefficients() {
        return coefficients;
    }

    public void setCoefficients(short[][] value) {
        coefficients = value;
    }

    /**
     * Owned copy of the image description; configure reads its width and height.
     */
    private ColorModel2 imageInfo = new ColorModel2();

    public ColorModel2 getImageInfo() {
        return imageInfo;
    }

    /**
     * Quantizes each extracted MCU; it is reset before every pass over a scan.
     */
    private CoefficientEncoder coefficientEncoder;
    /**
     * Rebuilt by buildScanHeader for each scan from that scan's components; extractInterleavedMcu
     * asks it for a downsampler by component mode.
     */
    private SamplerSelector entropyEncoder;
    /**
     * Huffman or arithmetic coder chosen in configure; it receives quantized blocks and, in
     * progressive setups, gathers statistics on them first.
     */
    private EncoderBase scanCoder;
    /**
     * When true, buildScanHeader runs computeTables before each scan to build Huffman tables from
     * that scan's data. configure sets it for color types 2 to 4 and for color type 1 with
     * arithmetic coding.
     */
    private boolean progressive;
    private JpegOptions options;

    private ImageFrame frame;

    public ImageFrame getFrame() {
        return frame;
    }

    public void setFrame(ImageFrame value) {
        frame = value;
    }

    /**
     * Number of interleaved MCU rows, ceilDiv(height, scanCount * 8), used as the row count of
     * interleaved scans.
     */
    private int blockCount;

    public JpegEncoder(ColorModel2 imageInfo, JpegOptions options, BigEndianWriter writer, PixelFormat pixelDataFormat) {
        // The caller's description is deep cloned before the other constructor copies it. The
        // frame that configure built then gets a BitWriter over writer as its entropy coder, which
        // buildScanHeader uses to emit tables.
        this(imageInfo.deepClone(), options, pixelDataFormat);
        getFrame().setEntropyCoder(new BitWriter(writer));
    }

    public JpegEncoder(ColorModel2 imageInfo, JpegOptions options, PixelFormat pixelDataFormat) {
        // The copy must come before configure, which reads width and height from this field; in
        // the other order the frame would be sized from a default ColorModel2.
        imageInfo.copyTo(this.imageInfo);
        configure(options);

        // One plane per channel of the pixel format, each componentTotal * restartInterval *
        // BLOCK_SIZE long; with configure's example values (8 block rows, 14 block columns) that
        // is 112 * BLOCK_SIZE shorts.
        setCoefficients(new short[pixelDataFormat.getChannelCount()][]);
        try {
            for (int i = 0; i < pixelDataFormat.getChannelCount(); i++) {
                getCoefficients()[i] = new short[getFrame().getComponentTotal() * getFrame().getRestartInterval() * JpegConstants.BLOCK_SIZE];
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError from a large image is rethrown as the library's
            // OutOfMemoryException with the original error kept as the cause.
            throw new OutOfMemoryException("FrameworkException: Not enough memory to process jpeg file.", e);
        }
    }

    /**
     * Encodes every scan of the frame in list order, always restarting from scanIndex 0; writer
     * receives the scan headers, while table data goes to the frame's entropy coder output.
     * buildScanHeader must run first for each scan because it fixes lineCount, the block geometry
     * and the sampler that the MCU loop depends on.
     */
    public void encodeScan(BigEndianWriter writer) {
        getFrame().scanIndex = 0;
        while (getFrame().scanIndex < getFrame().getScans().size()) {
            buildScanHeader();
            // Reset after buildScanHeader because, in progressive setups, computeTables has just
            // pushed the whole scan through this same encoder; the encoding pass then starts from
            // the same reset state as the statistics pass.
            coefficientEncoder.reset();
            scanCoder.prepareTables();

            // A scan naming one component walks single 8x8 blocks; any other count walks
            // interleaved MCUs built from every listed component.
            boolean interleave = getFrame().getCurrentScan().componentIds.length != 1;
            // Tables left pending are written by buildScanHeader just above, so they precede this
            // scan header in the stream.
            ScanHeader.writeScan(writer, getFrame().getFrameHeader(), getFrame().getScans().get_Item(getFrame().scanIndex));

            // Example: height 100 with scanCount 2 gives blockCount = ceilDiv(100, 16) = 7
            // interleaved rows, while a single-component scan walks ceilDiv(100, 8) = 13 block
            // rows. The column count is lineCount, which buildScanHeader set for this scan.
            int mcuRows = interleave ? blockCount : JpegMath.ceilDiv(getFrame().getFrameHeader().getHeight() & 0xffff, 8);
            for (int i = 0; i < mcuRows; i++) {
                // j is the MCU column and i the MCU row; the extractors take them in (x, y) order.
                for (int j = 0; j < getFrame().getFrameHeader().getLineCount(); j++) {
                    BlockData mcu;
                    if (interleave) {
                        mcu = extractInterleavedMcu(j, i);
                    } else {
                        mcu = extractSingleMcu(j, i);
                    }

                    QuantValues[] coefficientGroups = coefficientEncoder.quantize(mcu);
                    scanCoder.encodeBlocks(coefficientGroups);
                }
            }

            // Flushing closes this scan's entropy-coded data before the next scan's header is
            // written.
            scanCoder.flush();
            getFrame().scanIndex++;
        }

        finishScan();
    }

    /**
     * Rebuilds the frame from scratch, discarding earlier tables and scans. The color type chooses
     * components, quantization tables and scan list; the compression type chooses Huffman (0) or
     * arithmetic (1) coding. Unknown values throw ArgumentOutOfRangeException, and color type 0
     * with arithmetic coding throws NotImplementedException. Calling it again after construction
     * does not resize coefficients, which the constructor sized from the first call's geometry.
     */
    public void configure(JpegOptions options) {
        this.options = options;
        setFrame(new ImageFrame());
        getFrame().setHuffmanTables(this.options);

        // The encoder is bound to this frame instance, so it has to be created after setFrame.
        coefficientEncoder = new CoefficientEncoder(getFrame());

        // Frame markers: (byte) -64 is SOF0 (baseline), (byte) -62 is SOF2 (progressive)
        switch (options.getColorType()) {
            // Single-component layout: one scan over component 0 with the fixed standard Huffman
            // tables.
            case 0:
                initStandardTables();

                progressive = false;
                switch (this.options.getCompressionType()) {
                    case 0:
                        scanCoder = new HuffmanEncoder(getFrame());
                        getFrame().setFrameHeader(new FrameHeader((byte) -64, new PixelInfo[1]));
                        progressive = false;
                        getFrame().getFrameHeader().getComponents()[0] = new PixelInfo((byte) 1, (byte) 2, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
                        getFrame().setScans(new ResizableList<ScanHeader>());
                        getFrame().getScans().addItem(new ScanHeader());
                        getFrame().getScans().get_Item(0).componentIds = new int[]{0};
                        // Must follow initStandardTables, which replaces the dictionary this
                        // method fills.
                        initHuffmanSegments();
                        break;
                    case 1:
                        throw new NotImplementedException();
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }

                break;
            // Three components. Huffman coding gives one interleaved scan with fixed standard
            // tables; arithmetic coding gives the ten-scan list from createDefaultScanScript, and
            // progressive is set so tables come from computeTables.
            case 1:
                initStandardTables();
                progressive = false;
                switch (this.options.getCompressionType()) {
                    case 0:
                        scanCoder = new HuffmanEncoder(getFrame());
                        getFrame().setFrameHeader(new FrameHeader((byte) -64, createYCbCrComponents()));
                        progressive = false;
                        getFrame().setScans(createColorScan());
                        initHuffmanSegments();
                        break;
                    case 1:
                        scanCoder = new ArithmeticEncoder(getFrame());
                        getFrame().setFrameHeader(new FrameHeader((byte) -62, createYCbCrComponents()));
                        getFrame().setScans(new ResizableList<ScanHeader>(ArrayUtil.toList(createDefaultScanScript())));
                        progressive = true;
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }

                break;
            // Four components. Huffman coding gives four single-component scans and arithmetic
            // coding 24; both set progressive, so Huffman tables are computed per scan instead of
            // loaded from the standard set.
            case 2:
                initYcbcrTables();
                progressive = true;
                switch (this.options.getCompressionType()) {
                    case 0:
                        scanCoder = new HuffmanEncoder(getFrame());
                        getFrame().setFrameHeader(new FrameHeader((byte) -64, createCmykComponents()));
                        getFrame().setScans(createSingleComponentScans());
                        break;
                    case 1:
                        scanCoder = new ArithmeticEncoder(getFrame());
                        getFrame().setFrameHeader(new FrameHeader((byte) -62, createCmykComponents()));
                        getFrame().setScans(createProgressiveScans());
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }

                break;
            case 3:
                // Both ICC profiles must be present; the check runs before any table is built.
                if (this.options.getCmykIccProfile() == null || this.options.getRgbIccProfile() == null) {
                    throw new ArgumentException("Icc profiles needed to perform saving in CMYK format.");
                }

                initSpectralTables();
                progressive = true;
                switch (this.options.getCompressionType()) {
                    case 0:
                        scanCoder = new HuffmanEncoder(getFrame());
                        getFrame().setFrameHeader(new FrameHeader((byte) -64, createCmykComponents()));
                        getFrame().setScans(createSingleComponentScans());
                        break;
                    case 1:
                        scanCoder = new ArithmeticEncoder(getFrame());
                        getFrame().setFrameHeader(new FrameHeader((byte) -62, createCmykComponents()));
                        getFrame().setScans(createProgressiveScans());
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }

                break;
            // Three components with only quantization table 0. Huffman coding gives one scan over
            // all three, arithmetic coding 18 single-component scans.
            case 4:
                initCmykTables();
                progressive = true;
                switch (this.options.getCompressionType()) {
                    case 0:
                        scanCoder = new HuffmanEncoder(getFrame());
                        getFrame().setFrameHeader(new FrameHeader((byte) -64, createRgbComponents()));
                        getFrame().setScans(createFullScan());
                        break;
                    case 1:
                        scanCoder = new ArithmeticEncoder(getFrame());
                        getFrame().setFrameHeader(new FrameHeader((byte) -62, createRgbComponents()));
                        getFrame().setScans(createProgressiveScansRgb());
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }

                break;
            default:
                throw new ArgumentOutOfRangeException("ColorType");
        }

        // Only the low 16 bits are kept, so a width of 70000 is stored as 4464.
        getFrame().getFrameHeader().setWidth(imageInfo.getWidth() & 0xffff);
        getFrame().getFrameHeader().setHeight(imageInfo.getHeight() & 0xffff);

        // The largest packedHigh and packedLow over all components become dataLength and
        // scanCount, the MCU width and height in blocks.
        for (PixelInfo component : getFrame().getFrameHeader().getComponents()) {
            getFrame().getFrameHeader().setDataLength(MathUtils.max(getFrame().getFrameHeader().getDataLength(), component.getPackedHigh() & 0xff));
            getFrame().getFrameHeader().setScanCount(MathUtils.max(getFrame().getFrameHeader().getScanCount(), component.getPackedLow() & 0xff));
        }

        // Example: width 100, height 50, dataLength 2 and scanCount 2 give blockCount =
        // ceilDiv(50, 16) = 4.
        blockCount = JpegMath.ceilDiv(getFrame().getFrameHeader().getHeight() & 0xffff, getFrame().getFrameHeader().getScanCount() * 8);

        // Continuing the example: adjustedHeight is 64 and adjustedWidth is 112, whole MCUs in
        // each direction.
        int adjustedHeight = JpegMath.roundUp(getFrame().getFrameHeader().getHeight() & 0xffff, getFrame().getFrameHeader().getScanCount() * 8);
        int adjustedWidth = JpegMath.roundUp(getFrame().getFrameHeader().getWidth() & 0xffff, getFrame().getFrameHeader().getDataLength() * 8);

        // componentTotal and restartInterval hold the padded plane's block rows and block columns:
        // 64 / 8 = 8 and 112 / 8 = 14 in the example.
        getFrame().setComponentTotal(JpegMath.ceilDiv(adjustedHeight, 8));
        getFrame().setRestartInterval(JpegMath.ceilDiv(adjustedWidth, 8));
    }

    /**
     * Four components; scans refer to them by array index 0 to 3, not by the first constructor
     * argument. Entries 1 and 2 differ from 0 and 3 only in the last two arguments.
     */
    private static PixelInfo[] createCmykComponents() {
        PixelInfo[] components = new PixelInfo[4];
        components[0] = new PixelInfo((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        components[1] = new PixelInfo((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1);
        components[2] = new PixelInfo((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1);
        components[3] = new PixelInfo((byte) 4, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        return components;
    }

    /**
     * Three components that differ only in the first argument, 0 to 2.
     */
    private static PixelInfo[] createRgbComponents() {
        PixelInfo[] components = new PixelInfo[3];
        components[0] = new PixelInfo((byte) 0, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        components[1] = new PixelInfo((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        components[2] = new PixelInfo((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        return components;
    }

    /**
     * Component 0 has 2 where the others have 1 in the second and third arguments, and 0 where
     * they have 1 in the last three.
     */
    private static PixelInfo[] createYCbCrComponents() {
        PixelInfo[] components = new PixelInfo[3];
        components[0] = new PixelInfo((byte) 1, (byte) 2, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
        components[1] = new PixelInfo((byte) 2, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1);
        components[2] = new PixelInfo((byte) 3, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1);
        return components;
    }

    /**
     * Builds one interleaved MCU at MCU column cur_x and row cur_y. Each component's pixel rows
     * are copied into a flat buffer, downsampled with that component's sampler and cut into 8x8
     * blocks. Blocks are appended component by component in scan order, each component's blocks
     * row by row, which matches the slot order buildScanHeader records; BlockData is sized by
     * frameIndex, the total that loop counted.
     */
    private BlockData extractInterleavedMcu(int cur_x, int cur_y) {
        ScanHeader scan = getFrame().getScans().get_Item(getFrame().scanIndex);
        BlockData mcu = new BlockData(getFrame().getFrameIndex());
        // Indexed by component index, so indexes must be below MAX_COMPONENTS; a component listed
        // twice shares one buffer.
        short[][] rawMcu = new short[JpegConstants.MAX_COMPONENTS][];

        int cur_index;
        for (cur_index = 0; cur_index < scan.componentIds.length; cur_index++) {
            int c_id = scan.componentIds[cur_index];
            if (rawMcu[c_id] == null) {
                rawMcu[c_id] = new short[scan.getBlockHeight() * scan.getBlockWidth() * JpegConstants.BLOCK_SIZE];
            }
        }

        // Gather the MCU rows of every component in the scan
        cur_index = 0;
        // Pixel rows of this MCU: for cur_y 1 and blockHeight 2 that is rows 16 to 31.
        for (int y = cur_y * 8 * scan.getBlockHeight(); y < (cur_y + 1) * 8 * scan.getBlockHeight(); y++) {
            for (int i = 0; i < scan.componentIds.length; i++) {
                int c_id = scan.componentIds[i];
                // The source offset is row y times the plane stride plus this MCU's first column.
                // Example: restartInterval 14, blockWidth 2, cur_x 3, y 17 give (238 + 6) * 8 =
                // 1952, i.e. 17 * 112 + 48. Each component copies 8 * blockWidth samples from its
                // own plane.
                System.arraycopy(
                        coefficients[c_id],
                        (y * getFrame().getRestartInterval() + cur_x * scan.getBlockWidth()) * 8,
                        rawMcu[scan.componentIds[i]],
                        cur_index,
                        8 * scan.getBlockWidth());
            }

            // cur_index advances once per pixel row, after every component has copied it, so each
            // buffer holds the rows densely at stride 8 * blockWidth.
            cur_index += 8 * scan.getBlockWidth();
        }

        // Resample each component and split it into 8x8 blocks
        int currentBlock = 0;
        for (int j = 0; j < scan.componentIds.length; j++) {
            int c_id = scan.componentIds[j];
            PixelInfo c_info = getFrame().getFrameHeader().getComponents()[scan.componentIds[j]];
            short[][] input = new short[scan.getBlockHeight() * 8][];
            for (int i = 0; i < scan.getBlockHeight() * 8; i++) {
                input[i] = new short[scan.getBlockWidth() * 8];
                System.arraycopy(
                        rawMcu[c_id & 0xff],
                        i * scan.getBlockHeight() * 8,
                        input[i],
                        0,
                        scan.getBlockWidth() * 8);
            }

            // The sampler is picked by the component's mode from the SamplerSelector that
            // buildScanHeader built for this scan.
            short[][] output = entropyEncoder.getSampler(c_info.getMode() & 0xff).downsample(input);
            // height × stride blocks per component; the block at (x, y) takes output rows y*8 to
            // y*8+7 and columns x*8 to x*8+7, flattened row-major into values.
            for (int y = 0; y < c_info.getHeight(); y++) {
                for (int x = 0; x < c_info.getStride(); x++) {
                    mcu.getBlocks()[currentBlock] = new QuantValues();
                    int i2 = 0;
                    for (int i = 0; i < 8; i++) {
                        for (int k = 0; k < 8; k++) {
                            mcu.getBlocks()[currentBlock].getValues()[i2] =
                                    output[y * 8 + i][x * 8 + k];
                            i2++;
                        }
                    }

                    currentBlock++;
                }
            }
        }

        return mcu;
    }

    /**
     * Copies the 8x8 block at block column cur_x and block row cur_y of one component's plane into
     * a flat array, row by row, with no resampling. Example: restartInterval 14 and cur_x 2 make
     * row j start at (j * 14 + 2) * 8.
     */
    private BlockData extractSingleMcu(int cur_x, int cur_y) {
        ScanHeader scan = getFrame().getScans().get_Item(getFrame().scanIndex);
        int c_id = scan.componentIds[0];

        int j;
        int cur_index;
        cur_index = 0;

        BlockData mcu = new BlockData(1);
        short[] input = new short[JpegConstants.BLOCK_SIZE];
        for (j = cur_y * 8; j < (cur_y + 1) * 8; j++) {
            System.arraycopy(
                    coefficients[c_id],
                    (j * getFrame().getRestartInterval() + cur_x) * 8,
                    input,
                    cur_index,
                    8);
            cur_index += 8;
        }

        mcu.getBlocks()[0] = new QuantValues();
        mcu.getBlocks()[0].setValues(input);
        return mcu;
    }

    private void finishScan() {
    }

    // Runs the current scan once to collect statistics for optimized Huffman tables
    private HuffmanTable[] computeTables() {
        // Both resets make the statistics reflect only this scan.
        coefficientEncoder.reset();
        scanCoder.resetStatistics();

        boolean interleave = getFrame().getCurrentScan().componentIds.length != 1;
        // Same MCU walk as encodeScan, so the statistics count exactly the blocks the encoding
        // pass will emit; the two loops must change together.
        int mcuRows = interleave ? blockCount : JpegMath.ceilDiv(getFrame().getFrameHeader().getHeight() & 0xffff, 8);
        for (int i = 0; i < mcuRows; i++) {
            for (int j = 0; j < getFrame().getFrameHeader().getLineCount(); j++) {
                BlockData mcu;
                if (interleave) {
                    mcu = extractInterleavedMcu(j, i);
                } else {
                    mcu = extractSingleMcu(j, i);
                }

                QuantValues[] coefficientGroups = coefficientEncoder.quantize(mcu);
                scanCoder.gatherStatistics(coefficientGroups);
            }
        }

        // buildScanHeader stores the returned tables in the Huffman dictionary by their header.
        return scanCoder.buildHuffmanTables();
    }

    /**
     * Four scans of one component each, in component order 0 to 3, with default ScanHeader
     * settings.
     */
    private ResizableList<ScanHeader> createSingleComponentScans() {
        ResizableList<ScanHeader> scans = new ResizableList<ScanHeader>();
        for (int i = 0; i < 4; i++) {
            ScanHeader current = new ScanHeader();
            current.componentIds = new int[]{i};
            scans.addItem(current);
        }

        return scans;
    }

    /**
     * One scan over components 0, 1 and 2; createColorScan builds the same list.
     */
    private ResizableList<ScanHeader> createFullScan() {
        ResizableList<ScanHeader> scans = new ResizableList<ScanHeader>();
        ScanHeader current = new ScanHeader();
        current.componentIds = new int[]{0, 1, 2};
        scans.addItem(current);
        return scans;
    }

    /**
     * Six passes, each repeated for components 0 to 3 in order, give 24 single-component scans;
     * all four scans in a pass share one argument set, and scans are encoded in list order.
     */
    private ResizableList<ScanHeader> createProgressiveScans() {
        ResizableList<ScanHeader> scans = new ResizableList<ScanHeader>();
        for (int i = 0; i < 4; i++) {
            ScanHeader current = new ScanHeader((byte) 0, (byte) 0, 0, 1, 1);
            current.componentIds = new int[]{i};
            scans.addItem(current);
        }

        for (int i = 0; i < 4; i++) {
            ScanHeader current = new ScanHeader((byte) 1, (byte) 5, 0, 2, 1);
            current.componentIds = new int[]{i};
            scans.addItem(current);
        }

        for (int i = 0; i < 4; i++) {
            ScanHeader current = new ScanHeader((byte) 6, (byte) 63, 0, 2, 1);
            current.componentIds = new int[]{i};
            scans.addItem(current);
        }

        for (int i = 0; i < 4; i++) {
            ScanHeader current = new ScanHeader((byte) 1, (byte) 63, 2, 1, 1);
            current.componentIds = new int[]{i};
            scans.addItem(current);
        }

        for (int i = 0; i < 4; i++) {
            ScanHeader current = new ScanHeader((byte) 0, (byte) 0, 1, 0, 1);
            current.componentIds = new int[]{i};
            scans.addItem(current);
        }

        for (int i = 0; i < 4; i++) {
            ScanHeader current = new ScanHeader((byte) 1, (byte) 63, 1, 0, 1);
            current.componentIds = new int[]{i};
            scans.addItem(current);
        }

        return scans;
    }

    /**
     * The same six passes as createProgressiveScans over components 0 to 2, giving 18 scans.
     */
    private ResizableList<ScanHeader> createProgressiveScansRgb() {
        ResizableList<ScanHeader> scans = new ResizableList<ScanHeader>();
        for (int i = 0; i < 3; i++) {
            ScanHeader current = new ScanHeader((byte) 0, (byte) 0, 0, 1, 1);
            current.componentIds = new int[]{i};
            scans.addItem(current);
        }

        for (int i = 0; i < 3; i++) {
            ScanHeader current = new ScanHeader((byte) 1, (byte) 5, 0, 2, 1);
            current.componentIds = new int[]{i};
            scans.addItem(current);
        }

        for (int i = 0; i < 3; i++) {
            ScanHeader current = new ScanHeader((byte) 6, (byte) 63, 0, 2, 1);
            current.componentIds = new int[]{i};
            scans.addItem(current);
        }

        for (int i = 0; i < 3; i++) {
            ScanHeader current = new ScanHeader((byte) 1, (byte) 63, 2, 1, 1);
            current.componentIds = new int[]{i};
            scans.addItem(current);
        }

        for (int i = 0; i < 3; i++) {
            ScanHeader current = new ScanHeader((byte) 0, (byte) 0, 1, 0, 1);
            current.componentIds = new int[]{i};
            scans.addItem(current);
        }

        for (int i = 0; i < 3; i++) {
            ScanHeader current = new ScanHeader((byte) 1, (byte) 63, 1, 0, 1);
            current.componentIds = new int[]{i};
            scans.addItem(current);
        }

        return scans;
    }

    /**
     * Replaces both dictionaries and builds only quantization table 0, scaled from
     * StandardTables.LUMA_QUANT by the quality option; the Huffman dictionary stays empty until
     * buildScanHeader fills it.
     */
    private void initCmykTables() {
        getFrame().setAcTables(new GenericDictionary<Byte, QuantTable>());
        getFrame().setDcTables(new GenericDictionary<Byte, HuffmanTable>());
        getFrame().getAcTables().set_Item((byte) 0, QuantTable.createScaled((byte) 0, StandardTables.LUMA_QUANT, options.getQuality(), true));
    }

    /**
     * Keys are 16 times the second argument plus the first, giving 0 and 1 for the first pair and
     * 16 and 17 for the second, so tables that share an id stay apart. The first buildScanHeader
     * writes them out.
     */
    private void initHuffmanSegments() {
        getFrame().getDcTables().set_Item((byte) 0, new HuffmanTable((byte) 0, (byte) 0, StandardTables.DC_LUMA_BITS, StandardTables.DC_LUMA_VALUES));
        getFrame().getDcTables().set_Item((byte) 1, new HuffmanTable((byte) 1, (byte) 0, StandardTables.DC_CHROMA_BITS, StandardTables.DC_CHROMA_VALUES));
        getFrame().getDcTables().set_Item((byte) 16, new HuffmanTable((byte) 0, (byte) 1, StandardTables.AC_LUMA_BITS, StandardTables.AC_LUMA_VALUES));
        getFrame().getDcTables().set_Item((byte) 17, new HuffmanTable((byte) 1, (byte) 1, StandardTables.AC_CHROMA_BITS, StandardTables.AC_CHROMA_VALUES));
    }

    private ResizableList<ScanHeader> createColorScan() {
        ResizableList<ScanHeader> scans = new ResizableList<ScanHeader>();
        ScanHeader current = new ScanHeader();
        current.componentIds = new int[]{0, 1, 2};
        scans.addItem(current);
        return scans;
    }

    /**
     * Like initStandardTables, but tables 0 and 1 are scaled from SubsampledQuantTables.
     */
    private void initYcbcrTables() {
        getFrame().setAcTables(new GenericDictionary<Byte, QuantTable>());
        getFrame().setDcTables(new GenericDictionary<Byte, HuffmanTable>());
        getFrame().getAcTables().set_Item((byte) 0, QuantTable.createScaled((byte) 0, SubsampledQuantTables.LUMA_QUANT, options.getQuality(), true));
        getFrame().getAcTables().set_Item((byte) 1, QuantTable.createScaled((byte) 1, SubsampledQuantTables.CHROMA_QUANT, options.getQuality(), true));
    }

    /**
     * Like initStandardTables, but tables 0 and 1 are scaled from IccQuantTables.
     */
    private void initSpectralTables() {
        getFrame().setAcTables(new GenericDictionary<Byte, QuantTable>());
        getFrame().setDcTables(new GenericDictionary<Byte, HuffmanTable>());
        getFrame().getAcTables().set_Item((byte) 0, QuantTable.createScaled((byte) 0, IccQuantTables.LUMA_QUANT, options.getQuality(), true));
        getFrame().getAcTables().set_Item((byte) 1, QuantTable.createScaled((byte) 1, IccQuantTables.CHROMA_QUANT, options.getQuality(), true));
    }

    /**
     * Replaces both dictionaries, so it must run before anything adds to them; quantization tables
     * 0 and 1 come from StandardTables scaled by options.getQuality().
     */
    private void initStandardTables() {
        getFrame().setAcTables(new GenericDictionary<Byte, QuantTable>());
        getFrame().setDcTables(new GenericDictionary<Byte, HuffmanTable>());
        getFrame().getAcTables().set_Item((byte) 0, QuantTable.createScaled((byte) 0, StandardTables.LUMA_QUANT, options.getQuality(), true));
        getFrame().getAcTables().set_Item((byte) 1, QuantTable.createScaled((byte) 1, StandardTables.CHROMA_QUANT, options.getQuality(), true));
    }

    /**
     * Ten scans: the first and seventh cover components 0 to 2 together, the rest a single
     * component each; the list is presized to that count.
     */
    private ScanHeader[] createDefaultScanScript() {
        ScanHeader[] defaultScans;
        ResizableList<ScanHeader> scans = new ResizableList<ScanHeader>(10);
        scans.addItem(new ScanHeader((byte) 0, (byte) 0, 0, 1, new int[]{0, 1, 2}));
        scans.addItem(new ScanHeader((byte) 1, (byte) 5, 0, 2, new int[]{0}));
        scans.addItem(new ScanHeader((byte) 1, (byte) 63, 0, 1, new int[]{2}));
        scans.addItem(new ScanHeader((byte) 1, (byte) 63, 0, 1, new int[]{1}));
        scans.addItem(new ScanHeader((byte) 6, (byte) 63, 0, 2, new int[]{0}));
        scans.addItem(new ScanHeader((byte) 1, (byte) 63, 2, 1, new int[]{0}));
        scans.addItem(new ScanHeader((byte) 0, (byte) 0, 1, 0, new int[]{0, 1, 2}));
        scans.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[]{2}));
        scans.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[]{1}));
        scans.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[]{0}));
        defaultScans = scans.toArray(new ScanHeader[0]);
        return defaultScans;
    }

    // Sets up per-component block geometry for the current scan and writes pending Huffman tables
    private void buildScanHeader() {
        int i;
        ScanHeader scan = getFrame().getScans().get_Item(getFrame().scanIndex);
        // One 8x8 block per MCU, so every geometry value is 1 and lineCount counts block columns:
        // width 100 gives ceilDiv(100, 8) = 13.
        if (scan.componentIds.length == 1) {
            getFrame().getFrameHeader().setLineCount(JpegMath.ceilDiv(getFrame().getFrameHeader().getWidth() & 0xffff, 8));
            // In this branch mcuRows is the component's packedLow, not a count derived from the
            // height.
            getFrame().setMcuRows(getFrame().getFrameHeader().getComponents()[scan.componentIds[0]].getPackedLow() & 255);
            getFrame().getFrameHeader().getComponents()[scan.componentIds[0]].setStride(1);
            getFrame().getFrameHeader().getComponents()[scan.componentIds[0]].setHeight(1);
            getFrame().getFrameHeader().getComponents()[scan.componentIds[0]].setOffsetY(1);
            getFrame().getFrameHeader().getComponents()[scan.componentIds[0]].setOffsetX(1);
            scan.setSlots(new int[1]);
            scan.getSlots()[0] = scan.componentIds[0];
            // frameIndex holds the number of blocks per MCU; extractSingleMcu sizes its BlockData
            // as 1 directly.
            getFrame().setFrameIndex(1);
            scan.setBlockWidth(1);
            scan.setBlockHeight(1);
        } else {
            // Interleaved: lineCount counts MCU columns, e.g. width 100 with dataLength 2 gives
            // ceilDiv(100, 16) = 7.
            getFrame().getFrameHeader().setLineCount(JpegMath.ceilDiv(getFrame().getFrameHeader().getWidth() & 0xffff, getFrame().getFrameHeader().getDataLength() * 8));
            getFrame().setMcuRows(JpegMath.ceilDiv(getFrame().getFrameHeader().getHeight() & 0xffff, getFrame().getFrameHeader().getScanCount() * 8));
            // Zeroed because the loop below uses frameIndex as the slot cursor and grows
            // blockWidth and blockHeight to the largest factors in the scan.
            getFrame().setFrameIndex(0);
            scan.setBlockWidth(0);
            scan.setBlockHeight(0);
            for (i = 0; i < scan.componentIds.length; i++) {
                PixelInfo component = getFrame().getFrameHeader().getComponents()[scan.componentIds[i]];
                component.setStride(component.getPackedHigh() & 255);
                component.setHeight(component.getPackedLow() & 255);
                scan.setBlockWidth(MathUtils.max(scan.getBlockWidth(), component.getPackedHigh() & 255));
                scan.setBlockHeight(MathUtils.max(scan.getBlockHeight(), component.getPackedLow() & 255));
                // Block count of this component per MCU, height × stride.
                component.setWidth(component.getHeight() * component.getStride());
                // sampleCount and word count the component's block columns and rows: width 100,
                // packedHigh 2 and dataLength 2 give ceilDiv(200, 16) = 13.
                component.sampleCount = JpegMath.ceilDiv((getFrame().getFrameHeader().getWidth() & 0xffff) * (component.getPackedHigh() & 255), getFrame().getFrameHeader().getDataLength() * 8);
                component.setWord(JpegMath.ceilDiv((getFrame().getFrameHeader().getHeight() & 0xffff) * (component.getPackedLow() & 255), getFrame().getFrameHeader().getScanCount() * 8));
                // Block columns in the last MCU column: 13 % 2 = 1; an exact multiple yields 0 and
                // is replaced by the full stride.
                int offsetY = (component.sampleCount % component.getStride());
                if (offsetY == 0) {
                    offsetY = component.getStride();
                }

                component.setOffsetY(offsetY);
                // Same for rows, measured against the component's height.
                int offsetX = (component.getWord() % component.getHeight());
                if (offsetX == 0) {
                    offsetX = component.getHeight();
                }

                component.setOffsetX(offsetX);
                // Appends this component's index once per block. The slots array the scan already
                // holds is written without being allocated here, so it must have room for every
                // block of the MCU.
                for (var blockIndex = component.getWidth(); blockIndex-- > 0; ) {
                    int j2 = getFrame().getFrameIndex();
                    getFrame().setFrameIndex(j2 + 1);
                    scan.getSlots()[j2] = scan.componentIds[i];
                }
            }
        }

        // The current scan's components in scan order; the SamplerSelector also receives
        // dataLength and scanCount.
        PixelInfo[] components = new PixelInfo[getFrame().getCurrentScan().componentIds.length];
        for (i = 0; i < getFrame().getCurrentScan().componentIds.length; i++) {
            components[i] = getFrame().getFrameHeader().getComponents()[getFrame().getCurrentScan().componentIds[i]];
        }

        entropyEncoder = new SamplerSelector(components, getFrame().getFrameHeader().getDataLength(), getFrame().getFrameHeader().getScanCount());
        // Progressive setups replace any table with the same header by one built from a full
        // statistics pass over this scan, so each scan can carry its own tables.
        if (progressive) {
            HuffmanTable[] tables = computeTables();
            for (HuffmanTable table : tables) {
                getFrame().getDcTables().set_Item(table.header, table);
            }
        }

        // Every table not marked written goes to the output of the frame's entropy coder, which
        // the four-argument constructor sets to a BitWriter over its writer.
        for (var table : getFrame().getDcTables().values()) {
            if (!table.isWritten()) {
                var entropyCoder = getFrame().getEntropyCoder();
                HuffmanTable.writeTables(entropyCoder.getOutput(), new HuffmanTable[]{table});
            }
        }
    }
}
