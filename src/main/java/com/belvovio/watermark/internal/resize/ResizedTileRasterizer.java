/*
 * Cuts a tile-sized window out of a width by height pixel area and sends the window's pixels to
 * the PixelSink target. The constructor places the window by resizeType and starts a cursor at its
 * top-left corner. Each fillPixels call takes one source rectangle, copies the part that overlaps
 * the current piece into the current TileBlock's buffer, writes finished pieces and advances the
 * cursor. The cursor, piece rectangles and block persist between calls, so each call resumes where
 * the last one stopped.
 */
package com.belvovio.watermark.internal.resize;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.PixelSink;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.imaging.drawing.graphics.system.tiling.TileBlock;
import com.belvovio.watermark.internal.imaging.drawing.graphics.system.tiling.TileBlockFactory;

public class ResizedTileRasterizer extends TileRasterizer {

    public ResizedTileRasterizer(int resizeType, int width, int height, int targetWidth, int targetHeight, PixelSink target) {
        super(width, height, targetWidth, targetHeight, target);
        currentBlock = TileBlockFactory.create(new Rectangle2(0, 0, getTileWidth(), getTileHeight()));
        // resizeType picks the window position: 1 top-left, 2 top-right, 3 bottom-right, 4
        // bottom-left, 5 centered, and any other value throws. Centered example: width 101 and
        // tile width 40 give left (101-40)/2 = 30, because integer division drops the half pixel.
        switch (resizeType)
        {
            case 1: //topLeft
                targetRect = new Rectangle2(0, 0, this.getTileWidth(), this.getTileHeight());
                break;
            case 2: //topRight
                targetRect = new Rectangle2(this.getWidth() - this.getTileWidth(), 0, this.getTileWidth(), this.getTileHeight());
                break;
            case 3: //rightBottom
                targetRect = new Rectangle2(this.getWidth() - this.getTileWidth(), this.getHeight() - this.getTileHeight(), this.getTileWidth(), this.getTileHeight());
                break;
            case 4: //bottomLeft
                targetRect = new Rectangle2(0, this.getHeight() - this.getTileHeight(), this.getTileWidth(), this.getTileHeight());
                break;
            case 5: //center
                targetRect = new Rectangle2((this.getWidth() - this.getTileWidth()) / 2, (this.getHeight() - this.getTileHeight()) / 2, this.getTileWidth(), this.getTileHeight());
                break;
            default:
                throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
        }

        cursorLeft = targetRect.getLeft();
        cursorTop = targetRect.getTop();
    }

    private Rectangle2 targetRect = new Rectangle2();

    /**
     * Holds the pixels of the piece being filled; once it is null, fillPixels ignores all input.
     */
    private TileBlock currentBlock;

    /**
     * pieceRect is in source coordinates and drives the overlap test; pieceOffsetRect is the same
     * piece relative to the window's corner and is what the target receives.
     */
    private Rectangle2 pieceRect = new Rectangle2();
    private Rectangle2 pieceOffsetRect = new Rectangle2();

    private int cursorLeft;
    private int cursorTop;

