/*
 * Exposes type mapping operations as JSON REST endpoints that each authenticate the request into a
 * matrix context and answer 401 when no context is returned. The two GET endpoints read a JSON
 * string from a query parameter and delegate to TypeMappingGCOMgmt and TypeMappingHelper. The two
 * POST endpoints take a JSON body, push the context, run TypeMappingXPParameterMgmt inside a
 * transaction that is committed on success and aborted on failure, and pop the context at the end.
 * Any exception becomes a 500 response carrying an error JSON built from its message.
 */
package com.lanvebex.typemapping.webservice;

import com.lanvebex.platform.restServices.RestService;
import com.lanvebex.typemapping.data.TypeMappingConstants;
import com.lanvebex.typemapping.mgmt.TypeMappingGCOMgmt;
import com.lanvebex.typemapping.mgmt.TypeMappingHelper;
import com.lanvebex.typemapping.mgmt.TypeMappingJsonMgmt;
import com.lanvebex.typemapping.mgmt.TypeMappingLogMgmt;
import com.lanvebex.typemapping.mgmt.TypeMappingXPParameterMgmt;
import com.matrixone.apps.domain.util.ContextUtil;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.DefaultValue;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.List;
import java.util.Map;

import matrix.util.MatrixException;

import org.slf4j.Logger;

@Path("/services")
public class TypeMappingWebService extends RestService {
	private final Logger logger = TypeMappingLogMgmt.getLogger();
	
	/**
	 * Expects the query parameter to hold a JSON object naming the integration GCO, and returns
	 * that GCO's information serialized to a string.
	 */
	@GET
	@Path("/getGCOInfo")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
    public Response getGCOInfo(@Context HttpServletRequest httpServletRequest,
    		@DefaultValue("") @QueryParam(TypeMappingConstants.JSON_STRING_PARAMETER) String allParams) {
    	matrix.db.Context context = null;
		boolean isStorageRequestDeny = false;		
		Response response = null;
		try {
			context = this.getAuthenticatedContext(httpServletRequest, isStorageRequestDeny);
			
			if (context != null) {
				// Because of the empty-string default, allParams is never null here; an empty or
				// malformed string is left to convertStringToJsonObject, and anything it throws
				// becomes a 500.
				allParams = allParams.trim();
				JsonObject params = TypeMappingJsonMgmt.convertStringToJsonObject(allParams);
				String integrationGCO = params.getString(TypeMappingConstants.INTEG_GCO_NAME, null);
				// A missing name is thrown as a plain exception, so the client gets a 500 with
				// this text rather than a 400.
				if(integrationGCO == null) {
					throw new Exception("'integGCOName' parameter is not present in request.");
				}
				
				JsonObject gcoInfo = TypeMappingGCOMgmt.getGCOInfo(context, integrationGCO);
				
				logger.debug("Response from type mapping getGCOInfo web service: " + gcoInfo);
				response = Response.status(HttpServletResponse.SC_OK).entity(gcoInfo.toString()).build();
			}else {
				response = Response.status(HttpServletResponse.SC_UNAUTHORIZED).build();
			}

		} catch (Exception e) {
			logger.debug("Error in type mapping getGCOInfo web service: " + e.getMessage());
			e.printStackTrace();
			JsonObject JSONObj = TypeMappingJsonMgmt.createErrorJson(1, "Failed to get GCO information: "+ e.getMessage());
			// The error entity is the JsonObject itself, while success bodies are toString output.
			response = Response.serverError().entity(JSONObj).build();
		}
		return response;
	}
	
	/**
	 * Passes the sub and parent Enovia types and the CAD origin from the query JSON to
	 * TypeMappingHelper and returns its answer; absent keys reach the helper as null.
	 */
	@GET
	@Path("/checkObjectsForType")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
    public Response checkObjectsForType(@Context HttpServletRequest httpServletRequest,
    		@DefaultValue("") @QueryParam(TypeMappingConstants.JSON_STRING_PARAMETER) String allParams) {
    	matrix.db.Context context = null;
		boolean isStorageRequestDeny = false;		
		Response response = null;
		
		try {
			context = this.getAuthenticatedContext(httpServletRequest, isStorageRequestDeny);
			
			if (context != null) {
				allParams = allParams.trim();
				JsonObject params = TypeMappingJsonMgmt.convertStringToJsonObject(allParams);
				String subEnoviaType = params.getString(TypeMappingConstants.SUB_ENOVIA_TYPE, null);
				String parentEnoviaType = params.getString(TypeMappingConstants.PARENT_ENOVIA_TYPE, null);
				String cadOrigin = params.getString(TypeMappingConstants.INTEG_CAD_ORIGIN, null);
				
				JsonObject subEnoviaTypeInfo = TypeMappingHelper.isObjectsPresentForSubEnoviaType(context, subEnoviaType, parentEnoviaType, cadOrigin);
				
				logger.debug("Response from type mapping checkObjectsForType web service: " + subEnoviaTypeInfo);
				response = Response.status(HttpServletResponse.SC_OK).entity(subEnoviaTypeInfo.toString()).build();
			}else {
				response = Response.status(HttpServletResponse.SC_UNAUTHORIZED).build();
			}

		} catch (Exception e) {
			logger.debug("Error in type mapping checkObjectsForType web service: " + e.getMessage());
			e.printStackTrace();
			JsonObject JSONObj = TypeMappingJsonMgmt.createErrorJson(1, "Failed to get objects information from database: "+ e.getMessage());
			response = Response.serverError().entity(JSONObj).build();
		}
		return response;
	}
	
