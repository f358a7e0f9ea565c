/*
 * Runs a PartialProcessor over a rectangle by turning it into a queue of tiles and splitting tiles
 * further whenever memory runs short. processRegion queues interleaved single-row passes over the
 * full image width, while processArea queues the area as one tile. A PartialTileProcessor goes
 * through processTileQueue, which checks a memory estimate before each tile; any other processor
 * goes through processQueue, which pre-splits oversized tiles and then reacts to errors. Splits
 * put the pieces at the queue head, so a failed tile is retried in smaller parts before later
 * tiles, and flags kept across iterations record how far splitting has gone.
 */
package com.belvovio.watermark.internal.c.a.i.t.tiling;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.shaded.vendor.imaging.errors.MemoryLimitException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.shaded.vendor.imaging.impl.processing.tiles.ProgressiveTileProcessor;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MemoryInfo;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericList;

import java.util.Iterator;

/**
 * Holds no fields, so every call works only on its own queue and flags.
 */
public class TileProcessor {
    /**
     * Processes a given area.
     *
     * @param areaToProcess      The area to process.
     * @param fullWidth          Full image width.
     * @param fullHeight         Full image height.
     * @param partialProcessor   Partial processor.
     */
    public static void processRegion(Rectangle2 areaToProcess, int fullWidth, int fullHeight, PartialProcessor partialProcessor)
    {
        // A rectangle that ends exactly at the full height or width is accepted; only one reaching
        // past it throws.
        if (areaToProcess.getBottom() > fullHeight)
        {
            throw new ArgumentOutOfRangeException("fullHeight", "The rectangle bottom is more than full height.");
        }

        if (areaToProcess.getRight() > fullWidth)
        {
            throw new ArgumentOutOfRangeException("fullWidth", "The rectangle right is more than full width.");
        }

        // Mode 1 builds interleaved row passes sized by fullWidth and fullHeight. processArea
        // passes mode 0, where those two sizes are not read.
        splitArea(areaToProcess.copy(), partialProcessor, 1, fullWidth, fullHeight);

    }

    /**
     * Queues the area as one tile and does no check against an image size.
     */
    public static void processArea(Rectangle2 areaToProcess, PartialProcessor partialProcessor)
    {
        splitArea(areaToProcess.copy(), partialProcessor, 0, 0, 0);
    }

