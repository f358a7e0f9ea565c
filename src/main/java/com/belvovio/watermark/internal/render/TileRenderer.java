/*
 * Renders regions of a DjVu page. renderRegion draws the page's blit-based mask onto a pixmap,
 * either as palette-colored groups of blits or as a foreground layer applied through a mask
 * bitmap. renderImage produces the background at a requested reduction via computeScale,
 * renderScaled and dispatchScale; dispatchScale picks a direct subsampled read, a 4/3 paste or a
 * Scaler pass, and applyZoom then adjusts gamma. findBlockSize recovers a layer's integer
 * reduction from its size for the renderers and for isBlockEncodable. renderWithFallback combines
 * the page's own pixmap with renderRegion.
 */
package com.belvovio.watermark.internal.render;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;

public class TileRenderer {
    /**
     * Draws the page mask into target for region and returns true only when the palette branch or
     * the foreground branch completes. resolution is the integer reduction that maps full-page
     * blit coordinates into region coordinates. priority is divided by the page dpi to become
     * scaleRatio, the gamma argument. A page with a palette is drawn one color group at a time;
     * otherwise a foreground layer is applied through the mask bitmap; with neither, the method
     * returns false.
     */
    public static boolean renderRegion(com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap target, com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect region,
                                 int resolution, double priority, com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.DjvuPage page) {
        
        if (page.getInfo() == null)
            return false;
        
        int pageWidth = page.getInfo().getWidth();
        int pageHeight = page.getInfo().getHeight();
        
        if (pageWidth <= 0 || pageHeight <= 0)
            return false;
        
        // scaleRatio stays 1.0 when priority is not positive and is then clamped to [0.1, 10];
        // e.g. 150 against 300 dpi gives 0.5, while 6000 against 300 gives 20, clamped to 10.
        double scaleRatio = 1.0;
        
        if (priority > 0 && page.getInfo() != null)
            scaleRatio = priority / page.getInfo().getDpi();
        
        if (scaleRatio < 0.1)
            scaleRatio = 0.1;
        else if (scaleRatio > 10)
            scaleRatio = 10;
                
        // Both branches require a mask, though only the palette branch reads canvasInfo further.
        com.belvovio.watermark.internal.drawing.graphics.codecs.decoding.ImageInfo canvasInfo = page.getMask();
        if (canvasInfo == null)
            return false;
        
        com.belvovio.watermark.internal.core.api.imaging.impl.colors.Palette bgLayer = page.getPalette();
        if (bgLayer != null)
        {
            // indexCache is handed to getBitmapAndComponents and then drained by emitColorGroup,
            // which uses each entry as an index into both the mask's blits and the palette's color
            // indices.
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Integer> indexCache = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Integer>();
            
            com.belvovio.watermark.internal.drawing.graphics.codecs.bitmaps.MimeMessage fgMask = page.getBitmapAndComponents(
                region,
                resolution,
                1,
                indexCache);
            
            
            // One-element array used as an out parameter, so fillPalette can return the lookup row
            // alongside its success flag.
            com.belvovio.watermark.internal.core.api.imaging.impl.raster.PixelPointer[] lookupTableHolder = { null };
            // On failure fillPalette has already applied fgMask to target as a plain mask before
            // this false return.
            boolean paletteMissing = !fillPalette(target, bgLayer, canvasInfo, fgMask, scaleRatio, lookupTableHolder);
            com.belvovio.watermark.internal.core.api.imaging.impl.raster.PixelPointer lookupTable = lookupTableHolder[0];
            if (paletteMissing)
                return false;
            
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Integer> memberList = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Integer>();
            
            // Each call removes the indices it draws, starting with the first, whose color sets
            // the group, so the loop ends once every index has been drawn or clipped away.
            while (indexCache.size() > 0)
            {
                emitColorGroup(target, region, resolution, bgLayer, indexCache, canvasInfo, lookupTable);
            }
            
            return true;
        }
        else if ( page.getForeground() != null)
        {
            // Without a palette, the mask comes as a plain bitmap, and the foreground pixmap's
            // reduction factor is needed to line its colors up with the page.
            com.belvovio.watermark.internal.drawing.graphics.codecs.bitmaps.MimeMessage fgMask =
                page.getBitmap(region, resolution, 1, (com.belvovio.watermark.internal.drawing.graphics.codecs.bitmaps.MimeMessage)null);
            
            if (fgMask == null || target == null)
                return false;
            
            
            com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap fgPixels = page.getForegroundPixmap();
            
            // How many page pixels one foreground pixel covers; e.g. a 2400×3000 page with an
            // 800×1000 foreground gives 3.
            int zoneFactor = findBlockSize(
                pageWidth,
                pageHeight,
                fgPixels.getColumns(),
                fgPixels.getRows());
            
            
            if (zoneFactor < 1 || zoneFactor > 16)
                return false;
            
            
            target.applyForeground(
                fgMask,
                fgPixels,
                zoneFactor,
                resolution,
                region,
                scaleRatio);
            
            return true;
        }
        
        return false;
    }

