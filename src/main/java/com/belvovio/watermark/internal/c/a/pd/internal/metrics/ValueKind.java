/*
 * Defines fourteen ValueKind constants for the values 0 through 13 and registers the class with
 * ConstantEnum after they are built; unlike StyleKind, it has no default alias, and its
 * no-argument constructor is public.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.metrics;

public final class ValueKind extends ConstantEnum<ValueKind>
{
    public static final ValueKind VALUE_0 = new ValueKind(0x0000000);
	public static final ValueKind VALUE_1 = new ValueKind(0x0000001);
	public static final ValueKind VALUE_2 = new ValueKind(0x0000002);
	public static final ValueKind VALUE_3 = new ValueKind(0x0000003);
	public static final ValueKind VALUE_4 = new ValueKind(0x0000004);
    public static final ValueKind VALUE_5 = new ValueKind(0x0000005);
	public static final ValueKind VALUE_6 = new ValueKind(0x0000006);
	public static final ValueKind VALUE_7 = new ValueKind(0x0000007);
	public static final ValueKind VALUE_8 = new ValueKind(0x0000008);
    public static final ValueKind VALUE_9 = new ValueKind(0x0000009);
	public static final ValueKind VALUE_10 = new ValueKind(0x000000A);
	public static final ValueKind VALUE_11 = new ValueKind(0x000000B);
	public static final ValueKind VALUE_12 = new ValueKind(0x000000C);
	public static final ValueKind VALUE_13 = new ValueKind(0x000000D);
	
	
	public ValueKind()
	{
	}
	protected ValueKind(int value)
	{
		super(value);
	}
	/**
	 * Runs after all fourteen constant fields are assigned, because static initializers execute in
	 * the order they appear in the source.
	 */
	static
    {
        register (ValueKind.class);
    }
}
