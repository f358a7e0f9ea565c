/*
 * Stores a data source type code for each of four value sets, X minus, X plus, Y minus and Y plus,
 * each in its own DataSourceTypeValue holder. Every setter accepts only the codes 0 and 2 and
 * throws InvalidOperationException for any other code, leaving the stored code unchanged. The
 * getters read the holder's value, and the package-private accessors return the holders
 * themselves.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class DataSourceTypeSettings implements ListItem2 {
    
    /**
     * Each direction gets its own holder, created with the settings object, so the four codes are
     * stored independently.
     */
    private DataSourceTypeValue xMinusSource = new DataSourceTypeValue();
    private DataSourceTypeValue xPlusSource = new DataSourceTypeValue();
    private DataSourceTypeValue yMinusSource = new DataSourceTypeValue();
    private DataSourceTypeValue yPlusSource = new DataSourceTypeValue();

    /**
     Specifies data source type for X- values.

     */
    @Override
    public int getDataSourceTypeForXMinusValues() {
        return xMinusSource.getValue();
    }

    /**
     Specifies data source type for X- values.

     */
    @Override
    public void setDataSourceTypeForXMinusValues(int value) {
        // Only 0 and 2 pass; for example, 1 throws and the X- code keeps its previous value. The
        // other three setters apply the same check to their own holders.
        if (value == 0 || value == 2)
            xMinusSource.setValue(value);
        else
            throw new InvalidOperationException(StringHelper.concatAll("DataSourceTypeForXMinus can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
    }

    /**
     Specifies data source type for X+ values.

     */
    @Override
    public int getDataSourceTypeForXPlusValues() {
        return xPlusSource.getValue();
    }

    /**
     Specifies data source type for X+ values.

     */
    @Override
    public void setDataSourceTypeForXPlusValues(int value) {
        if (value == 0 || value == 2)
            xPlusSource.setValue(value);
        else
            throw new InvalidOperationException(StringHelper.concatAll("DataSourceTypeForXPlus can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
    }

    /**
     Specifies data source type for Y- values.

     */
    @Override
    public int getDataSourceTypeForYMinusValues() {
        return yMinusSource.getValue();
    }

    /**
     Specifies data source type for Y- values.

     */
    @Override
    public void setDataSourceTypeForYMinusValues(int value) {
        if (value == 0 || value == 2)
            yMinusSource.setValue(value);
        else
            throw new InvalidOperationException(StringHelper.concatAll("DataSourceTypeForYMinus can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
    }

    /**
     Specifies data source type for Y+ values.

     */
    @Override
    public int getDataSourceTypeForYPlusValues() {
        return yPlusSource.getValue();
    }

    /**
     Specifies data source type for Y+ values.

     */
    @Override
    public void setDataSourceTypeForYPlusValues(int value) {
        if (value == 0 || value == 2)
            yPlusSource.setValue(value);
        else
            throw new InvalidOperationException(StringHelper.concatAll("DataSourceTypeForYPlus can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
    }
    
    /**
     * Returns the holder object itself rather than its int code; the other three accessors do the
     * same for their direction.
     */
    DataSourceTypeValue getXMinusSource() {
        return xMinusSource;
    }
    
    DataSourceTypeValue getXPlusSource() {
        return xPlusSource;
    }
    
    DataSourceTypeValue getYMinusSource() {
        return yMinusSource;
    }
    
    DataSourceTypeValue getYPlusSource() {
        return yPlusSource;
    }
}