    /**
     * Validates the area and processor, builds the tile queue for the chosen mode, and hands it to
     * the loop that fits the processor type.
     */
    private static void splitArea(Rectangle2 areaToProcess, PartialProcessor partialProcessor, int checkInterleave,
                            int fullWidth, int fullHeight)
    {
        if (partialProcessor == null)
        {
            throw new ArgumentException("partialProcessor");
        }

        if (areaToProcess.getWidth() <= 0)
        {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area widht must be positive and more than 0.");
        }

        if (areaToProcess.getHeight() <= 0)
        {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area height must be positive and more than 0.");
        }

        // A left or top of 0 is allowed; only negative offsets throw.
        if (areaToProcess.getLeft() < 0)
        {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area left must be positive.");
        }

        if (areaToProcess.getTop() < 0)
        {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area top must be positive.");
        }

        IGenericList<Rectangle2> areaList = new GenericList<Rectangle2>();
        // In interleaved mode, interleavedField becomes the highest pass level, from 1 to 4, that
        // any row of the area needs, and every pass up to that level is queued. Only the highest
        // pass is bounded by the area's bottom; each lower pass spans the whole fullHeight. For
        // example, with fullHeight 20 and an area holding only row 4, the level is 2 and the queue
        // becomes rows 0, 8, 16, then 4.
        if (checkInterleave == 1)
        {
            // Detect the interleaving of the rows and queue them pass by pass
            int interleavedField = 0;
            int areaHeight = areaToProcess.getBottom();
            // With fewer than 8 rows, each row is checked: an odd row needs level 4, a row 2 mod 4
            // needs level 3, a row 4 mod 8 needs level 2, and a row 0 mod 8 needs level 1. Any 8
            // consecutive rows include an odd row, hence level 4 directly.
            if (areaToProcess.getHeight() < 8)
            {
                for (int r = areaToProcess.getTop(); r < areaHeight; ++r)
                {
                    if (r % 2 == 1)
                    {
                        interleavedField = 4;
                        // No level is above 4, so the scan stops at the first odd row.
                        break;
                    }

                    if (r % 4 == 2)
                    {
                        interleavedField = 3;
                    }
                    else if (r % 8 == 4)
                    {
                        interleavedField = MathUtil.max(interleavedField, 2);
                    }
                    else if (r % 8 == 0)
                    {
                        interleavedField = MathUtil.max(interleavedField, 1);
                    }
                }
            }
            else
            {
                interleavedField = 4;
            }

            if (interleavedField == 4)
            {
                // Odd rows from 1 up to below the area's bottom, each as a full-width one-row
                // rectangle, are appended in ascending order.
                for (int l = 1; l < areaHeight; l += 2)
                {
                    areaList.addItem(new Rectangle2(0, l, fullWidth, 1));
                }

                // Following passes cover the full height.
                areaHeight = fullHeight;
            }

            if (interleavedField >= 3)
            {
                int n = 0;
                for (int l = 2; l < areaHeight; l += 4)
                {
                    // Inserting at n++ puts this pass ahead of every row queued so far while
                    // keeping its own rows ascending. The later passes do the same, so the final
                    // order is rows 0 mod 8, then 4 mod 8, then 2 mod 4, then odd rows.
                    areaList.insertItem(n++, new Rectangle2(0, l, fullWidth, 1));
                }

                // Following passes cover the full height.
                areaHeight = fullHeight;
            }

            if (interleavedField >= 2)
            {
                int n = 0;
                for (int l = 4; l < areaHeight; l += 8)
                {
                    areaList.insertItem(n++, new Rectangle2(0, l, fullWidth, 1));
                }

                // Following passes cover the full height.
                areaHeight = fullHeight;
            }

            if (interleavedField >= 1)
            {
                int n = 0;
                // Rows 0, 8, 16 and onward end up at the very front of the queue.
                for (int l = 0; l < areaHeight; l += 8)
                {
                    areaList.insertItem(n++, new Rectangle2(0, l, fullWidth, 1));
                }
            }
        }
        else
        {
            // Any other mode queues one copy of the area as is.
            areaList.addItem(areaToProcess.copy());
        }

        // A PartialTileProcessor can report its memory needs ahead of time, so it gets the loop
        // that checks them; other processors are driven by catching errors.
        PartialTileProcessor partialProcessorPT = TypeHelper.asType(partialProcessor, PartialTileProcessor.class);
        if (!ObjectUtil.areEqual(partialProcessorPT, null))
        {
            processTileQueue(partialProcessorPT, areaList);
        }
        else
        {
            processQueue(partialProcessor, areaList);
        }
    }

