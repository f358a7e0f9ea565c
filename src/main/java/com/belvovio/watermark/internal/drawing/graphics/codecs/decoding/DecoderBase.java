package com.belvovio.watermark.internal.drawing.graphics.codecs.decoding;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.impl.jb2.Shape;
import com.belvovio.watermark.internal.drawing.graphics.codecs.Exceptions.DecodeException;
import com.belvovio.watermark.internal.drawing.graphics.codecs.arithmetic.AttributeIndex;
import com.belvovio.watermark.internal.drawing.graphics.codecs.bitmaps.MimeMessage;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The base of the bilevel image decoders that decode numbers through a tree of binary contexts:
 * the shared contexts, bitmap context templates and decoding steps of {@link ContextCoder}. The
 * steps are the records of JB2 data (DjVu 3 specification, JB2): each decodes its record type, then
 * the sizes, bitmap and place of a mark as the type says, and adds the shape and its blit.
 */
public abstract class DecoderBase extends ContextCoder {
    protected static final int START_OF_DATA = 0;
    protected static final int NEW_MARK = 1;
    protected static final int NEW_MARK_LIBRARY_ONLY = 2;
    protected static final int NEW_MARK_IMAGE_ONLY = 3;
    protected static final int MATCHED_REFINE = 4;
    protected static final int MATCHED_REFINE_LIBRARY_ONLY = 5;
    protected static final int MATCHED_REFINE_IMAGE_ONLY = 6;
    protected static final int MATCHED_COPY = 7;
    protected static final int NON_MARK_DATA = 8;
    protected static final int REQUIRED_DICT_OR_RESET = 9;
    protected static final int PRESERVED_COMMENT = 10;
    protected static final int END_OF_DATA = 11;

    private final AttributeIndex<Integer> relLocXCurrent = new AttributeIndex<Integer>(0);
    private final AttributeIndex<Integer> relLocXLast = new AttributeIndex<Integer>(0);
    private final AttributeIndex<Integer> relLocYCurrent = new AttributeIndex<Integer>(0);
    private final AttributeIndex<Integer> relLocYLast = new AttributeIndex<Integer>(0);
    private final AttributeIndex<Byte> offsetTypeContext = new AttributeIndex<Byte>((byte) 0);
    private final AttributeIndex<Byte> refinementContext = new AttributeIndex<Byte>((byte) 0);
    private boolean refinement;
    private int lastLeft;
    private int lastRowLeft;
    private int lastRowBottom;
    private int lastRight;
    private int lastBottom;
    private final int[] shortList = new int[3];
    private int shortListPosition;
    /** The bounding box (left, bottom, right, top) of the black pixels of each library shape. */
    private final GenericList<int[]> libraryBounds = new GenericList<int[]>();

    protected DecoderBase(boolean generic) {
        super(generic);
    }

    /** Whether the data asked for a lossless refinement of the marks it matches. */
    public boolean isRefinement() {
        return refinement;
    }

    /**
     * Decodes a number in low..high through the tree of contexts rooted at the context (the
     * specification's number coder): a sign, then a range that doubles until the number falls
     * inside it, then halves to the number.
     */
    protected int decodeRangedValue(int low, int high, AttributeIndex<Integer> context, int value) {
        @SuppressWarnings("unchecked")
        AttributeIndex<Integer>[] current = new AttributeIndex[] { context };
        int[] lowBound = { low };
        int[] highBound = { high };
        int[] cutoff = { 0 };
        int[] range = { -1 };
        int[] mirrored = { value };
        boolean[] reverse = { false };
        int[] initial = { 0 };
        AttributeIndex<Integer> decoded = new AttributeIndex<Integer>(0);
        boolean negative = false;
        int phase = 1;
        while (range[0] != 1) {
            if (current[0].getValue() >= getByteContexts().size()) {
                throw new DecodeException("Image bad number context");
            }
            boolean decision = ContextHelper.createContext(lowBound[0], highBound[0], current, value, current[0].getValue(), cutoff[0], this);
            if (phase == 1) {
                phase = ContextHelper.negateState(highBound, lowBound, mirrored, decision, reverse, initial, this);
                negative = reverse[0];
                cutoff[0] = 1;
            } else {
                phase = ContextHelper.decodeWithState(decoded, phase, decision, reverse, cutoff, range, mirrored);
            }
        }
        return negative ? -cutoff[0] - 1 : cutoff[0];
    }

