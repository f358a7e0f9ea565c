package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PathData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.RegionCombine;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.RegionData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.RegionNodeDescriptor;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.RegionNodePath;
import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidDataException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a region (MS-EMFPLUS 2.2.1.8 EmfPlusRegion): the version, the node count and the tree of
 * region nodes (2.2.2.40), root first: a combining node (types 1 to 5: And, Or, Xor, Exclude,
 * Complement) is followed by its left and its right node, a rectangle node (0x10000000) by its
 * rectangle, a path node (0x10000001) by the path's length and the path; the empty (0x10000002)
 * and infinite (0x10000003) nodes carry nothing. The nodes are kept in the order they are read.
 */
public class VersionedReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		RegionData region = new RegionData();
		region.setVersion(RecordArrayFactory.readRecordInfo(reader));
		region.setNodeCount(reader.readUInt32() & 0xFFFFFFFFL);
		List<RegionNodeDescriptor> nodes = new ArrayList<RegionNodeDescriptor>();
		readNode(reader, nodes);
		region.setNodes(nodes.toArray(new RegionNodeDescriptor[0]));
		return region;
	}

	private static RegionNodeDescriptor readNode(BinaryReader reader, List<RegionNodeDescriptor> nodes) {
		RegionNodeDescriptor node = new RegionNodeDescriptor();
		nodes.add(node);
		node.setType(reader.readUInt32() & 0xFFFFFFFFL);
		long type = node.getType();
		if (type >= 1 && type <= 5) {
			RegionCombine combine = new RegionCombine();
			// the combine operations count from And = 0, the node types from And = 1
			combine.setOperation((int) type - 1);
			combine.setLeft(readNode(reader, nodes));
			combine.setRight(readNode(reader, nodes));
			node.setRegionNodeData(combine);
		} else if (type == 0x10000000L) {
			node.setRegionNodeData((FloatRectangle) new QuadFieldReader().read(reader));
		} else if (type == 0x10000001L) {
			RegionNodePath path = new RegionNodePath();
			path.setRegionNodePathLength(reader.readInt32());
			path.setRegionNodePath((PathData) new TableReader().read(reader));
			node.setRegionNodeData(path);
		} else if (type != 0x10000002L && type != 0x10000003L) {
			throw new InvalidDataException("Unknown region node type: " + type);
		}
		return node;
	}
}