    private static void processTileQueue(PartialTileProcessor ptileProcessor, IGenericList<Rectangle2> queue)
    {
        // These flags live for the whole loop. splitTilesFlag sends every shortfall after the
        // first to splitTileByHalf. splitByRowsFlag marks that tiles were cut to single rows, so
        // the next split halves widths. Once splitHalfsFlag is set, any later call into
        // splitTileRows throws OutOfMemoryError, which ends this loop.
        boolean splitTilesFlag = false;
        boolean splitHalfsFlag = false;
        boolean splitByRowsFlag = false;

        while (queue.size() > 0)
        {
            // Each tile is taken from the head; splits reinsert pieces at index 0, so the pieces
            // of a failed tile are handled before the rest of the queue.
            Rectangle2 tempRectangle = queue.get_Item(0).copy();
            queue.removeAt(0);
            try
            {
                // Process the tile if enough memory is available, otherwise split it
                if (ContentOperationVisitor.canAllocate(ptileProcessor.getRequiredMemory(tempRectangle.copy())))
                {
                    ptileProcessor.process(tempRectangle.copy());
                }
                else
                {
                    // The queue and flags go into one-element arrays so the helper can replace the
                    // list and set the flags; the new values are copied back into the locals
                    // afterwards.
                    IGenericList<Rectangle2>[] queueReference = new IGenericList[]{queue};
                    boolean[] out1 = {splitTilesFlag};
                    boolean[] out2 = {splitHalfsFlag};
                    boolean[] out3 = {splitByRowsFlag};

                    reduceTile(ptileProcessor, tempRectangle.copy(), queueReference, out1, out2, out3);

                    queue = queueReference[0];
                    splitTilesFlag = out1[0];
                    splitHalfsFlag = out2[0];
                    splitByRowsFlag = out3[0];
                }
            }
            catch (MemoryLimitException me)
            {
                IGenericList<Rectangle2>[] queueReference = new IGenericList[]{queue};
                boolean[] out1 = {splitHalfsFlag};
                boolean[] out2 = {splitByRowsFlag};

                // The exception's factor sets the piece height; for example, 90 rows with factor 3
                // become 30-row pieces while rows are not yet single.
                reduceTileByFactor(tempRectangle.copy(), queueReference, out1, out2, (int)me.getReduceMemoryFactor());

                queue = queueReference[0];
                splitHalfsFlag = out1[0];
                splitByRowsFlag = out2[0];
            }
            catch (OutOfMemoryError e)
            {
                // On out of memory, a ProgressiveTileProcessor tile is cut into 200-row pieces and
                // any other tile into single rows. Once rows are already single, both paths halve
                // widths instead.
                if (TypeHelper.isType(ptileProcessor, ProgressiveTileProcessor.class))
                {
                    IGenericList<Rectangle2>[] queueReference = new IGenericList[]{queue};
                    boolean[] out1 = {splitHalfsFlag};
                    boolean[] out2 = {splitByRowsFlag};
                    // This is ProgressiveTileProcessor
                    int step = 200;
                    splitTileRows(tempRectangle, queueReference, out1, out2, step);

                    queue = queueReference[0];
                    splitHalfsFlag = out1[0];
                    splitByRowsFlag = out2[0];
                }
                else
                {
                    IGenericList<Rectangle2>[] queueReference = new IGenericList[]{queue};
                    boolean[] out1 = {splitHalfsFlag};
                    boolean[] out2 = {splitByRowsFlag};

                    splitTileByHalf(tempRectangle, queueReference, out1, out2);

                    queue = queueReference[0];
                    splitHalfsFlag = out1[0];
                    splitByRowsFlag = out2[0];
                }
            }
        }
    }

