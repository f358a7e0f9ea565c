package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;

/**
 * A form XObject (ISO 32000-1, 8.10): a stream of type XObject and subtype Form whose BBox clips
 * its content in form space and whose Matrix maps form space into the user space of where it is
 * painted. An annotation's appearance streams (12.5.5) are such forms.
 */
public class FormXObject
{
    private final PdfStream stream;

    /**
     * Makes stream a form XObject: sets its Type, Subtype and FormType entries (Table 95).
     */
    public FormXObject( PdfStream stream )
    {
        this.stream = stream;
        stream.put( "Type", new PdfBoolean( "XObject" ) );
        stream.put( "Subtype", new PdfBoolean( "Form" ) );
        stream.put( "FormType", new PdfNameValue( 1 ) );
    }

    private OperatorCollection operators;

    /**
     * A new, empty form XObject in the document.
     */
    public static FormXObject create( com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument document )
    {
        return new FormXObject( new PdfStream( document ) );
    }

    /**
     * The operators of the form's content stream (8.10.1); changing them rewrites the stream.
     */
    public OperatorCollection getOperators()
    {
        if ( operators == null )
        {
            operators = new OperatorCollection( com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties.getDocument( stream ), stream );
        }
        return operators;
    }

    /**
     * The stream that holds the form.
     */
    public PdfStream getStream()
    {
        return stream;
    }

    /**
     * The form's bounding box in form space (the BBox entry, normalized), or null without one.
     */
    public Rectangle2 getBBox()
    {
        PdfEntry entry = stream.get( "BBox" );
        if ( entry == null || !entry.isArray() || entry.toArray().count() < 4 )
        {
            return null;
        }
        PdfArray box = entry.toArray();
        double x1 = box.getAt( 0 ).toNumber().toDouble();
        double y1 = box.getAt( 1 ).toNumber().toDouble();
        double x2 = box.getAt( 2 ).toNumber().toDouble();
        double y2 = box.getAt( 3 ).toNumber().toDouble();
        return new Rectangle2( Math.min( x1, x2 ), Math.min( y1, y2 ), Math.max( x1, x2 ), Math.max( y1, y2 ) );
    }

    /**
     * Sets the BBox entry: [llx lly urx ury].
     */
    public void setBBox( Rectangle2 value )
    {
        stream.put( "BBox", numbers( new double[] { value.getLLX(), value.getLLY(), value.getURX(), value.getURY() } ) );
    }

    /**
     * The same as setBBox.
     */
    public void setBoundingBox( Rectangle2 value )
    {
        setBBox( value );
    }

    /**
     * Sets the Matrix entry: [a b c d e f].
     */
    public void setMatrix( Matrix value )
    {
        stream.put( "Matrix", numbers( new double[] { value.getA(), value.getB(), value.getC(), value.getD(), value.getE(), value.getF() } ) );
    }

    private PdfArrayImpl numbers( double[] values )
    {
        PdfArrayImpl array = new PdfArrayImpl( stream );
        for ( double value : values )
        {
            array.add( new PdfNameValue( value ) );
        }
        return array;
    }

    /**
     * The form's resources (its Resources entry, 7.8.3; made, with empty XObject and Font
     * dictionaries, where it has none).
     */
    public PageResources getResources()
    {
        return PageResources.forForm( new com.belvovio.watermark.internal.c.a.pd.Appearance( stream ) );
    }
}
