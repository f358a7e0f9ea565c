package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/// <summary>Lookup table of the known guide names.</summary>
public class ShapeGuideNames {
    /**
     * Indexes are positions in this array. Inserting or reordering names shifts every later index
     * returned by indexOf and expected by nameAt.
     */
    private static final StringIndexMap guideNames = new StringIndexMap(
            new String[]{"alignOff", "b", "begMarg", "begPad", "bendDist", "bMarg", "bOff", "connDist", "ctrX",
                    "ctrXOff", "ctrY", "ctrYOff", "diam", "endMarg", "endPad", "h", "hArH", "hOff", "l", "lMarg",
                    "lOff", "none", "primFontSz", "pyraAcctRatio", "r", "rMarg", "rOff", "secFontSz", "secSibSp",
                    "sibSp", "sp", "stemThick", "t", "tMarg", "tOff", "userA", "userB", "userC", "userD", "userE",
                    "userF", "userG", "userH", "userI", "userJ", "userK", "userL", "userM", "userN", "userO", "userP",
                    "userQ", "userR", "userS", "userT", "userU", "userV", "userW", "userX", "userY", "userZ", "w",
                    "wArH", "wOff"});

    /// <summary>Returns the index of the specified name.</summary>
    /// <param name="name">The name of the guide.</param>
    /// <returns>The index of the specified guide.</returns>
    public static int indexOf(String name) {
        return guideNames.indexOf(name);
    }

    /// <summary>Returns the name at the specified index.</summary>
    /// <param name="index">The index of the guide.</param>
    /// <returns>The name of the guide.</returns>
    public static String nameAt(int index) {
        return guideNames.nameOf(index);
    }
}