    /// Splits the tile into parts that fit into the available memory and puts them into the queue.
    /// @param ptileProcessor Tile processor.
    /// @param areaToProcess Specified tile.
    /// @param queue Container for new tiles.
    /// @param splitTilesFlag Split tiles flag.
    /// @param splitHalfsFlag Split halfs flag.
    /// @param splitByRowsFlag Split by rows flag.
    private static void reduceTile(PartialTileProcessor ptileProcessor, Rectangle2 areaToProcess,
                            IGenericList<Rectangle2>[] queue,
                            boolean[] splitTilesFlag, boolean[] splitHalfsFlag,
                            boolean[] splitByRowsFlag)
    {
        // Only the first memory shortfall searches for a fitting size; every later one goes to
        // splitTileByHalf, because splitTilesFlag is set at the end of this branch whatever the
        // search found.
        if (!splitTilesFlag[0])
        {
            long bytesPerRow = ptileProcessor.getRowMemory(areaToProcess.copy());
            long bytesPerColumn = ptileProcessor.getColumnMemory();

            // Try to split this processing area
            int rows = areaToProcess.getHeight();
            int cols = areaToProcess.getWidth();

            // The tile goes back to the head, and each split below re-cuts the whole queue, so
            // every pending tile taller or wider than the chosen size is cut too.
            queue[0].insertItem(0, areaToProcess.copy());
            do
            {
                // Rows are halved until bytesPerRow times the row count fits. For example, 100
                // rows try 50, then 25, then 12; if 12 fits, this tile becomes eight 12-row tiles
                // and one 4-row tile.
                if (rows > 1)
                {
                    // Halve the area vertically
                    rows >>= 1;
                    if (ContentOperationVisitor.canAllocate(bytesPerRow * rows))
                    {
                        // Split needed area into even pieces
                        queue[0] = splitTilesVertically(queue[0], rows);
                        break;
                    }
                }
                else
                {
                    // The tile is thin but too wide
                    if (!splitByRowsFlag[0])
                    {
                        // With one row left, the queue is cut to single rows once, and from then
                        // on only the width is reduced.
                        queue[0] = splitTilesVertically(queue[0], 1);
                        splitByRowsFlag[0] = true;
                    }

                    // A single column cannot shrink further, so splitHalfsFlag is set and the next
                    // call into splitTileRows throws.
                    if (cols <= 1)
                    {
                        // Stop further splitting attempts
                        splitHalfsFlag[0] = true;
                        break;
                    }

                    // Halve the area horizontally
                    cols >>= 1;
                    if (cols < 1)
                    {
                        // Stop further splitting attempts
                        splitHalfsFlag[0] = true;
                        break;
                    }

                    if (ContentOperationVisitor.canAllocate(bytesPerColumn * cols))
                    {
                        // Split needed area into even pieces
                        queue[0] = splitTilesHorizontally(queue[0], cols);
                        break;
                    }
                }
            } while (rows > 1 || cols > 1);

            // Also reached when both counts hit one without a fitting size, which leaves the tile
            // at the head to be retried; the flag is set either way.
            splitTilesFlag[0] = true;
        }
        else
        {
            splitTileByHalf(areaToProcess.copy(), queue, splitHalfsFlag, splitByRowsFlag);
        }
    }

    /// Splits the tile in parts regarding factor.
    /// @param areaToProcess Specified tile.
    /// @param queue Container for new tiles.
    /// @param splitHalfsFlag Split halfs flag.
    /// @param splitByRowsFlag Split by rows flag.
    /// @param reduceMemoryFactor Factor of splitting tile.
    private static void reduceTileByFactor(Rectangle2 areaToProcess,
                                    IGenericList<Rectangle2>[] queue,
                                    boolean[] splitHalfsFlag, boolean[] splitByRowsFlag, int reduceMemoryFactor)
    {
        // The piece height is the tile height divided by the factor, at least 1. For example, 100
        // rows with factor 3 give pieces of 33, 33, 33 and 1 rows.
        int d = areaToProcess.getHeight() / reduceMemoryFactor;
        int rowsHeight = MathUtil.max(1, d);

        splitTileRows(areaToProcess.copy(), queue, splitHalfsFlag, splitByRowsFlag, rowsHeight);
    }

    /**
     * Splits the tile into single rows and puts them into the queue.
     *
     * @param areaToProcess    Specified tile.
     * @param queue            Container for new tiles.
     * @param splitHalfsFlag   Split halfs flag.
     * @param splitByRowsFlag  Split by rows flag.
     */
    private static void splitTileByHalf(Rectangle2 areaToProcess,
                                 IGenericList<Rectangle2>[] queue,
                                 boolean[] splitHalfsFlag, boolean[] splitByRowsFlag)
    {
        // A row height of 1 cuts the queue into single rows and sets splitByRowsFlag; later calls
        // reach the width-halving branch of splitTileRows.
        int rowsHeight = 1;
        // Call splitter for rows
        splitTileRows(areaToProcess.copy(), queue, splitHalfsFlag, splitByRowsFlag, rowsHeight);
    }

