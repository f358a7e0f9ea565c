package com.belvovio.watermark.internal.region;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Rectangle based region implementation.
 */
public final class RectangleRegion implements Shape, Cloneable {
    // region used when writing WMF data; set once the region has been filled
    public RectangleRegion self = null;

    // array of rectangles, member of the region
    public Rectangle[] rects;

    // bounding rectangle
    public Rectangle bounds;

    /**
     * Create empty region.
     */
    public RectangleRegion() {

    }

    /**
     * Create region constructed from original rectangular parts.
     * @param rects the rectangles.
     */
    public RectangleRegion(Rectangle[] rects) {
        bounds = (Rectangle) rects[0].clone();
        this.rects = rects;
        for (int i = 1; i < rects.length; i++) {
            bounds = bounds.union(rects[i]);
        }
        self = this;
    }

    /**
     * Read EMF header/field of region
     * @param data the data bytes.
     * @param index the data offset.
     * @return the size of region in EMF data in bytes.
     */
    public int readHeader(byte[] data, int index) {
        int initpos = index;

        int rgndatasize = ByteUtil.readInt(data, index);
        index += 4;
        ByteUtil.readInt(data, index); // type
        index += 4;
        int rcount = ByteUtil.readInt(data, index);
        index += 4;
        index += 4; // rgnsize, not used
        bounds = ByteUtil.readRectangle(data, index);
        index += 16;

        if (rgndatasize > 0) {
            index = initpos + rgndatasize;
        }

        rects = new Rectangle[rcount];
        for (int i = 0; i < rcount; i++, index += 16) {
            rects[i] = ByteUtil.readRectangle(data, index);
        }

        return index - initpos;
    }

    /**
     * Read WMF version of region.
     * @param data the data bytes.
     * @param index the data offset.
     * @return the size of region in WMF data in bytes.
     * @throws RenderException if file is invalid or corrupted.
     */
    public int readWmfRegion(byte[] data, int index) throws RenderException {
        int initpos = index;
        index += 8; // skip rgnheader;

        int rgnsize = ByteUtil.readUnsignedShort(data, index);
        index += 2;
        int scancount = ByteUtil.readUnsignedShort(data, index);
        index += 2;
        int maxscan = ByteUtil.readUnsignedShort(data, index) / 2;
        index += 2;

        bounds = ByteUtil.readRect16(data, index);
        index += 8;

        int rcount = 0;
        int si = index;
        for (int i = 0; i < scancount; i++) {
            int s = ByteUtil.readUnsignedShort(data, si);
            si += 2;

            // an odd count cannot describe left/right pairs
            if ((s & 1) == 1) {
                throw new RenderException("Error reading WMF region");
            }
            rcount += s / 2;
            si += 4;
            si += s + s;

            // the count is repeated after the points and must match
            if (s != ByteUtil.readUnsignedShort(data, si)) {
                throw new RenderException("Error reading WMF region");
            }
            si += 2;
        }

        // test read size
        if ((si - initpos) > rgnsize) {
            throw new RenderException("Error reading WMF region");
        }

        // load rectangles
        rects = new Rectangle[rcount];
        int ri = 0;

        for (int i = 0; i < scancount; i++) {
            int scansize = ByteUtil.readUnsignedShort(data, index);
            index += 2;


            int ptrcnt = scansize / 2;

            int top = ByteUtil.readShort(data, index);
            index += 2;
            int bottom = ByteUtil.readShort(data, index);
            index += 2;

            for (int j = 0; j < ptrcnt; j++) {
                int left = ByteUtil.readShort(data, index);
                index += 2;
                int right = ByteUtil.readShort(data, index);
                index += 2;

                rects[ri++] = new Rectangle(left, top, right - left, bottom - top);
            }

            index += 2; // skip duplicated size of points array
        }

        self = this;
        return Math.max(index - initpos, rgnsize);
    }

    /**
     * Get size of region data in EMF.
     * @return the size of region data in EMF.
     */
    public int getRecordSize() {
        return 32 + (rects != null ? rects.length : 0) * 16;
    }

    /**
     * Get size of region data in WMF.
     * @return the size of region data in WMF.
     */
    public int getWmfRowCount() {
        // counts the rows to calculate the size for WMF

        if (getSelf() == null) {
            return 0;
        }

        // determine row count
        int i;
        int rows = 0, r = 0;
        while (r < rects.length) {
            i = r + 1;

            Rectangle rect = rects[r];
            while (i < rects.length && rect.y == rects[i].y) {
                i++;
            }

            r = i;
            rows++;
        }

        return 16 + 6 + (rects.length * 4) + (rows * 8);
    }

    private RectangleRegion getSelf() {
        return self;
    }

