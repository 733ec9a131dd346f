/*
 * Holds one mapping row: mapping type, mapping id, CAD type and an enovia types string. All four
 * are set once in the constructor and only read afterwards; TypeMappingGCO keeps a list of them.
 */
package com.lanvebex.typemapping.data;

public class TypeMappingGCOAttribute
{

	private String mappingType;
	private String mappingId;
	private String cadType;
	private String enoviaTypes;

	/**
	 * The first two parameters are both strings, so swapping mappingType and mappingId at a call
	 * site compiles silently.
	 */
	public TypeMappingGCOAttribute(String mappingType, String mappingId,
			String cadType, String enoviaTypes)
	{
		this.mappingType = mappingType;
		this.mappingId = mappingId;
		this.cadType = cadType;
		this.enoviaTypes = enoviaTypes;
	}

	public String getMappingType()
	{
		return mappingType;
	}

	public String getMappingId()
	{
		return mappingId;
	}

	public String getCadType()
	{
		return cadType;
	}

	public String getEnoviaTypes()
	{
		return enoviaTypes;
	}

}
