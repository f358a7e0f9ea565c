/*
 * Holds the parsed fields of a metafile header as an ObjectList subclass, with rectangle and
 * raster-size members that are filled in place through copy methods rather than replaced. The
 * version is fixed when the object is built, and setVersion only checks an incoming value against
 * it. getValid reports whether the stored record signature matches one expected constant.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;

public class EmfHeader extends ObjectList {
    /**
     * Created eagerly so getBounds never returns null; copyBounds writes into this same object
     * rather than replacing it.
     */
    private Rectangle2 bounds = new Rectangle2();
    private Rectangle2 frame = new Rectangle2();
    private int recordSignature;
    private int version;
    private int bytes;
    private int records;
    private short handles;
    private short reserved;
    private int nDescription;
    private int offDescription;
    private int nPalEntries;
    private RasterInfo device = new RasterInfo();
    private RasterInfo millimeters = new RasterInfo();

    /**
     * The version is assigned only here; no method in this class ever changes it afterwards.
     */
    public EmfHeader() {
        version = 0x00010000;
    }

    public Rectangle2 getBounds() {
        return bounds;
    }

    public void copyBounds(Rectangle2 rect) {
        rect.copyTo(bounds);
    }

    public Rectangle2 getFrame() {
        return frame;
    }

    public void copyFrame(Rectangle2 rect) {
        rect.copyTo(frame);
    }

    public int getRecordSignature() {
        return recordSignature;
    }

    public void setRecordSignature(int recordSignature) {
        this.recordSignature = recordSignature;
    }

    /**
     * Never stores the value: it throws ImageFormatException unless the value equals the version
     * set by the constructor, so a header carrying any other version fails at this call.
     */
    public void setVersion(int value) {
        if (version != value) {
            throw new com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException("Invalid value");
        }
    }

    public void setBytes(int value) {
        bytes = value;
    }

    public int getRecords() {
        return records;
    }

    public void setRecords(int value) {
        records = value;
    }

    public void setHandles(short value) {
        handles = value;
    }

    public void setReserved(short value) {
        reserved = value;
    }

    public int getNDesription() {
        return nDescription;
    }

    public void setNDesription(int value) {
        nDescription = value;
    }

    public int getOffDescription() {
        return offDescription;
    }

    public void setOffDescription(int value) {
        offDescription = value;
    }

    public void setNPalEntries(int value) {
        nPalEntries = value;
    }

    public RasterInfo getDevice() {
        return device;
    }

    public void copyDevice(RasterInfo rect) {
        rect.copyTo(device);
    }

    public RasterInfo getMillimeters() {
        return millimeters;
    }

    public void copyMillimeters(RasterInfo rect) {
        rect.copyTo(millimeters);
    }
	
	/**
	 * True only when the stored signature equals the fixed constant; since the field starts at 0,
	 * a header whose signature was never set reports false.
	 */
	public boolean getValid()
	{		
		if (recordSignature != (int)0x464D4520)
		{
			return false;
		}
		
		return true;
	}
}
