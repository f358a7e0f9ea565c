/*
 * Smooths an image by unpacking its pixels, splitting them into four byte planes, filtering each
 * plane in place and merging the planes back into a packed array. For each tile position, a 7x7
 * subsample is taken from a 13x13 tile. Three weight sets (spatial distance, Sobel gradient and
 * line contrast) are multiplied and folded into four quadrant weights. The pixel near the tile
 * centre is then replaced by a weighted mix of four values interpolated from a 3x3 basis-function
 * patch. The sigma values, and the constants inside PixelRegion, are static, so every instance and
 * every call reads the same settings.
 */
package com.belvovio.watermark.internal.c.a.i.t.tiling;

import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.InvalidArgumentException;
import com.belvovio.watermark.internal.core.drawing.graphics.system.FunctionBase;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.Exceptions.OutOfRangeException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.util.TypeHelper;

public class ImageRestorer implements ImageFilter {
    /**
     * Divides the squared distance in the spatial weight; larger values flatten the weights
     * towards 1.
     */
    private static double sigmaSpace;
    private static double sigmaRange;
    private static double sigmaEdge;
    static {
        // With these values a neighbour two pixels away along one axis gets a spatial weight of
        // exp(-4/1981.000000001), about 0.998.
        setSigmaSpace(1981.000000001);
        setSigmaRange(127.500000001);
        setSigmaEdge(46.000000001);
    }

    public static double getSigmaSpace() {
        return sigmaSpace;
    }

    /**
     * Not range-checked. With zero, every off-centre spatial weight becomes exp(-infinity) = 0,
     * weightSum in computeKernelWeights becomes 0, and the quadrant weights become NaN.
     */
    public static void setSigmaSpace(double value) {
        sigmaSpace = value;
    }

    public static double getSigmaRange() {
        return sigmaRange;
    }

    /**
     * Read on every call to computeRangeWeights, so a change affects later calls on all instances.
     */
    public static void setSigmaRange(double value) {
        sigmaRange = value;
    }

    public static double getSigmaEdge() {
        return sigmaEdge;
    }

    /**
     * Read on every call to computeEdgeWeights; it divides the squared line contrast.
     */
    public static void setSigmaEdge(double value) {
        sigmaEdge = value;
    }

    @Override
    public int[] process(int[] packedImage, int width, int height, int bpp) {
        // Only the array is checked here; width, height and bpp go to the unpacker unchecked.
        if (packedImage == null) {
            throw new ArgumentException("packedImage");
        }

        ImageUnpacker unpacker = new ImageUnpacker(new PackingOptions());
        int[] packedPixels = packedImage;
        packedPixels = unpacker.unpack(packedPixels, width, height, bpp);

        // Each plane must come out with its first index running to height and its second to width,
        // or copyPlane in filterPlane throws.
        ChannelSplitter channels = new ChannelSplitter(packedPixels, height);
        // The four planes are filtered in place, so the merge below sees the filtered values.
        byte[][][] tiledPixels =
                {channels.getFirstPlane(), channels.getSecondPlane(),
                        channels.getThirdPlane(), channels.getFourthPlane()};

        // Planes are filtered independently; no value from one plane enters the weights of
        // another.
        for (int chan = 0; chan < tiledPixels.length; chan++) {
            filterPlane(tiledPixels[chan], height, width);
        }

        // The height is passed to merge in a one-element array and read back into the local
        // variable; the caller receives only the returned pixel array.
        int[] unpackedHeight = new int[] {height};
        int[] unpackedPixels = PlaneMerger.merge(tiledPixels[0], tiledPixels[1],
                tiledPixels[2], tiledPixels[3], unpackedHeight);
        height = unpackedHeight[0];

        return unpackedPixels;
    }