    /**
     * Draws one group of blits sharing the palette color of indexCache's first entry, and removes
     * those blits from indexCache. The scan stops at the first blit whose x is smaller than the
     * previous blit's x, so a group only gathers same-colored blits from the leading run of
     * non-decreasing x; later blits wait for a later call.
     */
    private static void emitColorGroup(
        com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap target,
        com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect region,
        int resolution,
        com.belvovio.watermark.internal.core.api.imaging.impl.colors.Palette bgLayer,
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Integer> indexCache,
        com.belvovio.watermark.internal.drawing.graphics.codecs.decoding.ImageInfo tile,
        com.belvovio.watermark.internal.core.api.imaging.impl.raster.PixelPointer lookupTable) {
        
        int prevRow = 0;
        int nextColor = bgLayer.getColorIndices()[indexCache.get_Item(0)];
        
        
        com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect mergedRegion = new com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect();
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Integer> members = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Integer>();
        
        for (int n = 0; n < indexCache.size(); n++)
        {
            int tmpIndex = indexCache.get_Item(n);
            
            com.belvovio.watermark.internal.drawing.graphics.codecs.decoding.Canvas obj = (com.belvovio.watermark.internal.drawing.graphics.codecs.decoding.Canvas) tile.getBlits().get_Item(tmpIndex);
            
            if (obj.getX() < prevRow)
                break;
            
            prevRow = obj.getX();
            if (bgLayer.getColorIndices()[tmpIndex] == nextColor)
            {
                // A blit's box is its position plus its shape bitmap's columns and rows.
                com.belvovio.watermark.internal.core.api.imaging.impl.jb2.Shape imgInfo = tile.getShape(obj.getShapeIndex());
                
                mergedRegion.unionOf(
                    mergedRegion, new com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect(obj.getX(),
                                                                     obj.getY(),
                                                                     imgInfo.getBitmap().getColumns(),
                                                                     imgInfo.getBitmap().getRows()));
                
                members.addItem(indexCache.get_Item(n));
                // n-- keeps the loop at the same position after removeAt shifts the following
                // entries left, so no entry is skipped.
                indexCache.removeAt(n--);
            }
        }
        
        
        // Converts the union from full-page to reduced coordinates, flooring the minimum and
        // ceiling the maximum for non-negative values, so every partly covered reduced pixel is
        // kept; e.g. with resolution 3, x from 7 to 20 becomes 2 to 7.
        mergedRegion.setXMin((int)(mergedRegion.getXMin() / resolution));
        mergedRegion.setYMin((int)(mergedRegion.getYMin() / resolution));
        mergedRegion.setXMax((int)((mergedRegion.getXMax() + resolution - 1) / resolution));
        mergedRegion.setYMax((int)((mergedRegion.getYMax() + resolution - 1) / resolution));
        // Clipped to the requested region; a group lying wholly outside is dropped here, its
        // indices already removed above.
        mergedRegion.intersectionOf(mergedRegion, region);
        
        if (mergedRegion.isEmpty())
            return;
        
        
        com.belvovio.watermark.internal.drawing.graphics.codecs.bitmaps.MimeMessage pixelBlock = new com.belvovio.watermark.internal.drawing.graphics.codecs.bitmaps.MimeMessage();
        
        pixelBlock.init(mergedRegion.getHeight(), mergedRegion.getWidth(), 0);
        // 1 + resolution² levels, e.g. 5 for resolution 2, one more than the number of full-size
        // pixels a reduced pixel spans.
        pixelBlock.setGrays((1 + (resolution * resolution)));
        
        
        // The merged origin is taken back to full-page units, so each blit is placed relative to
        // pixelBlock's top-left corner.
        int xOffset = mergedRegion.getXMin() * resolution;
        int yOffset = mergedRegion.getYMin() * resolution;
        
        for (int n = 0; n < members.size(); n++)
        {
            int tmpIndex = ((Integer)members.get_Item(n)).intValue();
            
            
            com.belvovio.watermark.internal.drawing.graphics.codecs.decoding.Canvas obj = (com.belvovio.watermark.internal.drawing.graphics.codecs.decoding.Canvas) tile.getBlits().get_Item(tmpIndex);
            
            com.belvovio.watermark.internal.core.api.imaging.impl.jb2.Shape imgInfo = tile.getShape(obj.getShapeIndex());
            
            // Each blit goes in at its full-page offset from the merged origin, reduced by
            // resolution.
            pixelBlock.blit(
                imgInfo.getBitmap(),
                obj.getX() - xOffset,
                obj.getY() - yOffset, resolution);
        }
        
        // fillPalette leaves the shared pointer past its last color, so it must be moved to this
        // group's palette entry before every draw.
        lookupTable.setPosition(nextColor);
        // The offsets are relative to region's origin, since target covers only region.
        target.blitColor(
            pixelBlock,
            mergedRegion.getXMin() - region.getXMin(),
            mergedRegion.getYMin() - region.getYMin(),
            lookupTable);
    }

