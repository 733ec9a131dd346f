/*
 * Reconciles type mapping entries sent by a client with XP parameters persisted through
 * TypeMappingHandler, scoped to one integration by matching each parameter's connector. getValues
 * reads the stored parameters and answers mapping ids that already have one from the stored value.
 * For the remaining ids it pulls the Enovia types from the GCO, answers with them and stores them
 * as new parameters marked deployed. storeAndDeploy builds parameters from client values, stores
 * them, then deploys the integration's undeployed parameters. store is the shared write path for
 * both flows, and filter and getFilterMap narrow handler results to one integration.
 */
package com.lanvebex.typemapping.mgmt;

import com.lanvebex.typemapping.data.TypeMappingConstants;
import com.lanvebex.typemapping.data.TypeMappingJSONInput;
import com.lanvebex.typemapping.data.TypeMappingXPParamArgument;
import com.lanvebex.typemapping.infra.TypeMappingHandler;
import com.lanvebex.typemapping.infra.TypeMappingParameter;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.Logger;

public class TypeMappingXPParameterMgmt {
	private static final Logger logger = TypeMappingLogMgmt.getLogger();
	
	/**
	 * Returns one JSON object per answered input, with stored matches first in input order and
	 * GCO-derived ones after. For inputs A (stored), B (unstored), C (stored) the array is A, C,
	 * B. Inputs with a null mapping id get no entry, and so do unstored inputs that lack a mapping
	 * type or CAD type.
	 */
	public static JsonArray getValues(Context context, String integrationName, List<Map<Object, Object>> allJSONData) throws Exception {
		JsonArrayBuilder allResult = Json.createArrayBuilder();
		// Both lists are filled during the first pass, so GCO lookups and one batched store happen
		// only after every stored id has been matched.
		List<IXPParameter> paramListToStore = new ArrayList<IXPParameter>();
		List<TypeMappingJSONInput> inputSetToBeStored = new ArrayList<TypeMappingJSONInput>();
		
		//Retrieve deployed value from searching XP object
		TypeMappingHandler typeMappingXPHandler = new TypeMappingHandler(context);
		// Reads type mapping parameters of all integrations; the connector filter comes next, so
		// an id stored only under another integration counts as missing.
		IXPParameter[] searchResults = typeMappingXPHandler.read();
		
		//Filter searchResults based on the current integration
		Map<String, TypeMappingParameter> filterSearchResults = getFilterMap(integrationName, searchResults);
		logger.debug("Search result in Type mapping getValues: " + filterSearchResults);
		
		for(Map<Object, Object> JSONData : allJSONData) {
			TypeMappingJSONInput jsonInput = new TypeMappingJSONInput(JSONData);
			String mappingId = jsonInput.getMappingId();
			String mappingType = jsonInput.getMappingType();
			String cadType = jsonInput.getCadType();
			
			//##If an XP object exists for the mapping id, then set the value from XP object.
			if(mappingId != null) {
				if(filterSearchResults.containsKey(mappingId)) {
					JsonObjectBuilder typeMappingResult = Json.createObjectBuilder();
					typeMappingResult.add(TypeMappingConstants.MAPPING_ID, mappingId);
			    	typeMappingResult.add(TypeMappingConstants.VALUE_FROM_DB, filterSearchResults.get(mappingId).getEnoviaTypes());
			    	// The stored deployed flag is passed through unchanged, so an entry that was
			    	// stored but not deployed reports false.
			    	typeMappingResult.add(TypeMappingConstants.IS_DEPLOYED, filterSearchResults.get(mappingId).isDeployed());
			    	
			    	//If mapping type and cad type are not null, then set the range values and range labels
					if(mappingType != null && cadType != null) {
						// Ranges are added only when both type fields are present; otherwise the
						// entry carries just the id, stored value and flag.
						JsonObject rangesWithParent = TypeMappingGCOMgmt.getAllEnoviaTypes(context, integrationName, mappingType, cadType);
						typeMappingResult.add(TypeMappingConstants.RANGE_VALUES, rangesWithParent.getJsonArray(TypeMappingConstants.RANGE_VALUES) );
						typeMappingResult.add(TypeMappingConstants.RANGE_LABELS, rangesWithParent.getJsonArray(TypeMappingConstants.RANGE_LABELS) );
						typeMappingResult.add(TypeMappingConstants.PARENT_ENOVIA_TYPE, rangesWithParent.getString(TypeMappingConstants.PARENT_ENOVIA_TYPE,null));
					}
					
					allResult.add(typeMappingResult);
				}else {
			    	inputSetToBeStored.add(jsonInput);
			    }
			}
		}
		
		//##If no XP object exists for the mapping id, then check from GCO and store in XP object
		if(inputSetToBeStored.size() > 0) {
			for(TypeMappingJSONInput jsonInput : inputSetToBeStored) {
				String mappingType = jsonInput.getMappingType();
				String cadType = jsonInput.getCadType();
				
				// An unstored input missing either type field cannot be looked up in the GCO, so
				// it yields neither a result entry nor a stored parameter.
				if(mappingType != null && cadType != null) {
					//Get enoviaTypes from GCO
					JsonObject enoviaTypes = TypeMappingGCOMgmt.getEnoviaTypesFromGCO(context, integrationName, mappingType, cadType);
					// Null when the GCO answer has no Enovia types entry for this mapping.
					String enoviaTypesValue = enoviaTypes.getString(TypeMappingConstants.ENOVIA_TYPES,null);
					
					String mappingId = jsonInput.getMappingId();
					JsonObjectBuilder typeMappingResult = Json.createObjectBuilder();
					typeMappingResult.add(TypeMappingConstants.MAPPING_ID, mappingId);
					typeMappingResult.add(TypeMappingConstants.VALUE_FROM_DB, enoviaTypesValue);
					// Reported as deployed without reading back, because store is called below
					// with updateIsDeployedFieldAlone true, which marks these parameters deployed.
					typeMappingResult.add(TypeMappingConstants.IS_DEPLOYED, true);
			    	
			    	//Get range values and range labels
			    	JsonObject rangesWithParent = TypeMappingGCOMgmt.getAllEnoviaTypes(context, integrationName, mappingType, cadType);
					typeMappingResult.add(TypeMappingConstants.RANGE_VALUES, rangesWithParent.getJsonArray(TypeMappingConstants.RANGE_VALUES) );
					typeMappingResult.add(TypeMappingConstants.RANGE_LABELS, rangesWithParent.getJsonArray(TypeMappingConstants.RANGE_LABELS) );
					typeMappingResult.add(TypeMappingConstants.PARENT_ENOVIA_TYPE, rangesWithParent.getString(TypeMappingConstants.PARENT_ENOVIA_TYPE,null));
					allResult.add(typeMappingResult);
					
					
					// The GCO value becomes the stored value, so later calls read this mapping
					// from the XP parameter instead of the GCO.
					TypeMappingXPParamArgument typeMappingParamArgument = new TypeMappingXPParamArgument(integrationName, mappingType, mappingId, cadType, enoviaTypesValue);
					TypeMappingParameter typeMappingParam = new TypeMappingParameter(typeMappingParamArgument);
					paramListToStore.add(typeMappingParam);
				}
			}
		}
		
		//Store deployed value in XP parameters
		if(paramListToStore.size() > 0) {
			// One batched store for all new parameters; a failing status throws, so no array is
			// returned.
			store(context, paramListToStore, true);
		}
		
		return allResult.build();
	}
	