    /** The start of an image: its size was read; the marks are placed from its top left. */
    protected void decodeImageHeader(ImageInfo imageInfo) {
        startRecords(1 + getWidth(), getHeight());
        imageInfo.setWidth(getWidth());
        imageInfo.setHeight(getHeight());
    }

    /** The start of a dictionary, which places no marks. */
    protected void decodeDictionaryHeader(Dictionary dictionary) {
        startRecords(1, 0);
    }

    private void startRecords(int left, int bottom) {
        lastLeft = left;
        lastRowLeft = 0;
        lastRowBottom = bottom;
        lastRight = 0;
        fillShortList(lastRowBottom);
        setStarted(true);
    }

    /** Decodes the next record of an image and gives its type; the end of data is type 11. */
    protected int decodeImageStep(int previous, ImageInfo image, Canvas blit, Shape shape) {
        return decodeRecord(image, image, blit == null ? new Canvas() : blit, shape);
    }

    /** Decodes the next record of a dictionary and gives its type. */
    protected int decodeDictionaryStep(int previous, Dictionary dictionary, Shape shape) {
        return decodeRecord(dictionary, null, new Canvas(), shape);
    }

    private int decodeRecord(Dictionary dictionary, ImageInfo image, Canvas blit, Shape given) {
        int type = decodeValue(0);
        if (image == null && (type == NEW_MARK || type == NEW_MARK_IMAGE_ONLY || type == MATCHED_REFINE
                || type == MATCHED_REFINE_IMAGE_ONLY || type == MATCHED_COPY || type == NON_MARK_DATA)) {
            throw new DecodeException("Image bad record type for a dictionary");
        }
        Shape shape = null;
        MimeMessage bitmap = null;
        if (type >= NEW_MARK && type <= NON_MARK_DATA && type != MATCHED_COPY) {
            shape = given != null ? given : new Shape();
            bitmap = new MimeMessage();
            shape.setBitmap(bitmap);
            shape.setParent(type == NON_MARK_DATA ? -2 : -1);
        }
        switch (type) {
            case START_OF_DATA:
                if (image != null) {
                    decodeImageHeader(image);
                } else {
                    decodeDictionaryHeader(dictionary);
                }
                refinement = decodeBit(false, refinementContext);
                initLibrary(dictionary);
                break;
            case NEW_MARK:
            case NEW_MARK_IMAGE_ONLY:
            case NEW_MARK_LIBRARY_ONLY:
                requireStart();
                decodeSize(bitmap, type == NEW_MARK_IMAGE_ONLY ? 3 : 4);
                decodeDirect(bitmap);
                if (type != NEW_MARK_LIBRARY_ONLY) {
                    decodeRelativeLocation(blit, bitmap.getRows(), bitmap.getColumns());
                }
                break;
            case MATCHED_REFINE:
            case MATCHED_REFINE_LIBRARY_ONLY:
            case MATCHED_REFINE_IMAGE_ONLY: {
                requireStart();
                int library = decodeIndex(0, dictionary);
                shape.setParent(getCtx11().get_Item(library));
                int[] bounds = libraryBounds.get_Item(library);
                decodeImageRegion(bitmap, bounds[2] - bounds[0] + 1, bounds[3] - bounds[1] + 1, 4);
                decodeCross(bitmap, dictionary.getShape(shape.getParent()).getBitmap());
                if (type != MATCHED_REFINE_LIBRARY_ONLY) {
                    decodeRelativeLocation(blit, bitmap.getRows(), bitmap.getColumns());
                }
                break;
            }
            case MATCHED_COPY: {
                requireStart();
                int library = decodeIndex(0, dictionary);
                blit.setShapeIndex(getCtx11().get_Item(library));
                int[] bounds = libraryBounds.get_Item(library);
                // The copy is placed by the box of its black pixels, the blit by the bitmap's corner.
                decodeRelativeLocation(blit, bounds[3] - bounds[1] + 1, bounds[2] - bounds[0] + 1);
                blit.setColumn(blit.getColumn() - bounds[0]);
                blit.setRow(blit.getRow() - bounds[1]);
                break;
            }
            case NON_MARK_DATA:
                requireStart();
                decodeSize(bitmap, 3);
                decodeDirect(bitmap);
                decodeRegion(blit, bitmap.getRows(), bitmap.getColumns());
                break;
            case PRESERVED_COMMENT:
                dictionary.setComment(decodeText(dictionary.getComment()));
                break;
            case REQUIRED_DICT_OR_RESET:
                if (!isStarted()) {
                    validateDictionary(dictionary);
                } else {
                    resetNumberContexts();
                }
                break;
            case END_OF_DATA:
                break;
            default:
                throw new DecodeException("Image bad record type");
        }
        if (shape != null) {
            int index = dictionary.addShape(shape);
            if (type == NEW_MARK || type == NEW_MARK_LIBRARY_ONLY || type == MATCHED_REFINE || type == MATCHED_REFINE_LIBRARY_ONLY) {
                addLibrary(index, bitmap);
            }
            if (image != null && type != NEW_MARK_LIBRARY_ONLY && type != MATCHED_REFINE_LIBRARY_ONLY) {
                blit.setShapeIndex(index);
                image.addBlit(blit);
            }
        } else if (type == MATCHED_COPY) {
            image.addBlit(blit);
        }
        return type;
    }