    /**
     * Builds a one-row pixmap holding every palette color, gamma-adjusted by scaleRatio, and
     * returns a pointer into it through lookupTable[0]. When the palette has no color indices, or
     * their count differs from the number of blits, it draws fgMask onto pixelData at the origin
     * as a plain mask and returns false. Equal counts are needed because emitColorGroup indexes
     * both arrays with the same blit index.
     */
    private static boolean fillPalette(
        com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap pixelData,
        com.belvovio.watermark.internal.core.api.imaging.impl.colors.Palette bgLayer,
        com.belvovio.watermark.internal.drawing.graphics.codecs.decoding.ImageInfo canvasInfo,
        com.belvovio.watermark.internal.drawing.graphics.codecs.bitmaps.MimeMessage fgMask,
        double scaleRatio,
        com.belvovio.watermark.internal.core.api.imaging.impl.raster.PixelPointer[] lookupTable) {
        
        lookupTable[0] = null;
        if (bgLayer.getColorIndices() == null || canvasInfo.getBlits().size() != bgLayer.getColorIndices().length)
        {
            pixelData.applyMask(fgMask, 0, 0);
            return false;
        }
        
        com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap miniBgPalette = new com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap()
                                .init(1, bgLayer.getColors().length, null);
        
        lookupTable[0] = miniBgPalette.getRow(0);
        
        for (int n = 0; n < miniBgPalette.getColumns(); n++)
        {
            // Writes palette color n at the pointer and advances it, so after the loop the pointer
            // sits past the last color.
            bgLayer.readColor(n, lookupTable[0]);
            lookupTable[0].increment();
        }
        
        // Gamma goes to the palette row rather than to target, so only the colors emitColorGroup
        // draws are adjusted.
        miniBgPalette.applyGamma(scaleRatio);
        
        return true;
    }
    /**
     * Renders the page background for region at reduction regionScale. Returns null when info is
     * missing, the size is not positive or there is no background. resolution is a target dpi that
     * computeScale turns into the gamma ratio renderScaled applies last.
     */
    public static com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap renderImage(com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect region, int regionScale, double resolution, com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap reuseBitmap, com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.DjvuPage page) {
        int pageWidth = 0;
        int pageHeight = 0;
        if (page.getInfo() != null)
        {
            pageWidth = page.getInfo().getWidth();
        }

        if (page.getInfo() != null)
        {
            pageHeight = page.getInfo().getHeight();
        }

        if (pageWidth > 0 && pageHeight > 0 && page.getInfo() != null)
        {
            double scaleRatio = computeScale(resolution, page);

            com.belvovio.watermark.internal.core.api.imaging.impl.wavelet.WaveletImage embedTile = page.getBackground();
            if (embedTile != null) {
                return renderScaled(region, regionScale, reuseBitmap, embedTile, pageWidth, pageHeight, scaleRatio);
            }
        }

        return null;
    }

