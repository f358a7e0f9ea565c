package com.belvovio.watermark.internal.core.graphics.shared.internal.gradient;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.drawing.Graphics;

/**
 * The settings of a drawing surface, taken from one surface to give another the same rendering:
 * compositing, antialiasing, text rendering, interpolation, page unit and scale, the world
 * transform (or the one given) and, where asked, the clip.
 */
public class GraphicsSettings
{
    private final int mode;
    private final int renderingMode;
    private final int textAntialias;
    private final int textClass;
    private final int interpolation;
    private final int levelOfDetail;
    private final int pageUnit;
    private final float pageScale;
    private final Matrix transform;
    private final Graphics clipSource;

    public GraphicsSettings(Graphics source, Matrix transform, boolean withClip)
    {
        this.mode = source.getMode();
        this.renderingMode = source.getAntialiasing();
        this.textAntialias = source.getTextAntialias();
        this.textClass = source.getTextClass();
        this.interpolation = source.getInterpolation();
        this.levelOfDetail = source.getLevelOfDetail();
        this.pageUnit = source.getPageUnit();
        this.pageScale = source.getPageScale();
        this.transform = (transform != null ? transform : source.getCurrentMatrix()).copy();
        this.clipSource = withClip ? source : null;
    }

    /**
     * Gives the target surface the settings taken.
     */
    public void restore(Graphics target)
    {
        target.setMode(mode);
        target.setRenderingMode(renderingMode);
        target.setTextAntialias(textAntialias);
        target.setTextClass(textClass);
        target.setInterpolation(interpolation);
        target.setLevelOfDetail(levelOfDetail);
        target.setPageUnit(pageUnit);
        target.setPageScale(pageScale);
        target.setCurrentMatrix(transform.copy());
        if (clipSource != null)
        {
            target.clipRegion(clipSource.getClipRegion(), 0);
        }
    }
}