    private void requireStart() {
        if (!isStarted()) {
            throw new DecodeException("Image no start");
        }
    }

    /** The inherited shapes are the first of the library. */
    private void initLibrary(Dictionary dictionary) {
        getCtx11().clear();
        libraryBounds.clear();
        int inherited = dictionary.getInheritedCount();
        for (int i = 0; i < inherited; i++) {
            addLibrary(i, dictionary.getShape(i).getBitmap());
        }
    }

    private void addLibrary(int shapeIndex, MimeMessage bitmap) {
        getCtx11().addItem(shapeIndex);
        libraryBounds.addItem(boundingBox(bitmap));
    }

    /** Left, bottom, right, top of the black pixels (rows from the bottom); right below left when none. */
    private static int[] boundingBox(MimeMessage bitmap) {
        int w = bitmap.getColumns();
        int h = bitmap.getRows();
        int right = w - 1;
        while (right >= 0 && !columnSet(bitmap, right)) {
            right--;
        }
        int top = h - 1;
        while (top >= 0 && !rowSet(bitmap, top)) {
            top--;
        }
        int left = 0;
        while (left <= right && !columnSet(bitmap, left)) {
            left++;
        }
        int bottom = 0;
        while (bottom <= top && !rowSet(bitmap, bottom)) {
            bottom++;
        }
        return new int[] { left, bottom, right, top };
    }