    /**
     * Checks that the page has info with a positive size, a mask of exactly that size, and both a
     * background and a foreground whose sizes fit the page at an integer reduction from 1 to 12. A
     * missing layer leaves its factor at 0, and findBlockSize gives 16 when no reduction fits;
     * both fail the range test.
     */
    public static boolean isBlockEncodable(com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.DjvuPage page) {
        
        if (page.getInfo() == null)
            return false;
        
        int pageWidth = page.getInfo().getWidth();
        int pageHeight = page.getInfo().getHeight();
        
        if (pageWidth <= 0 || pageHeight <= 0)
            return false;
        
        
        com.belvovio.watermark.internal.drawing.graphics.codecs.decoding.ImageInfo canvasInfo = page.getMask();
        if (canvasInfo == null || canvasInfo.getWidth() != pageWidth || canvasInfo.getHeight() != pageHeight)
            return false;
        
        int bgZoneFactor = 0;
        com.belvovio.watermark.internal.core.api.imaging.impl.wavelet.WaveletImage embedTile = page.getBackground();
        if (embedTile != null)
        {
            // E.g. a 2550×3300 page with an 850×1100 background gives 3.
            bgZoneFactor = findBlockSize(
                pageWidth,
                pageHeight,
                embedTile.getWidth(),
                embedTile.getHeight());
        }
        
        if (bgZoneFactor < 1 || bgZoneFactor > 12)
        {
            return false;
        }
        
        int fgZoneFactor = 0;
        if (page.getForeground() != null)
        {
            com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap fgPixels = page.getForegroundPixmap();
            fgZoneFactor = findBlockSize(pageWidth, pageHeight, fgPixels.getColumns(), fgPixels.getRows());
        }
        
        if (fgZoneFactor < 1 || fgZoneFactor > 12)
            return false;
        
        return true;
    }

    /**
     * Same info and mask-size checks as isBlockEncodable, but any one of background, foreground or
     * palette is enough, with no size check on that layer.
     */
    public static boolean hasAnyLayer(com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.DjvuPage page) {
        if (page.getInfo() == null)
            return false;
        
        
        int pageWidth = page.getInfo().getWidth();
        int pageHeight = page.getInfo().getHeight();
        
        if (pageWidth <= 0 || pageHeight <= 0)
            return false;
        
        
        com.belvovio.watermark.internal.drawing.graphics.codecs.decoding.ImageInfo canvasInfo = page.getMask();
        if (canvasInfo == null || canvasInfo.getWidth() != pageWidth || canvasInfo.getHeight() != pageHeight)
            return false;
        
        
        return page.getBackground() != null || page.getForeground() != null || page.getPalette() != null;
    }

    // Smallest reduction factor below 16 that maps the full size onto the given size, else 16.
    public static int findBlockSize(int imgWidth, int imgHeight, int dispWidth, int dispHeight) {
        // E.g. a 1000×750 page with a 334×250 layer stops at s = 3, since (1000 + 2) / 3 = 334 and
        // (750 + 2) / 3 = 250; a returned 16 may also be a true fit at 16.
        for (int s = 1; s < 16; s++)
        {
            if (((int)((imgWidth + s - 1) / s)) == dispWidth &&
                ((int)((imgHeight + s - 1) / s)) == dispHeight)
            {
                return (int)s;
            }
        }
        return (int)16;
    }

    /**
     * Returns a pixmap for region: an empty one for an empty region, otherwise the page's own
     * pixmap with the mask drawn over it by renderRegion. If the page gives no pixmap but has a
     * mask, a white pixmap of the region's size is used, reusing reuseBitmap when given. Without a
     * mask, the page's result is returned unchanged and may be null.
     */
    public static com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap renderWithFallback(com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect region, int regionScale, double resolution, com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap reuseBitmap, com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.DjvuPage page) {
        com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap renderedRegion = null;

        if (region.isEmpty())
        {
            renderedRegion = reuseBitmap != null ? reuseBitmap.init(0, 0, null) : new com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap();
        }
        else
        {
            renderedRegion = page.getPixmap(region, regionScale, resolution, reuseBitmap);
            if (page.getMask() != null)
            {
                if (renderedRegion == null)
                {
                    renderedRegion = reuseBitmap != null ? reuseBitmap : new com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap();
                    // init takes the height before the width.
                    renderedRegion.init(region.getHeight(), region.getWidth(), com.belvovio.watermark.internal.core.api.imaging.impl.raster.PixelColors.getWhite());
                }

                // regionScale serves as renderRegion's reduction and resolution as its dpi for the
                // gamma ratio.
                renderRegion(renderedRegion, region, regionScale, resolution, page);
            }
        }

        return renderedRegion;
    }

