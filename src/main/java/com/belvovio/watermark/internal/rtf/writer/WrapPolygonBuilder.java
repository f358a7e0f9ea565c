/*
 * Holds one wrap source, chosen by wrapMode through the setters: paths (0), an image (1), contour
 * paths (2), a canvas group (3) or bounds only (4). buildWrapPolygon turns it into a single
 * PathFragment. The result is cached in wrapResult, which no setter resets, so every setter call
 * must come before the first build. If building throws, the measured bounds of the source are used
 * instead and the listener gets a warning.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BoundsCalculator;
import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.util.Emf;
import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.PathNode;
import com.belvovio.watermark.internal.util.PdfAImageWriter;
import com.belvovio.watermark.internal.util.RasterNode;

import java.util.ArrayList;
import java.util.Iterator;

final class WrapPolygonBuilder {
    private IssueCollector listener;
    private ArrayList paths;
    private byte[] imageBytes;
    private BrushTransform imageBounds;
    private GroupNode canvas;
    /**
     * Defaults to 0, so paths added before any other setter are plain paths.
     */
    private int wrapMode;
    private FragmentList polygon;
    private PathFragment wrapResult;

    /**
     * Bounds start empty, so hasWrapData is false until some source is set.
     */
    WrapPolygonBuilder(IssueCollector l) {
        this.paths = new ArrayList();
        this.imageBounds = BrushTransform.EMPTY;
        this.listener = l;
    }

    final void setPath(PathNode path) {
        if (path == null) {
            throw new NullPointerException("path");
        }
        // Repeated calls in mode 0 add more paths. Switching from another mode drops earlier paths
        // and image bytes, but not the canvas.
        if (this.wrapMode != 0) {
            this.paths.clear();
            this.imageBytes = null;
            this.wrapMode = 0;
        }
        this.appendPath(path);
    }

    final void setImage(byte[] imageBytes, BrushTransform imageBounds) {
        if (imageBytes == null) {
            throw new NullPointerException("imageBytes");
        }
        // Empty bounds are rejected, like a null image.
        if (imageBounds.isEmpty()) {
            throw new NullPointerException("imageBounds");
        }
        // Paths are kept, so paths added earlier are tried before the image in mode 1.
        this.wrapMode = 1;
        this.imageBytes = imageBytes;
        this.imageBounds = imageBounds;
    }

    final void setContourPath(PathNode path) {
        if (path == null) {
            throw new NullPointerException("path");
        }
        // Repeated contour calls add more paths. Coming from another mode starts the list again.
        if (this.wrapMode != 2) {
            this.paths.clear();
            this.imageBytes = null;
            this.wrapMode = 2;
        }
        this.appendPath(path);
    }

    final void setCanvas(GroupNode canvas, BrushTransform imageBounds) {
        if (canvas == null) {
            throw new NullPointerException("canvas");
        }
        this.paths.clear();
        this.imageBytes = null;
        this.wrapMode = 3;
        this.canvas = canvas;
        this.imageBounds = imageBounds;
    }

    final void setBoundsOnly(BrushTransform imageBounds) {
        this.paths.clear();
        this.imageBytes = null;
        this.canvas = null;
        this.wrapMode = 4;
        this.imageBounds = imageBounds;
    }

    final PathFragment buildWrapPolygon() throws Exception {
        if (this.wrapResult == null) {
            try {
                switch (this.wrapMode) {
                case 0:
                case 2:
                    this.addPathsToPolygon();
                    break;

                case 3:
                    this.polygon = CanvasOutline.build(this.canvas, this.imageBounds);
                    break;

                // Mode 1 uses the paths when they give a non-empty polygon. Otherwise it traces
                // the image contour, and if that is empty it uses the four corners of the bounds.
                case 1:
                    if (this.paths.size() != 0) {
                        this.addPathsToPolygon();
                        if (this.polygon != null && this.polygon.getCount() != 0) {
                            break;
                        }
                    }
                    this.polygon = ImageContourTracer.trace(this.imageBytes, this.imageBounds);
                    if (this.polygon.getCount() == 0) {
                        // Fall back to the rectangle of the image bounds.
                        this.polygon = new FragmentList(new PathFragment(new long[]{
                                PdfAImageWriter.packFloats(this.imageBounds.getLeft(), this.imageBounds.getTop()),
                                PdfAImageWriter.packFloats(this.imageBounds.getRight(), this.imageBounds.getTop()),
                                PdfAImageWriter.packFloats(this.imageBounds.getRight(), this.imageBounds.getBottom()),
                                PdfAImageWriter.packFloats(this.imageBounds.getLeft(), this.imageBounds.getBottom())}));
                    }
                    break;

                case 4:
                    this.polygon = new FragmentList(new PathFragment(this.imageBounds));
                    break;

                default:
                    throw new IllegalArgumentException("Parameter name: WhatToWrap");
                }

                // With no paths, the merge still gets an empty list.
                if (this.polygon == null) {
                    this.polygon = new FragmentList();
                }

                // All fragments are merged into one. Normalization is skipped when image bytes are
                // present.
                this.wrapResult = TableLayout.mergeAllFragments(this.polygon);
                if (this.imageBytes == null) {
                    PathFragments.normalize(this.wrapResult);
                }
            } catch (Exception e) {
                GroupNode source;
                // Mode 4 has no fallback source, so a failure there ends in the default branch's
                // IllegalArgumentException.
                switch (this.wrapMode) {
                case 0:
                case 2:
                    GroupNode groupNode;
                    (groupNode = new GroupNode()).addPaths(this.paths);
                    source = groupNode;
                    break;

                case 1:
                    GroupNode imageGroup;
                    (imageGroup = new GroupNode()).appendChild(new RasterNode(PdfAImageWriter.packFloats(this.imageBounds.getLeft(), this.imageBounds.getTop()), Emf.packSize(this.imageBounds.getWidth(), this.imageBounds.getHeight()), this.imageBytes));
                    source = imageGroup;
                    break;

                case 3:
                    source = this.canvas;
                    break;

                default:
                    throw new IllegalArgumentException("Parameter name: WhatToWrap");
                }

                // Wrap around the bounding square of the content instead.
                GroupNode group;
                BoundsCalculator measurer = new BoundsCalculator();
                group = source;
                // The measured bounds of the fallback group become the wrap shape.
                this.wrapResult = new PathFragment(measurer.measure(group));
                if (this.listener != null) {
                    this.listener.warn(new WarningInfo(65536, 4, "Tight wrapping error. Using square instead."));
                }
            }
        }

        return this.wrapResult;
    }

    final boolean hasWrapData() {
        // True once paths, image bytes, a canvas or non-empty bounds are present. setBoundsOnly
        // with empty bounds still gives false.
        if (this.paths.size() <= 0 && this.imageBytes == null && this.canvas == null && this.imageBounds.isEmpty()) {
            return false;
        }
        return true;
    }

    private void appendPath(PathNode path) {
        ListHelpers.addAndGetIndex(this.paths, path);
    }

    /**
     * Converts each path in turn. The first path's fragments start the polygon and later ones are
     * appended.
     */
    private void addPathsToPolygon() throws Exception {
        Iterator enumerator = this.paths.iterator();

        while (enumerator.hasNext()) {
            PathNode path = (PathNode) enumerator.next();
            FragmentList fragments = PathConverter.toFragments(path);
            if (this.polygon == null) {
                this.polygon = new FragmentList(fragments);
            } else {
                this.polygon.append(fragments);
            }
        }

    }
}
