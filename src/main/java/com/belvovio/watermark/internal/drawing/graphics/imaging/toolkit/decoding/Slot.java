/*
 * Decodes a JPEG 2000 image on demand for a requested rectangle and hands the pixels to a sink as
 * packed ARGB ints. The outer class only holds the session, decoding options and decoder objects.
 * loadPixels wraps them in a DecodeTask and passes it to TileProcessor, and the task's process
 * method does the work for each area it is given. Each process call rewinds the session's source
 * stream, reads the header and decodes from the start, then builds ARGB through a three-channel
 * path, a four-channel path with an optional ICC step, or a gray path for one or two components.
 * The session must be set before loadPixels, because every task stamps its start time on it for
 * the timeout checks.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.decoding;

import com.belvovio.watermark.internal.drawing.graphics.imaging.ImageSourceBase;
import com.belvovio.watermark.internal.drawing.graphics.imaging.Color2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.PixelSink;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.RawData;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ReadContext;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.jpeg2000.Jpeg2000Session;
import com.belvovio.watermark.internal.drawing.graphics.imaging.options.DecodingOptions;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.Exceptions.Attachment;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.time.FieldBeginNode;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.tiling.TileProcessor;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.tiling.TileTask;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.tiling.ContentOperationVisitor;
import com.belvovio.watermark.internal.drawing.graphics.imaging.codecs.errors.Jpeg2000Exception;
import com.belvovio.watermark.internal.c.a.i.t.jpeg2000.StreamCursor;
import com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Block;
import com.belvovio.watermark.internal.c.a.i.t.jpeg2000.TileContext;
import com.belvovio.watermark.internal.c.a.i.t.jpeg2000.CodingParams;
import com.belvovio.watermark.internal.core.api.imaging.toolkit.chunks.ImageConverter;
import com.belvovio.watermark.internal.c.a.i.t.colorconversion.ArgbPixelConverter;
import com.belvovio.watermark.internal.c.a.i.t.colorconversion.RgbPixelConverter;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.icc.ProfileInspector;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.streams.StreamAdapter;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.io.ImageStream;

/// <summary>
/// Loads pixels of a JPEG 2000 image
/// </summary>
public class Slot extends ImageSourceBase implements Color2 {
    /**
     * The node whose coding parameters each task overwrites with the area to decode; the task
     * builds a separate local node for header reading and decoding.
     */
    private FieldEndNode fieldEndNode;
    /**
     * Handed to each task together with the stream cursor below, but the task replaces both with
     * fresh objects at the start of every process call.
     */
    private final TileContext tileContext;
    private StreamCursor streamCursor;
    /**
     * Captured when loadPixels builds the task, so it must be set before that call. When it is
     * null, the timeout check falls back to the default maximum decoding time.
     */
    private DecodingOptions decodingOptions;

    public Slot(TileContext tileContext, StreamCursor streamCursor, FieldEndNode fieldEndNode) {
        this.tileContext = tileContext;
        this.streamCursor = streamCursor;
        this.fieldEndNode = fieldEndNode;
    }

    /**
     * Shared with every task: its source stream is rewound and read again on each process call,
     * and its start time is the clock for the decoding timeout.
     */
    private Jpeg2000Session session;

    public Jpeg2000Session getSession() {
        return this.session;
    }

    public void setSession(Jpeg2000Session value) {
        this.session = value;
    }

    /**
     * Always false, so callers must use loadPixels; getRawData and loadRawData both throw.
     */
    @Override
    public boolean isRawDataAvailable() {
        return false;
    }

    @Override
    public RawData getRawData() {
        throw new Attachment();
    }

    public void setDecodingOptions(DecodingOptions value) {
        this.decodingOptions = value;
    }

    /**
     * Session and options are read now, when the task is built, not per tile. The task keeps its
     * own copy of targetArea, so later changes the caller makes to that rectangle do not move the
     * clipping bounds.
     */
    @Override
    public void loadPixels(Rectangle2 targetArea, PixelSink sink) {
        TileProcessor.processArea(targetArea, new DecodeTask(getSession(), tileContext, streamCursor, fieldEndNode, decodingOptions, targetArea, sink));
    }

    @Override
    public void loadRawData(Rectangle2 area, RawData data, ReadContext context) {
        throw new Attachment();
    }

    /**
     * Runs one full header read and decode per call of process, and keeps only the part of the
     * image inside both the requested bounds and the area it is given.
     */
    private static class DecodeTask implements TileTask {
        private final FieldEndNode fieldEndNode;
        private final Jpeg2000Session session;
        private final PixelSink sink;
        /**
         * Private copy of the requested area, filled by copyTo in the constructor.
         */
        private final Rectangle2 bounds = new Rectangle2();
        private TileContext tileContext;
        private StreamCursor streamCursor;
        private DecodingOptions decodingOptions;

        public DecodeTask(Jpeg2000Session session, TileContext tileContext, StreamCursor streamCursor, FieldEndNode fieldEndNode, DecodingOptions decodingOptions, Rectangle2 boundArea, PixelSink sink) {
            this.session = session;
            this.tileContext = tileContext;
            this.streamCursor = streamCursor;
            this.fieldEndNode = fieldEndNode;
            boundArea.copyTo(bounds);
            this.sink = sink;
            this.decodingOptions = decodingOptions;
        }

        /**
         * Each call is independent: it rebuilds the decoder objects, decodes, converts the clipped
         * area to ARGB and passes it to the sink, all under one timeout clock.
         */
        @Override
        public void process(Rectangle2 operativeArea) {
            try {
                // Restarts the timeout clock for this call; isTimedOut measures elapsed time from
                // this stamp.
                session.setStartTime(FieldBeginNode.now());

                // An area that misses the requested bounds returns before any stream work. For
                // example, bounds (0, 0, 100, 100) and an area at (200, 0) of size 50 × 50 give an
                // empty intersection.
                Rectangle2 intersectedArea = Rectangle2.intersect(this.bounds, operativeArea);
                if (intersectedArea.isEmpty()) {
                    return;
                }

                this.tileContext = new TileContext();
                // Rewinds to offset zero so the header is always read from the start, wherever an
                // earlier call left the stream.
                session.getSource().getStream().seek(0, 0);
                StreamAdapter adapter = new StreamAdapter(session.getSource().getStream());
                try {
                    // The cursor reads through a 1,048,576-byte buffer (1024 × 1024).
                    streamCursor = new StreamCursor(adapter, 1024 * 1024);
                    // A fresh node for every call, shadowing the field, so no decoder state from
                    // an earlier area is reused.
                    FieldEndNode fieldEndNode = new FieldEndNode(adapter);
                    // The one-element array lets readHeader hand back a replaced context, which is
                    // copied into the field on the next line.
                    TileContext[] tempTileContext = new TileContext[]{this.tileContext};
                    boolean success = fieldEndNode.getDecoder().readHeader(streamCursor, fieldEndNode.getDecoder().getCodecInfo(), tempTileContext);
                    this.tileContext = tempTileContext[0];
                    if (!success) {
                        throw new Jpeg2000Exception("ERROR : failed to read the header");
                    }

                    // Parameters come from the node given to the constructor, not the local one,
                    // and are set to the intersected area in image coordinates. Here x1 holds the
                    // top and y1 the width: an area with left 10, top 20, width 30 and height 40
                    // gives start (10, 20) and end (40, 60).
                    CodingParams codingParams = this.fieldEndNode.getCodingParams();
                    int x0 = intersectedArea.getLeft();
                    int y0 = intersectedArea.getHeight();
                    int x1 = intersectedArea.getTop();
                    int y1 = intersectedArea.getWidth();
                    codingParams.setStartX(x0);
                    codingParams.setStartY(x1);
                    codingParams.setEndX(x0 + y1);
                    codingParams.setEndY(x1 + y0);

                    TileContext tileContext = this.tileContext;
                    // The decode window is narrowed only when the area differs from the requested
                    // bounds; when the two are equal, the whole image is decoded.
                    if (!this.bounds.equals(TypeHelper.box(operativeArea))) {
                        fieldEndNode.getDecoder().setDecodeArea(fieldEndNode.getDecoder().getCodecInfo(), tileContext, codingParams.getStartX(), codingParams.getStartY(), codingParams.getEndX(), codingParams.getEndY());
                    }

                    // First timeout checkpoint, before the costly decode; the others follow
                    // finishDecoding and come just before the hand-off to the sink.
                    checkTimeout(session);
                    boolean[] decodeSuccess = new boolean[]{false};
                    {
                        TileContext[] tempContext = new TileContext[]{tileContext};
                        // The output context again comes back through a one-element array; the
                        // result goes to the local tileContext, not to the field.
                        decodeSuccess[0] = fieldEndNode.getDecoder().decode(fieldEndNode.getDecoder().getCodecInfo(), this.streamCursor, tempContext);
                        tileContext = tempContext[0];
                    }

                    if (!decodeSuccess[0]) {
                        throw new Jpeg2000Exception("ERROR : failed to decode image");
                    }

                    // finishDecoding and then endDecompress run after decode, on the same decoder
                    // and the same cursor.
                    fieldEndNode.getDecoder().finishDecoding();
                    checkTimeout(session);

                    fieldEndNode.getDecoder().endDecompress(fieldEndNode.getDecoder().getCodecInfo(), this.streamCursor);
                    GenericList<Block> components = this.tileContext.getComponents();

                    // A header color space of 3 makes convertColorSpace run on the components
                    // before the checks below.
                    if (this.tileContext.getColorSpace() == 3) {
                        this.tileContext.convertColorSpace();
                    }

                    // Picks a color space from the component layout; at most one branch runs.
                    // Three components whose first is sampled equally in x and y, but whose second
                    // has an x subsampling other than 1, become 3. One or two components become 2.
                    // Four or more with no space set (-1) become 5.
                    if (this.tileContext.getColorSpace() != 3 && TypeHelper.toLong(Long.valueOf(this.tileContext.getComponentCount()), 10) == 3 && TypeHelper.toLong(Long.valueOf(components.get_Item(0).getSubsamplingX()), 10) == TypeHelper.toLong(Long.valueOf(components.get_Item(0).getSubsamplingY()), 10) && TypeHelper.toLong(Long.valueOf(components.get_Item(1).getSubsamplingX()), 10) != 1) {
                        this.tileContext.setColorSpace(3);
                    } else if (TypeHelper.toLong(this.tileContext.getComponentCount(), 10) <= 2) {
                        this.tileContext.setColorSpace(2);
                    } else if (TypeHelper.toLong(this.tileContext.getComponentCount(), 10) >= 4 && this.tileContext.getColorSpace() == -1) {
                        this.tileContext.setColorSpace(5);
                    }

                    // Both flags start false and stay false when there is no profile or when the
                    // profile fails the trial conversion.
                    boolean[] useSRGB = new boolean[]{false};
                    boolean[] useSYCC = new boolean[]{false};
                    boolean isIccValid = false;
                    MemoryStream srcProfileMstr = null;

                    if (this.tileContext.getIccProfile() != null) {
                        srcProfileMstr = new MemoryStream(this.tileContext.getIccProfile());
                        boolean[] refUseSRGB = new boolean[]{useSRGB[0]};
                        boolean[] refUseSYCC = new boolean[]{useSYCC[0]};
                        // The profile is first tried on a one-pixel dummy, and its flags are read
                        // only when that trial throws nothing.
                        isIccValid = hasValidProfile(srcProfileMstr);
                        if (isIccValid) {
                            readProfileFlags(srcProfileMstr, refUseSRGB, refUseSYCC);
                            useSRGB[0] = refUseSRGB[0];
                            useSYCC[0] = refUseSYCC[0];
                        }
                    }

                    int shift = 0;
                    int y = components.get_Item(0).getData().length;

                    // Output for the intersected area only, stored row by row as width × height
                    // ints; a 30 × 40 area takes 1200 ints.
                    int[] argbArray = ContentOperationVisitor.createIntArray(intersectedArea.getWidth() * intersectedArea.getHeight());
                    int index = 0;

                    // Width of component 0, used as the row stride into component data. That data
                    // covers the decoded image, not just the area, so indices are built from image
                    // coordinates.
                    int width = TypeHelper.toInt(Long.valueOf(components.get_Item(0).getWidth()), 10);
                    int height = TypeHelper.toInt(Long.valueOf(components.get_Item(0).getHeight()), 10);

                    // The multi-channel path needs at least three components, with the first three
                    // sharing x subsampling, y subsampling and precision. Anything else with at
                    // least one component goes to the gray path, and zero components leave the
                    // array all zeros.
                    if (TypeHelper.toLong(this.tileContext.getComponentCount(), 10) >= 3 &&
                            TypeHelper.toLong(Long.valueOf(components.get_Item(0).getSubsamplingX()), 10) == TypeHelper.toLong(Long.valueOf(components.get_Item(1).getSubsamplingX()), 10) &&
                            TypeHelper.toLong(Long.valueOf(components.get_Item(1).getSubsamplingX()), 10) == TypeHelper.toLong(Long.valueOf(components.get_Item(2).getSubsamplingX()), 10) &&

                            TypeHelper.toLong(Long.valueOf(components.get_Item(0).getSubsamplingY()), 10) == TypeHelper.toLong(Long.valueOf(components.get_Item(1).getSubsamplingY()), 10) &&
                            TypeHelper.toLong(Long.valueOf(components.get_Item(1).getSubsamplingY()), 10) == TypeHelper.toLong(Long.valueOf(components.get_Item(2).getSubsamplingY()), 10) &&

                            TypeHelper.toLong(Long.valueOf(components.get_Item(0).getPrecision()), 10) == TypeHelper.toLong(Long.valueOf(components.get_Item(1).getPrecision()), 10) &&
                            TypeHelper.toLong(Long.valueOf(components.get_Item(1).getPrecision()), 10) == TypeHelper.toLong(Long.valueOf(components.get_Item(2).getPrecision()), 10)) {
                        // A profile that failed the trial conversion counts as no profile here.
                        boolean useICC = srcProfileMstr != null && isIccValid;
                        // Without a usable profile, exactly one of the two flags is true: color
                        // space 5 picks the four-channel path and any other space picks the
                        // three-channel one. With a profile, both flags come from it, and when
                        // both are set the three-channel path wins.
                        boolean transformRGBtoSRGB = useICC ? useSRGB[0] : this.tileContext.getColorSpace() == 5;
                        boolean transformYCCtoSRGB = useICC ? useSYCC[0] : this.tileContext.getColorSpace() != 5;
                        if (transformYCCtoSRGB) {
                            int[][] tempArgbArray = new int[][]{argbArray};
                            convertChannels(intersectedArea, width, tempArgbArray);
                            argbArray = tempArgbArray[0];
                        } else if (transformRGBtoSRGB) {
                            int[][] tempArgbArray = new int[][]{argbArray};
                            convertChannelsInverted(intersectedArea, width, useICC, tempArgbArray);
                            argbArray = tempArgbArray[0];
                        } else if (srcProfileMstr != null) {
                            throw new ImageFormatException("The embedded ICC profile has an invalid color space");
                        }

                        // The profile conversion runs on the array the chosen channel path has
                        // just filled.
                        if (useICC) {
                            convertProfiled(srcProfileMstr, argbArray, intersectedArea, decodingOptions);
                        }
                    } else if (TypeHelper.toLong(this.tileContext.getComponentCount(), 10) > 0) {
                        // Precision above 8 bits is cut to 8 by a right shift; 12-bit samples get
                        // shift 4.
                        shift = 0;
                        if (TypeHelper.toLong(components.get_Item(0).getPrecision(), 10) > 8) {
                            shift = TypeHelper.toInt(Long.valueOf(components.get_Item(0).getPrecision()), 10) - 8;
                        }

                        int shiftA = 0;
                        // Exactly two components are read as gray plus alpha. One component, or
                        // three or more that failed the layout test above, give gray from
                        // component 0 with full opacity.
                        boolean alphaAvailable = TypeHelper.toLong(Long.valueOf(this.tileContext.getComponentCount()), 10) == 2;
                        if (alphaAvailable && TypeHelper.toLong(components.get_Item(1).getPrecision(), 10) > 8) {
                            shiftA = TypeHelper.toInt(Long.valueOf(components.get_Item(1).getPrecision()), 10) - 8;
                        }

                        int[] rChannel = components.get_Item(0).getData();
                        int[] alphaChannel = null;
                        if (alphaAvailable) {
                            alphaChannel = components.get_Item(1).getData();
                        }

                        // Walks the area in image coordinates. For example, with area left 10, top
                        // 20 and width 5, the pixel at row 21, column 12 lands at (21 − 20) × 5 +
                        // 12 − 10 = 7.
                        for (int j = intersectedArea.getTop(); j < intersectedArea.getBottom(); j++) {
                            int x = j * width;
                            for (int i = intersectedArea.getLeft(); i < intersectedArea.getRight(); i++) {
                                {
                                    // index is the position in the top-down component data.
                                    index = x + i;

                                    int idx = index;
                                    // Signed samples are raised by half their range, so 8-bit −128
                                    // becomes 0 and 127 becomes 255.
                                    int v = rChannel[idx] + (TypeHelper.toLong(Long.valueOf(components.get_Item(0).getSignFlag()), 10) > 0 ? (1 << (TypeHelper.toInt(Long.valueOf(components.get_Item(0).getPrecision()), 10) - 1)) : 0);

                                    // With a shift, the highest dropped bit is added to round. A
                                    // 12-bit 2040 gives 2040 >> 4 = 127, plus (2040 >> 3) % 2 = 1,
                                    // so 128; the result is then clamped to 0–255.
                                    int gray = (v >> shift) + ((v >> (shift - 1)) % 2);
                                    if (gray > 255) {
                                        gray = 255;
                                    } else if (gray < 0) {
                                        gray = 0;
                                    }

                                    // Opaque unless an alpha component exists; the alpha value is
                                    // shifted and rounded like gray but not clamped.
                                    int alpha = 0xFF000000;
                                    if (alphaAvailable) {
                                        v = alphaChannel[idx] + (TypeHelper.toLong(Long.valueOf(components.get_Item(1).getSignFlag()), 10) > 0 ? (1 << (TypeHelper.toInt(Long.valueOf(components.get_Item(1).getPrecision()), 10) - 1)) : 0);
                                        alpha = ((v >> shiftA) + ((v >> (shiftA - 1)) % 2)) << 24;
                                    }

                                    index++;
                                    // Row j, column i of the image lands at its place in the
                                    // area. Gray is copied into the red, green and blue bytes.
                                    argbArray[((j - intersectedArea.getTop()) * intersectedArea.getWidth()) + i - intersectedArea.getLeft()] = alpha | gray << 16 | gray << 8 | gray;
                                }
                            }
                        }
                    }

                    checkTimeout(session);
                    // The sink gets the area, the packed array, and the area's top-left and
                    // bottom-right corners.
                    sink.processPixels(intersectedArea, argbArray, intersectedArea.getLocation(), new Point2(intersectedArea.getRight(), intersectedArea.getBottom()));
                } finally {
                    // The adapter is disposed whether decoding succeeded or threw.
                    if (adapter != null) {
                        adapter.dispose();
                    }
                }
            } catch (RuntimeException ex) {
                // Any runtime failure after the time limit is reported as a timeout. The start
                // time is reset to the minimum value, which the next process call overwrites when
                // it begins; other failures are rethrown unchanged.
                if (isTimedOut(session)) {
                    session.setStartTime(FieldBeginNode.MIN_VALUE.copy());
                    throw new ImageFormatException("Decoding timeout has expired");
                }

                throw ex;
            }
        }

        /**
         * Judges a profile by a trial conversion of one pixel over a 1 × 1 area, and any
         * RuntimeException marks it invalid. A profile with neither flag passes, because
         * convertProfiled then converts nothing.
         */
        private boolean hasValidProfile(ImageStream rawProfile) {
            boolean success = true;
            try {
                convertProfiled(rawProfile, new int[1], new Rectangle2(0, 0, 1, 1), decodingOptions);
            } catch (RuntimeException e) {
                success = false;
            }

            return success;
        }

        /**
         * Returns the two flags through one-element arrays used as out-parameters; a null profile
         * is rejected with ArgumentException before the inspector is created.
         */
        private void readProfileFlags(ImageStream rawProfile, boolean[] refUseSRGB, boolean[] refUseSYCC) {
            if (rawProfile == null) {
                throw new ArgumentException("srcProfile");
            }

            ProfileInspector inspector = new ProfileInspector();
            inspector.load(rawProfile);
            refUseSRGB[0] = inspector.isSrgb();
            refUseSYCC[0] = inspector.isSycc();
            inspector.release();
        }

        /**
         * Reads the profile's flags again on every call. The sRGB flag picks ArgbPixelConverter,
         * otherwise the sYCC flag picks RgbPixelConverter, and with neither flag the pixels are
         * left untouched. A null profile does nothing.
         */
        private void convertProfiled(ImageStream rawProfile, int[] argb, Rectangle2 maxRowArea, RenderContext renderContext) {
            if (rawProfile != null) {
                boolean useSRGB = false;
                boolean useSYCC = false;
                boolean[] refUseSRGB = new boolean[]{useSRGB};
                boolean[] refUseSYCC = new boolean[]{useSYCC};

                readProfileFlags(rawProfile, refUseSRGB, refUseSYCC);
                useSRGB = refUseSRGB[0];
                useSYCC = refUseSYCC[0];

                ImageConverter colorConverter = null;
                if (useSRGB) {
                    colorConverter = new ArgbPixelConverter();
                } else if (useSYCC) {
                    colorConverter = new RgbPixelConverter();
                }

                if (colorConverter != null) {
                    colorConverter.convert(argb, maxRowArea, rawProfile, renderContext);
                }
            }
        }

        /**
         * Compares the milliseconds since the session's start time with the options' maximum
         * decoding time, or with the default when options are null; an exact tie does not count as
         * a timeout.
         */
        private boolean isTimedOut(Jpeg2000Session session) {
            return FieldBeginNode.now().subtract(session.getStartTime()).getTotalMilliseconds() > (decodingOptions != null ? decodingOptions.getMaximumDecodingTime() : DecodingOptions.getDefaultMaximumDecodingTime());
        }

        private void checkTimeout(Jpeg2000Session session) {
            if (isTimedOut(session)) {
                throw new ImageFormatException("The decoding timeout has expired");
            }
        }

        /**
         * Writes three color channels, plus alpha from component 3 when there are more than three
         * components, into the array. It uses its own running counter, so pixels land in area
         * order. A pixel whose index reaches past any of the three color arrays writes nothing.
         */
        private void convertChannels(Rectangle2 rectArea, int width, int[][] argbArray) {
            boolean hasAlpha = TypeHelper.toLong(Long.valueOf(tileContext.getComponentCount()), 10) > 3;
            int shiftR = 0;
            int shiftG = 0;
            int shiftB = 0;
            int shiftA = 0;

            GenericList<Block> components = tileContext.getComponents();
            // Each color channel gets its own shift, so channels of different precision all end up
            // in 0–255.
            if (TypeHelper.toLong(components.get_Item(0).getPrecision(), 10) > 8) {
                shiftR = TypeHelper.toInt(Long.valueOf(components.get_Item(0).getPrecision()), 10) - 8;
            }

            if (TypeHelper.toLong(components.get_Item(1).getPrecision(), 10) > 8) {
                shiftG = TypeHelper.toInt(Long.valueOf(components.get_Item(1).getPrecision()), 10) - 8;
            }

            if (TypeHelper.toLong(components.get_Item(2).getPrecision(), 10) > 8) {
                shiftB = TypeHelper.toInt(Long.valueOf(components.get_Item(2).getPrecision()), 10) - 8;
            }

            if (hasAlpha) {
                shiftA = TypeHelper.toInt(Long.valueOf(components.get_Item(3).getPrecision()), 10) - 8;
            }

            int v, r, g, b, a;
            int index = 0;
            int[] rChannel = components.get_Item(0).getData();
            int[] gChannel = components.get_Item(1).getData();
            int[] bChannel = components.get_Item(2).getData();
            int[] alphaChannel = null;

            if (hasAlpha) {
                alphaChannel = components.get_Item(3).getData();
            }

            // The component index is the row times the full image width plus the column; with
            // width 100, row 2, column 5 gives 205.
            for (int j = rectArea.getTop(); j < rectArea.getBottom(); j++) {
                int x = j * width;
                for (int i = rectArea.getLeft(); i < rectArea.getRight(); i++) {
                    int idx = x + i;
                    if (hasAlpha) {

                        v = alphaChannel[idx] + (TypeHelper.toLong(Long.valueOf(components.get_Item(3).getSignFlag()), 10) > 0 ? (1 << (TypeHelper.toInt(Long.valueOf(components.get_Item(3).getPrecision()), 10) - 1)) : 0);
                        v = (v >> shiftA) + ((v >> (shiftA - 1)) % 2);
                        a = v << 24;
                    } else {
                        a = 0xFF000000;
                    }

                    // Guards reads against color arrays shorter than the computed index.
                    if (idx < rChannel.length && idx < gChannel.length && idx < bChannel.length) {
                        v = rChannel[idx] + (TypeHelper.toLong(Long.valueOf(components.get_Item(0).getSignFlag()), 10) > 0 ? (1 << (TypeHelper.toInt(Long.valueOf(components.get_Item(0).getPrecision()), 10) - 1)) : 0);
                        r = (v >> shiftR) + ((v >> (shiftR - 1)) % 2);

                        v = gChannel[idx] + (TypeHelper.toLong(Long.valueOf(components.get_Item(1).getSignFlag()), 10) > 0 ? (1 << (TypeHelper.toInt(Long.valueOf(components.get_Item(1).getPrecision()), 10) - 1)) : 0);
                        g = (v >> shiftG) + ((v >> (shiftG - 1)) % 2);

                        v = bChannel[idx] + (TypeHelper.toLong(Long.valueOf(components.get_Item(2).getSignFlag()), 10) > 0 ? (1 << (TypeHelper.toInt(Long.valueOf(components.get_Item(2).getPrecision()), 10) - 1)) : 0);
                        b = (v >> shiftB) + ((v >> (shiftB - 1)) % 2);

                        // Clamps each channel to a byte so it cannot spill into a neighboring byte
                        // of the packed int.
                        if (r > 255) {
                            r = 255;
                        } else if (r < 0) {
                            r = 0;
                        }

                        if (g > 255) {
                            g = 255;
                        } else if (g < 0) {
                            g = 0;
                        }

                        if (b > 255) {
                            b = 255;
                        } else if (b < 0) {
                            b = 0;
                        }

                        argbArray[0][index++] = a | r << 16 | g << 8 | b;
                    }
                }
            }
        }

        /**
         * Reads four components as cyan, magenta, yellow and black, and a fifth, if present, as
         * alpha. With a profile, the channel values are packed for the profile conversion that
         * follows; without one, they are turned into RGB here.
         */
        private void convertChannelsInverted(Rectangle2 rectArea, int width, boolean hasProfile, int[][] argbArray) {
            boolean hasAlpha = TypeHelper.toLong(Long.valueOf(tileContext.getComponentCount()), 10) > 4;
            int shiftC = 0;
            int shiftM = 0;
            int shiftY = 0;
            int shiftK = 0;
            int shiftA = 0;
            GenericList<Block> components = tileContext.getComponents();

            // channels are read as cyan, magenta, yellow and black
            int[] cChannel = components.get_Item(0).getData();
            int[] mChannel = components.get_Item(1).getData();
            int[] yChannel = components.get_Item(2).getData();
            int[] kChannel = components.get_Item(3).getData();
            int[] alphaChannel = null;

            if (hasAlpha) {
                alphaChannel = components.get_Item(4).getData();
            }

            if (TypeHelper.toLong(components.get_Item(0).getPrecision(), 10) > 8) {
                shiftC = TypeHelper.toInt(Long.valueOf(components.get_Item(0).getPrecision()), 10) - 8;
            }

            if (TypeHelper.toLong(components.get_Item(1).getPrecision(), 10) > 8) {
                shiftM = TypeHelper.toInt(Long.valueOf(components.get_Item(1).getPrecision()), 10) - 8;
            }

            if (TypeHelper.toLong(components.get_Item(2).getPrecision(), 10) > 8) {
                shiftY = TypeHelper.toInt(Long.valueOf(components.get_Item(2).getPrecision()), 10) - 8;
            }

            if (TypeHelper.toLong(components.get_Item(3).getPrecision(), 10) > 8) {
                shiftK = TypeHelper.toInt(Long.valueOf(components.get_Item(3).getPrecision()), 10) - 8;
            }

            if (hasAlpha) {
                shiftA = TypeHelper.toInt(Long.valueOf(components.get_Item(4).getPrecision()), 10) - 8;
            }

            int v, c, m, y, k, r, g, b, a;
            int index = 0;
            // hasProfile carries useICC from process, so convertProfiled runs on this output right
            // after.
            if (hasProfile) {
                for (int j = rectArea.getTop(); j < rectArea.getBottom(); j++) {
                    int x = j * width;
                    for (int i = rectArea.getLeft(); i < rectArea.getRight(); i++) {
                        int idx = x + i;

                        if (hasAlpha) {
                            v = alphaChannel[idx] + (TypeHelper.toLong(Long.valueOf(components.get_Item(4).getSignFlag()), 10) > 0 ? (1 << (TypeHelper.toInt(Long.valueOf(components.get_Item(3).getPrecision()), 10) - 1)) : 0);
                            v = (v >> shiftA) + ((v >> (shiftA - 1)) % 2);
                            a = v << 24;
                        }

                        v = cChannel[idx] + (TypeHelper.toLong(Long.valueOf(components.get_Item(0).getSignFlag()), 10) > 0 ? (1 << (TypeHelper.toInt(Long.valueOf(components.get_Item(0).getPrecision()), 10) - 1)) : 0);
                        c = (v >> shiftC) + ((v >> (shiftC - 1)) % 2);

                        v = mChannel[idx] + (TypeHelper.toLong(Long.valueOf(components.get_Item(1).getSignFlag()), 10) > 0 ? (1 << (TypeHelper.toInt(Long.valueOf(components.get_Item(1).getPrecision()), 10) - 1)) : 0);
                        m = (v >> shiftM) + ((v >> (shiftM - 1)) % 2);

                        v = yChannel[idx] + (TypeHelper.toLong(Long.valueOf(components.get_Item(2).getSignFlag()), 10) > 0 ? (1 << (TypeHelper.toInt(Long.valueOf(components.get_Item(2).getPrecision()), 10) - 1)) : 0);
                        y = (v >> shiftY) + ((v >> (shiftY - 1)) % 2);

                        v = kChannel[idx] + (TypeHelper.toLong(Long.valueOf(components.get_Item(3).getSignFlag()), 10) > 0 ? (1 << (TypeHelper.toInt(Long.valueOf(components.get_Item(3).getPrecision()), 10) - 1)) : 0);
                        k = (v >> shiftK) + ((v >> (shiftK - 1)) % 2);

                        if (m > 255) {
                            m = 255;
                        } else if (m < 0) {
                            m = 0;
                        }

                        if (y > 255) {
                            y = 255;
                        } else if (y < 0) {
                            y = 0;
                        }

                        if (k > 255) {
                            k = 255;
                        } else if (k < 0) {
                            k = 0;
                        }

                        argbArray[0][index++] = c | m << 16 | y << 8 | k;
                    }
                }
            } else {
                // Without a profile, alpha comes from component 4 or is opaque, and CMYK is turned
                // into RGB by the formula below.
                for (int j = rectArea.getTop(); j < rectArea.getBottom(); j++) {
                    int x = j * width;
                    for (int i = rectArea.getLeft(); i < rectArea.getRight(); i++) {
                        int idx = x + i;

                        if (hasAlpha) {
                            v = alphaChannel[idx] + (TypeHelper.toLong(Long.valueOf(components.get_Item(4).getSignFlag()), 10) > 0 ? (1 << (TypeHelper.toInt(Long.valueOf(components.get_Item(3).getPrecision()), 10) - 1)) : 0);
                            v = (v >> shiftA) + ((v >> (shiftA - 1)) % 2);
                            a = v << 24;
                        } else {
                            a = 0xFF000000;
                        }

                        v = cChannel[idx] + (TypeHelper.toLong(Long.valueOf(components.get_Item(0).getSignFlag()), 10) > 0 ? (1 << (TypeHelper.toInt(Long.valueOf(components.get_Item(0).getPrecision()), 10) - 1)) : 0);
                        c = (v >> shiftC) + ((v >> (shiftC - 1)) % 2);

                        v = mChannel[idx] + (TypeHelper.toLong(Long.valueOf(components.get_Item(1).getSignFlag()), 10) > 0 ? (1 << (TypeHelper.toInt(Long.valueOf(components.get_Item(1).getPrecision()), 10) - 1)) : 0);
                        m = (v >> shiftM) + ((v >> (shiftM - 1)) % 2);

                        v = yChannel[idx] + (TypeHelper.toLong(Long.valueOf(components.get_Item(2).getSignFlag()), 10) > 0 ? (1 << (TypeHelper.toInt(Long.valueOf(components.get_Item(2).getPrecision()), 10) - 1)) : 0);
                        y = (v >> shiftY) + ((v >> (shiftY - 1)) % 2);

                        v = kChannel[idx] + (TypeHelper.toLong(Long.valueOf(components.get_Item(3).getSignFlag()), 10) > 0 ? (1 << (TypeHelper.toInt(Long.valueOf(components.get_Item(3).getPrecision()), 10) - 1)) : 0);
                        k = (v >> shiftK) + ((v >> (shiftK - 1)) % 2);

                        // Each color is scaled down by its ink and by black, using integer
                        // division. For c = 100 and k = 50: (155 × 205) / 255 = 31775 / 255 = 124.
                        // k = 255 gives 0 whatever c is, and c = k = 0 gives 255.
                        r = (255 - c) * (255 - k) / 255;
                        g = (255 - m) * (255 - k) / 255;
                        b = (255 - y) * (255 - k) / 255;

                        // Clamping follows the formula so that out-of-range channel values cannot
                        // spill into neighboring bytes.
                        if (r > 255) {
                            r = 255;
                        } else if (r < 0) {
                            r = 0;
                        }

                        if (g > 255) {
                            g = 255;
                        } else if (g < 0) {
                            g = 0;
                        }

                        if (b > 255) {
                            b = 255;
                        } else if (b < 0) {
                            b = 0;
                        }

                        argbArray[0][index++] = a | r << 16 | g << 8 | b;
                    }
                }
            }
        }
    }
}
