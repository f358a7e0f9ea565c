/*
 * Builds arrays of chart colors by taking six theme colors, or one of them, or tints of one, and
 * stepping them through darker and lighter shades until the requested count is filled.
 * createGradient sizes the result from the highest series order, buildGradient picks the base
 * palette from varyColorsBy modulo 8, and buildSeries lays out the shades. lighten and darken work
 * in linear light through toLinear and toSrgb. Apart from input 41, a non-null result ends with
 * adjustTints setting full alpha on every color.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

import java.util.Iterator;

class ColorGradientBuilder
    {
        /**
         * Returns the largest plot order among the chart's series; with no series, or only orders
         * at or below zero, the result stays 0.
         */
        static int getMaxLevel(Chart chart)
        {
            int maxLevel = 0;

            Iterator seriesEnumerator = chart.getSeries().getLookup().getEnumerator();

                while (seriesEnumerator.hasNext())
                {
                    // Every entry in the lookup must be a ChartSeries3, or this cast throws.
                    ChartSeries3 series = (ChartSeries3) seriesEnumerator.next();
                    // The series' plot order (c:order), a whole number in the model.
                    if (series.getOrder() > maxLevel)
                    {
                        maxLevel = series.getOrder();
                    }
                }


            return maxLevel;
        }

        public static Color2[] createGradient(Chart chart, int varyColorsBy)
        {
            // One color per order from 0 up to the maximum, so orders 0 to 4 give five colors;
            // gaps in the orders still get a slot.
            return buildGradient(chart, varyColorsBy, getMaxLevel(chart) + 1);
        }

        public static Color2[] buildGradient(Chart chart, int varyColorsBy, int pointsCount)
        {
            // A zero or negative count gives null rather than an empty array.
            if (pointsCount <= 0)
            {
                return null;
            }

            // Six slots filled in order with theme colors 4 through 9, so baseColors[k] holds
            // theme color k + 4.
            Color2[] baseColors = (Color2[]) ArrayUtil.toJavaArray(ArrayUtil.createInstance(TypeUtils.typeOf(Color2.class), 6));
                   chart.getThemeColor((byte) 4).copyTo(baseColors[0]);
                   chart.getThemeColor((byte) 5).copyTo(baseColors[1]);
                   chart.getThemeColor((byte) 6).copyTo(baseColors[2]);
                   chart.getThemeColor((byte) 7).copyTo(baseColors[3]);
                   chart.getThemeColor((byte) 8).copyTo(baseColors[4]);
                   chart.getThemeColor((byte) 9).copyTo(baseColors[5]);

            Color2[] colors = null;
            // Java's remainder keeps the sign, so only a negative input such as -3 reaches the
            // default branch, where buildSeries rejects six colors for that type and the method
            // returns null.
            int type = varyColorsBy % 8;
            switch (type)
            {
                // Types 0 and 3 to 7 each shade a single theme color, so every point is a darker
                // or lighter version of one hue.
                case 0:
                {
                    Color2[] subColors = new Color2[]{baseColors[5]};
                    colors = buildSeries(subColors, type, pointsCount);
                    break;
                }
                case 3:
                {
                    Color2[] subColors = new Color2[]{baseColors[0]};
                    colors = buildSeries(subColors, type, pointsCount);
                    break;
                }
                case 4:
                {
                    Color2[] subColors = new Color2[]{baseColors[1]};
                    colors = buildSeries(subColors, type, pointsCount);
                    break;
                }
                case 5:
                {
                    Color2[] subColors = new Color2[]{baseColors[2]};
                    colors = buildSeries(subColors, type, pointsCount);
                    break;
                }
                case 6:
                {
                    Color2[] subColors = new Color2[]{baseColors[3]};
                    colors = buildSeries(subColors, type, pointsCount);
                    break;
                }
                case 7:
                {
                    Color2[] subColors = new Color2[]{baseColors[4]};
                    colors = buildSeries(subColors, type, pointsCount);
                    break;
                }
                    // Type 2 cycles through all six theme colors, shifting the whole set darker or
                    // lighter on each pass.
                    case 2:
                    {
                        colors = buildSeries(baseColors, type, pointsCount);
                        break;
                    }

                    case 1:
                {
	                // Type 1 swaps the base palette for tints of theme color 0; lighten with
	                // coefficient k keeps k of the linear value and adds 1 - k of white, so 0.88
	                // gives a light tint and 0.3 a much paler one.
	                Color2 baseColor = chart.getThemeColor((byte) 0).cloneValue();
	                double[] lights = null;
	                // Only an input of exactly 41 uses the first set, which differs in its first
	                // and fourth coefficients; other inputs that reduce to 1, such as 9 or 17, use
	                // the second.
	                if (varyColorsBy == 41)
	                {
		                lights = new double[]{0.05, 0.55, 0.78, 0.15, 0.7, 0.3};
	                }
	                else
	                {
		                lights = new double[]{0.88, 0.55, 0.78, 0.92, 0.7, 0.3};
	                }

	                for (int i = 0;i < 6;i++)
	                {
		                Color2 color = lighten(baseColor.cloneValue(), lights[i]);
		                // The tints overwrite baseColors, so buildSeries below shades them rather
		                // than theme colors 4 to 9.
		                color.copyTo(baseColors[i]);
	                }
	                // This variant is returned without the final alpha adjustment.
	                if (varyColorsBy == 41)
	                {
		                return buildSeries(baseColors, type, pointsCount);
	                }
	                colors = buildSeries(baseColors, type, pointsCount);
	                break;
                }
                default:
                {
                    colors = buildSeries(baseColors, type, pointsCount);
                    break;
                }
            }

            // adjustTints skips a null result.
            adjustTints(colors);
            return colors;
        }

        /**
         * Fills pointsCount colors in passes, each pass shading every base color, or the single
         * one, with one coefficient: first darkening with rising coefficients, then lightening
         * with falling ones. Types 1 and 2 need six base colors, types 0 and 3 and above need one;
         * any other pairing returns null.
         */
        private static Color2[] buildSeries(Color2[] baseColors, int varyColorsBy, int pointsCount)
        {
            Color2[] colors = (Color2[]) ArrayUtil.toJavaArray(ArrayUtil.createInstance(TypeUtils.typeOf(Color2.class), pointsCount));

            if ((varyColorsBy == 1 || varyColorsBy == 2) && baseColors.length == 6 || (varyColorsBy == 0 || varyColorsBy > 2) && baseColors.length == 1)
            {
                if (baseColors.length == 6)
                {
                    // With fewer points than base colors they are returned unshaded, e.g. three
                    // points give the first three theme colors as they are.
                    if (pointsCount < baseColors.length)
                    {
                        for (int i = 0;i < pointsCount;i++)
                        {
                            baseColors[i].copyTo(colors[i]);
                        }
                        return colors;
                    }
                }
                else
                {
                    // Single-color types above 2 return the base color itself for one point; type
                    // 0 goes on to the shading passes, where a single pass darkens with
                    // coefficient 1.0.
                    if (varyColorsBy > 2)
                    {
                        if (pointsCount == 1)
                        {
                            baseColors[0].copyTo(colors[0]);
                            return colors;
                        }
                    }
                }

                int seriesPointsCount = 0;
                if (baseColors.length == 6)
                {
                    // Passes over the six colors: 14 points give 14 / 6 + 1 = 3 passes, the last
                    // cut short after two colors.
                    seriesPointsCount = (pointsCount / 6) + 1;
                }
                else
                {
                    seriesPointsCount = pointsCount;
                }


                // The first half of the shades is darkened, the rest lightened.
                int n = (int) (seriesPointsCount / 2.0 + 0.5) + 1;

                // With 3 passes, n = (int)(1.5 + 0.5) + 1 = 3, so passes 1 and 2 darken and pass 3
                // lightens; i carries over into the second loop so pass numbering continues.
                int i = 1;
                int colorsPos = 0;
                for (;i < n && colorsPos < pointsCount;i++)
                {
                    // The coefficient rises toward 1.0; with 3 passes, pass 1 gives (30 + 140 / 4)
                    // / 100 = 0.65 and pass 2 gives 1.00.
                    double darknessKoeff = MathUtils.roundToEven(30.0 + 140.0 * i / (seriesPointsCount + 1.0)) / 100.0;
                    if (baseColors.length == 6)
                    {
                        int j = 0;
                        // colorsPos is shared by both loops and checked on every step, so filling
                        // stops exactly at pointsCount even mid-pass.
                        for (;j < 6 && colorsPos < pointsCount;j++, colorsPos++)
                        {
                            Color2 baseColor = baseColors[j];
                            Color2 color2 = darken(baseColor.cloneValue(), darknessKoeff);
                            color2.cloneValue().copyTo(colors[colorsPos]);
                        }
                    }
                    else
                    {
                        Color2 baseColor = baseColors[0];
                        Color2 color2 = darken(baseColor.cloneValue(), darknessKoeff);
                        color2.cloneValue().copyTo(colors[colorsPos]);
                        colorsPos++;
                    }
                }

                for (;i < (seriesPointsCount + 1) && colorsPos < pointsCount;i++)
                {
                    // Mirror of the darkening formula, rounded up: with 3 passes, pass 3 gives
                    // ceiling(170 - 105) / 100 = 0.65; a one-color run of four points goes 0.58,
                    // 0.86 darkened, then 0.86, 0.58 lightened.
                    double darknessKoeff = MathUtils.ceiling(170.0 - 140.0 * i / (seriesPointsCount + 1.0)) / 100.0;
                    if (baseColors.length == 6)
                    {
                        int j = 0;
                        for (;j < 6 && colorsPos < pointsCount;j++, colorsPos++)
                        {
                            Color2 baseColor = baseColors[j];
                            Color2 color2 = lighten(baseColor.cloneValue(), darknessKoeff);
                            color2.cloneValue().copyTo(colors[colorsPos]);
                        }
                    }
                    else
                    {
                        Color2 baseColor = baseColors[0];
                        Color2 color2 = lighten(baseColor.cloneValue(), darknessKoeff);
                        color2.cloneValue().copyTo(colors[colorsPos]);
                        colorsPos++;
                    }
                }
            }
            else
            {
                return null;
            }

            return colors;
        }

        /**
         * Blends a color toward white in linear light: coefficient 1 keeps it, and 0.65 maps a
         * linear 0.2 to 0.2 * 0.65 + 0.35 = 0.48.
         */
        static Color2 lighten(Color2 baseColor, double koeff)
        {
            int[] newColor = new int[3];
            // Masking with 0xff keeps each channel in 0..255 whatever sign the getter's type
            // carries.
            int[] xraysColor = new int[]{baseColor.getR() & 0xff, baseColor.getG() & 0xff, baseColor.getB() & 0xff};

            for (int i = 0;i < 3;i++)
            {
                double linearBaseColorC = toLinear(xraysColor[i]);
                // For a coefficient at or below zero the value is scaled by 2 - koeff instead, and
                // toSrgb clips anything above 1 to full intensity.
                double colorC = linearBaseColorC * (1 + (1 - koeff));
                if (koeff > 0)
                {
                    colorC = linearBaseColorC * (1 - (1 - koeff)) + (1 - koeff);
                }
                newColor[i] = toSrgb(colorC);
            }

            return Color2.fromRgb(newColor[0], newColor[1], newColor[2]);
        }

        /**
         * Scales each channel's linear intensity by koeff and clamps to 0..1, so 0.5 halves the
         * light and 1.0 keeps the color.
         */
        static Color2 darken(Color2 baseColor, double koeff)
        {
            int[] newColor = new int[3];
            int[] xraysColor = new int[]{baseColor.getR() & 0xff, baseColor.getG() & 0xff, baseColor.getB() & 0xff};

            for (int i = 0;i < 3;i++)
            {
                double linearBaseColorC = toLinear(xraysColor[i]);
                double colorC = linearBaseColorC * (koeff);
                if (colorC < 0)
                {
                    colorC = 0;
                }
                else if (colorC > 1)
                {
                    colorC = 1;
                }
                newColor[i] = toSrgb(colorC);
            }

            return Color2.fromRgb(newColor[0], newColor[1], newColor[2]);
        }

        // sRGB component (0..255) to linear intensity (0..1).
        private static double toLinear(int colorC)
        {
            // The standard sRGB decoding, linear up to 0.04045 and a 2.4 power above; callers pass
            // masked channels, so the outer clamping branches are not reached from this class.
            double linearBaseColorC = colorC / 255.0;
            if (linearBaseColorC < 0.0)
            {
                linearBaseColorC = 0;
            }
            else if (linearBaseColorC <= 0.04045)
            {
                linearBaseColorC = linearBaseColorC / 12.92;
            }
            else if (linearBaseColorC <= 1)
            {
                linearBaseColorC = MathUtils.pow((linearBaseColorC + 0.055) / 1.055, 2.4);
            }
            else
            {
                linearBaseColorC = 1;
            }

            return linearBaseColorC;
        }

        // Linear intensity (0..1) back to an sRGB component (0..255).
        private static int toSrgb(double colorC)
        {
            // The standard sRGB encoding, inverse of toLinear; input is clamped to 0..1 first, so
            // the rounded result is always 0..255.
            if (colorC < 0.0)
            {
                colorC = 0;
            }
            else if (colorC <= 0.0031308)
            {
                colorC = colorC * 12.92;
            }
            else if (colorC < 1)
            {
                colorC = 1.055 * MathUtils.pow(colorC, 1 / 2.4) - 0.055;
            }
            else
            {
                colorC = 1;
            }

            int resColorC = (int) MathUtils.roundWithMode(colorC * 255.0, 0, (short) 1);
            return resColorC;
        }

        private static void adjustTints(Color2[] colors)
        {
            if (colors == null)
            {
                return;
            }
            for (int i = 0;i < colors.length;i++)
            {
                // Replaces each entry in place with withAlpha(255, ...) of a copy of itself,
                // keeping the array's length and order.
                Color2.withAlpha(255, colors[i].cloneValue().cloneValue()).copyTo(colors[i]);
            }
        }
    }
