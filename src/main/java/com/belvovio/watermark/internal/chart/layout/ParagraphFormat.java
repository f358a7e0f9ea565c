package com.belvovio.watermark.internal.chart.layout;

/**
 * The paragraph properties of a paragraph or of a list level (ECMA-376 a:pPr, a:lvl1pPr...): the
 * settings of {@link ParagraphBase}, with the bullet (a:buFont, a:buChar...) and the default run
 * properties (a:defRPr) under the names their callers use.
 */
public interface ParagraphFormat extends ParagraphBase {
    default BulletInfo getBulletFormat() {
        return getBullet();
    }

    default BulletInfo getBulletInfo() {
        return getBullet();
    }

    /** The default run properties (a:defRPr). */
    @Override
    default IRunProperties getFont() {
        return (IRunProperties) getRunProperties();
    }

    default IRunProperties getFontProps() {
        return (IRunProperties) getRunProperties();
    }

    default IRunProperties getPortionFormat() {
        return (IRunProperties) getRunProperties();
    }

    default IRunProperties getRunFormat() {
        return (IRunProperties) getRunProperties();
    }

    default IRunProperties getDefaultPortionFormat() {
        return (IRunProperties) getRunProperties();
    }

    default IRunProperties getFormat() {
        return (IRunProperties) getRunProperties();
    }

    default IRunProperties getFontInfo() {
        return (IRunProperties) getRunProperties();
    }
}