	//Store and deploy values in XP parameters
	public static JsonObject storeAndDeploy(Context context, String integrationName, List<Map<Object, Object>> allJSONData) throws Exception {
		//Get value from UI and convert it to parameter object
    	List<IXPParameter> paramList = new ArrayList<IXPParameter>();
    	// Every input becomes a parameter without null checks, carrying the client's value rather
    	// than a GCO value.
    	for(Map<Object, Object> JSONData : allJSONData) {
    		TypeMappingJSONInput jsonInput = new TypeMappingJSONInput(JSONData);
    		String mappingType = jsonInput.getMappingType();
    		String mappingId = jsonInput.getMappingId();
    		String cadType = jsonInput.getCadType();
    		String valueFromUI = jsonInput.getValueFromUI();
    		
    		//Build XP parameter object from the value
    		TypeMappingXPParamArgument typeMappingParamArgument = new TypeMappingXPParamArgument(integrationName, mappingType, mappingId, cadType, valueFromUI);
	    	TypeMappingParameter typeMappingParam = new TypeMappingParameter(typeMappingParamArgument);
	    	paramList.add(typeMappingParam);
    	}

    	// Stored without setting the deployed flag; deploy then publishes the integration's
    	// undeployed parameters.
    	int isStored = store(context, paramList, false);
    	
    	if(isStored == 0) {
    		return deploy(context, integrationName);
    	}else {
    		throw new MatrixException("Error in creating type mapping XP_Parameters!");
    	}
	}
	