    // Copies the incoming pixels into the current piece and flushes finished pieces to the target.
    @Override
    public void fillPixels(Rectangle2 rect, int[] pixels, Point2 pixelsOffset, Point2 pixelsSize) {

        if (currentBlock != null) {
            do {
                if (pieceRect.isEmpty()) {
                    int right = cursorLeft + currentBlock.getBounds().getWidth();
                    // A cursor on the window's left edge, with a block exactly as wide as the
                    // window, gets a multi-row band clipped to the window bottom. Any other
                    // position gets a single row clipped to the window's right edge.
                    if (cursorLeft == targetRect.getLeft() && right == targetRect.getRight()) {
                        int bottom = cursorTop + currentBlock.getBounds().getHeight();
                        if (bottom > targetRect.getBottom()) {
                            bottom = targetRect.getBottom();
                        }

                        pieceRect = new Rectangle2(cursorLeft, cursorTop, currentBlock.getBounds().getWidth(), bottom - cursorTop);
                    } else {
                        if (right > targetRect.getRight()) {
                            right = targetRect.getRight();
                        }

                        pieceRect = new Rectangle2(cursorLeft, cursorTop, right - cursorLeft, 1);
                    }

                    pieceOffsetRect = new Rectangle2(pieceRect.getLeft() - targetRect.getLeft(), pieceRect.getTop() - targetRect.getTop(), pieceRect.getWidth(), pieceRect.getHeight());
                }

                Rectangle2 intersection = Rectangle2.intersect(rect, pieceRect);
                if (intersection.getWidth() > 0 && intersection.getHeight() > 0) {
                    Point2 inputLocation = intersection.getLocation();
                    int inputLeft = inputLocation.getX() - rect.getLeft();
                    int inputTop = inputLocation.getY() - rect.getTop();
                    intersection.offset(-pieceRect.getLeft(), -pieceRect.getTop());
                    int[] buffer = currentBlock.getPixels();
                    // Source rows have a stride of rect width and buffer rows a stride of piece
                    // width. Example: rect (0,0,10,10) and piece (2,3,4,2) give intersection
                    // (2,3,4,2), inputLeft 2 and inputTop 3, and after the shift (0,0,4,2). Row 0
                    // copies 4 values from index 32 to buffer 0, and row 1 copies from index 42 to
                    // buffer 4.
                    int bufferIndex = intersection.getTop() * pieceOffsetRect.getWidth() + intersection.getLeft();

                    for (int y = intersection.getTop(); y < intersection.getBottom(); y++) {
                        int index = inputLeft + (inputTop + y - intersection.getTop()) * rect.getWidth();
                        System.arraycopy(pixels, index, buffer, bufferIndex, intersection.getWidth());
                        bufferIndex += pieceOffsetRect.getWidth();
                    }
                }

                Rectangle2 area = Rectangle2.intersect(new Rectangle2(0, 0, getWidth(), getHeight()), pieceRect);
                area.subtract(intersection);
                if (intersection.getWidth() == 0 || intersection.getHeight() == 0 || intersection.getRight() <= rect.getRight() && intersection.getBottom() <= rect.getBottom()) {
                    // The piece is sent with its window-relative rectangle, its location as the
                    // offset, and its bottom-right corner as the size point.
                    getTarget().write(pieceOffsetRect, currentBlock.getPixels(), pieceOffsetRect.getLocation(), new Point2(pieceOffsetRect.getRight(), pieceOffsetRect.getBottom()));

                    // The cursor moves right by the piece width; on reaching the window's right
                    // edge it wraps to the left edge, one piece height lower.
                    cursorLeft += pieceRect.getWidth();
                    if (cursorLeft == targetRect.getRight()) {
                        cursorTop += pieceRect.getHeight();
                        cursorLeft = targetRect.getLeft();
                    }

                    Rectangle2.getEmpty().subtract(pieceRect);

                    Rectangle2 newPieceRect = new Rectangle2();
                    // After a wrap the next block covers the rest of the window below the cursor;
                    // otherwise it covers the rest of the current row. A zero width or height
                    // means the window is finished.
                    if (cursorLeft == targetRect.getLeft()) {
                        newPieceRect = new Rectangle2(0, 0, targetRect.getWidth(), targetRect.getBottom() - cursorTop);
                    } else {
                        newPieceRect = new Rectangle2(0, 0, targetRect.getRight() - cursorLeft, 1);
                    }

                    if (newPieceRect.getWidth() > 0 && newPieceRect.getHeight() > 0) {
                        currentBlock = TileBlockFactory.create(newPieceRect);
                        // Keeps looping while cursorTop is above rect's bottom and cursorLeft is
                        // left of rect's right, or when rect reaches the area's bottom-right
                        // corner; otherwise it waits for the next call.
                        if ((cursorTop < rect.getBottom() && cursorLeft < rect.getRight()) || (rect.getBottom() == getHeight() && rect.getRight() == getWidth())) {
                            continue;
                        }
                    } else {
                        currentBlock = null;
                    }
                }

                break;
            } while (true);
        }
    }
}
