package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * Paths collected in order into one geometry.
 */
public class GeometryData {
    private final GenericList<GraphicsPath> paths = new GenericList<GraphicsPath>();

    public GeometryData() {
    }

    /** Adds the path; a null path is left out. */
    public void append(GraphicsPath path) {
        if (path != null) {
            paths.addItem(path);
        }
    }

    /** The paths, in the order they were added. */
    public GenericList<GraphicsPath> getPaths() {
        return paths;
    }

    /** A copy holding copies of the paths. */
    public GeometryData deepCopy() {
        GeometryData copy = new GeometryData();
        for (int i = 0; i < paths.size(); i++) {
            copy.paths.addItem((GraphicsPath) paths.get_Item(i).deepClone());
        }
        return copy;
    }
}