    /**
     * process passes height as newWidth and width as newHeight, so newWidth sizes the first index
     * and newHeight the second.
     */
    private void filterPlane(byte[][] plane, int newWidth, int newHeight) {
        // Must match the tile size in extractRegion, which rejects any offset whose tile would
        // pass the plane edge.
        int tileSize = 13;
        int startX = 1;
        int startY = 1;

        // Sized [newWidth][newHeight]; copyPlane throws unless plane has exactly these dimensions.
        byte[][] srcPlane = new byte[newWidth][newHeight];
        copyPlane(plane, srcPlane);

        // Every position is filtered from the untouched copy and written back into the plane
        int x = 0;
        // Offsets run from 0 to newHeight-14. For newHeight 20 that is 0..6, seven positions. A
        // side of 13 or less gives no positions and leaves the plane unchanged. Pixels nearer an
        // edge than any tile centre keep their values.
        while (x + tileSize < newHeight) {
            int y = 0;
            while (y + tileSize < newWidth) {
                // The first-index offset y goes in as offsetX, matching the plane's
                // [first][second] layout.
                PixelRegion region = extractRegion(srcPlane, y, x);
                InterpolatedPixel pixel = interpolatePixel(region);

                // interpolatePixel already yields 0..255. The byte cast stores 128..255 as
                // negative bytes, and extractRegion's & 0xFF turns them back into 128..255.
                byte filteredValue = (byte) (int) MathUtil.round(pixel.getValue());
                int fx = pixel.getX();
                int fy = pixel.getY();

                // The target comes from the region's centre point, offset+5.5 on each axis rounded
                // by MathUtil.round, not from the loop offsets.
                plane[fx][fy] = filteredValue;
                y++;
            }
            x++;
        }
    }

    /**
     * Copies element by element. Both arrays must have the same lengths on both axes.
     */
    private void copyPlane(byte[][] srcPlane, byte[][] dstPlane) {
        if (srcPlane == null) {
            throw new ArgumentException("srcPlane");
        } else if (dstPlane == null) {
            throw new ArgumentException("dstPlane");
        }
        int width = SystemArray.wrap(srcPlane, 2).getLength(0);
        int height = SystemArray.wrap(srcPlane, 2).getLength(1);

        // A size mismatch throws before anything is written, so dstPlane is left untouched on
        // failure.
        if (width != SystemArray.wrap(dstPlane, 2).getLength(0)
                || height != SystemArray.wrap(dstPlane, 2).getLength(1)) {
            throw new InvalidArgumentException("Invalid destination plane size");
        }

        // The loop order does not matter, since each cell is copied exactly once.
        for (int x = 0; x < height; x++) {
            for (int y = 0; y < width; y++) {
                dstPlane[y][x] = srcPlane[y][x];
            }
        }
    }

    /**
     * Builds a 7x7 region from every second pixel of the 13x13 tile whose corner is (offsetX,
     * offsetY).
     */
    private PixelRegion extractRegion(byte[][] plane, int offsetX,
            int offsetY) {
        // The largest index read is offset+12, so the check below needs offset+13 to be within
        // each length.
        int tileSize = 13;
        int regionSize = 7;
        if (plane == null) {
            throw new ArgumentException("plane");
        } else if (offsetX + tileSize > SystemArray.wrap(plane, 2).getLength(0)
                || offsetY + tileSize > SystemArray.wrap(plane, 2).getLength(1)) {
            throw new InvalidArgumentException(ErrorCodes.format(
                    "Can't get the region for offsetX = {0}, offsetY = {1}",
                    new Object[] {TypeHelper.describe(offsetX),
                            TypeHelper.describe(offsetY)}));
        }
        int x, y;
        // Every second pixel of the tile, sampled at pixel centres
        PixelSample[][] regionPixels = new PixelSample[regionSize][regionSize];
        for (x = 0; x < regionSize; x++) {
            for (y = 0; y < regionSize; y++) {
                regionPixels[x][y] = new PixelSample();
                // Sample [x][y] lies at offset+2x+0.5, so neighbouring samples are 2.0 apart,
                // which becomes PixelRegion's step.
                regionPixels[x][y].setX(offsetX + 2 * x + 0.5);
                regionPixels[x][y].setY(offsetY + 2 * y + 0.5);
                // The mask reads the signed byte as 0..255.
                regionPixels[x][y].setValue(plane[offsetX + 2 * x][offsetY + 2 * y] & 0xFF);
            }
        }
        // The constructor validates the grid and copies the samples behind a one-cell border, so
        // sample [k][l] becomes grid cell [k+1][l+1].
        return new PixelRegion(regionPixels);
    }

