package com.belvovio.watermark.internal.content.internal.operators;

import java.util.ArrayList;
import java.util.List;

/**
 * The object table of a metafile being played: the pens, brushes, fonts, palettes and regions
 * that records create, found again by their index.
 * <p>
 * For a WMF (MS-WMF 3.1.4.1) the table is given as many empty slots as the header announces and a
 * new object takes the lowest free slot. For an EMF (MS-EMF 3.1.1.1) the stock objects come first
 * in their fixed order and a record may name the index the next object goes to.
 */
public class RecordSink
{
    private final boolean indexed;
    private final List<Object> objects = new ArrayList<Object>();
    private int nextIndex = -1;

    /**
     * Makes an empty table.
     *
     * @param indexed True for an EMF table, whose records name the index of each new object.
     */
    public RecordSink( boolean indexed )
    {
        this.indexed = indexed;
    }

    /**
     * Adds an object: at the index last named with {@link #addIndex(int)}, else (WMF) in the
     * lowest free slot, else at the end. A null adds an empty slot at the end.
     *
     * @param record The object, or null.
     */
    public void add( Object record )
    {
        if ( record != null )
        {
            if ( this.indexed && this.nextIndex >= 0 )
            {
                int index = this.nextIndex;
                this.nextIndex = -1;
                while ( this.objects.size() <= index )
                {
                    this.objects.add( null );
                }
                this.objects.set( index, record );
                return;
            }
            if ( !this.indexed )
            {
                for ( int i = 0; i < this.objects.size(); i++ )
                {
                    if ( this.objects.get( i ) == null )
                    {
                        this.objects.set( i, record );
                        return;
                    }
                }
            }
        }
        this.objects.add( record );
    }

    /**
     * Names the index the next object added goes to.
     *
     * @param index The index.
     */
    public void addIndex( int index )
    {
        this.nextIndex = index;
    }

    /**
     * Empties the slot at an index, so that (WMF) the next object made may take it.
     *
     * @param index The index; one out of the table is ignored.
     */
    public void delete( int index )
    {
        if ( index >= 0 && index < this.objects.size() )
        {
            this.objects.set( index, null );
        }
    }

    /**
     * Gets the object at an index.
     *
     * @param index The index.
     * @return The object, or null where the slot is empty or out of the table.
     */
    public Object getObject( int index )
    {
        if ( index < 0 || index >= this.objects.size() )
        {
            return null;
        }
        return this.objects.get( index );
    }

    /**
     * Gets the graphics object (pen, brush, font, palette) at an index.
     *
     * @param index The index.
     * @return The object, or null where the slot is empty or out of the table.
     */
    public SaveStateful getGdiObject( int index )
    {
        return (SaveStateful) this.getObject( index );
    }
}