    /**
     * Produces the background for totalRegion at reduction dispResolution, then gamma-adjusts it
     * by scaleRatio. Returns null for zero sizes, or when the background size fits the page at no
     * integer factor from 1 to 12.
     */
    private static com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap renderScaled(
            com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect totalRegion,
            int dispResolution,
            com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap reuseBitmap,
            com.belvovio.watermark.internal.core.api.imaging.impl.wavelet.WaveletImage backgroundTile,
            int pageWidth, int pageHeight, double scaleRatio) {

        int originalWidth = backgroundTile.getWidth();
        int originalHeight = backgroundTile.getHeight();

        com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap scaledImage = null;

        if (originalWidth == 0 || originalHeight == 0 || pageWidth == 0 || pageHeight == 0)
        {
            return null;
        }

        int zoneFactor = findBlockSize(pageWidth, pageHeight, originalWidth, originalHeight);

        // A result of 16 (no fit) and factors 13 to 15 all end here with null.
        if (zoneFactor < 1 || zoneFactor > 12)
        {
            return null;
        }

        com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap[] scaledImageHolder = { scaledImage };
        // Packs page and background sizes into one Rectangle2; dispatchScale and its helpers read
        // them back through getWidth, getHeight, getX and getY.
        Rectangle2 intersectedFgRegion = new Rectangle2(pageWidth, pageHeight, originalWidth, originalHeight);
        dispatchScale(totalRegion, dispResolution, reuseBitmap, backgroundTile, intersectedFgRegion, scaledImageHolder, zoneFactor);

        com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap zoomedImage = scaledImageHolder[0];
        applyZoom(scaleRatio, zoomedImage);

        return zoomedImage;
    }

    /**
     * Chooses how to reach reduction dispResolution from a background already reduced by
     * zoneFactor. Ratios of 1, 2, 4 and 8 read the background directly at that subsampling; e.g.
     * zoneFactor 3 and dispResolution 12 read it at 4. A ratio of 4/3 (zoneFactor 3,
     * dispResolution 4) goes to renderFourThirds, and any other to renderTiled.
     */
    private static void dispatchScale(
            com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect totalRegion,
            int dispResolution,
            com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap reuseBitmap,
            com.belvovio.watermark.internal.core.api.imaging.impl.wavelet.WaveletImage backgroundTile,
            Rectangle2 intersectedFgRegion,
            com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap[] scaledImage, int zoneFactor) {

        if (dispResolution == zoneFactor)
        {
            scaledImage[0] = backgroundTile.getPixmap(1,
                    totalRegion,
                    reuseBitmap);
        }
        else if (dispResolution == 2 * zoneFactor)
        {
            scaledImage[0] = backgroundTile.getPixmap(2,
                    totalRegion,
                    reuseBitmap);
        }
        else if (dispResolution == 4 * zoneFactor)
        {
            scaledImage[0] = backgroundTile.getPixmap(4,
                    totalRegion,
                    reuseBitmap);
        }
        else if (dispResolution == 8 * zoneFactor)
        {
            scaledImage[0] = backgroundTile.getPixmap(8,
                    totalRegion,
                    reuseBitmap);
        }
        else if (zoneFactor * 4 == dispResolution * 3)
        {
            renderFourThirds(totalRegion, reuseBitmap, backgroundTile, scaledImage,
                    intersectedFgRegion.getWidth(), intersectedFgRegion.getHeight());
        }
        else
        {
            renderTiled(totalRegion, dispResolution, reuseBitmap, backgroundTile, intersectedFgRegion.copy(), scaledImage, zoneFactor);
        }
    }

