package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.util.StringHelper;

/**
 * A formula's reference to a cell of a section with named rows (User.Row.Cell, Controls.Row.X):
 * the row index (2 bytes) and the cell index (2 bytes) at its offset, and the name pattern, with
 * {0} for the row's name and {1} for the cell's, that a kind of section gives.
 */
abstract class ComplexFieldsTemplate {
    private final int row;
    private final int cell;
    private final ComplexFieldsFactory factory;

    ComplexFieldsTemplate(byte[] rawData, int startDataOffset, ComplexFieldsFactory factory) {
        this.row = (rawData[startDataOffset] & 0xFF) | (rawData[startDataOffset + 1] & 0xFF) << 8;
        this.cell = (rawData[startDataOffset + 2] & 0xFF) | (rawData[startDataOffset + 3] & 0xFF) << 8;
        this.factory = factory;
    }

    protected abstract String getNameFormat();

    int getRow() {
        return row;
    }

    int getCell() {
        return cell;
    }

    public String toFormulaString(String... parameters) {
        return StringHelper.format(getNameFormat(), new Object[] { factory.getRowName(row), factory.getCellName(cell) });
    }
}
