package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

/**
 * A paint of a hatch pattern, as the platform's HatchBrush: the lines of the hatch style in the
 * fore colour over the back colour. The style takes the GDI hatch numbers (MS-WMF 2.1.1.12
 * HatchStyle: 0 horizontal, 1 vertical, 2 forward diagonal, 3 backward diagonal, 4 cross,
 * 5 diagonal cross).
 */
public class HatchBrush extends Paint2
{
    private final int hatchStyle;
    private final ColorSpace2 foreColor;
    private final ColorSpace2 backColor;

    /**
     * Makes a hatch paint.
     *
     * @param hatchStyle The hatch style.
     * @param foreColor  The colour of the hatch lines.
     * @param backColor  The colour between the lines.
     */
    public HatchBrush( int hatchStyle, ColorSpace2 foreColor, ColorSpace2 backColor )
    {
        this.hatchStyle = hatchStyle;
        this.foreColor = foreColor;
        this.backColor = backColor;
    }

    public final int getHatchStyle()
    {
        return this.hatchStyle;
    }

    public final ColorSpace2 getForegroundColor()
    {
        return this.foreColor;
    }

    public final ColorSpace2 getBackgroundColor()
    {
        return this.backColor;
    }

    /**
     * A hatch (PaintType 5).
     */
    @Override
    public int getType()
    {
        return 5;
    }
}
