/*
 * Holds a metafile header: the format fields plus a MetafileFrame that holds all of the size
 * information. Pixel width and height are not stored. Their setters convert to source units and
 * write the frame's page size and bounds, and their getters convert back through the frame's DPI
 * values. isValid combines the format fields with the frame's checksum when the frame is enabled.
 */
package com.belvovio.watermark.internal.lib.core.imaging.tools.header;

import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.MetafileHeaderBase;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;

public class MetafileHeader extends MetafileHeaderBase
{
    private short mode;
    private short depth;
    private short compression;
    private long dataSize;
    private int dataOffset;
    private long reserved;
    private short flag;

    private MetafileFrame frame;
    private boolean frameEnabled;

    /**
     * The frame's sourceDpi stays 0 here, so scaling returns values unchanged until a sourceDpi is
     * set. frameEnabled stays false.
     */
    public MetafileHeader()
    {
        this.setFrame(new MetafileFrame());
        getFrame().setTargetDpi(TypeHelper.toInt(MathUtil.round(96.0), 14));
    }

    /**
     * The DPI values are set before the pixel size because setPixelWidth and setPixelHeight
     * convert through them. With both at 96, a width of 800 is stored as 800 source units and read
     * back as 800.
     */
    public MetafileHeader(int width, int height)
    {
        this.setFrameEnabled(true);
        this.setFrame(new MetafileFrame());
        getFrame().setSourceDpi(96);
        getFrame().setTargetDpi(TypeHelper.toInt(MathUtil.round(96.0), 14));


        this.setPixelWidth(width);
        this.setPixelHeight(height);
        this.setMode((short)1);
        this.setReserved(0L);
        this.setDataOffset(0);
        this.setDepth((short)9);
        this.setCompression((short)768);
    }

    public short getMode()
    {
        return mode;
    }
    public void setMode(short value)
    {
        mode = value;
    }

    public short getDepth()
    {
        return depth;
    }
    public void setDepth(short value)
    {
        depth = value;
    }

    public short getCompression()
    {
        return compression;
    }
    public void setCompression(short value)
    {
        compression = value;
    }

    public long getDataSize()
    {
        return dataSize;
    }
    public void setDataSize(long value)
    {
        dataSize = value;
    }

    public int getDataOffset()
    {
        return dataOffset;
    }
    public void setDataOffset(int value)
    {
        dataOffset = value;
    }

    public long getReserved()
    {
        return reserved;
    }
    public void setReserved(long value)
    {
        reserved = value;
    }

    public short getFlag()
    {
        return flag;
    }
    public void setFlag(short value)
    {
        flag = value;
    }

    public MetafileFrame getFrame()
    {
        return frame;
    }
    public void setFrame(MetafileFrame value)
    {
        frame = value;
    }

    public boolean isFrameEnabled()
    {
        return frameEnabled;
    }
    public void setFrameEnabled(boolean value)
    {
        frameEnabled = value;
    }

    /**
     * Computed from the frame's page size on each call, so it reflects any later DPI change.
     */
    public int getPixelWidth()
    {
        return getFrame().getPixelSize().getWidth();
    }
    /**
     * Replaces only the width. The page height and the bounds' left, top and height are carried
     * over. With sourceDpi 1440 and targetDpi 96, a width of 100 is stored as 1500, and
     * getPixelWidth returns 100 again.
     */
    public void setPixelWidth(int value)
    {
        getFrame().setPageSize(new RasterInfo(getFrame().scaleToSource(value), getFrame().getPageSize().getHeight()));
        getFrame().setBounds(new Rectangle2(getFrame().getBounds().getLeft(), getFrame().getBounds().getTop(), getFrame().scaleToSource(value), getFrame().getBounds().getHeight()));
    }

    public int getPixelHeight()
    {
        return getFrame().getPixelSize().getHeight();
    }
    public void setPixelHeight(int value)
    {
        getFrame().setPageSize(new RasterInfo(getFrame().getPageSize().getWidth(), getFrame().scaleToSource(value)));
        getFrame().setBounds(new Rectangle2(getFrame().getBounds().getLeft(), getFrame().getBounds().getTop(), getFrame().getBounds().getWidth(), getFrame().scaleToSource(
                value)));
    }

    /**
     * Mode 0 is valid exactly when the frame is enabled. Modes 1 and 2 also need depth 9, flag 0
     * and a positive data size, and any other mode is invalid. Whatever the mode, an enabled frame
     * must also pass its checksum. The default constructor's header is therefore invalid.
     */
    public boolean isValid()
    {
        boolean result = (getMode() == 1 || getMode() == 2);
        if (getMode() == 0)
        {
            result = isFrameEnabled();
        }
        else
        {
            result &= getDepth() == 9 & getFlag() == 0 & getDataSize() > 0;
        }

        if (isFrameEnabled())
        {
            result &= getFrame().isChecksumValid();
        }

        return result;
    }
}
