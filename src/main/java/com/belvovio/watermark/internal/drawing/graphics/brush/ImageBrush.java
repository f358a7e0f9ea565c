/*
 * Brush that paints with an image limited to the part of a requested rectangle that overlaps the
 * image's bounds. The constructor rejects a null image or null attributes, intersects the image
 * bounds with the rectangle and keeps only the overlap as destRect. It throws if the overlap has
 * no width or height. Disposing the brush also disposes the image when it is Disposable, so the
 * brush owns the image it receives.
 */
package com.belvovio.watermark.internal.drawing.graphics.brush;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.DisposableObject;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.imaging.drawing.graphics.ImageAttributes;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.imaging.drawing.graphics.support.TypeMarker;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.TypeHelper;

@TypeMarker
public final class ImageBrush extends TransformBrush
{

    private Image2 image;
    private final RectangleF destRect = new RectangleF();
    private ImageAttributes imageAttributes;

    public ImageBrush(Image2 image, RectangleF rect, ImageAttributes imageAttributes)
    {
        // Passes a copy of rect, so later changes to the caller's rectangle cannot reach the
        // brush. The public path always uses wrap mode 0.
        this(image, rect.copy(), 0, imageAttributes);
    }

    private ImageBrush(Image2 image, RectangleF destRect, int mode, ImageAttributes imageAttributes)
    {
        if (image == null)
            throw new ArgumentNullException("image");
        if (imageAttributes == null)
            throw new ArgumentNullException("imageAttributes");
        RectangleF bounds = RectangleF.fromRectangle(image.getBounds()).copy();
        // Example: image bounds 0,0,100,50 and destRect 80,40,50,50 overlap in 80,40,20,10, which
        // becomes the stored destination.
        RectangleF intersection = RectangleF.intersect(bounds, destRect.copy()).copy();
        // A rectangle with no overlap yields zero width or height and ends construction with
        // ArgumentException.
        if (intersection.getWidth() == 0 || intersection.getHeight() == 0)
            throw new ArgumentException("The destination rectangle does not intersect the image rectangle");

        this.image = image;
        // destRect is a final field, so the overlap is copied into it rather than assigned.
        intersection.copyTo(this.destRect);
        this.imageAttributes = imageAttributes;
        this.setWrapMode(mode);
    }

    public Image2 getImage()
    {
        return image;
    }

    public ImageAttributes getImageAttributes()
    {
        return imageAttributes;
    }

    public RectangleF getDestRect()
    {
        return destRect;
    }

    @Override
    protected void releaseManagedResources()
    {
        // Non-disposable images are left alone. The image is released before the base class
        // cleanup runs.
        Disposable disposable = TypeHelper.tryCast(image, Disposable.class);
        if (disposable != null)
        {
            disposable.dispose();
        }
        super.releaseManagedResources();
    }
}