    /// Splits the tile to to some tiles with height numberOfRows (or less than numberOfRows).
    /// @param areaToProcess Specified tile.
    /// @param queue Container for new tiles. Contains also the specified tile.
    /// @param splitHalfsFlag Split halfs flag.
    /// @param splitByRowsFlag Split by rows flag.
    /// @param numberOfRows Number of rows.
    private static void splitTileRows(Rectangle2 areaToProcess,
                               IGenericList<Rectangle2>[] queue,
                               boolean[] splitHalfsFlag, boolean[] splitByRowsFlag, int numberOfRows)
    {
        // Set once a tile could not be narrowed further, so splitting has run out and the memory
        // error goes to the caller.
        if (splitHalfsFlag[0])
        {
            throw new OutOfMemoryError();
        }

        if (!splitByRowsFlag[0])
        {
            // Only a split to single rows counts as done by rows. A larger numberOfRows leaves the
            // flag false, so a later split can still go down to single rows.
            splitByRowsFlag[0] = numberOfRows == 1;
            // Split by rows the processed tile
            queue[0].insertItem(0, areaToProcess.copy());
            queue[0] = splitTilesVertically(queue[0], numberOfRows);
        }
        else
        {
            queue[0].insertItem(0, areaToProcess.copy());
            // Width is halved across the queue; for example, 10 columns become pieces of 5. A
            // one-column tile has nothing to halve, so it stays whole and the flag ends further
            // splitting.
            if (areaToProcess.getWidth() / 2 >= 1)
            {
                queue[0] = splitTilesHorizontally(queue[0], areaToProcess.getWidth() / 2);
            }
            else
            {
                splitHalfsFlag[0] = true;
            }
        }
    }

    private static void processQueue(PartialProcessor partialProcessor, IGenericList<Rectangle2> queue)
    {
        boolean splitByRowsFlag = false;
        boolean splitHalfsFlag = false;

        // Oversized tiles are cut before any processing; the processor is also passed as the
        // unused sync object.
        distributeTiles(partialProcessor, queue, partialProcessor);
        // Row count for the first error split: 200 for a ProgressiveTileProcessor, otherwise 1.
        int numberOfRows = 1;
        if (partialProcessor instanceof ProgressiveTileProcessor)
        {
            numberOfRows = 200;
        }

        Rectangle2 partRectangle;

        while (queue.size() > 0)
        {
            partRectangle = queue.get_Item(0);
            queue.removeAt(0);

            try
            {
                // Process the tile
                partialProcessor.process(partRectangle.copy());
            }
            catch (MemoryLimitException me)
            {
                // The exception's factor sets the piece height here; the row count is only lowered
                // for the later handlers.
                if (numberOfRows >= partRectangle.getHeight())
                {
                    numberOfRows = 1;
                }

                IGenericList<Rectangle2>[] queueReference = new IGenericList[]{queue};
                boolean[] out1 = {splitHalfsFlag};
                boolean[] out2 = {splitByRowsFlag};

                reduceTileByFactor(partRectangle.copy(), queueReference, out1, out2, (int)me.getReduceMemoryFactor());

                queue = queueReference[0];
                splitHalfsFlag = out1[0];
                splitByRowsFlag = out2[0];
            }
            catch (NegativeArraySizeException e)
            {
                // A row count not below the tile height would not shrink the tile, so it falls to
                // 1; for example, a 150-row tile with 200 goes straight to single rows.
                if (numberOfRows >= partRectangle.getHeight())
                {
                    numberOfRows = 1;
                }

                IGenericList<Rectangle2>[] queueReference = new IGenericList[]{queue};
                boolean[] out1 = {splitHalfsFlag};
                boolean[] out2 = {splitByRowsFlag};

                splitTileRows(partRectangle.copy(), queueReference, out1, out2, numberOfRows);

                queue = queueReference[0];
                splitHalfsFlag = out1[0];
                splitByRowsFlag = out2[0];

                // Every later split then goes to single rows and, once rows are single, to halved
                // widths. For example, a failing 500-row progressive tile becomes 200, 200 and 100
                // rows, and a failing 200-row piece then becomes single rows.
                numberOfRows = 1;
            }
            catch (OutOfMemoryError e)
            {
                // Handled exactly like the negative array size case above, as is
                // ArithmeticException below.
                if (numberOfRows >= partRectangle.getHeight())
                {
                    numberOfRows = 1;
                }

                IGenericList<Rectangle2>[] queueReference = new IGenericList[]{queue};
                boolean[] out1 = {splitHalfsFlag};
                boolean[] out2 = {splitByRowsFlag};

                splitTileRows(partRectangle.copy(), queueReference, out1, out2, numberOfRows);

                queue = queueReference[0];
                splitHalfsFlag = out1[0];
                splitByRowsFlag = out2[0];

                numberOfRows = 1;
            }
            catch (ArithmeticException e)
            {
                if (numberOfRows >= partRectangle.getHeight())
                {
                    numberOfRows = 1;
                }

                IGenericList<Rectangle2>[] queueReference = new IGenericList[]{queue};
                boolean[] out1 = {splitHalfsFlag};
                boolean[] out2 = {splitByRowsFlag};

                splitTileRows(partRectangle.copy(), queueReference, out1, out2, numberOfRows);

                queue = queueReference[0];
                splitHalfsFlag = out1[0];
                splitByRowsFlag = out2[0];

                numberOfRows = 1;
            }
        }
    }

