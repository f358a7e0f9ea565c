package com.belvovio.watermark.internal.c.a.s.internal.support;

/**
 * A runtime type (the .NET System.Type) over the Java class that stands for it.
 */
public final class ClassType
{
    private final Class<?> javaClass;

    private ClassType( Class<?> javaClass )
    {
        this.javaClass = javaClass;
    }

    /**
     * The type of that class.
     */
    public static ClassType of( Class<?> javaClass )
    {
        if ( javaClass == null )
        {
            throw new IllegalArgumentException( "javaClass" );
        }
        return new ClassType( javaClass );
    }

    /**
     * The class that this type stands for.
     */
    public Class<?> getJavaClass()
    {
        return javaClass;
    }

    /**
     * Whether this type is that class.
     */
    public boolean isSameType( Class<?> other )
    {
        return javaClass == other;
    }

    @Override
    public boolean equals( Object obj )
    {
        return obj instanceof ClassType && ( (ClassType) obj ).javaClass == javaClass;
    }

    @Override
    public int hashCode()
    {
        return javaClass.hashCode();
    }

    @Override
    public String toString()
    {
        return javaClass.getName();
    }
}
