package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import com.belvovio.watermark.internal.c.a.pd.internal.areas.SeparatorBox;
import com.belvovio.watermark.internal.c.a.pd.internal.containers.Container2;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.FoNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout of a page sequence (XSL-FO 1.1 6.4.5): its formatting object, the page being
 * filled with its region areas, and the record of the blocks whose areas begin and end on it.
 */
public class LayoutState extends Container2 {
    /**
     * A page of the sequence: its viewport and the reference areas of its regions by region id.
     */
    public static class Page {
        private final PageView view;
        private final Map<Integer, SeparatorBox> regions = new HashMap<Integer, SeparatorBox>();

        public Page(String number) {
            view = new PageView(number);
        }

        public PageView getBaseStyle() {
            return view;
        }

        public void addRegion(int id, SeparatorBox region) {
            regions.put(id, region);
        }

        public SeparatorBox getRegion(int id) {
            return regions.get(id);
        }
    }

    /** A page's viewport, named by its page number as formatted (XSL-FO 1.1 7.25.8). */
    public static class PageView {
        private final String name;

        public PageView(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final FoNode rootNode;
    private Page page;
    private final List<LayoutContainer> begun = new ArrayList<LayoutContainer>();
    private final List<LayoutContainer> ended = new ArrayList<LayoutContainer>();
    private final List<Object> placed = new ArrayList<Object>();
    private final List<BlockElement> areas = new ArrayList<BlockElement>();

    public LayoutState(FoNode rootNode) {
        this.rootNode = rootNode;
    }

    /** The page sequence's formatting object. */
    public FoNode getRootNode() {
        return rootNode;
    }

    /** Begins the given page: the blocks begun and ended are then those of the page. */
    public void startPage(Page value) {
        page = value;
        begun.clear();
        ended.clear();
        placed.clear();
        areas.clear();
    }

    /** Notes a box's area as made on the current page, and gives it. */
    public BlockElement register(BlockElement area) {
        areas.add(area);
        return area;
    }

    /** The boxes' areas made on the current page, in order. */
    public List<BlockElement> getAreas() {
        return areas;
    }

    /**
     * Notes that the formatting object has areas on the current page (a page-number-citation of
     * it gives this page, XSL-FO 1.1 6.6.11).
     */
    public void addPlaced(Object node) {
        if (node != null && !placed.contains(node)) {
            placed.add(node);
        }
    }

    /** Whether the formatting object has areas on the current page. */
    public boolean isPlaced(Object node) {
        return placed.contains(node);
    }

    /** The page being filled. */
    public Page getSettings() {
        if (page == null) {
            throw new IllegalStateException("No page is begun");
        }
        return page;
    }

    /** The reference area of the current page's region of the given id. */
    public SeparatorBox createSeparator(int id) {
        SeparatorBox region = getSettings().getRegion(id);
        if (region == null) {
            throw new IllegalStateException("The page has no region " + id);
        }
        return region;
    }

    /**
     * Notes that the block's areas begin (starting) or end on the current page, where these are
     * its first or last areas.
     */
    public void markRange(LayoutContainer container, boolean starting, boolean first, boolean last) {
        if (starting && first && !begun.contains(container)) {
            begun.add(container);
        } else if (!starting && last && !ended.contains(container)) {
            ended.add(container);
        }
    }

    /** Whether the block's first area is on the current page. */
    public boolean isBegun(LayoutContainer container) {
        return begun.contains(container);
    }

    /** Whether the block's last area is on the current page. */
    public boolean isEnded(LayoutContainer container) {
        return ended.contains(container);
    }
}
