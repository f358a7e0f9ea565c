/*
 * Fits a polynomial trendline to a source series and builds one fitted point for each source
 * point. fitCurve turns the sample x values into a matrix of powers and passes it to
 * RegressionMath, with or without a fixed intercept. It stores the coefficients, highest power
 * first, together with R². The constructor reads those coefficients, so they must already be set
 * once super(...) returns. It then evaluates the polynomial at each source x.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

class PolynomialSeries extends CurveFitBase {


    PolynomialSeries(ChartTrendline context, final ChartSeriesBase source) {
        super(context, source);

        for (int i = 0; i < getSourceSeries().points.size(); i++) {
            final LayoutNode2 dataPoint = new LayoutNode2();
            initializePoint(dataPoint);
            fittedPoints.addItem(dataPoint);


            double sum = 0;
            for (int j = 0; j < getCoefficients().length; j++) {
                // Coefficient j multiplies x raised to (length − 1 − j), so the last coefficient
                // is the constant; e.g. coefficients {2, 3, 1} at x = 2 give 2·4 + 3·2 + 1 = 15.
                sum += getCoefficients()[j] * MathUtils.pow(getSourceSeries().points.get_Item(i).getX(), getCoefficients().length - 1 - j);
            }

            dataPoint.setYValue(sum);
            dataPoint.setXValue(getSourceSeries().points.get_Item(i).getX());

            // When the category axis places points between categories, x is shifted by half a
            // category so the fitted point lines up with the source points.
            if (getSourceSeries().getChartGroup().axisGroup.getCategoryAxis().isBetweenCategories()) {
                dataPoint.setXValue(dataPoint.getXValue() + 0.5);
            }
        }
    }

    @Override
    protected void fitCurve(double[] x, double[] y) {

        // The mask keeps only the low 8 bits, giving an order of 0 to 255.
        int order = getTrendlineOwner().getTrendline().getOrder() & 0xFF;

        double[][] polyX = new double[x.length][];

        // A polynomial cannot have more free terms than there are samples, so the order is capped;
        // e.g. 3 samples with order 5 give order 2.
        if (order > x.length - 1) {
            order = x.length - 1;
        }

        // Each row holds the powers x, x^2, ..., x^order of one sample.
        for (int i = 0; i < x.length; i++) {
            polyX[i] = new double[order];
            polyX[i][0] = x[i];

            for (int j = 1; j < order; j++) {
                polyX[i][j] = x[i] * polyX[i][j - 1];
            }
        }

        double[][] fit = (double[][]) null;

        // For a fixed intercept, the intercept is taken off y and the fit runs without a constant
        // term; the constant coefficient is then replaced by the intercept at 69.
        if (hasIntercept()) {
            for (int i = 0; i < y.length; i++) {
                y[i] -= getIntercept();
            }

            fit = RegressionMath.polyFitNoIntercept(y, polyX);
        } else {
            fit = RegressionMath.polyFitWithIntercept(y, polyX);
        }

        double[] coeffs = new double[(fit[0].length)];

        for (int i = 0; i < coeffs.length; i++) {
            coeffs[i] = fit[(0)][(i)];
            if (i == coeffs.length - 1 && hasIntercept()) {
                coeffs[i] = getIntercept();
            }
        }

        // Row 2 of the fit result carries R² in its first cell; row 0 holds the coefficients.
        setRSquared(fit[(2)][(0)]);
        setCoefficients(coeffs);
    }
}
