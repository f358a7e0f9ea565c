package com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects;

/**
 * The path of a path region node (MS-EMFPLUS 2.2.2.42 EmfPlusRegionNodePath).
 */
public class RegionPathNode {
    private final BulletFormat path;

    public RegionPathNode(BulletFormat path) {
        this.path = path;
    }

    public BulletFormat getPath() {
        return path;
    }
}
