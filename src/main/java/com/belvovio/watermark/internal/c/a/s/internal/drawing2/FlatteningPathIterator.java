/*
 * Wraps another PathIterator and reports its curves as runs of straight line-to segments, passing
 * move-to, line-to and close through unchanged. advance pulls one source segment at a time into
 * buffer. For a quadratic or cubic it repeatedly halves the piece at bufferIndex until that piece
 * is flat enough or has been split limit times, keeping the pending pieces' levels in
 * subdivisions. currentSegment then reports the end point of each flat piece. A close flag (bit
 * 128) on a source segment is held back and attached to the last line produced from it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing2;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.PathIterator;
import java.awt.geom.QuadCurve2D;
import java.util.NoSuchElementException;

public class FlatteningPathIterator implements PathIterator {
    /**
     * Asked for a new segment only after every buffered piece of the current one has been
     * reported.
     */
    PathIterator source;
    /**
     * Split level of each pending curve piece, indexed by depth, with one slot per level from 0 to
     * limit.
     */
    int[] subdivisions;
    /**
     * The source writes its raw coordinates into the front slots. A curve is copied to the tail,
     * and subdivision writes each new left half in front of bufferIndex.
     */
    double[] buffer = new double[14];
    /**
     * Current point, which is the end of the last segment or piece. The next curve starts here.
     */
    double startX;
    double startY;
    /**
     * Start of the current subpath. A close returns the current point to it.
     */
    double moveX;
    double moveY;
    /**
     * Index of the x coordinate that currentSegment reports. Once bufferIndex reaches bufferEnd,
     * the next source segment is fetched.
     */
    int bufferIndex;
    int bufferEnd;
    /**
     * Kept squared so it can be compared directly with getFlatnessSq, which needs no square root.
     */
    double flatnessSq;
    int limit;
    /**
     * Source segment type, with bit 128 set when the current line must carry the close flag.
     */
    int segmentType;
    int depth;
    boolean done;
    boolean pendingClose = false;

    public FlatteningPathIterator(PathIterator src, double flatness) {
        this(src, flatness, 10);
    }

    /**
     * A negative flatness or limit throws. With a limit of 0, each curve becomes a single line to
     * its end point.
     */
    public FlatteningPathIterator(PathIterator src, double flatness, int limit) {
        if (flatness < 0.0) {
            throw new ArgumentOutOfRangeException("flatness", "flatness must be >= 0");
        }
        if (limit < 0) {
            throw new ArgumentOutOfRangeException("limit", "limit must be >= 0");
        }
        this.source = src;
        this.flatnessSq = flatness * flatness;
        this.limit = limit;
        this.subdivisions = new int[limit + 1];

        // Loads the first segment without calling next, because a fresh source is already
        // positioned on it.
        this.advance(false);
    }

    @Override
    public int getWindingRule() {
        return this.source.getWindingRule();
    }

    @Override
    public boolean isDone() {
        // A finished closed subpath returns the current point to the subpath start.
        if (this.done && ((this.segmentType & 128) == 128 || (this.segmentType & 4) == 4)) {
            this.startX = this.moveX;
            this.startY = this.moveY;
            this.bufferIndex = 0;
            this.bufferEnd = 0;
        }
        return this.done;
    }

    // Grows the buffer at its front so that amt more coordinates fit before bufferIndex.
    void ensureRoom(int amt) {
        if (this.bufferIndex - amt < 0) {
            // The data is shifted toward the tail so that bufferEnd keeps its offset from the end.
            // Example: length 14, bufferIndex 2 and amt 6 give length 38, bufferIndex 26 and
            // bufferEnd 36, which is still length minus 2.
            int curLen = this.buffer.length - this.bufferIndex;
            double[] nb = new double[this.buffer.length + 24];
            System.arraycopy(this.buffer, this.bufferIndex, nb, this.bufferIndex + 24, curLen);
            this.buffer = nb;
            this.bufferIndex += 24;
            this.bufferEnd += 24;
        }
    }

    @Override
    public void next() {
        this.advance(true);
    }

    private void advance(boolean doNext) {
        // doNext is false only when called from the constructor.
        if (this.bufferIndex >= this.bufferEnd) {
            if (doNext) {
                this.source.next();
            }
            if (this.source.isDone()) {
                this.done = true;
                return;
            }
            this.pendingClose = false;
            // Coordinates arrive in buffer[0..5]. Bit 128 is moved into pendingClose so that the
            // switch sees the plain type.
            this.segmentType = this.source.currentSegment(this.buffer) & 0xFF;
            if ((this.segmentType & 128) == 128) {
                this.segmentType &= 127;
                this.pendingClose = true;
            }
            this.depth = 0;
            this.subdivisions[0] = 0;
        }
        // Selects the handling for move-to, line-to, close, quadratic or cubic.
        int deCasteljauAction = this.segmentType & 7;
        switch (deCasteljauAction) {
            case 0: 
            case 1: {
                // Move-to and line-to pass through as they are. Zeroing both indices makes the
                // next call fetch a new segment.
                this.startX = this.buffer[0];
                this.startY = this.buffer[1];
                if (deCasteljauAction == 0) {
                    this.moveX = this.startX;
                    this.moveY = this.startY;
                }
                this.bufferIndex = 0;
                this.bufferEnd = 0;
                break;
            }
            case 4: 
            case 128: {
                this.startX = this.moveX;
                this.startY = this.moveY;
                this.bufferIndex = 0;
                this.bufferEnd = 0;
                break;
            }
            // Quadratic: on first visit, the current point, control point and end point fill the
            // last six slots.
            case 2: {
                int level;
                if (this.bufferIndex >= this.bufferEnd) {
                    this.bufferIndex = this.buffer.length - 6;
                    this.bufferEnd = this.buffer.length - 2;
                    this.buffer[this.bufferIndex + 0] = this.startX;
                    this.buffer[this.bufferIndex + 1] = this.startY;
                    this.buffer[this.bufferIndex + 2] = this.buffer[0];
                    this.buffer[this.bufferIndex + 3] = this.buffer[1];
                    // The current point moves to the curve's end at once, so the next source
                    // segment starts from there.
                    this.buffer[this.bufferIndex + 4] = this.startX = this.buffer[2];
                    this.buffer[this.bufferIndex + 5] = this.startY = this.buffer[3];
                }
                // Splits the piece at bufferIndex in two. The left half lands four slots earlier
                // and is tested next, and the right half's level is stored for later. With limit
                // 10, one curve yields at most 1024 lines.
                for (level = this.subdivisions[this.depth]; level < this.limit && !(QuadCurve2D.getFlatnessSq(this.buffer, this.bufferIndex) < this.flatnessSq); ) {
                    this.ensureRoom(4);
                    QuadCurve2D.subdivide(this.buffer, this.bufferIndex, this.buffer, this.bufferIndex - 4, this.buffer, this.bufferIndex);
                    this.bufferIndex -= 4;
                    ++level;
                    this.subdivisions[this.depth] = level;
                    ++this.depth;
                    this.subdivisions[this.depth] = level;
                }
                // Steps to the end point of the flat piece. That point is reported now and is also
                // the start of the next piece. Depth then drops to that pending piece.
                this.bufferIndex += 4;
                --this.depth;
                break;
            }
            case 3: {
                int level;
                // Cubic: the same scheme uses eight slots and moves six slots per split.
                if (this.bufferIndex >= this.bufferEnd) {
                    this.bufferIndex = this.buffer.length - 8;
                    this.bufferEnd = this.buffer.length - 2;
                    this.buffer[this.bufferIndex + 0] = this.startX;
                    this.buffer[this.bufferIndex + 1] = this.startY;
                    this.buffer[this.bufferIndex + 2] = this.buffer[0];
                    this.buffer[this.bufferIndex + 3] = this.buffer[1];
                    this.buffer[this.bufferIndex + 4] = this.buffer[2];
                    this.buffer[this.bufferIndex + 5] = this.buffer[3];
                    this.buffer[this.bufferIndex + 6] = this.startX = this.buffer[4];
                    this.buffer[this.bufferIndex + 7] = this.startY = this.buffer[5];
                }
                for (level = this.subdivisions[this.depth]; level < this.limit && !(CubicCurve2D.getFlatnessSq(this.buffer, this.bufferIndex) < this.flatnessSq); ) {
                    this.ensureRoom(6);
                    CubicCurve2D.subdivide(this.buffer, this.bufferIndex, this.buffer, this.bufferIndex - 6, this.buffer, this.bufferIndex);
                    this.bufferIndex -= 6;
                    ++level;
                    this.subdivisions[this.depth] = level;
                    ++this.depth;
                    this.subdivisions[this.depth] = level;
                }
                this.bufferIndex += 6;
                --this.depth;
                break;
            }
            default:
                break;
        }
        // After the last piece of a segment that arrived with the close flag, the flag is set
        // again so that the final line reports it.
        if (this.bufferIndex >= this.bufferEnd && ((this.segmentType & 128) == 128 || this.pendingClose)) {
            this.segmentType |= 128;
            this.pendingClose = false;
        }
    }

    @Override
    public int currentSegment(float[] data) {
        if (this.isDone()) {
            throw new NoSuchElementException("flattening iterator out of bounds");
        }
        int type = this.segmentType;
        // A close has no coordinates. Curve pieces are reported as line-to (1), with 0x80 kept on
        // the last piece. Move-to stays 0.
        if (type != 4 && type != 128) {
            data[0] = (float) this.buffer[this.bufferIndex + 0];
            data[1] = (float) this.buffer[this.bufferIndex + 1];
            if (type != 0) {
                type = 1;
                if ((this.segmentType & 128) == 128) {
                    type |= 0x80;
                }
            }
        }
        return type;
    }

    @Override
    public int currentSegment(double[] data) {
        if (this.isDone()) {
            throw new NoSuchElementException("flattening iterator out of bounds");
        }
        int type = this.segmentType;
        if (type != 4 && type != 128) {
            data[0] = this.buffer[this.bufferIndex + 0];
            data[1] = this.buffer[this.bufferIndex + 1];
            if (type != 0) {
                type = 1;
                if ((this.segmentType & 128) == 128) {
                    type |= 0x80;
                }
            }
        }
        return type;
    }
}
