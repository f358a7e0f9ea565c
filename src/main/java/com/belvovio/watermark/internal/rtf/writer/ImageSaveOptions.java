/*
 * Holds settings for exporting pages as raster images. The constructor fills in defaults and
 * accepts only a fixed set of save formats, the setters reject non-positive resolution and scale,
 * and package-level getters turn stored indexes into the codes the export uses. createSaver builds
 * an ImageSaver from a font source and a lock handler, copying pretty format, JPEG quality and
 * rendering options from the inherited settings. The page and JPEG accessors only forward to
 * RasterExportOptions.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.FontSource;
import com.belvovio.watermark.internal.util.ImageSaver;
import com.belvovio.watermark.internal.util.StringEncoder2;

public class ImageSaveOptions extends RasterExportOptions implements Cloneable {
    private int saveFormat;
    private Color2 backgroundColor;
    private int versionIndex;
    private float resolution;
    private int compressionIndex;
    private int outputMode;
    private float imageBrightness;
    private float imageContrast;
    private float scale;
    private boolean renderFlag;
    private int flagIndex;
    private boolean useGdiEmfRenderer;
    private StringEncoder2 stringEncoder;
    
    /**
     * Defaults are assigned before the format is checked, so an unsupported format throws
     * IllegalArgumentException and no instance is returned.
     */
    public ImageSaveOptions(final int saveFilter) {
        super();
        this.backgroundColor = Color2.DEFAULT;
        this.versionIndex = 5;
        this.resolution = 96.0f;
        this.compressionIndex = 2;
        this.outputMode = 0;
        this.imageBrightness = 0.5f;
        this.imageContrast = 0.5f;
        this.scale = 1.0f;
        this.renderFlag = true;
        this.flagIndex = 0;
        this.useGdiEmfRenderer = true;
        this.setSaveFormat(saveFilter);
        // Rendering mode 2 is set on the drawing options inherited from RasterExportOptions, so
        // every instance starts with it whatever the format.
        this.getDrawingOptions().setRenderingMode(2);
    }
    
    @Override
    public int getSaveFormat() {
        return this.saveFormat;
    }
    
    /**
     * The lock handler is wrapped in a LockElement and installed as the saver's callback;
     * rendering options are built from the drawing options with the same font source the saver
     * gets, so both use the same fonts.
     */
    final ImageSaver createSaver(final FontSource fontSource, final LockHandler locker) {
        final ImageSaver saver = new ImageSaver(fontSource);
        saver.setCallback(new LockElement(locker));
        saver.setPrettyFormat(this.getPrettyFormat());
        saver.setExportEmbeddedImages(true);
        saver.setTextOutputMode(2);
        saver.setJpegQuality(this.getJpegQuality());
        saver.setShowPageBorder(false);
        saver.setRenderingOptions(this.getDrawingOptions().createRenderingOptions(fontSource));
        saver.setFitToViewPort(false);
        return saver;
    }
    
    /**
     * Only 44 and 100 through 105 are kept; for example 44 or 103 is stored, while 43 or 106
     * throws, leaving saveFormat unset.
     */
    private void setSaveFormat(final int saveFilter) {
        switch (saveFilter) {
            case 44:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105: {
                this.saveFormat = saveFilter;
                return;
            }
            default: {
                throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
            }
        }
    }
    
    @Override
    public int getPageIndex() {
        return super.getPageIndex();
    }
    
    @Override
    public void setPageIndex(final int value) {
        super.setPageIndex(value);
    }
    
    @Override
    public int getPageCount() {
        return super.getPageCount();
    }
    
    @Override
    public void setPageCount(final int value) {
        super.setPageCount(value);
    }
    
    public float getResolution() {
        return this.resolution;
    }
    
    /**
     * Zero and negatives throw and leave the previous value, which starts at 96.
     */
    public void setResolution(final float value) {
        if (value <= 0.0f) {
            throw new IllegalArgumentException("Parameter name: value");
        }
        this.resolution = value;
    }
    
    @Override
    public int getJpegQuality() {
        return super.getJpegQuality();
    }
    
    @Override
    public void setJpegQuality(final int value) {
        super.setJpegQuality(value);
    }
    
    public float getImageBrightness() {
        return this.imageBrightness;
    }
    
    public float getImageContrast() {
        return this.imageContrast;
    }
    
    public float getScale() {
        return this.scale;
    }
    
    /**
     * Same rule as resolution: the value must be above zero, and the default is 1.0.
     */
    public void setScale(final float value) {
        if (value <= 0.0f) {
            throw new IllegalArgumentException("Parameter name: value");
        }
        this.scale = value;
    }
    
    @Override
    public RenderOptions getDrawingOptions() {
        return super.getDrawingOptions();
    }
    
    public StringEncoder2 getStringEncoder() {
        return this.stringEncoder;
    }
    
    public void setUseGdiEmfRenderer(final boolean useGdiEmfRenderer) {
        this.useGdiEmfRenderer = useGdiEmfRenderer;
    }
    
    final Color2 getBackgroundColor() {
        return this.backgroundColor;
    }
    
    /**
     * Index 0, 1 or 2 is returned unchanged; any other stored value throws
     * IllegalArgumentException.
     */
    final int getOutputMode() {
        switch (this.outputMode) {
            case 0: {
                return 0;
            }
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
    }
    
    /**
     * Maps a stored index from 0 to 9 to a fixed code; the constructor's default index 5 yields
     * 2498570, and any index outside 0 to 9 throws.
     */
    final int getVersionCode() {
        switch (this.versionIndex) {
            case 0: {
                return 135173;
            }
            case 1: {
                return 135174;
            }
            case 2: {
                return 397319;
            }
            case 3: {
                return 137224;
            }
            case 4: {
                return 139273;
            }
            case 5: {
                return 2498570;
            }
            case 6: {
                return 925707;
            }
            case 7: {
                return 1060876;
            }
            case 8: {
                return 3424269;
            }
            case 9: {
                return 1851406;
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
    }
    
    /**
     * The mapping is not the identity: indexes 0, 1, 2, 3, 4 give 1, 2, 5, 3, 4, so the default
     * index 2 yields 5; other indexes throw.
     */
    final int getCompressionCode() {
        switch (this.compressionIndex) {
            case 0: {
                return 1;
            }
            case 1: {
                return 2;
            }
            case 2: {
                return 5;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
    }
    
    /**
     * Only indexes 0 and 1 are valid and map to themselves; the default is 0.
     */
    final int getFlagCode() {
        switch (this.flagIndex) {
            case 0: {
                return 0;
            }
            case 1: {
                return 1;
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
    }
    
    /**
     * Starts as true in the constructor and is changed only through setRenderFlag.
     */
    final boolean getRenderFlag() {
        return this.renderFlag;
    }
    
    final void setRenderFlag(final boolean renderFlag) {
        this.renderFlag = renderFlag;
    }
}
