package com.belvovio.watermark;

/**
 * The settings of a loaded document: the objects of the document that searches look at.
 */
final class DocumentSettings
{
    private final SearchableObjects searchableObjects;

    DocumentSettings()
    {
        this( new SearchableObjects() );
    }

    private DocumentSettings( SearchableObjects searchableObjects )
    {
        this.searchableObjects = searchableObjects;
    }

    /**
     * Gets the objects of the document that searches look at.
     */
    SearchableObjects getSearchableObjects()
    {
        return searchableObjects;
    }

    /**
     * Gets the default settings: every kind of object the searches know is searchable.
     */
    DocumentSettings getDefaults()
    {
        return new DocumentSettings();
    }

    /**
     * Gets a copy that shares no state with these settings.
     */
    DocumentSettings copy()
    {
        return new DocumentSettings( searchableObjects.copy() );
    }
}