    /// Splits the tiles of the queue that are too large to be processed at once.
    /// @param partialProcessor Partial processor.
    /// @param queue Queue.
    /// @param processorSyncRoot Not used.
    private static void distributeTiles(PartialProcessor partialProcessor,
                                 IGenericList<Rectangle2> queue,
                                 Object processorSyncRoot)
    {
        // 0x7FFFFFFF - maximum of int32
        Rectangle2 tempRect;
        boolean listHasChanged = false;
        GenericList<Rectangle2> tempList = new GenericList<Rectangle2>();
        // Largest int value; tiles with at least this many pixels count as oversized.
        long maxArrayLength = 2147483647;

        if (partialProcessor instanceof ProgressiveTileProcessor)
        {
            // The budget is half of total memory, or the memory limit from ContentOperationVisitor
            // when that limit is not zero.
            long totalMemory = MemoryInfo.getTotalMemory(true) / 2;
            long totalMemoryLimit = ContentOperationVisitor.getMemoryLimit();
            if (totalMemoryLimit != 0)
            {
                totalMemory = totalMemoryLimit;
            }

            // Memory bound for tiles larger than the maximum array length
            long maxTileMemory = 7730941128L;

            for (int i = 0; i < queue.size(); i++)
            {
                tempRect = queue.get_Item(i);

                long areaLength = (long)tempRect.getWidth() * tempRect.getHeight();
                // The estimate is 68 bytes per pixel, 64 plus 4.
                long memoryLength = 64 * areaLength + 4 * areaLength;
                // Single-row tiles are never cut here.
                if (tempRect.getHeight() > 1)
                {
                    // Past the largest int value, the budget is capped at maxTileMemory, and the
                    // lowered budget stays in effect for all later tiles in this loop.
                    if (areaLength > maxArrayLength)
                    {
                        totalMemory = totalMemory > maxTileMemory ? maxTileMemory : totalMemory;
                    }

                    if (memoryLength > totalMemory)
                    {
                        // Predict the number of tiles
                        int tilesCount = (int)(memoryLength / totalMemory) + 1;
                        // For example, a 1000 by 1000 tile estimates 68,000,000 bytes. With a
                        // 30,000,000-byte budget that gives 3 tiles of 333 rows, which
                        // splitTileRows cuts into 333, 333, 333 and 1 rows.
                        int tileHeight = tempRect.getHeight() / tilesCount;
                        if (tileHeight < 1)
                        {
                            tileHeight = 1;
                        }

                        IGenericList<Rectangle2>[] listReference = new IGenericList[]{tempList};
                        boolean[] out1 = {false};
                        boolean[] out2 = {false};
                        // splitTileRows puts this tile at the front of tempList and re-cuts every
                        // tile already collected there to tileHeight as well.
                        splitTileRows(tempRect.copy(), listReference, out1, out2, tileHeight);
                        tempList = (GenericList<Rectangle2>)listReference[0];

                        listHasChanged = true;
                    }
                    else
                    {
                        tempList.addItem(tempRect);
                    }
                }
                else
                {
                    tempList.addItem(tempRect);
                }
            }
        }
        else
        {
            for (int i = 0; i < queue.size(); i++)
            {
                tempRect = queue.get_Item(i);

                long areaLength = (long)tempRect.getWidth() * tempRect.getHeight();
                // Other processors only cut tiles of more than one row whose pixel count reaches
                // the largest int value.
                if (tempRect.getHeight() > 1 && areaLength >= maxArrayLength)
                {
                    // Find allowable length
                    long allowableHeight = tempRect.getHeight(), rowsPerTile = allowableHeight;

                    int tileWidth = tempRect.getWidth();
                    // Halves the rows per strip until a strip's pixel count fits in an int. For
                    // example, 50001 rows at width 100000 go 50001, 25000, 12500.
                    while (rowsPerTile > 1 && rowsPerTile * tileWidth > 0x7FFFFFFF)
                    {
                        rowsPerTile >>= 1;
                    }

                    // Check whether single row is allowable
                    if (rowsPerTile * tileWidth > 0x7FFFFFFF)
                    {
                        IGenericList<Rectangle2>[] listReference = new IGenericList[]{tempList};
                        boolean[] out1 = {false};
                        boolean[] out2 = {false};

                        splitTileByHalf(tempRect.copy(), listReference, out1, out2);
                        tempList = (GenericList<Rectangle2>)listReference[0];
                    }
                    else
                    {
                        int tileTop = tempRect.getY();
                        int tileLeft = tempRect.getX();

                        // Emits strips top to bottom with a shorter last one; the example above
                        // gives four strips of 12500 rows and one of 1 row.
                        while (allowableHeight > 0)
                        {
                            tempList.add(new Rectangle2(tileLeft, tileTop, tileWidth, (int)rowsPerTile));
                            allowableHeight -= rowsPerTile;
                            tileTop += rowsPerTile;

                            if (allowableHeight < rowsPerTile)
                            {
                                rowsPerTile = allowableHeight;
                            }
                        }
                    }

                    listHasChanged = true;
                }
                else
                {
                    tempList.add(tempRect);
                }
            }
        }

        // Perform refilling of queue
        if (listHasChanged)
        {
            // The queue is only replaced when some tile was cut; otherwise it is left exactly as
            // given, including its order.
            queue.clear();
            for (int i = 0; i < tempList.size(); i++)
            {
                queue.addItem(tempList.get(i));
            }
        }

        tempList.clear();
        tempList = null;
    }

