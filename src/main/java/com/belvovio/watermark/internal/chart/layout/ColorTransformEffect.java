/*
 * Image effect that recolours every pixel of a bitmap to one colour resolved from its ColorFormat,
 * keeping each pixel's own alpha. The ColorFormat is owned by the effect and carries the listener,
 * so its change notifications reach onTransformChanged, and getVersion folds the transform's
 * version into the base version. createCopy gives the clone a separate ColorFormat with no owner,
 * which attach later binds back to the effect before notifying.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

public class ColorTransformEffect extends EffectBase2 implements EffectProvider, FormatContainer<ColorTransformWrapper>, EffectHost, Cloneable {
    private final ColorChangeListener listener = new ColorChangeListener() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
        }

        @Override
        public void invoke() {
            ColorTransformEffect.this.onTransformChanged();
        }
    };

    private ColorFormat transform;

    ColorTransformEffect( Composer owner ) {
        super( owner );
        initTransform();
    }

    ColorTransformEffect( ColorFormat src, Composer owner ) {
        super( owner );
        initTransform();
        transform.mergeFrom( src );
    }

    private void initTransform() {
        transform = new ColorFormat( this );
        transform.listeners.addListener( this.listener );
    }

    /**
     * Gets color format for the transform.
     */
    @Override
    public final IColorFormat getColorModel() {
        return transform;
    }

    @Override
    public final Effect getEffect() {
        return createWrapper();
    }

    private ColorTransformWrapper createWrapper() {
        return new ColorTransformWrapper( transform );
    }

    @Override
    String describe( ColorContext ctx, ArrowStyleState state ) {
        // The text is the base description followed by the resolved colour's string form.
        return StringHelper.concatAll( super.describe( ctx, state ), transform.getColorFor( ctx, state ).toString() );
    }

    @Override
    Bitmap applyColor( Bitmap bitmap, ColorContext context, ArrowStyleState baseState ) {
        // Apply transformations
        Color2 baseColor = transform.getColorFor( context, baseState ).toColor2();
        // Packs the resolved colour as 0xRRGGBB; for red 255, green 128, blue 0 that is 0xFF8000.
        int colorBits = TypeUtils.toInt( baseColor.getRed(), 6 ) << 16 | TypeUtils.toInt( baseColor.getGreen(), 6 ) << 8 | TypeUtils.toInt( baseColor.getBlue(), 6 );
        for( int i = 0; i < bitmap.getPixels().length; i++ ) {
            int pixel = bitmap.getPixels()[ i ];

            // Take alpha of src bitmap and rgb of current color
            int targetColor = colorBits | pixel & TypeUtils.toInt( 0xFF000000L, 10 );

            bitmap.getPixels()[ i ] = targetColor;
        }
        // The bitmap is changed in place and the same object is returned.
        return bitmap;
    }

    @Override
    public EffectBase2 createCopy() {
        ColorTransformEffect clone = (ColorTransformEffect) memberwiseClone();
        // The shallow clone would still point at this effect's ColorFormat, so it gets a new one
        // filled from this effect's values; its owner stays null until attach sets it.
        clone.transform = new ColorFormat( null );
        clone.transform.mergeFrom( this.transform );
        return clone;
    }

    @Override
    public void attach( Composer owner ) {
        super.attach( owner );
        this.transform.setOwner( this );
        notifyChange();
    }

    @Override
    public long getVersion() {
        // Both versions are summed as unsigned 32-bit values and the total wraps, so 0xFFFFFFFF
        // plus 2 gives 1.
        return TypeUtils.toUInt32( TypeUtils.toUInt32( super.getVersion(), 10 ) + TypeUtils.toUInt32( transform.getVersion(), 10 ), 10 );
    }

    @Override
    public Object memberwiseClone() {
        try {
            return this.clone();
        } catch( CloneNotSupportedException ex ) {
            throw new IllegalStateException( ex );
        }
    }
}
