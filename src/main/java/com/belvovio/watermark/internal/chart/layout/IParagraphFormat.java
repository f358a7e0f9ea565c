package com.belvovio.watermark.internal.chart.layout;

/**
 * The properties of a paragraph (a:pPr, ECMA-376 Part 1, 21.1.2.2.7) as one set: the paragraph
 * properties with the paragraph's bullet and its further settings, and what it belongs to.
 */
interface IParagraphFormat extends ParagraphBase
{
    /** The bullet of the paragraph. */
    BulletInfo getLineSettings();

    ISmartTagHolder getFrameSettings();

    CellCollection getOwner();

    /** The bullet, as getLineSettings gives it. */
    @Override
    default BulletInfo getBullet()
    {
        return getLineSettings();
    }

    /** The default run properties, as getFrameSettings gives them. */
    @Override
    default ISmartTagHolder getRunProperties()
    {
        return getFrameSettings();
    }
}