    /**
     * Returns 10 entries: index 0 is a placeholder, and indices 1..9 cover grid cells 2..4 on both
     * axes, with the centre at index 5 forced to zero. Corners land at indices 1, 3, 7 and 9, and
     * edge neighbours at 2, 4, 6 and 8.
     */
    private GenericList<Double> computeSpatialWeights(PixelRegion region) {
        double centerX = 0.0;
        double centerY = 0.0;
        double x = 0.0;
        double y = 0.0;
        // Grid cell (3,3) holds sample [2][2], at offset+4.5; getPointCoords moves it half a step,
        // giving offset+5.5.
        int centerCoord = 3;

        if (region == null) {
            throw new ArgumentException("region");
        }

        GenericList<Double> weights = new GenericList<Double>();
        // The leading 0.0 keeps neighbour indices at 1..9, the layout computeKernelWeights and
        // computeEdgeWeights rely on.
        weights.addItem(0.0);

        double[] centerDX = new double[] {centerX};
        double[] centerDY = new double[] {centerY};
        region.getPointCoords(centerCoord, centerCoord, centerDX, centerDY);
        centerX = centerDX[0];
        centerY = centerDY[0];

        // List index = 1 + 3*(imgX-2) + (imgY-2), with imgY as the first grid index. For example,
        // index 2 is cell (3,2) and index 6 is cell (4,3).
        for (int imgX = 2; imgX < 5; imgX++) {
            for (int imgY = 2; imgY < 5; imgY++) {
                double[] imgDX = new double[] {x};
                double[] imgDY = new double[] {y};
                region.getPointCoords(imgY, imgX, imgDX, imgDY);
                x = imgDX[0];
                y = imgDY[0];
                // Edge neighbours are 2 apart (squared distance 4, weight about 0.998) and corners
                // are 2 apart on both axes (squared distance 8, weight about 0.996).
                weights.addItem(MathUtil.exp(
                        -((((x - centerX) * (x - centerX))
                                + ((y - centerY) * (y - centerY)))
                                / getSigmaSpace())));
            }
        }
        // The centre would get exp(0) = 1. Zeroing it keeps the centre out of the quadrant
        // weights.
        weights.set_Item(5, 0.0);
        return weights;
    }

    private GenericList<Double> computeRangeWeights(PixelRegion region) {
        int centerCoord = 3;

        if (region == null) {
            throw new ArgumentException("region");
        }

        GenericList<Double> weights = new GenericList<Double>();
        weights.addItem(0.0);

        double imgGradient;
        // Uses the same index order as computeSpatialWeights, so the element-wise product pairs
        // entries of the same cell.
        for (int imgX = 2; imgX < 5; imgX++) {
            for (int imgZ = 2; imgZ < 5; imgZ++) {
                imgGradient = region.gradientMagnitude(imgZ, imgX);
                // A gradient of 0 gives weight 1. A gradient of 5 gives exp(-25/127.5), about
                // 0.82.
                weights.addItem(MathUtil
                        .exp(-((imgGradient * imgGradient) / getSigmaRange())));
            }
        }
        // The centre's range weight is dropped, as its spatial weight is.
        weights.set_Item(5, 0.0);
        return weights;
    }

    /**
     * Measures contrast along the four lines through the centre cell: the diagonal, the
     * second-index axis, the anti-diagonal and the first-index axis.
     */
    private GenericList<Double> computeEdgeWeights(PixelRegion region) {
        if (region == null) {
            throw new ArgumentException("region");
        }

        // cellAverage values are already scaled by the noise level. With a centre average of 200
        // and both ends at 100, the averages are 6 and 3, so D = |12 - 3 - 3| = 6 and S =
        // exp(-36/46), about 0.46.
        double Di0 = MathUtil.abs(((2 * region.cellAverage(3, 3))
                - region.cellAverage(2, 2) - region.cellAverage(4, 4)));
        double Di1 = MathUtil.abs(((2 * region.cellAverage(3, 3))
                - region.cellAverage(3, 2) - region.cellAverage(3, 4)));
        double Di2 = MathUtil.abs(((2 * region.cellAverage(3, 3))
                - region.cellAverage(4, 2) - region.cellAverage(2, 4)));
        double Di3 = MathUtil.abs(((2 * region.cellAverage(3, 3))
                - region.cellAverage(2, 3) - region.cellAverage(4, 3)));

        double Si0 = MathUtil.exp(-(Di0 * Di0) / getSigmaEdge());
        double Si1 = MathUtil.exp(-(Di1 * Di1) / getSigmaEdge());
        double Si2 = MathUtil.exp(-(Di2 * Di2) / getSigmaEdge());
        double Si3 = MathUtil.exp(-(Di3 * Di3) / getSigmaEdge());

        // Mirrored layout: each neighbour gets the weight of the line through it and its opposite
        // cell. For example, indices 1 (2,2) and 9 (4,4) both get Si0, and indices 4 (2,3) and 6
        // (4,3) both get Si3.
        GenericList<Double> temp = new GenericList<Double>();
        temp.addItem(0.0);
        temp.addItem(Si0);
        temp.addItem(Si1);
        temp.addItem(Si2);
        temp.addItem(Si3);
        temp.addItem(0.0);
        temp.addItem(Si3);
        temp.addItem(Si2);
        temp.addItem(Si1);
        temp.addItem(Si0);
        return temp;
    }

