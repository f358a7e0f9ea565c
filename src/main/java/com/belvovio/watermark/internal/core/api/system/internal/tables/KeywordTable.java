/*
 * Holds public, mutable fields with no constructor or methods: string and int arrays, int indices
 * and single strings. Each field starts as null or zero until some code assigns it.
 */
package com.belvovio.watermark.internal.core.api.system.internal.tables;

public final class KeywordTable
{
	public String[] charNames;
	public int[] breakCodes;
	public int[] intCodes;
	public int[] floatCodes;
	public int newIndex;
	public int tryIndex;
	public int catchIndex;
	public int classIndex;
	public String voidName;
	public int shortIndex;
	public String byteName;
	public int longIndex;
	public int doIndex;
	public String ifName;
	public String caseName;
	public String elseName;
	public String finalName;
	public String whileName;
	public String forName;
	public String thisName;
	public int superIndex;
	public String importName;
	public String constName;
	public String gotoName;
	public String throwName;
	public String doubleName;
}
