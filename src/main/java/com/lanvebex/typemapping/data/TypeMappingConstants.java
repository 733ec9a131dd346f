/*
 * String keys and names shared across the type-mapping code. TypeMappingJSONInput uses the UI
 * input keys to read values out of a parameter map. TypeMappingParameter uses five of these names,
 * in a fixed order, as the labels of its stored arguments. A value changed here therefore changes
 * both the key an incoming map must carry and the label written with each parameter.
 */
package com.lanvebex.typemapping.data;

public class TypeMappingConstants
{
	//GCO
	public static final String INTEG_GCO_NAME="integGCOName";
	public static final String INTEGRATION_NAME="integrationName";
	public static final String INTEG_GCO_TYPE="integGCOType";
	public static final String INTEG_GCO_REVISION="integGCORevision";
	public static final String INTEG_CAD_ORIGIN="integCadOrigin";


	public static final String ALL_JSON_DATA="allJSONData";
	public static final String CHANGED_MODELS="typeMappingChangedModels";

	//input data from UI
	public static final String JSON_STRING_PARAMETER = "paramsJSONString";
	/**
	 * MAPPING_ID, CAD_TYPE, MAPPING_TYPE and VALUE_FROM_UI are the exact map keys
	 * TypeMappingJSONInput looks up; a map built with any other spelling leaves the matching field
	 * null.
	 */
	public static final String MAPPING_ID = "mappingId";
	public static final String CAD_TYPE = "cadType";
	public static final String MAPPING_TYPE = "mappingType";
	public static final String VALUE_FROM_UI = "valueFromUI";
	/**
	 * ENOVIA_TYPES is the fifth and last argument label in TypeMappingParameter, paired with the
	 * enovia types string at index 4.
	 */
	public static final String ENOVIA_TYPES = "enoviaTypes";
	/**
	 * CONNECTOR is the first argument label in TypeMappingParameter and sits at index 0, beside
	 * the integration name.
	 */
	public static final String CONNECTOR = "Connector";
	
	public static final String VALUE_FROM_DB = "valueFromDB";
	public static final String IS_DEPLOYED = "isDeployed";
	public static final String RANGE_VALUES = "rangeValues";
	public static final String RANGE_LABELS = "rangeLabels";
	public static final String PARENT_ENOVIA_TYPE = "parentEnoviaType";
	
	public static final String MESSAGE = "message";
	public static final String ERROR_CODE = "errorCode";
	public static final String ERROR_MESSAGE = "errorMessage";
	
	
	/**
	 * Unlike the attribute names just below it, BUS_TYPE_MAPPING is a short key, so the two should
	 * not be swapped.
	 */
	public static final String BUS_TYPE_MAPPING = "busType";
	public static final String BUS_TYPE_MAPPING_ATTRIBUTE = "MCADInteg-BusTypeMapping";
	public static final String TYPE_CLASS_MAPPING_ATTRIBUTE = "MCADInteg-TypeClassMapping";
	public static final String TYPE_POLICY_MAPPING_ATTRIBUTE = "MCADInteg-TypePolicyMapping";
	
	/**
	 * These names are kept upper-case exactly as written; any lookup keyed by them must use the
	 * same spelling.
	 */
	public static final String TYPE_COMPONENT_LIKE = "TYPE_COMPONENT_LIKE";
	public static final String TYPE_ASSEMBLY_LIKE = "TYPE_ASSEMBLY_LIKE";
	public static final String TYPE_DRAWING_LIKE = "TYPE_DRAWING_LIKE";
	public static final String TYPE_EMBEDDED_COMPONENT_LIKE = "TYPE_EMBEDDED_COMPONENT_LIKE";
	public static final String TYPE_REPRESENTATION_LIKE = "TYPE_REPRESENTATION_LIKE";
	public static final String TYPE_3DREPRESENTATION_LIKE = "TYPE_3DREPRESENTATION_LIKE";
	
	
	public static final String VPMREFERENCE = "VPMReference";
	public static final String DRAWING = "Drawing";
	public static final String _3DSHAPE = "3DShape";
	public static final String SUB_ENOVIA_TYPE = "subEnoviaType";
	
	public static final String XCAD_EXTENTION="XCADExtension";
	public static final String XCAD_REP_EXTENTION="XCADRepExtension";
	
	public static final String V_CAD_ORIGIN = "V_CADOrigin";
	public static final String V_CAD_FILE_ORIGIN = "V_CADFileOrigin";
}
