/*
 * Adapts a CellsPageSetup to the PageLayout contract, passing size and margins straight through
 * and describing the worksheet as a single rectangular page at index 0.
 */
package com.belvovio.watermark;

class CellsPageLayout extends PageLayout
{
	private final CellsPageSetup pageSetup;

	CellsPageLayout(CellsPageSetup pageSetup)
	{
		this.pageSetup = pageSetup;
	}

	@Override
	double getWidth()
	{
		return pageSetup.getWidth();
	}

	@Override
	double getHeight()
	{
		return pageSetup.getHeight();
	}

	@Override
	int getUnitOfMeasurement()
	{
		return 1;
	}

	@Override
	int getPageIndex()
	{
		return 0;
	}

	@Override
	double getLeftMargin()
	{
		return pageSetup.getLeftMargin();
	}

	@Override
	double getRightMargin()
	{
		return pageSetup.getRightMargin();
	}

	@Override
	double getTopMargin()
	{
		return pageSetup.getTopMargin();
	}

	@Override
	double getBottomMargin()
	{
		return pageSetup.getBottomMargin();
	}

	@Override
	boolean isRectangular()
	{
		return true;
	}

	@Override
	boolean isEmpty()
	{
		// A non-positive width or height makes the page empty; for example width 595 with height 0
		// returns true.
		return pageSetup.getWidth() <= 0.0 || pageSetup.getHeight() <= 0.0;
	}
}