    /**
     * Reads the background at a power-of-two subsampling no coarser than requested, and lets a
     * Scaler resample it to dispResolution.
     */
    private static void renderTiled(com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect totalRegion,
                                    int dispResolution, com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap reuseBitmap,
                                    com.belvovio.watermark.internal.core.api.imaging.impl.wavelet.WaveletImage backgroundTile,
                                    Rectangle2 intersectedFgRegion,
                                    com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap[] scaledImage, int zoneFactor) {

        // E.g. zoneFactor 3 and dispResolution 10: 48, 24 and 12 all exceed 10, so method halves
        // down to 2, where 6 does not; the Scaler then maps 6 source units to 10 output units.
        int method = 16;

        // Largest power-of-two reduction not exceeding the requested one.
        while (method > 1 && dispResolution < method * zoneFactor)
        {
            method = (method >> 1);
        }

        // Ceiling divisions: the packed width and height shrink by method, and x and y by
        // dispResolution; e.g. width 1001 with method 2 gives 501.
        int targetWidth = (int)((intersectedFgRegion.getWidth() + method - 1) / method);
        int targetHeight = (int)((intersectedFgRegion.getHeight() + method - 1) / method);
        int targetX = (int)((intersectedFgRegion.getX() + dispResolution - 1) / dispResolution);
        int targetY = (int)((intersectedFgRegion.getY() + dispResolution - 1) / dispResolution);
        com.belvovio.watermark.internal.core.api.imaging.impl.raster.Scaler scaler = new com.belvovio.watermark.internal.core.api.imaging.impl.raster.Scaler(targetWidth, targetHeight, targetX, targetY);

        // Both axes use method × zoneFactor source units per dispResolution output units.
        scaler.setHorizontalRatio((int)(method * zoneFactor), dispResolution);
        scaler.setVerticalRatio((int)(method * zoneFactor), dispResolution);

        // Only the part of the subsampled background that the Scaler needs for totalRegion is
        // requested.
        com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect scaledTotal = scaler.getRequiredRect(totalRegion);
        com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap bgBitmap = backgroundTile.getPixmap(method, scaledTotal, null);
        scaledImage[0] = reuseBitmap != null ? reuseBitmap : new com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap();

        scaler.scale(scaledTotal, bgBitmap, totalRegion, scaledImage[0]);
    }

    /**
     * Maps totalRegion into background coordinates by 4/3, flooring left and top and ceiling right
     * and bottom, and clamps right and bottom to maxWidth and maxHeight. It reads that part at
     * full background resolution and pastes it at the output's origin with totalRegion's size.
     * E.g. a region spanning 30 to 61 becomes 40 to 82.
     */
    private static void renderFourThirds(com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect totalRegion,
                                         com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap reuseBitmap,
                                         com.belvovio.watermark.internal.core.api.imaging.impl.wavelet.WaveletImage backgroundTile,
                                         com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap[] scaledImage,
                                         int maxWidth, int maxHeight) {

        com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect portionTotal = new com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect();
        portionTotal.setLeft(com.belvovio.watermark.internal.util.TypeHelper.convert(Double.valueOf(MathUtil.floor(totalRegion.getLeft() * 4.0 / 3.0)), 14));
        portionTotal.setTop(com.belvovio.watermark.internal.util.TypeHelper.convert(Double.valueOf(MathUtil.floor(totalRegion.getTop() * 4.0 / 3.0)), 14));
        portionTotal.setRight(com.belvovio.watermark.internal.util.TypeHelper.convert(Double.valueOf(MathUtil.ceiling(totalRegion.getRight() * 4.0 / 3.0)), 14));
        portionTotal.setBottom(com.belvovio.watermark.internal.util.TypeHelper.convert(Double.valueOf(MathUtil.ceiling(totalRegion.getBottom() * 4.0 / 3.0)), 14));

        com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect relativePortion = new com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect(0, 0,
                totalRegion.getWidth(), totalRegion.getHeight());

        if (portionTotal.getRight() > maxWidth)
            portionTotal.setRight(maxWidth);

        if (portionTotal.getBottom() > maxHeight)
            portionTotal.setBottom(maxHeight);

        com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap bgBitmap = backgroundTile.getPixmap(1, portionTotal, null);
        scaledImage[0] = reuseBitmap != null ? reuseBitmap : new com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap();
        scaledImage[0].paste(bgBitmap, relativePortion);
    }

    /**
     * Calls applyGamma ten times in all, once before the loop and nine times inside; it does
     * nothing for a null pixmap or a ratio of exactly 1.
     */
    private static void applyZoom(double resolution, com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap reuseBitmap) {
        if (reuseBitmap != null && resolution != 1)
        {
            reuseBitmap.applyGamma(resolution);
            for (int n = 0; n < 9; n++)
            {
                reuseBitmap.applyGamma(resolution);
            }
        }
    }

    /**
     * Same ratio rule as renderRegion: resolution over the page dpi, 1.0 when resolution is not
     * positive or info is missing, then clamped to [0.1, 10]; e.g. 30 against 600 dpi gives 0.05,
     * raised to 0.1.
     */
    private static double computeScale(double resolution, com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.DjvuPage page) {
        double scaleRatio = 1.0;

        if (resolution > 0 && page.getInfo() != null){
            scaleRatio = resolution / page.getInfo().getDpi();
        }

        if (scaleRatio < 0.1)
        {
            scaleRatio = 0.1;
        }
        else if (scaleRatio > 10)
        {
            scaleRatio = 10;
        }

        return scaleRatio;
    }
}