    /**
     * Results come back through the single-element arrays w0..w3, which the caller must allocate.
     */
    private void computeKernelWeights(PixelRegion region, double[] w0,
            double[] w1, double[] w2, double[] w3) {
        if (region == null) {
            throw new ArgumentException("region");
        }
        GenericList<Double> spatialResult = computeSpatialWeights(region);
        GenericList<Double> rangeResult = computeRangeWeights(region);
        GenericList<Double> edgeResult = computeEdgeWeights(region);
        GenericList<Double> weightsResult = new GenericList<Double>();
        double weightSum = 0.0;

        // All three lists have 10 entries, so the product is index-aligned, and indices 0 and 5
        // stay zero.
        for (int i = 0; i < spatialResult.size(); i++) {
            weightsResult.addItem(spatialResult.get_Item(i)
                    * rangeResult.get_Item(i) * edgeResult.get_Item(i));
        }

        // Each quadrant sum below uses every corner once and every edge twice, so w0+w1+w2+w3 = 1.
        // The factors are positive exponentials, so the sum is positive.
        weightSum = weightsResult.get_Item(1) + weightsResult.get_Item(3)
                + weightsResult.get_Item(7) + weightsResult.get_Item(9)
                + 2
                        * (weightsResult.get_Item(2)
                                + weightsResult.get_Item(4)
                                + weightsResult.get_Item(6)
                                + weightsResult.get_Item(8));

        // w0 gathers cells (4,3), (3,4) and (4,4); w1 gathers (3,2), (4,2) and (4,3); w2 gathers
        // (2,2), (3,2) and (2,3); w3 gathers (2,3), (2,4) and (3,4).
        w0[0] = (weightsResult.get_Item(6) + weightsResult.get_Item(8)
                + weightsResult.get_Item(9)) / weightSum;
        w1[0] = (weightsResult.get_Item(2) + weightsResult.get_Item(3)
                + weightsResult.get_Item(6)) / weightSum;
        w2[0] = (weightsResult.get_Item(1) + weightsResult.get_Item(2)
                + weightsResult.get_Item(4)) / weightSum;
        w3[0] = (weightsResult.get_Item(4) + weightsResult.get_Item(7)
                + weightsResult.get_Item(8)) / weightSum;
    }

    /**
     * Pairs each quadrant weight with a sample taken at the centre point or shifted one unit back.
     * Returns the rounded point and the clamped value.
     */
    private InterpolatedPixel interpolatePixel(PixelRegion region) {
        int centerCoord = 3;
        int centerCoord2 = 3;

        double[] w0 = new double[] {0.0};
        double[] w1 = new double[] {0.0};
        double[] w2 = new double[] {0.0};
        double[] w3 = new double[] {0.0};

        computeKernelWeights(region, w0, w1, w2, w3);

        double w0Value = w0[0];
        double w1Value = w1[0];
        double w2Value = w2[0];
        double w3Value = w3[0];

        double centerX = 0.0;
        double centerY = 0.0;
        double[] centerXArr = new double[] {centerX};
        double[] centerYArr = new double[] {centerY};
        // The centre point is grid cell (3,3) plus half a step, which is offset+5.5 on both axes
        // for extractRegion's regions.
        region.getPointCoords(centerCoord, centerCoord2, centerXArr, centerYArr);
        centerX = centerXArr[0];
        centerY = centerYArr[0];

        // Samples of the centre cell shifted by one step along x, y or both
        final PixelRegion sampledRegion = region;
        // In sampleAt's fractions relative to grid cell (3,3), f00 samples at (0.5, 0.5), f10 at
        // (0, 0.5), f11 at (0, 0) and f01 at (0.5, 0).
        BivariateFunction f00 = new BivariateFunction() {
            @Override
            public double evaluate(double x, double y) {
                return sampledRegion.sampleAt(3, 3, x, y);
            }
        };
        BivariateFunction f10 = new BivariateFunction() {
            @Override
            public double evaluate(double x, double y) {
                return sampledRegion.sampleAt(3, 3, x - 1.0, y);
            }
        };
        BivariateFunction f11 = new BivariateFunction() {
            @Override
            public double evaluate(double x, double y) {
                // At fractions (0,0), basisH00 returns 1 and the other eight return 0, so f11
                // equals the value at grid cell (3,3).
                return sampledRegion.sampleAt(3, 3, x - 1.0, y - 1.0);
            }
        };
        BivariateFunction f01 = new BivariateFunction() {
            @Override
            public double evaluate(double x, double y) {
                return sampledRegion.sampleAt(3, 3, x, y - 1.0);
            }
        };

        InterpolatedPixel interpolatedPixel = new InterpolatedPixel();
        interpolatedPixel.setX((int)MathUtil.round(centerX));
        interpolatedPixel.setY((int)MathUtil.round(centerY));

        // The weights sum to 1 and each sample is clamped to 0..255, so this convex mix also stays
        // within 0..255.
        double interpolatedValue = (w0Value * f00.evaluate(centerX, centerY))
                + (w1Value * f10.evaluate(centerX, centerY))
                + (w2Value * f11.evaluate(centerX, centerY))
                + (w3Value * f01.evaluate(centerX, centerY));

        // The value is rounded, clamped to 0..255 and masked, so setValue always receives 0..255.
        interpolatedPixel.setValue(MathUtil.max(
                MathUtil.min((int) MathUtil.round(interpolatedValue), 255), 0) & 0xff);

        return interpolatedPixel;
    }

