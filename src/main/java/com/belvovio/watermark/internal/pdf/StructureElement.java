package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * Base for layout elements. It holds paragraph flags, z-order, alignment, margins, attributes and
 * a hyperlink.
 */
public abstract class StructureElement implements DeepCloneable
{
    private LinkAnnotation hyperlink;

    private boolean inLineParagraph;

    private boolean inNewPage;

    private boolean keptWithNext;

    private boolean firstParagraphInColumn;

    private static final NameTable PROPERTY_NAMES = new NameTable("id",  "IsInLineParagraph",  "IsInNewPage",  "IsKeptWithNext",  "IsFirstParagraphInColumn",  "ZIndex",  "HorizontalAlignment",  "VerticalAlignment",  "Margin",  "Hyperlink");

    private Margins margin = new Margins();

    private Margins attributes;

    /**
     * Gets the attributes, creating them on first access.
     */
    public Margins getAttributes()
    {
        // Never returns null, because a null stored by setAttributes is replaced with a new
        // instance on the next read.
        if(attributes==null)
            attributes = new Margins();

        return attributes;
    }

    public void setAttributes(Margins attributes)
    {
        this.attributes = attributes;
    }

    /**
     * Gets a value indicating whether the paragraph begins on the first line of the column.
     */
    public boolean isFirstParagraphInColumn()
    {
        return firstParagraphInColumn;
    }

    /**
     * Gets a value indicating whether the element is to be kept with the next element.
     */
    public boolean isKeptWithNext()
    {
        return keptWithNext;
    }

    /**
     * Gets a value indicating whether the paragraph should be printed on a new page.
     */
    public boolean isInNewPage()
    {
        return inNewPage;
    }

    /**
     * Gets a value indicating whether the object is an element with an inline layout.
     */
    public boolean isInLineParagraph()
    {
        return inLineParagraph;
    }

    public void setInLineParagraph(boolean value)
    {
        inLineParagraph = value;
    }

    /**
     * Gets the margins.
     */
    public Margins getMargin()
    {
        return margin;
    }

    public void setMargin(Margins margin) {
        this.margin = margin;
    }

    private int zIndex;

    public int getZIndex()
    {
        return zIndex;
    }

    private int horizontalAlignment = 1;
    /**
     * Gets the horizontal alignment.
     * @return The horizontal alignment.
     */
    public int getHorizontalAlignment()
    {
        return horizontalAlignment;
    }

    /**
     * Sets the horizontal alignment.
     * @param value The horizontal alignment.
     */
    public void setHorizontalAlignment(int value)
    {
        horizontalAlignment = value;
    }

    private int verticalAlignment = 1;
    /**
     * Gets the vertical alignment.
     * @return The vertical alignment.
     */
    public int getVerticalAlignment()
    {
        return verticalAlignment;
    }

    /**
     * Sets the vertical alignment.
     * @param value The vertical alignment.
     */
    public void setVerticalAlignment(int value)
    {
        verticalAlignment = value;
    }

    /**
     * The flag is static, so one value is shared by every element.
     */
    private static boolean sharedFlag;

    static boolean isSharedFlag()
    {
        return sharedFlag;
    }

    static void setSharedFlag(boolean sharedFlag)
    {
        StructureElement.sharedFlag = sharedFlag;
    }

    private Hyperlink link;

    /** The hyperlink of the element (its Hyperlink property): a link over the box it is drawn in. */
    public Hyperlink getLink()
    {
        return link;
    }

    public void setLink(Hyperlink value)
    {
        link = value;
    }

    LinkAnnotation getHyperlink()
    {
        return hyperlink;
    }

    void setHyperlink(LinkAnnotation hyperlink)
    {
        this.hyperlink = hyperlink;
    }

    /**
     * Writes exactly one output: x[0] = v1 when flag is true, otherwise y[0] = v2. The other array
     * is left unchanged, so callers must prefill it. Both arrays need a length of at least 1.
     */
    void assignCoordinate(double[] x, double[] y, double v1, double v2, boolean flag)
    {
        if (flag)
        {
            x[0] = v1;
        }
        else
        {
            y[0] = v2;
        }
    }

    @Override
    public Object deepClone() {
        return null;
    }

    void applyMargin(Page page, Rectangle2 layoutBox)
    {
        // Without a hyperlink no link annotation is added.
        if (getLink() == null)    return;

        ParagraphFlow.addLinkAnnotation(page, layoutBox, getLink());
    }

    /** The same as applyMargin: the element's link over the box it was drawn in. */
    void processBounds(Page page, Rectangle2 layoutBox)
    {
        applyMargin(page, layoutBox);
    }

    /** The same as assignCoordinate: the pen after the element. */
    void updatePosition(double[] x, double[] y, double v1, double v2, boolean flag)
    {
        assignCoordinate(x, y, v1, v2, flag);
    }
}
