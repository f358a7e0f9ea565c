package com.belvovio.watermark.internal.dotnet.ms.system;

/**
 * A multi-dimensional array seen as one .NET array (System.Array), under the name the API calls it
 * by. A Java rectangular array is an array of arrays, so the length of a dimension is read from
 * the first element of each level above it.
 */
public final class g_2
{
    private final Object array;
    private final int rank;

    private g_2( Object array, int rank )
    {
        this.array = array;
        this.rank = rank;
    }

    /**
     * Views an array of the given rank as one array.
     */
    public static g_2 u( Object array, int rank )
    {
        if ( array == null )
        {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException( "array" );
        }
        return new g_2( array, rank );
    }

    /**
     * Gets the elements of a one-dimensional array as a fixed-size list over it (the array seen as
     * an IList).
     */
    public static <T> java.util.List<T> h( T[] array )
    {
        if ( array == null )
        {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException( "array" );
        }
        return java.util.Arrays.asList( array );
    }

    /**
     * GetLength(dimension): the number of elements in that dimension.
     */
    public int getLength( int dimension )
    {
        if ( dimension < 0 || dimension >= rank )
        {
            throw new com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException();
        }
        Object level = array;
        for ( int i = 0; i < dimension; i++ )
        {
            level = java.lang.reflect.Array.getLength( level ) == 0 ? null : java.lang.reflect.Array.get( level, 0 );
            if ( level == null )
            {
                return 0;
            }
        }
        return java.lang.reflect.Array.getLength( level );
    }
}
