/*
 * Named bit masks, each field holding the power of two given in its name. flag4096Alias has the
 * same 0x1000 value as flag4096. The fields are public static and not final, so any code can
 * reassign them.
 */
package com.belvovio.watermark.internal.metafile.emf;

class MetafileFlags 
{
	
	public static int flag2 = 0x2;
	
	public static int flag4 = 0x4;
	
	public static int flag16 = 0x10;
	
	public static int flag128 = 0x80;
	
	public static int flag256 = 0x100;
	
	public static int flag512 = 0x200;
	
	public static int flag1024 = 0x400;
	
	public static int flag2048 = 0x800;
	
	public static int flag4096 = 0x1000;
	
	public static int flag8192 = 0x2000;
	
	public static int flag4096Alias = 0x1000;
	
}
