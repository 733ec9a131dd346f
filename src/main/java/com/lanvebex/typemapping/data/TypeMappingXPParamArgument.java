/*
 * Holds the five values of one stored type-mapping parameter. TypeMappingParameter builds it from,
 * and turns it back into, a string array in this order: integration name, mapping type, mapping
 * id, CAD type, enovia types.
 */
package com.lanvebex.typemapping.data;

public class TypeMappingXPParamArgument
{
	
	private String integrationName;
	
	private String mappingType;
	private String mappingId;
	private String cadType;
	private String enoviaTypes;
	

	/**
	 * The parameter order must stay in step with the indices 0 to 4 that
	 * TypeMappingParameter.setArguments passes; reordering here silently swaps the stored fields.
	 */
	public TypeMappingXPParamArgument(String integrationName, String mappingType, String mappingId, String cadType,String enoviaTypes)
	{
		this.integrationName=integrationName;
		this.mappingType = mappingType;
		this.mappingId=mappingId;
		this.cadType = cadType;
		this.enoviaTypes = enoviaTypes;
	}

	public String getIntegrationName()
	{
		return integrationName;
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
