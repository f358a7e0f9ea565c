package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.lookup.Collections.IList;
import java.util.Iterator;

/**
 * Коллекция ломтиков диаграммы.
 */
abstract class SliceCollection extends ChartLayout3 {
    protected abstract PieSliceBase[] getSlices();

    /**
     * Makes a slice, label or label state a child of the collection, so that it is measured and
     * placed with it.
     */
    protected final void addElement(ChartLayout3 item) {
        addChild(item);
    }
    private double sumValue;
    private double sumTotal;

    /**
     * Возвращает сумму абсолютных значений ломтиков коллекции.
     */

    public final double getTotal() {
        // This is the sum of absolute slice totals from the last setTotal, not the value passed to
        // it.
        return sumTotal;
    }

    public final void setTotal(double value) {
        distribute(value, getSlices());
    }

    /**
     * Возвращает значение, указывающее, пуста ли коллекция.
     */

    public final boolean isEmpty() {
        return getSlices().length == 0;
    }

    /**
     * Возвращает сумму абсолютных значений указанных точек.
     *
     * @param Points
     * коллекция точек.
     * @return Сумма абсолютных значений точек.
     */
    public static double sumValues(IList<DataLabel> Points) {
        double sum = 0;
        Iterator iterator = Points.iterator();
        try
        {
            // Negative points count by magnitude; an empty list gives 0.
            while (iterator.hasNext()) {
                DataLabel dp = (DataLabel) iterator.next();
                sum += MathUtils.abs(dp.getValue());
            }
        } finally {
            // This runs even when iteration throws, so disposable iterators are always released.
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        return sum;
    }

    /**
     * Создает кисть, которая применяется к ломтикам.
     */

    protected final ShapeFill createSolidBrush() {
        return new ShapeFill(Color2.fromRgb(64, 64, 64).copy());
    }

    /**
     * Создает ручку, которая применяется к ломтикам.
     */

    protected final Brush2 createPen() {
        return new Brush2(Color2.getDefaultColor().copy(), 1.0f / 3.0f);

    }

    /**
     * Each slice value is set to |total| / sumValue, unrounded, so sumValue must be nonzero. The
     * slice with the largest error when rounded to two decimals is remembered; on ties the first
     * one is kept.
     */
    private void distribute(double sumValue, PieSliceBase[] slices) {
        final int DecimalPoint = 2;
        this.sumValue = sumValue;
        sumTotal = 0;
        double sum = 0;
        PieSliceBase slice = null;
        float deformation = 0.0f;
        for (int i = 0; i < slices.length; i++) {
            PieSliceBase item = slices[i];
            double originalValue = MathUtils.abs(item.getTotal());
            sumTotal += originalValue;
            item.setValue(originalValue / sumValue);
            double scaledValue = MathUtils.roundDigitsMode(item.getValue(), DecimalPoint, (short) 1);
            sum += scaledValue;
            float deformationValue = (float) MathUtils.abs(scaledValue - item.getValue());
            if (deformationValue > deformation) {
                deformation = deformationValue;
                slice = item;
            }

        }

        // the rounded shares must not add up to more than one
        if (sum > 1.0D && slice != null) {
            // Only that slice is rounded and trimmed. If the rounded shares sum to 1.01, it gets
            // its rounded share minus 0.01. When no share has any rounding error, slice stays
            // null.
            slice.setValue(MathUtils.roundDigitsMode(slice.getValue(), DecimalPoint, (short) 1) - (sum - 1.0D));
        }

    }
}
