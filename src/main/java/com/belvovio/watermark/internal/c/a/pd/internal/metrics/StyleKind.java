/*
 * Defines eleven StyleKind constants for the values 0 through 10, with DEFAULT as a second name
 * for the same instance as KIND_0, and registers the class with ConstantEnum once all of them
 * exist.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.metrics;

public final class StyleKind extends ConstantEnum<StyleKind>
{
    public static final StyleKind KIND_0 = new StyleKind(0x0000000);
    /** The default kind, the zero value. */
    public static final StyleKind DEFAULT = KIND_0;
	public static final StyleKind KIND_1 = new StyleKind(0x0000001);
	public static final StyleKind KIND_2 = new StyleKind(0x0000002);
	public static final StyleKind KIND_3 = new StyleKind(0x0000003);
	public static final StyleKind KIND_4 = new StyleKind(0x0000004);
    public static final StyleKind KIND_5 = new StyleKind(0x0000005);
	public static final StyleKind KIND_6 = new StyleKind(0x0000006);
	public static final StyleKind KIND_7 = new StyleKind(0x0000007);
	public static final StyleKind KIND_8 = new StyleKind(0x0000008);
    public static final StyleKind KIND_9 = new StyleKind(0x0000009);
	public static final StyleKind KIND_10 = new StyleKind(0x000000A);

	
	protected StyleKind()
	{
	}
	protected StyleKind(int value)
	{
		super(value);
	}
	/**
	 * Static initializers run in source order, so by the time this registration runs, every
	 * constant above has been created.
	 */
	static
    {
        register (StyleKind.class);
    }
}
