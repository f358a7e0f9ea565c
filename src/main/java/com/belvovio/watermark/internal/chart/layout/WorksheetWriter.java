/*
 * Reads and writes one worksheet part for an al sheet. readWorksheet parses a "worksheet" element
 * into an aQp, loads each referenced table part through mK and stores the sheet settings in the
 * sheet's BT holder. writeSheetData builds a fresh aQp from the table areas, the cells and that
 * same BT holder, then serializes it. The BT holder from dJP() carries settings from a read to a
 * later write. Reading is bracketed by do__2 and goto_, and writing by long_ and this_.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.Collections.Generic.p;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.aGY;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.aOO;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.aOP;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.aQp;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.axW;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.aya;
import com.belvovio.watermark.internal.c.a.s.internal.m7.g;
import com.belvovio.watermark.internal.c.a.s.internal.m9.U;
import com.belvovio.watermark.internal.c.a.s.internal.m9.aI;
import com.belvovio.watermark.internal.c.a.s.internal.m9.aq;
import com.belvovio.watermark.internal.c.a.s.internal.m9.bc;
import com.belvovio.watermark.internal.c.a.s.internal.m9.i;

import java.util.Iterator;

class WorksheetWriter extends mF
{
	// True when every cell of the area's row after its first column has value type 3.
	private boolean isSingleTypeRange(mJ cellArea)
	{
		// Columns run from if__2() to for_() inclusive, and the first one is skipped. A one-column
		// area therefore returns true without reading any cell.
		for (int j = cellArea.if__2(); j <= cellArea.for_(); j++)
		{
			if (j != cellArea.if__2())
			{
				if (cellArea.dWJ().dJN().eU(cellArea.int_(), j).do__5() != 3)
				{
					return false;
				}
			}
		}
		return true;
	}

	final void readWorksheet(al parent)
	{
		do__2();
		// The loop runs while fOU().case_() is true. Only nodes of type 1 named "worksheet" are
		// parsed; every other node is passed over.
		while (fOU().case_())
		{
			if (fOU().import_() == 1)
			{
				if ("worksheet".equals(fOU().super_()))
				{
					aQp worksheet = new aQp(fOU());

					// Each table-part id from fDP().fBG() is resolved through these relationships,
					// and mK parses that part into the parent sheet. When fDP() is null, no tables
					// are loaded.
					U relationships = dWC().fOE();
					GO.a(parent.dJN(), worksheet, dWC());
					if (worksheet.fDP() != null)
					{
						for (aOO item : worksheet.fDP().fBG())
						{
							mK tableParser = new mK(relationships.ut(item.int_()).egw(), dWC());
							tableParser.a(parent);
						}
					}


					// Stores each worksheet property in the BT holder so that writeSheetData can
					// restore it. fDD and fDK go through b() instead of a().
					BT b = parent.dJP();
					b.a(worksheet.fDp());
					b.a(worksheet.fDF());
					b.b(worksheet.fDD());
					b.a(worksheet.fDj());
					b.a(worksheet.fDv());
					b.a(worksheet.fDN());
					b.a(worksheet.fDE());
					b.a(worksheet.fDs());
					b.a(worksheet.fDr());
					b.a(worksheet.fDw());
					b.a(worksheet.fDg());
					b.a(worksheet.fDI());
					b.a(worksheet.fDB());
					b.a(worksheet.fDx());
					b.a(worksheet.fDG());
					b.a(worksheet.fDJ());
					b.b(worksheet.fDK());
					b.a(worksheet.fDt());
					b.a(worksheet.fDM());
					b.a(worksheet.fDz());
					b.a(worksheet.fDA());
					b.a(worksheet.fDu());
					b.a(worksheet.fDL());
					b.a(worksheet.fDy());
					b.a(worksheet.fDn());
					b.a(worksheet.fDC());
					b.a(worksheet.fDo());
					b.a(worksheet.fDl());
					b.a(worksheet.fDi());
					b.a(worksheet.fDf());
					b.a(worksheet.fDm());
					b.a(worksheet.fDh());
					b.a(worksheet.fDH());
					b.a(worksheet.fDq());
					b.a(worksheet.fDO());
					b.a(worksheet.fDQ());
				}
			}
		}
		goto_();
	}

	final void writeSheetData(al currentWorksheet)
	{
		long_();

		aQp worksheet = new aQp();
		BT b = currentWorksheet.dJP();

		// Table parts are written only when dJN().if__3() is above zero. Even then, an area gets a
		// part only if isSingleTypeRange holds, and other areas are skipped.
		if (currentWorksheet.dJN().if__3() > 0)
		{
			aOP tableParts = worksheet.fDc().fBH();

			Iterator areas = currentWorksheet.dJM().dGa();
			try
			{
				while (areas.hasNext())
				{
					mJ cellArea = (mJ)areas.next();
					if (!isSingleTypeRange(cellArea))
					{
						continue;
					}
					// The part is created from the template "/xl/tables/table{0}.xml" with a
					// delegate. Its do__2 returns dWD().if__2(), and its id joins the context's
					// identity hash with a fixed string.
					bc tablePart = dWD().dWH().a("/xl/tables/table{0}.xml", new aI.a()
					{
						@Override
						public String getDelegateId()
						{
							return System.identityHashCode(WorksheetWriter.this.dWD()) + "Aspose.Slides.XlsxSerialization.XlsxSerializationContext.GetNextTableFileNumber()";
						}

						@Override
						public int do__2()
						{
							return WorksheetWriter.this.dWD().if__2();
						}
					}, new aq());

					mK tableParser = new mK(tablePart, dWD());
					tableParser.a(cellArea);


					// After mK has written the table, a relationship from this sheet to the part
					// is made. Its id, new_(), is appended to the table-parts list.
					i relOfTable = fOP().fOK().j(tablePart);
					tableParts.fBE().fBD().do__2(relOfTable.new_());
				}
			}
			finally
			{
				// An iterator is disposed only if it implements Disposable. Every loop below
				// repeats this pattern.
				if (g.do__3(areas, Disposable.class))
				{
					((Disposable)areas).dispose();
				}
			}
		}


		// Group cells by one-based row index, then by column.
		p innerCollection = new p();
		// Cells come from three nested collections under dJN().lXX. Rows are keyed by getRow() +
		// 1, so a cell with row 0 lands under key 1.
		Iterator rows = currentWorksheet.dJN().lXX.dLn().dGa();
		try
		{
			while (rows.hasNext())
			{
				Iterator cols = ((p)rows.next()).dLn().dGa();
				try
				{
					while (cols.hasNext())
					{
						Iterator cells = ((p)cols.next()).dLn().dGa();
						try
						{
							while (cells.hasNext())
							{
								ah cell = (ah)cells.next();
								if (!innerCollection.containsKey(cell.getRow() + 1))
								{
									innerCollection.addItem(Integer.valueOf(cell.getRow() + 1), new p());
								}

								((p)innerCollection.get_Item(cell.getRow() + 1)).addItem(Integer.valueOf(cell.getColumn()), cell);
							}
						}
						finally
						{
							if (g.do__3(cells, Disposable.class))
							{
								((Disposable)cells).dispose();
							}
						}
					}
				}
				finally
				{
					if (g.do__3(cols, Disposable.class))
					{
						((Disposable)cols).dispose();
					}
				}
			}
		}
		finally
		{
			if (g.do__3(rows, Disposable.class))
			{
				((Disposable)rows).dispose();
			}
		}

		Iterator rowIndexes = innerCollection.dLm().dGa();
		try
		{
			while (rowIndexes.hasNext())
			{
				// Masking with 0xFFFFFFFFL widens the int as unsigned. Row 5 stays 5, while a
				// negative int would become a large positive value.
				int rowIndex = g.int__2(rowIndexes.next(), int.class).intValue();
				aGY xlsxRow = worksheet.fDk().fAJ().fAo();
				xlsxRow.do__2(rowIndex & 0xFFFFFFFFL);

				// Only the first stored cell of the row, index 0 of its values, decides whether
				// the row is marked hidden.
				if (((p)innerCollection.get_Item(rowIndex)).size() > 0 && ((ah)((p)innerCollection.get_Item(rowIndex)).dLn().get_Item(0)).isHidden())
				{
					xlsxRow.if__2(true);
				}

				Iterator rowCells = ((p)innerCollection.get_Item(rowIndex)).dLn().dGa();
				try
				{
					while (rowCells.hasNext())
					{
						GP.a((ah)rowCells.next(), xlsxRow.fAl().fAf(), dWD());
					}
				}
				finally
				{
					if (g.do__3(rowCells, Disposable.class))
					{
						((Disposable)rowCells).dispose();
					}
				}
			}
		}
		finally
		{
			if (g.do__3(rowIndexes, Disposable.class))
			{
				((Disposable)rowIndexes).dispose();
			}
		}

		// Settings are copied from the BT holder onto the new model. efw() and efH() are
		// null-checked and added item by item, while the others are passed whole.
		worksheet.fCC().a(b.efB());
		worksheet.fCS().a(b.efR());
		worksheet.fCQ().a(b.efP());

		if (b.efw() != null)
		{
			for (axW item : b.efw())
			{
				worksheet.fCx().a(item);
			}
		}

		if (b.efH() != null)
		{
			for (aya item : b.efH())
			{
				worksheet.fCI().a(item);
			}
		}

		worksheet.fDa().a(b.efZ());
		worksheet.fCR().a(b.efQ());
		worksheet.fCF().a(b.efE());
		worksheet.fCE().a(b.efD());
		worksheet.fCJ().a(b.efI());
		worksheet.fCu().a(b.eft());
		worksheet.fCV().a(b.efU());
		worksheet.fCO().a(b.efN());
		worksheet.fCK().a(b.efJ());
		worksheet.fCT().a(b.efS());
		worksheet.fCW().a(b.efV());
		worksheet.fCX().a(b.efW());
		worksheet.fCG().a(b.efF());
		worksheet.fCZ().a(b.efY());
		worksheet.fCM().a(b.efL());
		worksheet.fCN().a(b.efM());
		worksheet.fCH().a(b.efG());
		worksheet.fCY().a(b.efX());
		worksheet.fCL().a(b.efK());
		worksheet.fCA().a(b.efz());
		worksheet.fCP().a(b.efO());
		worksheet.fCB().a(b.efA());
		worksheet.fCy().a(b.efx());
		worksheet.fCw().a(b.efv());
		worksheet.fCt().a(b.efs());
		worksheet.fCz().a(b.efy());
		worksheet.fCv().a(b.efu());
		worksheet.fCU().a(b.efT());
		worksheet.fCD().a(b.efC());
		worksheet.fDb().a(b.ega());
		worksheet.fDe().a(b.egb());

		// Serialization to fOV() comes last, after the tables, rows and settings are all in place.
		worksheet.a(null, fOV(), "worksheet");

		this_();
	}

	public WorksheetWriter(bc part, mC w)
	{
		super(part, w);
	}

	/**
	 * Unlike the mC form, this constructor also passes the part, worksheet.dJO().dJI().dZn() and
	 * the BT holder's egc() to AY.a.
	 */
	public WorksheetWriter(bc part, mG w, al worksheet)
	{
		super(part, w);
		AY.a(part, worksheet.dJO().dJI().dZn(), worksheet.dJP().egc());
	}
}
