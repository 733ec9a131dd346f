/*
 * Groups the mapping attributes of one integration. The constructor starts an empty list, and
 * callers fill it through the getter, which returns that same list.
 */
package com.lanvebex.typemapping.data;

import java.util.ArrayList;
import java.util.List;

public class TypeMappingGCO
{
	private String integrationName;

	/**
	 * Never null once constructed; edits made to the returned list change this object's contents
	 * directly.
	 */
	private List<TypeMappingGCOAttribute> attributeList;
	
	
	public TypeMappingGCO(String integrationName)
	{
		this.integrationName=integrationName;
		this.attributeList=new ArrayList<>();
	}
	
	public String getIntegrationName()
	{
		return integrationName;
	}

	public List<TypeMappingGCOAttribute> getAttributeList()
	{
		return attributeList;
	}
	
	
}
