package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusObject;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusRegion;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusObjectRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.c.a.i.t.partialbuffer.PartialBuffer;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.diagnostics.Preconditions;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers.BrushObjectReader;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers.CustomLineCapObjectReader;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers.FontObjectReader;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers.ImageAttributesObjectReader;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers.ImageObjectReader;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers.PathObjectReader;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers.PenObjectReader;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers.RegionObjectReader;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers.StringFormatObjectReader;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.util.NumberFormatter;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;

/**
 * Reads an object record. An object may span several continuable records. Between calls the
 * context keeps the current id, the object table and the partial buffers. The return value tells
 * whether the object is complete.
 */
public class ObjectRecordHandler extends RecordHandler {
    /**
     * Reads the body of the record.
     *
     * @param record        The EMF+ object record. To replace with the definite object when read.
     * @param reader        The reader.
     * @param context       The context.
     * @return The record was read fully (all objects have been read).
     */
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusObjectRecord r = new EmfPlusObjectRecord(record[0]);

        /**
         * Size of the object
         */
        int size;

        /**
         * Partial size of the data in the block.
         */
        int partialSize;
        EmfPlusObject begin = null;
        // For a continuable record the header data size is the total object size. The first 4 body
        // bytes hold this chunk's partial size, so a data size of 1024 leaves a size of 1020.
        if (r.isContinuable()) {
            // Object size for first chunk defined by data size
            r.setTotalObjectSize(r.getDataSize());
            size = r.getTotalObjectSize() - 4;
            // This is continuous data, real partial size can be read on the
            // begining of dataBuffer
            r.setDataSize(reader.readInt());
            partialSize = r.getDataSize();
            // Only one continued object may be in progress: the current id must be -1 or this
            // object's key.
            Preconditions.check(context.getCurrentId() == -1 || context.getCurrentId() == TypeHelper.toObjectKey(r.getObjectId(), 6));
            // A key already in the table means this is a later chunk, so the partly read object is
            // passed on as begin.
            if (context.getObjectTable().containsKey(TypeHelper.toObjectKey(r.getObjectId(), 6))) {
                Preconditions.check(context.getCurrentId() == TypeHelper.toObjectKey(r.getObjectId(), 6));
                begin = (EmfPlusObject) context.getObjectTable().get_Item(TypeHelper.toObjectKey(r.getObjectId(), 6));
            } else {
                // Register objectId
                context.setCurrentId(TypeHelper.toKey(r.getObjectId(), 6));
            }
        } else {
            size = r.getDataSize();
            partialSize = size;
        }

        // Marks the start of the object data, used below to measure how many bytes the reader
        // consumed.
        final long start = reader.getStream().getPosition();

        EmfPlusObject o;
        switch (r.getObjectType()) {
            // Type 0 is rejected outright; unknown types also throw in the default branch.
            case 0:
                throw new ImageException("The object is not a valid object.");
            case 5:
                // Check all data for image in this chunk.
                Preconditions.check(partialSize == size);
                o = new ImageObjectReader(partialSize).read(reader);
                break;
            case 1:
                // Check all data for brush in this chunk.
                Preconditions.check(partialSize == size);
                o = new BrushObjectReader(partialSize).read(reader);
                break;
            case 2:
                o = PenObjectReader.read(reader);
                break;
            case 3:
                o = PathObjectReader.read(reader);
                break;
            case 4:
                // Only regions are read across chunks. They receive the earlier partial object,
                // the full and chunk sizes, and the context.
                o = new RegionObjectReader((EmfPlusRegion) begin, size, partialSize).read(reader, context);
                break;
            case 6:
                o = FontObjectReader.read(reader);
                break;
            case 7:
                o = StringFormatObjectReader.read(reader);
                break;
            case 8:
                o = ImageAttributesObjectReader.read(reader);
                break;
            case 9:
                o = CustomLineCapObjectReader.read(reader);
                break;
            default:
                throw new ImageException(ErrorCodes.concat(new String[]{"Unknown object type: ", NumberFormatter.format(r.getObjectType())}));
        }

        int currentSize = (int) (reader.getStream().getPosition() - start);
        // Reading past size throws. Up to 4 unread bytes pass silently: with size 100, reading 97
        // bytes passes without a report, while reading 94 is reported.
        if (currentSize > size) {
            throw new ImageException("Stream position is out of object bounds.");
        }
        // Report when more than 4 bytes of the object data were left unread
        Preconditions.reportIf(size - currentSize > 4, ErrorCodes.concat(new String[]{ObjectUtil.getTypeInfo(this).getName(), " Unparsed data remains in the stream. PartialSize = ", NumberFormatter.format(size), ", ReadedBytes = ", NumberFormatter.format(currentSize)}));
        r.setObjectData(o);
        record[0] = r;

        if (r.isContinuable()) {
            // While a partial buffer exists for the current id, it must not be full. The object is
            // stored in the table or replaces the earlier one, and false tells the caller that
            // more chunks follow.
            if (context.getPartialBuffers().containsKey((int) context.getCurrentId())) {
                Preconditions.check(!((PartialBuffer) context.getPartialBuffers().get_Item(Integer.valueOf(context.getCurrentId()))).isFull());
                // If there is no objects in Object table it will be
                // automatically added, otherwise it will be overwritten.
                context.getObjectTable().set_Item(TypeHelper.toObjectKey(r.getObjectId(), 6), o);
                return false;
            }
            // Otherwise the object is complete. Its key must have been in the table and is
            // removed, and the current id is reset to -1 so another object can start.
            Preconditions.check(context.getObjectTable().removeItemByKey(TypeHelper.toObjectKey(r.getObjectId(), 6)));
            context.setCurrentId((short) -1);
            // End of continuous object
        }
        return true;
    }
}