    /**
     * Holds a validated, axis-aligned sample grid and evaluates averages, gradients and
     * basis-function interpolation on it.
     */
    private static class PixelRegion {
        /**
         * Taken from the first two samples only; validateRegion checks ordering, not equal
         * spacing.
         */
        private final double stepX;
        private final double stepY;
        /**
         * Row 0 and column 0 stay null. Any method reading index 0 fails, so callers use indices
         * from 1.
         */
        private PixelSample[][] grid;
        /**
         * Sobel-style 3x3 kernels, applied in gradientMagnitude.
         */
        private double[][] sobelY = new double[][] {{-1.0, -2.0, -1.0},
                {0.0, 0.0, 0.0}, {1.0, 2.0, 1.0}};
        private double[][] sobelX = new double[][] {{-1.0, 0.0, 1.0},
                {-2.0, 0.0, 2.0}, {-1.0, 0.0, 1.0}};
        /**
         * Entry [k][l] applies basisHkl to the fractional position, and sampleAt weights grid cell
         * [i+k][j+l] with it.
         */
        private final RegionFunction[][] basisFunction = 
                new RegionFunction[][] {{new RegionFunction() {
                    @Override
                    public double evaluate(double x, double y) {
                        return PixelRegion.basisH00(x, y);
                    }
                }, new RegionFunction() {
                    @Override
                    public double evaluate(double x, double y) {
                        return PixelRegion.basisH01(x, y);
                    }
                }, new RegionFunction() {
                    @Override
                    public double evaluate(double x, double y) {
                        return PixelRegion.basisH02(x, y);
                    }
                }}, 
                        new RegionFunction[] {new RegionFunction() {
                            @Override
                            public double evaluate(double x,
                                    double y) {
                                return PixelRegion.basisH10(x, y);
                            }
                        }, new RegionFunction() {
                            @Override
                            public double evaluate(double x,
                                    double y) {
                                return PixelRegion.basisH11(x, y);
                            }
                        }, new RegionFunction() {
                            @Override
                            public double evaluate(double x,
                                    double y) {
                                return PixelRegion.basisH12(x, y);
                            }
                        }}, 
                        new RegionFunction[] {new RegionFunction() {
                            @Override
                            public double evaluate(double x_00,
                                    double y_00) {
                                return PixelRegion.basisH20(x_00, y_00);
                            }
                        }, new RegionFunction() {
                            @Override
                            public double evaluate(double y0,
                                    double z0) {
                                return PixelRegion.basisH21(y0, z0);
                            }
                        }, new RegionFunction() {
                            @Override
                            public double evaluate(double x_01,
                                    double y_01) {
                                return PixelRegion.basisH22(x_01, y_01);
                            }
                        }}};
        /**
         * Static constants shared by all regions: tolerance and stiffnessA keep basis denominators
         * positive, stiffnessB blends the two terms of each basis, and noiseLevel scales
         * cellAverage.
         */
        private static double tolerance;
        private static double stiffnessA;
        private static double stiffnessB;
        private static double noiseLevel;
        static {
            setTolerance(1e-09);
            setStiffnessA(24688.140000001);
            setStiffnessB(2.958360001);
            setNoiseLevel(0.03);
        }

