/*
 * Builds and reads PDF explicit destination arrays. In these arrays element 0 is the page (an
 * indirect page object or a zero-based page index), element 1 is the destination type name, and
 * any further elements are numeric parameters. fromArray reads the type name and dispatches to one
 * of eight concrete subclasses. create builds an index-based array and then passes it through
 * fromArray. The protected constructor builds a page-referencing array, and the array constructor
 * recovers a one-based page number from element 0.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System.aQ;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.z;
import com.belvovio.watermark.internal.pdf.internal.p785.NumberFormat;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.primitives.NullOwner;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.structure.PageNode;
import com.belvovio.watermark.internal.util.TypeConverter;

public abstract class Destination implements NavigationTarget
{
    /**
     * Set from one of the two constructors; the array constructor keeps the very array it is
     * passed.
     */
    private PdfArray array;
    /**
     * One-based page number; it stays 0 when element 0 is neither a number nor a valid page
     * reference.
     */
    private int pageNumber;
    /**
     * Stays null for index-based arrays, because only a resolved page reference sets it.
     */
    private Page pageRef;

    PdfArray getArray()
    {
        return array;
    }

    public int getPageNumber()
    {
        return pageNumber;
    }

    NumberFormat options = NumberFormat.createDefault();

    /**
     * The array needs at least two elements. Type codes 0 to 7 map in order to XYZ, Fit, FitH,
     * FitV, FieldResult, FitB, FitBH and FitBV, and any other code throws IllegalStateException.
     */
    public static Destination fromArray(PdfArray pdfArray)
    {
        final String name = pdfArray.get(1).toString();
        if ( name == null )
        {
            throw new aQ( "An attempt to create excplicit destination from invalid array." );
        }

        switch ( ExplicitDestinationType.toEnum( name ) )
        {
            case 0:
                return new XyzDestination( pdfArray );
            case 1:
                return new FitDestination( pdfArray );
            case 2:
                return new FitHorizontallyDestination( pdfArray );
            case 3:
                return new FitVerticallyDestination( pdfArray );
            case 4:
                return new FieldResult( pdfArray );
            case 5:
                return new FitBoundingBoxDestination( pdfArray );
            case 6:
                return new FitBoundingBoxHorizontallyDestination( pdfArray );
            case 7:
                return new FitBoundingBoxVerticallyDestination( pdfArray );
            default:
                throw new IllegalStateException( "Unknown explicit destination type" );
        }
    }

    /**
     * The array is owned by the page object, and element 0 is that same object cast to
     * AnnotationSource. When parameters is null no trailing numbers are added.
     */
    private static PdfArray buildArrayFromPage( Page pageObj, int type, double... parameters )
    {
        final PdfArray pdfArray = new PdfArrayImpl( pageObj.pageObject );
        pdfArray.add( TypeConverter.castTo( pageObj.pageObject, AnnotationSource.class ) );
        pdfArray.add( new PdfBoolean( ExplicitDestinationType.toString( type ) ) );
        final int n = ( parameters != null ) ? z.bu( parameters ).m6() : 0;
        for ( int i = 0; i < n; ++i )
        {
            pdfArray.add( new PdfNameValue( parameters[i] ) );
        }
        return pdfArray;
    }

    /**
     * The array gets a NullOwner, so it is bound to no page object and element 0 carries only an
     * index. For example, pageNumber 3 is stored as 2, and the array constructor later adds 1 back
     * to give 3.
     */
    private static PdfArray buildArrayFromIndex( int pageNumber, final int type, final double... array )
    {
        final PdfArray pdfArray = new PdfArrayImpl( new NullOwner() );
        // the array stores a zero-based page index
        pdfArray.add( new PdfNameValue( pageNumber - 1 ) );
        pdfArray.add( new PdfBoolean( ExplicitDestinationType.toString( type ) ) );
        final int n = ( array != null ) ? z.bu( array ).m6() : 0;
        for ( int i = 0; i < n; ++i )
        {
            pdfArray.add( new PdfNameValue( array[i] ) );
        }
        return pdfArray;
    }

    /**
     * pageNumber is read from the page itself rather than parsed back from the array.
     */
    protected Destination( Page pageObj, int type, double... parameters )
    {
        this.array = buildArrayFromPage( pageObj, type, parameters );
        this.pageRef = pageObj;
        this.pageNumber = pageObj.getNumber();
    }

    /**
     * The type must be one of the codes fromArray accepts, or this throws; the subclass returned
     * is chosen by that type.
     */
    public static Destination create( int pageNumber, int type, double... parameters )
    {
        return fromArray(buildArrayFromIndex(pageNumber, type, parameters));
    }

    Destination( PdfArray array )
    {
        this.array = array;
        // A numeric element 0 takes priority and is treated as a zero-based index.
        if ( this.array.get( 0 ).toNumber() != null )
        {
            this.pageNumber = this.array.get( 0 ).toNumber().toInt() + 1;
        }
        else if ( this.array.get( 0 ).toReference() != null && this.array.get( 0 ).toDictionary() != null )
        {
            final PageNode pageNode = new PageNode( this.array.get( 0 ).toReference() );
            if ( pageNode.isValid() )
            {
                this.pageRef = new Page( pageNode );
                this.pageNumber = this.pageRef.getNumber();
            }
        }
    }
}
