package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import com.belvovio.watermark.internal.util.TypeConverter;

/**
* 
* Represents node type information.
* 
*/
public class NodeTypeInfo extends DomElement
{
	/**
	* 
	* Node object
	* 
	*/
	private final Node2 node;

	/**
	* 
	* Initializes a new instance of the NodeTypeInfo class.
	* 
	* @param  node 
	* Node object
	* 
	*/
	public NodeTypeInfo(Node2 node)
	{
		this.node = node;
	}

	/**
	* 
	* Gets name of this type information
	* 
	*/
	public String getTypeName()
	{
        // Only the low 8 bits of the node type are compared. Type 2 gives "attribute", type 1
        // gives "element", and every other type gives null.
        if (TypeConverter.mask(node.getNodeType(), 8) == TypeConverter.mask(2, 8))
		{
			return "attribute";
		}

        if (TypeConverter.mask(node.getNodeType(), 8) == TypeConverter.mask(1, 8))
		{
			return "element";
		}
		return null;
	}

	/**
	* 
	* Gets namespace URI associated with this type information
	* 
	*/
	public String getQualifiedName()
	{
        // Uses the same two node types as getTypeName. Any other node type returns null without
        // asking the node.
        if (TypeConverter.mask(node.getNodeType(), 8) == TypeConverter.mask(2, 8) || TypeConverter.mask(node.getNodeType(), 8) == TypeConverter.mask(1, 8))
		{
			return node.getNamespaceUri();
		}
		return null;
	}

	public boolean isCompatible(String type, String originNode, long method)
	{
		return false;
	}
}
