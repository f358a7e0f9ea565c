/*
 * Holds an image as raw bytes together with its location, size, optional Transform, hashing
 * options and image parameters, and takes part in the AppearanceContext visitor through accept.
 * processWith chooses a path from the format number that ImageFormatDetector reports for the
 * bytes. Some formats return the element itself; formats 1 and 2 are turned by a ShapeBuilder into
 * a Node2 tree that may be shrunk and is then drawn into the context; any other format yields a
 * clone with replacement bytes. Shrinking uses BoundsCalculator to find the largest absolute value
 * in the tree and ScaleTransformer to bring it below 32767, then puts the inverse factor into the
 * root matrix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.appearance;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.imageformat.Hashing;
import com.belvovio.watermark.internal.imageformat.ImageFormatDetector;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ImageParameters;
import com.belvovio.watermark.internal.util2.StreamUtils;
import com.belvovio.watermark.internal.c.a.s.internal.metafiles.ShapeBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.metafiles.ToggleState;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class PictureElement extends Element implements Cloneable
{
    
    /**
     * These two fields are not reassigned after construction; the constructors and setters write
     * into these instances through copyTo instead of storing the caller's objects.
     */
    private FloatPoint location = FloatPoint.ORIGIN.copy(); // deep copy field
    private FloatSize size = FloatSize.EMPTY.copy(); // deep copy field
    private byte[] imageData;
    private Hashing options;
    private Transform transform;
    private ImageParameters parameters = null;
    private int type = 2;
    
    /**
     * Delegates with null hashing options; parameters stays null.
     */
    public PictureElement(FloatPoint location, FloatSize size, byte[] imageData) {
        this(location.copy(), size.copy(), imageData, null); // deep copy
    }
    
    public PictureElement(FloatPoint location, FloatSize size, byte[] imageData, Hashing options, ImageParameters parameters) {
        this(location.copy(), size.copy(), imageData, options); // deep copy
        
        this.parameters = parameters;
    }
    
    public PictureElement(FloatPoint location, FloatSize size, byte[] imageData, Hashing options) {
        location.copyTo(this.location);
        size.copyTo(this.size);
        
        this.options = options;
        this.imageData = imageData;
    }
    
    /**
     * super.clone() in cloneObject copies fields shallowly, so the result shares its location,
     * size, transform and parameters objects with source. Only the image bytes and options are
     * replaced here, and setLocation or setSize on either element writes into the shared
     * instances.
     */
    public static PictureElement copyWithoutData(PictureElement source) {
        PictureElement result = source.cloneInstance();
        result.setImageData(StreamUtils.getNoImageBytes());
        result.setOptions((Hashing)null);
        return result;
    }
    
    private PictureElement cloneInstance() {
        return (PictureElement)cloneObject();
    }
    
    @Override
    public void accept(AppearanceContext ctx) {
        ctx.visit(this);
    }
    
    /**
     * Returns this picture, a copy of it, or null when the image was converted and drawn through the context.
     */
    public final PictureElement processWith(AppearanceContext ctx, ShapeBuilder shapeBuilder,
                                            boolean applyScale, boolean directCopy) {
        // The format is detected again from imageData on every call. Formats 0 and 4 through 8
        // come back unchanged, 1 and 2 go to conversion, and every other value yields a clone
        // carrying the bytes from StreamUtils.getNoImageBytes.
        switch (getFormat()) {
            case 0:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return this;
            case 1:
            case 2:
                return processInternal(directCopy, shapeBuilder, applyScale, ctx);
            default:
                return copyWithoutData(this);
        }
    }
    
    private PictureElement processInternal(boolean directCopy, ShapeBuilder shapeBuilder,
                                           boolean toScale, AppearanceContext ctx) {
        // directCopy skips conversion entirely and returns a clone whose bytes come from
        // ImageFormatDetector.renderPreview.
        if (directCopy)
            return cloneWithNativeData();
        
        // The builder may turn this flag on to ask for a direct copy instead of the built shape;
        // it is read only after build returns.
        ToggleState isDirectCopy = new ToggleState();
        
        Node2 shape;
        // A RuntimeException from building or rescaling ends the method with null. Drawing into
        // ctx happens outside this try, so exceptions thrown while the shape is visited reach the
        // caller.
        try {
            shape = shapeBuilder.build(this, isDirectCopy);
            
            if (toScale) {
                normalizeScale(shape);
            }
        } catch (RuntimeException ex) {
            // Suppress errors during conversion
            return null;
        }
        
        // When the flag is still off, ctx visits the built shape, and null tells the caller that
        // the picture was drawn rather than returned.
        if (isDirectCopy.isEnabled()) {
            return cloneWithNativeData();
        } else {
            shape.accept(ctx);
            return null;
        }
    }
    
    private PictureElement cloneWithNativeData() {
        // A RuntimeException from either the cloning or the preview rendering becomes a null
        // result.
        try {
            PictureElement clone = cloneInstance();
            clone.setImageData(ImageFormatDetector.renderPreview(getImageData()));
            return clone;
        } catch (RuntimeException ignored) {
            return null;
        }
    }
    
    private static void normalizeScale(Node2 anchor) {
        // Example: if the largest absolute value is 65534, scale is 32766/65534, about 0.49998.
        // The tree shrinks so that this value becomes about 32766, and the root matrix is scaled
        // by the inverse, about 2.00006.
        float scale = computeScale(anchor);
        if (scale >= 1)
            return;
        
        ScaleTransformer scalor = new ScaleTransformer();
        // Turns on scaling of Anchor offsets as well as of coordinates.
        scalor.setScalePoints(true);
        scalor.applyScale(anchor, scale);
        
        // A missing matrix is created first so that the inverse factor always has a matrix to go
        // into.
        if (anchor.getMatrix() == null) {
            anchor.setMatrix(new Matrix());
        }
        
        anchor.getMatrix().scale((1 / scale), 1 / scale, 0);
    }
    
    private static float computeScale(Node2 anchor) {
        BoundsCalculator calculator = new BoundsCalculator();
        calculator.measure(anchor);
        // A tree that contributed no values gets scale 1 and is left untouched.
        if (!calculator.hasBounds())
            return 1;
        
        float maxLength = MathUtils.maxFloat(
                MathUtils.absFloat(calculator.getMaxValue()),
                MathUtils.absFloat(calculator.getMinValue()));
        
        // A largest absolute value below 32767 needs no scaling. At 32767 or above, the returned
        // factor maps that value to 32766, one unit under the limit.
        final float spec = 32767;
        final float gap = 1;
        if (maxLength < spec)
            return 1;
        
        return (spec - gap) / maxLength;
    }
    
    public final FloatPoint getLocation() {
        return this.location;
    }
    public final void setLocation(FloatPoint value) {
        value.copyTo(this.location);
    }
    
    public final FloatSize getSize() {
        return this.size;
    }
    public final void setSize(FloatSize value) {
        value.copyTo(this.size);
    }
    
    /**
     * Builds a new rectangle from copies of location and size on every call.
     */
    public final FloatRectangle getBounds() {
        return toRectangle();
    }

    public final FloatRectangle toRectangle() {
        return new FloatRectangle(getLocation().copy(), this.size.copy()); // deep copy
    }
    
    public final byte[] getImageData() {
        return this.imageData;
    }
    public final void setImageData(byte[] value) {
        this.imageData = value;
    }
    
    public final int getFormat() {
        return ImageFormatDetector.detectFormat(this.imageData);
    }
    
    public final Hashing getOptions() {
        return this.options;
    }
    public final void setOptions(Hashing value) {
        this.options = value;
    }
    
    public final Transform getTransform() {
        return this.transform;
    }
    public final void setTransform(Transform value) {
        this.transform = value;
    }
    
    public final ImageParameters getParameters() {
        return this.parameters;
    }
    
    public final int getType() {
        return this.type;
    }
    public final void setType(int value) {
        this.type = value;
    }
    /**
     * Object.clone cannot throw here because the class implements Cloneable; the wrapping only
     * satisfies the checked exception.
     */
    protected Object cloneObject() {
        try {
            return super.clone();
        }catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