    private static boolean columnSet(MimeMessage bitmap, int column) {
        for (int row = 0; row < bitmap.getRows(); row++) {
            if (bitmap.get(row, column) != 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean rowSet(MimeMessage bitmap, int row) {
        for (int column = 0; column < bitmap.getColumns(); column++) {
            if (bitmap.get(row, column) != 0) {
                return true;
            }
        }
        return false;
    }

    /** The number contexts start again; the bitmap and flag contexts go on. */
    private void resetNumberContexts() {
        for (AttributeIndex<Integer> context : new AttributeIndex[] { getCtx1(), getCtx2(), getCtx3(), getCtx4(), getCtx5(),
                getCtx6(), getCtx7(), getCtx8(), getCtx9(), getCtx10(), getCtx12(), getCtx13(), relLocXCurrent, relLocXLast,
                relLocYCurrent, relLocYLast }) {
            context.setValue(0);
        }
        while (getByteContexts().size() > 1) {
            int last = getByteContexts().size() - 1;
            getByteContexts().removeAt(last);
            getSymbolContexts().removeAt(last);
            getValueContexts().removeAt(last);
        }
    }

    /** The rows of a new mark, each pixel in the context of the ten decoded around it. */
    private void decodeDirect(MimeMessage bitmap) {
        int rows = bitmap.getRows();
        int above = bitmap.getRowOffset(rows);
        decodeGenericRows(bitmap, bitmap.getColumns(), rows - 1, above, above, bitmap.getRowOffset(rows - 1));
    }

    /** The rows of a refined mark, in the context of its own pixels and those of the shape it matches. */
    private void decodeCross(MimeMessage bitmap, MimeMessage reference) {
        int dw = bitmap.getColumns();
        int dh = bitmap.getRows();
        int cw = reference.getColumns();
        int ch = reference.getRows();
        int xd2c = (dw / 2 - dw + 1) - (cw / 2 - cw + 1);
        int yd2c = (dh / 2 - dh + 1) - (ch / 2 - ch + 1);
        // The reference is read around the mark: it is copied inside blank pixels wide enough.
        int pad = Math.abs(xd2c) + Math.abs(yd2c) + Math.abs(dw - cw) + Math.abs(dh - ch) + 4;
        MimeMessage padded = new MimeMessage(ch + 2 * pad, cw + 2 * pad, 3);
        for (int row = 0; row < ch; row++) {
            for (int column = 0; column < cw; column++) {
                padded.setPixel(padded.getRowOffset(row + pad) + column + pad, reference.get(row, column));
            }
        }
        int dy = dh - 1;
        int cy = dy + yd2c + pad;
        int shift = xd2c + pad;
        decodeRefinementRows(bitmap, padded,
                new Rectangle2(shift, dw, dy, cy),
                new Rectangle2(bitmap.getRowOffset(dy + 1), bitmap.getRowOffset(dy), padded.getRowOffset(cy + 1) + shift,
                        padded.getRowOffset(cy) + shift),
                padded.getRowOffset(cy - 1) + shift);
    }

    /** Places a mark from the one before it: on a new line from the line's start, else beside it. */
    private void decodeRelativeLocation(Canvas blit, int rows, int columns) {
        requireStart();
        int left;
        int bottom;
        if (decodeBit(false, offsetTypeContext)) {
            left = lastRowLeft + decodeIntegerValue(0, relLocXLast);
            int top = lastRowBottom + decodeIntegerValue(0, relLocYLast);
            bottom = top - rows + 1;
            lastLeft = lastRowLeft = left;
            lastRight = left + columns - 1;
            lastBottom = lastRowBottom = bottom;
            fillShortList(bottom);
        } else {
            left = lastRight + decodeIntegerValue(0, relLocXCurrent);
            bottom = lastBottom + decodeIntegerValue(0, relLocYCurrent);
            lastLeft = left;
            lastRight = left + columns - 1;
            lastBottom = updateShortList(bottom);
        }
        blit.setRow(bottom - 1);
        blit.setColumn(left - 1);
    }

    private void fillShortList(int value) {
        shortList[0] = shortList[1] = shortList[2] = value;
        shortListPosition = 0;
    }

    /** Keeps the bottom among the last three and gives their median. */
    private int updateShortList(int value) {
        if (++shortListPosition == 3) {
            shortListPosition = 0;
        }
        int[] s = shortList;
        s[shortListPosition] = value;
        return (s[0] >= s[1]) ? ((s[0] > s[2]) ? ((s[1] >= s[2]) ? s[1] : s[2]) : s[0])
                : ((s[0] < s[2]) ? ((s[1] >= s[2]) ? s[2] : s[1]) : s[0]);
    }
}
