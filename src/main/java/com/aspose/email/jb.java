package com.aspose.email;

/**
 * The base of a header line: its kind (one of the constants below) and the context it was read
 * in; a subclass keeps the value, set by {@code a(String)} and read by {@code a()}.
 */
abstract class jb extends iY
{
    /** A plain value. */
    static final int E = 0;

    /** A value that can be switched off. */
    static final int F = 1;

    /** A structured value. */
    static final int G = 2;

    /** A list of structured values. */
    static final int H = 3;

    /** A text value. */
    static final int I = 4;

    private final int kind;
    private final eA context;

    protected jb(int kind)
    {
        this(kind, null);
    }

    protected jb(int kind, eA context)
    {
        super(null);
        this.kind = kind;
        this.context = context;
    }

    /** Sets the value from its text. */
    protected abstract void a(String value);

    /** The value as text. */
    protected abstract String a();
}