	/**
	 * The body must map the integration name to a string and the all-JSON-data key to a list of
	 * maps; a value of the wrong kind fails the unchecked casts with ClassCastException and is
	 * answered with a 500.
	 */
	@POST
	@Path("/getValues")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
    public Response getValues(@Context HttpServletRequest httpServletRequest,final Map<String, Object> params) {
    	matrix.db.Context context = null;
		boolean isStorageRequestDeny = false;		
		boolean isDefaultCtxPushed = false;
		
		Response response = null;
		try {
			context = this.getAuthenticatedContext(httpServletRequest, isStorageRequestDeny);
			
			if (context != null) {
				// The flag is set only after the push succeeds, so finally pops only a context
				// that was actually pushed, never after a null context or a failed push.
				ContextUtil.pushContext(context);
				isDefaultCtxPushed = true;
				// A transaction is needed even for this read because getValues can store new XP
				// parameters for mappings found only in the GCO; the abort below discards that
				// work on failure.
				ContextUtil.startTransaction(context, true);
				String integrationName = (String) params.get(TypeMappingConstants.INTEGRATION_NAME);
				List<Map<Object, Object>> allJSONData = (List<Map<Object, Object>>) params.get(TypeMappingConstants.ALL_JSON_DATA);
				logger.debug("Type mapping input JSON list: " + allJSONData);
				
				JsonArray allResult = TypeMappingXPParameterMgmt.getValues(context, integrationName, allJSONData);
				
				logger.debug("Response from type mapping getValues web service: " + allResult);
				response = Response.status(HttpServletResponse.SC_OK).entity(allResult.toString()).build();
				// Commit comes after the response body is built, so an exception during
				// serialization still leads to the abort.
				if (context.isTransactionActive()) {
					ContextUtil.commitTransaction(context);
				}
			}else {
				response = Response.status(HttpServletResponse.SC_UNAUTHORIZED).build();
			}

		} catch (Exception e) {
			logger.debug("Error in type mapping getValues web service: " + e.getMessage());
			e.printStackTrace();
			JsonObject JSONObj = TypeMappingJsonMgmt.createErrorJson(1, "Failed to get type mapping values: "+ e.getMessage());
			response = Response.serverError().entity(JSONObj).build();
			// Abort failures are only printed, so the error response built above is still
			// returned.
			try {
				if (context != null && context.isTransactionActive()) {
					ContextUtil.abortTransaction(context);
				}
			} catch (MatrixException e1) {
				e1.printStackTrace();
			}
		}finally {
			if(isDefaultCtxPushed) {
				try {
					ContextUtil.popContext(context);
				} catch (MatrixException e) {
					e.printStackTrace();
				}
			}
		}

		return response;
	}
	
	/**
	 * Uses the same context and transaction handling as getValues, but reads the changed models
	 * from the body, stores and deploys them, and returns the deploy message object.
	 */
	@POST
	@Path("/deploy")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
    public Response deploy(@Context HttpServletRequest httpServletRequest,final Map<String, Object> params) {
    	matrix.db.Context context = null;
		boolean isStorageRequestDeny = false;		
		Response response = null;
		boolean isDefaultCtxPushed = false;
		
		try {
			context = this.getAuthenticatedContext(httpServletRequest, isStorageRequestDeny);
			
			if (context != null) {
				ContextUtil.pushContext(context);
				isDefaultCtxPushed = true;
				// Both the store and the deploy run while this transaction is open, and a throw
				// from either one leads to the abort below.
				ContextUtil.startTransaction(context, true);
				String integrationName = (String) params.get(TypeMappingConstants.INTEGRATION_NAME);
				List<Map<Object, Object>> allJSONData = (List<Map<Object, Object>>) params.get(TypeMappingConstants.CHANGED_MODELS);
				logger.debug("Type mapping input JSON list for deploy: " + allJSONData);
				
				JsonObject allResult = TypeMappingXPParameterMgmt.storeAndDeploy(context, integrationName, allJSONData);
				
				logger.debug("Response from type mapping deploy web service: " + allResult);
				response = Response.status(HttpServletResponse.SC_OK).entity(allResult.toString()).build();
				if (context.isTransactionActive()) {
					ContextUtil.commitTransaction(context);
				}
			}else {
				response = Response.status(HttpServletResponse.SC_UNAUTHORIZED).build();
			}

		} catch (Exception e) {
			logger.debug("Error in type mapping deploy web service: " + e.getMessage());
			e.printStackTrace();
			JsonObject JSONObj = TypeMappingJsonMgmt.createErrorJson(1, "Failed to deploy type mapping values: "+ e.getMessage());
			response = Response.serverError().entity(JSONObj).build();
			try {
				if (context != null && context.isTransactionActive()) {
					ContextUtil.abortTransaction(context);
				}
			} catch (MatrixException e1) {
				e1.printStackTrace();
			}
		}finally {
			if(isDefaultCtxPushed) {
				try {
					ContextUtil.popContext(context);
				} catch (MatrixException e) {
					e.printStackTrace();
				}
			}
		}
		
		return response;
	}
}
