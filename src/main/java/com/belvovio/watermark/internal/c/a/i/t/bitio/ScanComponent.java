package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.jpeg.sampling.Upsampler;

/**
 * One image component of a JPEG frame (ITU T.81, B.2.2 and B.2.3): its identifier Ci, its
 * sampling factors Hi and Vi, its quantization table selector Tqi and, for the scan it takes part
 * in, its DC and AC entropy table selectors Tdj and Taj; with the sizes and positions the decoder
 * derives for it (A.1.1: the component is ceil(X * Hi / Hmax) samples wide and
 * ceil(Y * Vi / Vmax) lines high).
 */
public class ScanComponent
{
    private byte id;
    private byte hFactor = 1;
    private byte vFactor = 1;
    private byte quantTableId;
    private byte dcTableId;
    private byte acTableId;

    /** Data units (8x8 blocks) per line of this component. */
    public int blockX;
    /** Samples per line of this component (the lossless process's component width). */
    public int width;
    private int height;
    private int blockY;
    private int pixelWidth;
    private int pixelHeight;
    private int startX;
    private int startY;
    private int mcuWidth;
    private int mcuHeight;
    private int mcuBlocks;
    private int blockRows;
    private int position;
    private Upsampler upsampler;

    public ScanComponent()
    {
    }

    public ScanComponent(byte id, byte hFactor, byte vFactor, byte quantTableId)
    {
        this.id = id;
        this.hFactor = hFactor;
        this.vFactor = vFactor;
        this.quantTableId = quantTableId;
    }

    /** The component identifier Ci. */
    public byte getId()
    {
        return id;
    }

    public void setId(byte value)
    {
        id = value;
    }

    /** The component identifier Ci (same as {@link #getId()}). */
    public byte getComponentId()
    {
        return id;
    }

    /** The horizontal sampling factor Hi (1 to 4). */
    public byte getHFactor()
    {
        return hFactor;
    }

    public void setHFactor(byte value)
    {
        hFactor = value;
    }

    /** The vertical sampling factor Vi (1 to 4). */
    public byte getVFactor()
    {
        return vFactor;
    }

    public void setVFactor(byte value)
    {
        vFactor = value;
    }

    /** Hi, as the decoders name it. */
    public byte getHSampling()
    {
        return hFactor;
    }

    /** Vi, as the decoders name it. */
    public byte getVSampling()
    {
        return vFactor;
    }

    /** Hi, as the decoders name it. */
    public byte getHorizontalSampling()
    {
        return hFactor;
    }

    /** Vi, as the decoders name it. */
    public byte getVerticalSampling()
    {
        return vFactor;
    }

    /** The quantization table destination selector Tqi. */
    public byte getQuantTableId()
    {
        return quantTableId;
    }

    public void setQuantTableId(byte value)
    {
        quantTableId = value;
    }

    /** The DC entropy coding table selector Tdj of the scan. */
    public byte getDcTableId()
    {
        return dcTableId;
    }

    public void setDcTableId(byte value)
    {
        dcTableId = value;
    }

    /** The AC entropy coding table selector Taj of the scan. */
    public byte getAcTableId()
    {
        return acTableId;
    }

    public void setAcTableId(byte value)
    {
        acTableId = value;
    }

    /**
     * Sets both selectors from the byte of a scan header (T.81 B.2.3): Tdj in the high nibble,
     * Taj in the low one.
     */
    public void setTableSelectors(int value)
    {
        dcTableId = (byte) ((value >> 4) & 0x0F);
        acTableId = (byte) (value & 0x0F);
    }

    /**
     * The samples of one line of this component, ceil(X * Hi / Hmax) (T.81 A.1.1): the count the
     * upsamplers walk along a line.
     */
    public int getBlocksPerLine()
    {
        return pixelWidth;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int value)
    {
        height = value;
    }

    /** Data units (8x8 blocks) per column of this component. */
    public int getBlockY()
    {
        return blockY;
    }

    public void setBlockY(int value)
    {
        blockY = value;
    }

    public int getPixelWidth()
    {
        return pixelWidth;
    }

    public void setPixelWidth(int value)
    {
        pixelWidth = value;
    }

    public int getPixelHeight()
    {
        return pixelHeight;
    }

    public void setPixelHeight(int value)
    {
        pixelHeight = value;
    }

    public int getStartX()
    {
        return startX;
    }

    public void setStartX(int value)
    {
        startX = value;
    }

    public int getStartY()
    {
        return startY;
    }

    public void setStartY(int value)
    {
        startY = value;
    }

    /** Data units of this component across one MCU (Hi in an interleaved scan, else 1). */
    public int getMcuWidth()
    {
        return mcuWidth;
    }

    public void setMcuWidth(int value)
    {
        mcuWidth = value;
    }

    /** Data units of this component down one MCU (Vi in an interleaved scan, else 1). */
    public int getMcuHeight()
    {
        return mcuHeight;
    }

    public void setMcuHeight(int value)
    {
        mcuHeight = value;
    }

    /** Data units of this component in one MCU (Hi * Vi in an interleaved scan, else 1). */
    public int getMcuBlocks()
    {
        return mcuBlocks;
    }

    public void setMcuBlocks(int value)
    {
        mcuBlocks = value;
    }

    /** Data units of this component in one MCU, as the progressive decoder sets it. */
    public int getBlockCount()
    {
        return blockRows;
    }

    public void setBlockRows(int value)
    {
        blockRows = value;
    }

    /**
     * The block lines of this component in the last MCU row: the component's block rows less
     * those of the full MCU rows above it (Vi when they divide evenly).
     */
    public int getLastRowCount()
    {
        int rows = blockY % (vFactor & 0xFF);
        return rows == 0 ? (vFactor & 0xFF) : rows;
    }

    /** The write position in the component's output plane. */
    public int getPosition()
    {
        return position;
    }

    public void setPosition(int value)
    {
        position = value;
    }

    public Upsampler getUpsampler()
    {
        return upsampler;
    }

    public void setUpsampler(Upsampler value)
    {
        upsampler = value;
    }

    /** What processes the component's decoded rows: its upsampler. */
    public Upsampler getBlockProcessor()
    {
        return upsampler;
    }

    /** Starts the component's output plane again at the position (in rows) given. */
    public void resetPredictor(int value)
    {
        position = value;
    }
}