    /// Splits tile over horizontal and truncates them for the width given.
    /// @param rectangles Tiles.
    /// @param maxWidth Maximum width of new tiles.
    /// @return Splitted tiles.
    private static IGenericList<Rectangle2> splitTilesHorizontally(
            IGenericList<Rectangle2> rectangles,
            int maxWidth)
    {
        IGenericList<Rectangle2> subTileRectangles = new GenericList<Rectangle2>(
                rectangles.size() * 2);
        for (Rectangle2 tempRect : rectangles)
        {
            // Tiles of width 1 are kept as they are; wider ones are cut into maxWidth-wide pieces,
            // and pieces with no area are dropped.
            if (tempRect.getWidth() > 1)
            {
                for (Rectangle2 rect : splitHorizontally(tempRect.copy(), maxWidth))
                {
                    if (rect.getWidth() > 0 && rect.getHeight() > 0)
                    {
                        subTileRectangles.addItem(rect.copy());
                    }
                }
            }
            else
            {
                subTileRectangles.addItem(tempRect.copy());
            }
        }

        return subTileRectangles;
    }

    /**
     * Splits rectangle by horizontal for the width given, truncates them.
     *
     * @param rectangle Specified rectangle.
     * @param maxWidth  Maximum width for splitted rectangles.
     * @return Splitted rectangles.
     */
    private static IGenericList<Rectangle2> splitHorizontally(Rectangle2 rectangle, int maxWidth)
    {
        // maxWidth must be at least 1. Pieces start at the left edge every maxWidth columns, and
        // the last is cut at the right edge; for example, width 10 with maxWidth 4 gives widths 4,
        // 4 and 2.
        IGenericList<Rectangle2> subWidthRectangles = new GenericList<Rectangle2>(rectangle.getWidth() / maxWidth);
        for (int x = rectangle.getLeft(); x < rectangle.getRight(); x += maxWidth)
        {
            subWidthRectangles.addItem(new Rectangle2(x, rectangle.getTop(), x + maxWidth < rectangle.getRight() ? maxWidth : rectangle.getRight() - x, rectangle.getHeight()).copy());
        }
        return subWidthRectangles;
    }

