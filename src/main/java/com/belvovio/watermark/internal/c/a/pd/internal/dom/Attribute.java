package com.belvovio.watermark.internal.c.a.pd.internal.dom;

/// 
/// Represents an attribute node.
/// 
public final class Attribute extends Node2
{
	private QualifiedName definition;
	private String value;
	private boolean specified;
	private boolean idAttribute;
    private TypeInfo typeInfo;

	/// 
	/// Initializes a new instance of the Attribute class.
	/// 
	public Attribute(QualifiedName definition, HtmlDocument2 document)
	{
		super(document);

		this.definition = definition;
		// An attribute of the local name "id" is the element's ID (HTML 3.2.6, the id attribute).
		this.idAttribute = com.belvovio.watermark.internal.system.Strings.equal(definition.getLocalName(), "id");
	}


	/// 
	/// Gets the name of the attribute.
	/// 
	public String getNodeName2()
	{
		return this.definition.getQualifiedName();
	}

	/// 
	/// Indicates whether the attribute is part of the document or not.
	/// 
	public boolean isSpecified()
	{
		return this.specified;
	}

	/// 
	/// Gets the value of the attribute.
	/// 
	public String getValue()
	{
		return this.value;
	}

	public void setValue(String value)
	{
		this.value = value;
		this.specified = false;
	}

	/// 
	/// Gets the type information of the attribute.
	/// 
	public TypeInfo getTypeInfo()
	{
		return typeInfo;
	}

	public void setTypeInfo(TypeInfo value)
	{
		typeInfo = value;
	}

	/// 
	/// Gets the type information of the attribute.
	/// 
	public NodeTypeInfo getNodeTypeInfo()
	{
		// A new wrapper is created on every call, so two calls never return the same object.
		return new NodeTypeInfo(this);
	}

	/// 
	/// Indicates whether the attribute is an id attribute.
	/// 
	public boolean isIdAttribute()
	{
		return this.idAttribute;
	}

	public void setIdAttribute(boolean value)
	{
		this.idAttribute = value;
	}

	/**
	* 
	* Gets the name of this node depending on its type.
	* 
	*/
	@Override
	public String getNodeName()
	{
		return getNodeName2();
	}

	/**
	* 
	* Gets the node value, which is the value of the attribute.
	* 
	*/
	@Override
	public String getNodeValue()
	{
		return getValue();
	}
    @Override
    public void setNodeValue(String s) {
        setValue(s);
    }
	/**
	* 
	* Gets the local name of the attribute.
	* 
	*/
	@Override
	public String getLocalName()
	{
		// The local name of the attribute's qualified name (DOM 4.9.2), not its namespace.
		return this.definition.getLocalName();
	}
	/**
	* 
	* Gets the namespace uri of the attribute.
	* 
	*/
	@Override
	public String getNamespaceUri()
	{
		// The namespace of the attribute's qualified name (DOM 4.9.2), not its local name.
		return this.definition.getNamespaceUri();
	}

	/**
	* 
	* Gets the namespace prefix of the qualified attribute name.
	* 
	*/
	@Override
	public String getPrefix()
	{
		return this.definition.getPrefix();
	}

	/**
	* 
	* Gets the type of the current node.
	* 
	*/
	@Override
	public int getNodeType()
	{
		// NodeTypeInfo maps node type 2 to "attribute".
		return 2;
	}

	/**
	* 
	* Creates a duplicate of this node.
	* 
	* @param  _deep 
	* If to clone the complete sub-tree (true) or just the first node (false).
	* Not used for attributes.
	* 
	*/
	@Override
	public Node2 cloneNode(boolean _deep)
	{
		// The owner document makes the attribute of the namespace URI and the name; the value is
		// copied (DOM 4.5, "clone a node": an attribute's value). Type information and owner
		// element are not passed, and _deep is ignored.
		Attribute clone = this.getOwnerDocument().createAttributeNs(this.getNamespaceUri(), this.getNodeName2());
		clone.setValue(this.getValue());
		return clone;
	}

	/**
	 * The owner element is only stored here. Nothing in this class keeps it in step with that
	 * element's attributes.
	 */
	private com.belvovio.watermark.internal.c.a.pd.internal.elements.Element2 ownerElement;
	public com.belvovio.watermark.internal.c.a.pd.internal.elements.Element2 getOwnerElement()
	{
		return this.ownerElement;
	}
	public void setOwnerElement(com.belvovio.watermark.internal.c.a.pd.internal.elements.Element2 value)
	{
		this.ownerElement = value;
	}

	/**
	 * Whether the attribute is an ID attribute of its element (DOM Level 3 Core, Attr.isId, set
	 * through the element's setIdAttribute).
	 */
	private boolean idFlag;

	public void setFlag(boolean value)
	{
		idFlag = value;
	}
}