	/**
	 * Hands all parameters to the handler in a single store call and, when
	 * updateIsDeployedFieldAlone is true, marks them deployed. Any nonzero status throws
	 * MatrixException, so a normal return is always 0.
	 */
	public static int store(Context context, List<IXPParameter> parameters, boolean updateIsDeployedFieldAlone) throws MatrixException{
		int isStored = 0;
		IXPParameter[] allParams = parameters.toArray(new IXPParameter[parameters.size()]);
		logger.debug("Calling store method of type mapping handler...");
		TypeMappingHandler typeMappingHandler = new TypeMappingHandler(context);
		isStored = typeMappingHandler.store(allParams);
		if(updateIsDeployedFieldAlone) {
			typeMappingHandler.setIsDeployed(allParams, true);
		}
		if(isStored != 0) {
    		logger.debug("Creation of type mapping XP_Parameter failed!");
    		throw new MatrixException("Creation of type mapping XP_Parameter failed!");
    	}
		logger.debug("Type mapping XP_Parameter created successfully!");
		
		return isStored;
	}

	
	/**
	 * Deploys every undeployed parameter of the integration, including any left undeployed by
	 * earlier requests, not only the ones just stored. A nonzero handler status throws; success
	 * returns a fixed message object.
	 */
	public static JsonObject deploy(Context context, String integrationName) throws Exception {
		TypeMappingHandler typeMappingHandler = new TypeMappingHandler(context);
		IXPParameter[] searchResults = typeMappingHandler.getNotDeployedParameters();
		
		searchResults = filter(integrationName, searchResults);

		int isDeployed = typeMappingHandler.deploy(searchResults);
		if(isDeployed != 0) {
    		throw new MatrixException("Deploy of type mapping XP Parameters failed!");
    	}
    	
    	String deployMessage = "Type mapping values deployed successfully!";
    	JsonObjectBuilder deployObjBuilder = Json.createObjectBuilder();
    	deployObjBuilder.add(TypeMappingConstants.MESSAGE, deployMessage);
    	
    	return deployObjBuilder.build();
	}
	
	/**
	 * Keeps only TypeMappingParameter instances whose connector equals expectedConnector; when two
	 * share a mapping id, the later one in the array replaces the earlier.
	 */
	public static Map<String, TypeMappingParameter> getFilterMap(String expectedConnector, IXPParameter[] allParameters) {
		//Function to filter XPParameter[] based on connector, keyed by mapping id
		Map<String, TypeMappingParameter> paramMap = new HashMap<>();
		for (int i = 0; i < allParameters.length; i++) { 
			if (allParameters[i] instanceof TypeMappingParameter parameter &&
			    parameter.getConnector().equals(expectedConnector)) {
				paramMap.put(parameter.getMappingId(), parameter);
			}
		}
		
		return paramMap;
	}
	
	/**
	 * Uses the same connector test as getFilterMap but keeps every match in array order,
	 * duplicates included, and returns an empty array when none match.
	 */
	public static IXPParameter[] filter(String expectedConnector, IXPParameter[] allParameters) {
//Function to filter XPParameter[] based on connector
		List<IXPParameter> arrayList = new LinkedList<>();
        for (int i = 0; i < allParameters.length; i++) { 
        	if (allParameters[i] instanceof TypeMappingParameter parameter &&
        	    parameter.getConnector().equals(expectedConnector)) {
        		arrayList.add(allParameters[i]);
        	}
        }
        
        return arrayList.toArray(new IXPParameter[arrayList.size()]);
	}

}
