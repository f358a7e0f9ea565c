package com.belvovio.watermark;

/**
 Presents the properties of the objects in the document that can be searched and checked.
 Flags in the property values define which objects will be searched.
 */
public class SearchableObjects {
    /**
     Gets or sets the spreadsheet objects that can be searched.
     */
    private int cellsSearchableObjects;

    /**
     Gets or sets the spreadsheet objects that can be searched.
     */
    public final int getCellsSearchableObjects() {
        return cellsSearchableObjects;
    }

    /**
     Gets or sets the spreadsheet objects that can be searched.
     */
    public final void setCellsSearchableObjects(int value) {
        cellsSearchableObjects = value;
    }

    /**
     Gets or sets the Visio diagram objects that can be searched.
     */
    private int diagramSearchableObjects;

    /**
     Gets or sets the Visio diagram objects that can be searched.
     */
    public final int getDiagramSearchableObjects() {
        return diagramSearchableObjects;
    }

    /**
     Gets or sets the Visio diagram objects that can be searched.
     */
    public final void setDiagramSearchableObjects(int value) {
        diagramSearchableObjects = value;
    }

    /**
     Gets or sets the presentation objects that can be searched.
     */
    private int slidesSearchableObjects;

    /**
     Gets or sets the presentation objects that can be searched.
     */
    public final int getSlidesSearchableObjects() {
        return slidesSearchableObjects;
    }

    /**
     Gets or sets the presentation objects that can be searched.
     */
    public final void setSlidesSearchableObjects(int value) {
        slidesSearchableObjects = value;
    }

    /**
     Gets or sets the Word Processing document objects that can be searched.
     */
    private int wordsSearchableObjects;

    /**
     Gets or sets the Word Processing document objects that can be searched.
     */
    public final int getWordsSearchableObjects() {
        return wordsSearchableObjects;
    }

    /**
     Gets or sets the Word Processing document objects that can be searched.
     */
    public final void setWordsSearchableObjects(int value) {
        wordsSearchableObjects = value;
    }

    /**
     Gets or sets the PDF document objects that can be searched.
     */
    private int pdfSearchableObjects;

    /**
     Gets or sets the PDF document objects that can be searched.
     */
    public final int getPdfSearchableObjects() {
        return pdfSearchableObjects;
    }

    /**
     Gets or sets the PDF document objects that can be searched.
     */
    public final void setPdfSearchableObjects(int value) {
        pdfSearchableObjects = value;
    }

    /**
     Gets or sets the Email message objects that can be searched.
     */
    private int emailSearchableObjects;

    /**
     Gets or sets the Email message objects that can be searched.
     */
    public final int getEmailSearchableObjects() {
        return emailSearchableObjects;
    }

    /**
     Gets or sets the Email message objects that can be searched.
     */
    public final void setEmailSearchableObjects(int value) {
        emailSearchableObjects = value;
    }

    /**
     Creates a new instance of the {@link com.belvovio.watermark.SearchableObjects} class.
     */
    public SearchableObjects() {
        // Each value is a flag mask. The defaults set every low bit: 127 is binary 1111111 (seven
        // flags), 63 is six, 31 is five, 15 is four and 7 is three. Setters take any int without
        // checking it.
        this.setCellsSearchableObjects(127);
        this.setDiagramSearchableObjects(15);
        this.setSlidesSearchableObjects(15);
        this.setWordsSearchableObjects(7);
        this.setPdfSearchableObjects(63);
        this.setEmailSearchableObjects(31);
    }

    /**
     Creates a deep copy of this object.

     @return Deep copy of this object.
     */
    final SearchableObjects copy() {
        // The copy starts from the defaults and then overwrites all six masks. A field added later
        // must also be copied here, or copies keep its default value. All fields are ints, so the
        // copy shares no state with this object.
        SearchableObjects copy = new SearchableObjects();
        copy.setCellsSearchableObjects(this.getCellsSearchableObjects());
        copy.setDiagramSearchableObjects(this.getDiagramSearchableObjects());
        copy.setSlidesSearchableObjects(this.getSlidesSearchableObjects());
        copy.setWordsSearchableObjects(this.getWordsSearchableObjects());
        copy.setPdfSearchableObjects(this.getPdfSearchableObjects());
        copy.setEmailSearchableObjects(this.getEmailSearchableObjects());

        return copy;
    }
}