        /**
         * Copies the samples rather than keeping the caller's array.
         */
        public PixelRegion(PixelSample[][] pixels) {
            if (pixels == null) {
                throw new ArgumentException("pixels");
            }
            // Validation must run first: it guarantees at least 3 samples per axis, which the
            // stepX and stepY reads need.
            validateRegion(pixels);
            stepX = pixels[1][0].getX() - pixels[0][0].getX();
            stepY = pixels[0][1].getY() - pixels[0][0].getY();
            int width = SystemArray.wrap(pixels, 2).getLength(0);
            int height = SystemArray.wrap(pixels, 2).getLength(1);
            // The grid keeps a one-cell border in front of the samples
            grid = new PixelSample[width + 1][height + 1];
            for (int i = 0; i < width; i++) {
                for (int j = 0; j < height; j++) {
                    grid[i + 1][j + 1] = new PixelSample();
                    grid[i + 1][j + 1].setX(pixels[i][j].getX());
                    grid[i + 1][j + 1].setY(pixels[i][j].getY());
                    grid[i + 1][j + 1].setValue(pixels[i][j].getValue());
                }
            }
        }

        /**
         * Averages the 2x2 block of cells from [x][y] to [x+1][y+1] and multiplies by the noise
         * level. Four values of 200 give 200 * 0.03 = 6.0. The local rnd is not read.
         */
        public double cellAverage(int x, int y) {
            double norm = 4.0;
            double rnd = 0.03;
            return (grid[x][y].getValue() + grid[x + 1][y].getValue()
                    + grid[x][y + 1].getValue() + grid[x + 1][y + 1].getValue())
                    / norm * getNoiseLevel();
        }

        /**
         * Writes to the first element of x and y: the cell's coordinates plus half a step on each
         * axis.
         */
        public void getPointCoords(int i0, int j0, double[] x, double[] y) {
            x[0] = grid[i0][j0].getX() + (stepX / 2);
            y[0] = grid[i0][j0].getY() + (stepY / 2);
        }

        public double gradientMagnitude(int x, int y) {
            // Positions outside 2..width-1 and 2..height-1 return 0 rather than reading past the
            // grid.
            if (x < 2 || y < 2 || x >= getWidth() || y >= getHeight())
                return 0.0;
            double Gx = 0.0, Gy = 0.0;
            // Both loops take their bound from sobelY's first length, 3, and read cellAverage at
            // indices x-1..x+1 and y-1..y+1.
            for (int u = 0; u < SystemArray.wrap(sobelY, 2).getLength(0); u++) {
                for (int v = 0; v < SystemArray.wrap(sobelY, 2).getLength(0); v++) {
                    // Gx pairs the averages with sobelY and Gy with sobelX. The magnitude sums
                    // both squares, so it does not depend on which is called which. A flat region
                    // gives 0.
                    Gx += cellAverage((v + x) - 1, (u + y) - 1)
                            * sobelY[v][u];
                    Gy += cellAverage((v + x) - 1, (u + y) - 1)
                            * sobelX[v][u];
                }
            }
            double mg = 1.0;
            return MathUtil.sqrt(((Gx * Gx) + (Gy * Gy)) / (mg * mg));
        }

        /**
         * The local tolerance of 1e-8 applies here, not the static tolerance used by the basis
         * functions.
         */
        private void validateRegion(PixelSample[][] pixels) {
            double tolerance = 1.0e-8;
            int width = SystemArray.wrap(pixels, 2).getLength(0);
            int height = SystemArray.wrap(pixels, 2).getLength(1);
            // Smaller regions are rejected, which also protects the [1][0] and [0][1] reads in the
            // constructor.
            if (width < 3 || height < 3) {
                throw new InvalidArgumentException(ErrorCodes.format(
                        "The region should be at least {0} points along each axis",
                        new Object[] {TypeHelper.describe(3)}));
            }

            // Requires x to rise along the first index with y fixed, y to rise along the second
            // index with x fixed, and both coordinates to rise diagonally.
            for (int i = 0; i < width - 1; i++) {
                for (int j = 0; j < height - 1; j++) {
                    if (!((pixels[i][j].getX() < pixels[i + 1][j].getX())
                            && ((MathUtil.abs(
                                    pixels[i][j].getY() - pixels[i + 1][j].getY()) <= tolerance)
                            && (MathUtil.abs(
                                    pixels[i][j].getX() - pixels[i][j + 1].getX()) <= tolerance)
                            && (pixels[i][j].getY() < pixels[i][j + 1].getY())
                            && (pixels[i][j].getX() < pixels[i + 1][j + 1].getX())
                            && (pixels[i][j].getY() < pixels[i + 1][j + 1]
                                    .getY())))) {
                        throw new InvalidArgumentException(
                                "Invalid region structure");
                    }
                }
            }
        }

