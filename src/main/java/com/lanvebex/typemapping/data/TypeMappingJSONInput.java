/*
 * Captures the four UI fields of one type-mapping request from a parameter map. Each value is
 * looked up under a TypeMappingConstants key, cast to String and kept for read-only access.
 */
package com.lanvebex.typemapping.data;

import java.io.Serializable;
import java.util.Map;

public class TypeMappingJSONInput implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String mappingId;
	private String cadType;
	private String mappingType;
	private String valueFromUI;	
	
	
	/**
	 * A key missing from the map leaves its field null, and a value that is not a String throws
	 * ClassCastException here instead of later.
	 */
	public TypeMappingJSONInput(Map<Object,Object> paramsMap) {

		this.mappingId = (String)paramsMap.get(TypeMappingConstants.MAPPING_ID);
		this.cadType = (String)paramsMap.get(TypeMappingConstants.CAD_TYPE);
		this.mappingType = (String)paramsMap.get(TypeMappingConstants.MAPPING_TYPE);
		this.valueFromUI = (String)paramsMap.get(TypeMappingConstants.VALUE_FROM_UI);
	}

	/**
	 * Only returns the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getMappingId() {
		return mappingId;
	}

	public String getCadType() {
		return cadType;
	}

	public String getMappingType() {
		return mappingType;
	}

	public String getValueFromUI() {
		return valueFromUI;
	}
	
}
