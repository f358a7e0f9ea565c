/*
 * Base for link actions that write themselves to a PdfObjectWriter; create picks the concrete
 * action from a LinkInfo.
 */
package com.belvovio.watermark.internal.core.engine.output.pdf.actions;

import com.belvovio.watermark.internal.core.engine.output.pdf.navigation.LinkInfo;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;

public abstract class FieldEndNode {
	public abstract void write(PdfObjectWriter value);

	public static FieldEndNode create(LinkInfo named) {
		// Link type 0 ignores the action code: external links get an ExternalLinkAction and
		// internal ones a named destination.
		if (named.getLinkType() == 0) {
			if (!named.isInternal()) {
				return new ExternalLinkAction(named.getName());
			} else {
				return new AppearanceContext(named.getName());
			}
		}
		// Codes 1 to 6 map to named Slot actions, and 6 also gives LastPage. Code 7 passes the
		// page index plus one, so 0 becomes 1. Any other code returns null.
		switch (named.getActionType()) {
			case 0:
				return new AppearanceContext(named.getName());
			case 1:
				return Slot.nextPage();
			case 2:
				return Slot.prevPage();
			case 3:
				return Slot.firstPage();
			case 4:
				return Slot.lastPage();
			case 5:
				return Slot.goBack();
			case 6:
				return Slot.lastPage();
			case 7:
				return new GoToPageAction(named.getPageIndex() + 1);
		}
		return null;
	}
}