        /**
         * At (0,0) the first term is stiffnessB * tolerance / tolerance and the second is
         * stiffnessA * (1 - stiffnessB) / stiffnessA, which sums to 1. For x and y in 0..1, the
         * denominators stay at least min(tolerance, 1) and min(stiffnessA, 1).
         */
        static private double basisH00(double x, double y) {
            return ((((1 - x) * (1 - x)) * (x + getTolerance()) * ((1 - y)
                    * (1 - y)) * (1 + y) * getStiffnessB())
                    / ((1 - x) * getTolerance() + x))
                    + (((1 + x) * (1 - x) * (1 - x)) * ((1 - y) * (1 - y))
                            * (y + getStiffnessA()) * (1 - getStiffnessB()))
                            / ((1 - y) * getStiffnessA() + y);
        }

        /**
         * The factor y makes this basis zero at y = 0.
         */
        static private double basisH01(double x, double y) {
            return ((((1 - x) * (1 - x)) * (x + getTolerance()) * y
                    * (((1 + 2 * y) - (2 * (y * y))) * getStiffnessB()))
                    / ((1 - x) * getTolerance() + x))
                    + ((((1 - x) * (1 - x)) * (1 + x) * y
                            * (((3 * y) - (2 * (y * y))
                                    + ((1 - y) * getStiffnessA()))
                                    * (1 - getStiffnessB())))
                                    / ((1 - y) * getStiffnessA() + y));
        }

        /**
         * The factor y*y makes this basis zero at y = 0.
         */
        static private double basisH02(double x, double y) {
            return -(((((1 - x) * (1 - x)) * (x + getTolerance()) * (y * y)
                    * (1 - y) * getStiffnessB()) / ((1 - x) * getTolerance() + x))
                    + (((((1 - x) * (1 - x)) * (1 + x) * (y * y) * (1 - y)
                            * (1 - getStiffnessB())))
                            / ((1 - y) * getStiffnessA() + y)));

        }

        /**
         * The leading factor x makes this and the next two bases zero at x = 0.
         */
        static private double basisH10(double x, double y) {
            return (((x * ((((3 * x) - (2 * (x * x))
                    + ((1 - x) * getTolerance())) * getStiffnessB()
                    * ((1 - y) * (1 - y)) * (1 + y))))
                    / ((1 - x) * getTolerance() + x))
                    + ((x * ((1 + (2 * x) - (2 * (x * x))) * ((1 - y) * (1
                            - y)) * (y + getStiffnessA()) * (1 - getStiffnessB())))
                            / ((1 - y) * getStiffnessA() + y)));
        }

        static private double basisH11(double x, double y) {
            return ((x * ((((3 * x) - (2 * (x * x))
                    + ((1 - x) * getTolerance())) * y
                    * ((1 + (2 * y) - (2 * (y * y))) * getStiffnessB())))
                    / ((1 - x) * getTolerance() + x))
                    + ((x * ((1 + (2 * x) - (2 * (x * x))) * y
                            * (((3 * y) - (2 * (y * y))
                                    + ((1 - y) * getStiffnessA())))
                            * (1 - getStiffnessB())))
                            / ((1 - y) * getStiffnessA() + y)));
        }

        static private double basisH12(double x, double y) {
            return -(((x
                    * ((((3 * x) - (2 * (x * x))
                            + ((1 - x) * getTolerance()))) * (y * y)
                            * (1 - y) * getStiffnessB())
                    / ((1 - x) * getTolerance() + x))
                    + ((x * ((1 + (2 * x) - (2 * (x * x))) * y * y * (1 - y)
                            * (1 - getStiffnessB())))
                            / ((1 - y) * getStiffnessA() + y))));
        }

        /**
         * The factor x*x makes this and the next two bases zero at x = 0.
         */
        static private double basisH20(double x, double y) {
            return -(((x * x * (1 - x) * ((1 - y) * (1 - y)) * (1 + y)
                    * getStiffnessB()) / ((1 - x) * getTolerance() + x))
                    + (((x * x * (1 - x)) * ((1 - y) * (1 - y))
                            * (y + getStiffnessA()) * (1 - getStiffnessB()))
                            / ((1 - y) * getStiffnessA() + y)));
        }

