package com.belvovio.watermark.internal.c.a.w;

import java.util.ArrayList;

/**
 * A path of a shape with what its line style adds to it: the nodes drawn for it, the path first.
 */
final class MatchedPath
{
	private final ArrayList childList;

	MatchedPath(ArrayList childList)
	{
		this.childList = childList;
	}

	ArrayList getChildList()
	{
		return childList;
	}
}