    /**
     * Splits tile over vertical and truncates them for the height given.
     *
     * @param rectangles Tiles.
     * @param maxHeight  Maximum height of new tiles.
     * @return Splitted tiles.
     */
    private static IGenericList<Rectangle2> splitTilesVertically(
            IGenericList<Rectangle2> rectangles, int maxHeight)
    {
        IGenericList<Rectangle2> subHeightRectangles = new GenericList<Rectangle2>();
        Iterator iterator = rectangles.iterator();
        while (iterator.hasNext())
        {
            Rectangle2 rectangle = (Rectangle2) iterator.next();
            // One-row tiles are kept whole; taller ones are cut by splitVertically.
            if (rectangle.getHeight() > 1)
            {
                Iterator subIterator = splitVertically(rectangle.copy(), maxHeight).iterator();
                while (subIterator.hasNext())
                {
                    Rectangle2 rect = (Rectangle2) subIterator.next();
                    if (rect.getWidth() > 0 && rect.getHeight() > 0)
                    {
                        subHeightRectangles.addItem(rect.copy());
                    }
                }
            }
            else
            {
                subHeightRectangles.addItem(rectangle.copy());
            }
        }

        return subHeightRectangles;
    }

    /**
     * Splits rectangle by vertical for the height given, truncates them.
     * @param rectangle     Specified rectangle.
     * @param maxHeight     Maximum height for splitted rectangles.
     */
    private static IGenericList<Rectangle2> splitVertically(Rectangle2 rectangle, int maxHeight)
    {
        IGenericList<Rectangle2> subHeightRectangles =
                new GenericList<Rectangle2>(rectangle.getHeight() / maxHeight);

        // A tile no taller than maxHeight is kept whole.
        if (maxHeight >= rectangle.getHeight())
        {
            subHeightRectangles.addItem(rectangle.copy());
        }
        else
        {
            // Full-height pieces run to the last multiple of maxHeight, and the leftover rows form
            // one final piece. For example, height 10 with maxHeight 4 gives pieces at top, top+4
            // and top+8 with heights 4, 4 and 2.
            int over = rectangle.getHeight() % maxHeight;
            int bottom = over > 0 ? rectangle.getTop() + rectangle.getHeight() / maxHeight * maxHeight : rectangle.getBottom();

            for (int y = rectangle.getTop(); y < bottom; y += maxHeight)
            {
                subHeightRectangles.addItem(new Rectangle2(rectangle.getLeft(), y, rectangle.getWidth(), maxHeight).copy());
            }

            if (over > 0)
            {
                subHeightRectangles.addItem(new Rectangle2(rectangle.getLeft(), bottom, rectangle.getWidth(), over).copy());
            }
        }

        return subHeightRectangles;
    }
}
