/*
 * Gives a worksheet's content area as page layout metrics: width and height are read from the
 * worksheet on every call, the unit is 1 and the default offset is 0.
 */
package com.belvovio.watermark;

class CellsWorksheetMetrics extends PageLayout {
	private final CellsWorksheet worksheet;

	CellsWorksheetMetrics(CellsWorksheet worksheet) {
		this.worksheet = worksheet;
	}

	@Override
	double getWidth() {
		return worksheet.getContentAreaWidth();
	}

	@Override
	double getHeight() {
		return worksheet.getContentAreaHeight();
	}

	@Override
	int getUnitOfMeasurement() {
		return 1;
	}

	@Override
	int getDefaultOffset() {
		return 0;
	}
}
