package com.belvovio.watermark.internal.dotnet.ms.system;

import com.belvovio.watermark.internal.c.a.ms.d.collections.Border2;
import com.belvovio.watermark.internal.c.a.ms.d.collections.Slot;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An array of any element type, primitive or not (the .NET System.Array), over the Java array it
 * wraps: its rank, length and elements, copying between arrays, and the collection view.
 */
public final class ArrayWrapper implements Slot
{
    private final Object array;

    private ArrayWrapper( Object array )
    {
        if ( array == null )
        {
            throw new ArgumentNullException( "array" );
        }
        if ( !array.getClass().isArray() )
        {
            throw new ArgumentException( "The object is not an array." );
        }
        this.array = array;
    }

    /**
     * The wrapper of that Java array (null for null).
     */
    public static ArrayWrapper wrap( Object array )
    {
        return array == null ? null : new ArrayWrapper( array );
    }

    /**
     * The wrapper of that Java array, as {@link #wrap(Object)}.
     */
    public static ArrayWrapper fromArray( Object array )
    {
        return wrap( array );
    }

    /**
     * The Java array that the wrapper holds (null for null).
     */
    public static Object unwrap( ArrayWrapper wrapper )
    {
        return wrapper == null ? null : wrapper.array;
    }

    /**
     * Copies length elements from the source, from sourceIndex on, to the destination, from
     * destinationIndex on; overlapping ranges of one array copy as if through a buffer. Primitive
     * values are widened or boxed as the destination's element type needs.
     */
    public static void copy( ArrayWrapper source, int sourceIndex, ArrayWrapper destination, int destinationIndex, int length )
    {
        if ( source == null )
        {
            throw new ArgumentNullException( "sourceArray" );
        }
        if ( destination == null )
        {
            throw new ArgumentNullException( "destinationArray" );
        }
        if ( sourceIndex < 0 || destinationIndex < 0 || length < 0 )
        {
            throw new ArgumentOutOfRangeException( length < 0 ? "length" : "index" );
        }
        if ( sourceIndex + length > source.getLength() || destinationIndex + length > destination.getLength() )
        {
            throw new ArgumentException( "Source array was not long enough. Check srcIndex and length, and the array's lower bounds." );
        }
        Class<?> sourceType = source.array.getClass().getComponentType();
        Class<?> destinationType = destination.array.getClass().getComponentType();
        if ( sourceType == destinationType || !destinationType.isPrimitive() && !sourceType.isPrimitive() )
        {
            System.arraycopy( source.array, sourceIndex, destination.array, destinationIndex, length );
            return;
        }
        Object[] values = new Object[length];
        for ( int i = 0; i < length; i++ )
        {
            values[i] = Array.get( source.array, sourceIndex + i );
        }
        for ( int i = 0; i < length; i++ )
        {
            Array.set( destination.array, destinationIndex + i, values[i] );
        }
    }

    /** The number of dimensions: 1, or more for an array of arrays. */
    public int getRank()
    {
        int rank = 0;
        for ( Class<?> type = array.getClass(); type.isArray(); type = type.getComponentType() )
        {
            rank++;
        }
        return rank;
    }

    public int getLength()
    {
        return Array.getLength( array );
    }

    public Object getValue( int index )
    {
        return Array.get( array, index );
    }

    public void setValue( Object value, int index )
    {
        Array.set( array, index, value );
    }

    /** The Java array held. */
    public Object getArray()
    {
        return array;
    }

    @Override
    public int size()
    {
        return getLength();
    }

    @Override
    public void copyTo( ArrayWrapper destination, int index )
    {
        copy( this, 0, destination, index, getLength() );
    }

    @Override
    public Border2 getIterator()
    {
        return new Border2()
        {
            private int index;

            @Override
            public boolean hasNext()
            {
                return index < getLength();
            }

            @Override
            public Object next()
            {
                if ( !hasNext() )
                {
                    throw new NoSuchElementException();
                }
                return getValue( index++ );
            }
        };
    }

    @Override
    public Iterator<Object> iterator()
    {
        return getIterator();
    }
}