        static private double basisH21(double x_00, double y_00) {
            return -(((x_00 * x_00 * (1 - x_00) * y_00 * (1 + (2 * y_00)
                    - (2 * (y_00 * y_00))) * getStiffnessB())
                    / ((1 - x_00) * getTolerance() + x_00))
                    + ((x_00 * x_00 * (1 - x_00) * y_00
                            * (((3 * y_00) - (2 * (y_00 * y_00))
                                    + ((1 - y_00) * getStiffnessA())))
                            * (1 - getStiffnessB()))
                            / ((1 - y_00) * getStiffnessA() + y_00)));
        }

        static private double basisH22(double x_01, double y_01) {
            return ((x_01 * x_01 * (1 - x_01) * (y_01 * y_01) * (1 - y_01)
                    * getStiffnessB()) / ((1 - x_01) * getTolerance() + x_01))
                    + ((x_01 * x_01 * (1 - x_01) * (y_01 * y_01) * (1 - y_01)
                            * (1 - getStiffnessB()))
                            / ((1 - y_01) * getStiffnessA() + y_01));
        }

        public static double getTolerance() {
            return tolerance;
        }

        /**
         * Keeps (1-x)*tolerance + x nonzero at x = 0. With zero, basisH00's first term becomes 0/0
         * at x = 0.
         */
        public static void setTolerance(double value) {
            tolerance = value;
        }

        public static double getStiffnessA() {
            return stiffnessA;
        }

        /**
         * Gives the second-term denominator (1-y)*stiffnessA + y its value at y = 0.
         */
        public static void setStiffnessA(double value) {
            stiffnessA = value;
        }

        public static double getStiffnessB() {
            return stiffnessB;
        }

        /**
         * Blends each basis's first term (weight stiffnessB) with its second (weight 1 -
         * stiffnessB).
         */
        public static void setStiffnessB(double value) {
            stiffnessB = value;
        }

        public static double getNoiseLevel() {
            return noiseLevel;
        }

        /**
         * Scales every cellAverage, so gradients and line contrasts scale with it, and with them
         * the effect of sigmaRange and sigmaEdge.
         */
        public static void setNoiseLevel(double value) {
            noiseLevel = value;
        }

        /**
         * Interpolates at (x, y) from the 3x3 cells starting at grid [i][j], using fractions of a
         * step measured from cell [i][j]. For i = j = 3 these are grid cells 3..5, samples 2..4.
         */
        public double sampleAt(int i, int j, double x, double y) {
            int patchSize = 3;
            // On an 8x8 grid, i and j may run from 1 to 5.
            if ((i < 1) || (j < 1)
                    || ((i + patchSize) > SystemArray.wrap(grid, 2).getLength(0))
                    || ((j + patchSize) > SystemArray.wrap(grid, 2).getLength(1))) {
                throw new OutOfRangeException(ErrorCodes.format(
                        "Indices i = {0}, j = {1} are out of range",
                        new Object[] {TypeHelper.describe(i), TypeHelper.describe(j)}));
            }
            // Only points more than one step past the cell are rejected; smaller or negative
            // offsets pass.
            if (x - grid[i][j].getX() > stepX || y - grid[i][j].getY() > stepY) {
                throw new InvalidArgumentException("Invalid point value");
            }
            // With step 2.0, a point 1.0 past the cell gives 0.5 and a point on it gives 0.
            double linearKoeff = (x - grid[i][j].getX()) / stepX;
            double sqKoeff = (y - grid[i][j].getY()) / stepY;
            double result = 0;
            // Weighted sum of the 3x3 neighbourhood, clamped to the byte range
            for (int k = 0; k < patchSize; k++) {
                for (int l = 0; l < patchSize; l++) {
                    result += grid[i + k][j + l].getValue()
                            * basisFunction[k][l].evaluate(linearKoeff,
                                    sqKoeff);
                }
            }
            return MathUtil.max(MathUtil.min(result, 255.0), 0.0);
        }

        public int getWidth() {
            // Subtracts one for the border and one more, so a 7x7 region reports 6.
            return SystemArray.wrap(grid, 2).getLength(0) - 2;
        }

        public int getHeight() {
            return SystemArray.wrap(grid, 2).getLength(1) - 2;
        }

        /**
         * Evaluates one basis function at the fractional position.
         */
        private abstract static class RegionFunction extends FunctionBase {
            public abstract double evaluate(double x, double y);
        }
    }

    /**
     * Implemented by the four samplers in interpolatePixel, each fixing one shift relative to the
     * centre.
     */
    public abstract static class BivariateFunction extends FunctionBase {
        public abstract double evaluate(double x, double y);
    }
}