    /**
     * Write region data in EMF format.
     * @param buffer the output data.
     * @param offset the data offset.
     * @return the buffer's value of index after data writing.
     */
    public int writeRegion(byte[] buffer, int offset) {
        int wptr = offset;
        ByteUtil.writeInt(buffer, wptr, 32); // header size
        wptr += 4;
        ByteUtil.writeInt(buffer, wptr, 1); // type=RDH_RECTANGLES
        wptr += 4;
        ByteUtil.writeInt(buffer, wptr, rects.length); // rcount
        wptr += 4;
        ByteUtil.writeInt(buffer, wptr, rects.length * 16); // rgnsize
        wptr += 4;

        // write bounds
        ByteUtil.writeRectangle(buffer, wptr, bounds);
        wptr += 16;

        for (int i = 0; i < rects.length; i++, wptr += 16) {
            ByteUtil.writeRectangle(buffer, wptr, rects[i]);
        }

        return wptr;
    }

    /**
     * Write region data in WMF format.
     * @param buffer the output data.
     * @param offset the data offset.
     * @return the buffer's value of index after data writing.
     */
    public int writeWmfRegion(byte[] buffer, int offset) {
        int wptr = offset;
        RectangleRegion wmfrgn;
        if ((wmfrgn = getSelf()) == null) {
            return wptr;
        }

        ByteUtil.writeShort(buffer, wptr, (short) 0);
        wptr += 2;
        ByteUtil.writeShort(buffer, wptr, (short) 6); // rgnheader
        wptr += 2;
        ByteUtil.writeInt(buffer, wptr, wmfrgn.rects.length); // rcount
        wptr += 4;
        int sizesPtr = wptr;
        wptr += 6; // rgnsize, count1, rowsize; filled in at the end

        ByteUtil.writeRect16(buffer, wptr, wmfrgn.bounds);
        wptr += 8;

        // write rows
        int i, r = 0;
        int rows = 0, maxrowsize = 0;
        while (r < rects.length) {
            i = r + 1;

            Rectangle rect = rects[r];
            while (i < rects.length && rect.y == rects[i].y) {
                i++;
            }

            if (maxrowsize < i - r) {
                maxrowsize = i - r;
            }
            rows++;

            ByteUtil.writeShort(buffer, wptr, (short) ((i - r) * 2)); // scansize
            wptr += 2;

            ByteUtil.writeShort(buffer, wptr, (short) (rect.y)); // top
            wptr += 2;
            ByteUtil.writeShort(buffer, wptr, (short) (rect.y + rect.height)); // bottom
            wptr += 2;

            for (int j = r; j < i; j++) {
                rect = rects[j];

                ByteUtil.writeShort(buffer, wptr, (short) (rect.x)); // left
                wptr += 2;
                ByteUtil.writeShort(buffer, wptr, (short) (rect.x + rect.width)); // right
                wptr += 2;
            }

            ByteUtil.writeShort(buffer, wptr, (short) ((i - r) * 2)); // scansizedup
            wptr += 2;

            r = i;
        }

        ByteUtil.writeShort(buffer, sizesPtr, (short) (wptr - offset)); // rgnsize
        ByteUtil.writeShort(buffer, sizesPtr + 2, (short) rows); // count1
        ByteUtil.writeShort(buffer, sizesPtr + 4, (short) (maxrowsize * 2)); // rowsize

        return wptr;
    }

    @Override
    public Rectangle getBounds() {
        return (Rectangle) bounds.clone();
    }

    @Override
    public Rectangle2D getBounds2D() {
        return (Rectangle) bounds.clone();
    }

    @Override
    public boolean contains(double x, double y) {
        if (!bounds.contains(x, y)) {
            return false;
        }
        for (int i = 0; i < rects.length; i++) {
            if (rects[i].contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean contains(Point2D p) {
        return contains(p.getX(), p.getY());
    }

    @Override
    public boolean intersects(double x, double y, double w, double h) {
        if (!bounds.intersects(x, y, w, h)) {
            return false;
        }

        for (int i = 0; i < rects.length; i++) {
            if (rects[i].intersects(x, y, w, h)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean intersects(Rectangle2D r) {
        return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    @Override
    public boolean contains(double x, double y, double w, double h) {
        return false;
    }

    @Override
    public boolean contains(Rectangle2D r) {
        return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at) {
        return new RegionPathIterator(this, at);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return new RegionPathIterator(this, at);
    }

    @Override
    public Object clone() {
        RectangleRegion o = null;
        try {
            o = (RectangleRegion) super.clone();
            o.bounds = (Rectangle) bounds.clone();
            o.rects = new Rectangle[o.rects.length];
            for (int i = 0; i < o.rects.length; i++) {
                o.rects[i] = (Rectangle) rects[i].clone();
            }
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }
}
