package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * An object of a document as the annotation, page and form classes hold it: a PDF object whose
 * dictionary they read.
 */
public interface AnnotationSource {
    /** The dictionary (a stream's own dictionary for a stream), or null. */
    PdfDictionary getDictionary();

    /** The same as getDictionary. */
    PdfDictionary toDictionary();

    /** The same as getDictionary. */
    PdfDictionary asDictionary();

    /** The object number of the indirect object this is or belongs to, or 0. */
    int getObjectNumber();

    /** The stream (ISO 32000-1, 7.3.8) this object is, or null when it is no stream. */
    default PdfStream getStream() {
        PdfDictionary dictionary = getDictionary();
        return dictionary != null && dictionary.isStream() ? dictionary.toStream() : null;
    }

    /** The object number, as the engine's reference counts key it. */
    default int getId() {
        return getObjectNumber();
    }

    /** The same as getObjectNumber. */
    default int getObjectId() {
        return getObjectNumber();
    }

    /** The generation number of the indirect object this is or belongs to (7.3.10), or 0. */
    int getGeneration();

    /**
     * The object this stands for: the object itself, or the object a reference was taken by.
     */
    default PdfEntry toEntry() {
        return PdfArrayImpl.entryOf(this);
    }

    /**
     * Whether the object was read from its file: the documents of this model read every object
     * when they are opened, so an object is always loaded.
     */
    default boolean isLoaded() {
        return true;
    }

    /** Marks the object as read; every object is read when its document is opened (isLoaded). */
    default void setLoaded(boolean value) {
    }

    /** The number the object has in the file it was read from: its object number. */
    default int getSourceStream() {
        return getObjectNumber();
    }

    /** The indirect objects of the document that holds this object, or null when none does. */
    IndirectObjects getObjects();

    /** The objects of the document that holds this object, or null when none does. */
    com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure getRoot();
}
