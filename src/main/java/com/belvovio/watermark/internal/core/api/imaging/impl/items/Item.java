package com.belvovio.watermark.internal.core.api.imaging.impl.items;

/**
 * A component of a multi-page DjVu document as its directory (DIRM) names it: its identifier, name
 * and title, and the page it stands for.
 */
public class Item {
    private final String id;
    private final String name;
    private final String title;
    private final int pageNumber;

    protected Item(String id, String name, String title, int pageNumber) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.pageNumber = pageNumber;
    }

    /** An item of the page; a missing name or title is the identifier, as in the directory. */
    public static Item create(String id, String name, String title, int pageNumber) {
        return new Item(id, name != null ? name : id, title != null ? title : id, pageNumber);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
