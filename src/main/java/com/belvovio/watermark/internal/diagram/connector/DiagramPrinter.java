/*
 * Prints a diagram to a named print service through java.awt.print. Each page is rendered with
 * DiagramPageRenderer and appended to a Book with a PageFormat that matches its size and
 * orientation. The first service whose name matches then receives the book. A diagram with no
 * pages prints nothing, and no service lookup runs.
 */
package com.belvovio.watermark.internal.diagram.connector;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.standard.PrinterName;

import com.belvovio.watermark.internal.diagram.connector.shared.rendering.PageDrawing;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.RenderDevice;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.UnitConverter;

class DiagramPrinter
{
    public DiagramPrinter(Diagram diagram, String printerName) {
        this.diagram = diagram;
        this.printerName = printerName;
        this.pageIndex = 0;
    }

    public DiagramPrinter(Diagram diagram, String printerName, String jobName) {
        this.diagram = diagram;
        this.printerName = printerName;
        this.jobName = jobName;
    }

    private Diagram diagram;

    String printerName;

    String jobName;

    /**
     * Index of the page being added; only the loop in printDiagram writes it.
     */
    private int pageIndex;

    public void printDiagram() throws Exception
    {
        PrinterJob printJob = PrinterJob.getPrinterJob();
        Book book = new Book();

        for (int i = 0; i < diagram.getPages().getCount(); i++) {
            pageIndex = i;

            PageFormat pf = new PageFormat();
            // Orientation value 2 maps to PageFormat.LANDSCAPE (0); every other value maps to
            // PORTRAIT (1).
            if (diagram.getPages().getPage(pageIndex).getPageSheet().getPrintProps().getPrintPageOrientation().getValue() == 2) {
                pf.setOrientation(0);
            } else
                pf.setOrientation(1);

            Paper paper = new Paper();

            // Page dimensions are scaled by the factor UnitConverter.convert gives for 1.0 and
            // 96.0, and the imageable area covers the whole sheet, leaving no margins.
            double pageWidth = diagram.getPages().getPage(pageIndex).getPageSheet().getPageProps().getPageWidth().getValue()
                    * UnitConverter.convert(1.0D, 96.0D);
            double pageHeight = diagram.getPages().getPage(pageIndex).getPageSheet().getPageProps().getPageHeight().getValue()
                    * UnitConverter.convert(1.0D, 96.0D);

            paper.setSize(pageWidth, pageHeight);
            paper.setImageableArea(0.0D, 0.0D, pageWidth, pageHeight);
            pf.setPaper(paper);

            // Every page is rendered up front, each with its own renderer and RenderDevice, before
            // the job is sent.
            PageDrawing drawing = (new DiagramPageRenderer(diagram, RenderOptions.create(7))).renderPageAt(pageIndex);
            final RenderDevice surface = new RenderDevice();

            book.append(new PagePrintable(drawing, surface), pf);
        }

        if (diagram.getPages().getCount() > 0) {

            printJob.setPageable(book);

            HashAttributeSet printAttr = new HashAttributeSet();
            PrinterName printerName = new PrinterName(this.printerName, null);
            printAttr.add(printerName);

            // Any document flavor is accepted; the first match is used, and no match throws before
            // printing.
            PrintService[] printServices = PrintServiceLookup.lookupPrintServices(null, printAttr);

            if (printServices.length == 0) {
                throw new Exception("Can't find the printer");
            }

            if (this.jobName != null && jobName.length() > 0) {
                printJob.setJobName(this.jobName);
            }

            printJob.setPrintService(printServices[0]);
            printJob.print();
        }
    }
}
