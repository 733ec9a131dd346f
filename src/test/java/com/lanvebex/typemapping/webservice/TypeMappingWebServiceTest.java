package com.lanvebex.typemapping.webservice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanvebex.typemapping.data.TypeMappingXPParamArgument;
import com.lanvebex.typemapping.infra.TypeMappingHandler;
import com.lanvebex.typemapping.infra.TypeMappingParameter;
import com.lanvebex.typemapping.mgmt.TypeMappingGCOMgmt;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonStructure;

import java.io.StringReader;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;

import matrix.db.Context;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.PlmHost;

/**
 * Runs each job through the stand-in host, with the shipped data loaded afresh for each test.
 */
class TypeMappingWebServiceTest {

	private static final String INTEGRATION = "SolidModeler";
	/**
	 * Basic credentials for user planner with an empty password; the host's RestService takes the
	 * name before the colon and checks no password, and an empty name would give no context.
	 */
	private static final String AUTHORIZATION = "Basic " + Base64.getEncoder().encodeToString("planner:".getBytes(StandardCharsets.UTF_8));
	/**
	 * getValues request body asking for one mapping, the business type of smComponent under
	 * mapping id m1.
	 */
	private static final String GET_SM_COMPONENT = "{\"integrationName\":\"SolidModeler\",\"allJSONData\":[{\"mappingId\":\"m1\",\"cadType\":\"smComponent\",\"mappingType\":\"busType\"}]}";
	/**
	 * MCADInteg-BusTypeMapping as the data file loads it: one line per CAD type, the CAD type
	 * split from its mapped types by '|', several mapped types split by commas.
	 */
	private static final String INITIAL_BUS_TYPES = "smPart|VPMReference\nsmComponent|VPMReference,MechanicalPart\nsmAssembly|VPMReference\nsmDrawing|Drawing\nsmShape|3DShape";

	private final HttpClient client = HttpClient.newHttpClient();
	/**
	 * Session for the direct GCO and handler calls; HTTP requests get theirs from the
	 * Authorization header instead.
	 */
	private final Context context = new Context("planner");
	private Server server;
	private String services;

	@BeforeEach
	void startHost() throws Exception {
		// Port 0 lets the host pick a free port, which the next line reads back from the server's
		// URI.
		server = PlmHost.start(Path.of("stubs/enovia.json"), 0);
		services = "http://127.0.0.1:" + server.getURI().getPort() + "/resources/xcadtypemapping/services/";
	}

	@AfterEach
	void stopHost() throws Exception {
		server.stop();
	}

	/**
	 * Sends the parameters as URL-encoded JSON in the paramsJSONString query parameter; withUser
	 * false leaves out the Authorization header, which is how the 401 case is made.
	 */
	private HttpResponse<String> get(String endpoint, String params, boolean withUser) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(services + endpoint + "?paramsJSONString=" + URLEncoder.encode(params, StandardCharsets.UTF_8)));
		if (withUser) {
			request.header("Authorization", AUTHORIZATION);
		}
		return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	private HttpResponse<String> post(String endpoint, String body) throws Exception {
		HttpRequest request = HttpRequest.newBuilder(URI.create(services + endpoint))
				.header("Authorization", AUTHORIZATION)
				.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body)).build();
		return client.send(request, HttpResponse.BodyHandlers.ofString());
	}

	private static JsonStructure json(HttpResponse<String> response) {
		return Json.createReader(new StringReader(response.body())).read();
	}

	/**
	 * Both arguments go into the JSON unescaped, so they must hold no quote or backslash.
	 */
	private HttpResponse<String> deploySmComponent(String integration, String valueFromUI) throws Exception {
		return post("deploy", "{\"integrationName\":\"" + integration + "\",\"typeMappingChangedModels\":[{\"mappingId\":\"m1\",\"cadType\":\"smComponent\",\"mappingType\":\"busType\",\"valueFromUI\":\"" + valueFromUI + "\"}]}");
	}

	/**
	 * Reads the GCO attribute through the business object API with the test's context, not through
	 * HTTP.
	 */
	private String gcoAttribute(String attribute) throws Exception {
		return TypeMappingGCOMgmt.getGCOBO(context, INTEGRATION).getAttributeValues(context, attribute).getValue();
	}

	@Test
	void getGCOInfoAnswersTheIntegrationOfTheGCO() throws Exception {
		HttpResponse<String> response = get("getGCOInfo", "{\"integGCOName\":\"SolidModelerGCO\"}", true);

		assertEquals(200, response.statusCode());
		assertEquals(Json.createObjectBuilder().add("integrationName", INTEGRATION).add("integGCOType", "MCADInteg-GlobalConfig")
				.add("integGCOName", "SolidModelerGCO").add("integGCORevision", "1").add("integCadOrigin", "SOLIDMODELER").build(), json(response));
	}

	@Test
	void requestErrorsAnswer401And500() throws Exception {
		// No Authorization header gives 401; with a user but an empty parameter object the answer
		// is 500 with errorCode 1.
		assertEquals(401, get("getGCOInfo", "{\"integGCOName\":\"SolidModelerGCO\"}", false).statusCode());

		HttpResponse<String> response = get("getGCOInfo", "{}", true);
		assertEquals(500, response.statusCode());
		assertEquals("{\"errorCode\":1,\"errorMessage\":\"Failed to get GCO information: 'integGCOName' parameter is not present in request.\"}", response.body());
	}

	@Test
	void checkObjectsForTypeLooksForObjectsOfTheCadOrigin() throws Exception {
		String present = get("checkObjectsForType", "{\"subEnoviaType\":\"MechanicalPart\",\"parentEnoviaType\":\"VPMReference\",\"integCadOrigin\":\"SOLIDMODELER\"}", true).body();
		String absent = get("checkObjectsForType", "{\"subEnoviaType\":\"Fastener\",\"parentEnoviaType\":\"VPMReference\",\"integCadOrigin\":\"SOLIDMODELER\"}", true).body();

		assertEquals("{\"isObjectPresent\":true}", present);
		assertEquals("{\"isObjectPresent\":false}", absent);
	}

	@Test
	void getValuesAnswersFromTheGCOThenFromTheStoredParameter() throws Exception {
		// getValues answers a JSON array with one object per mapping asked for, here just one.
		JsonObject first = json(post("getValues", GET_SM_COMPONENT)).asJsonArray().getJsonObject(0);

		assertEquals("VPMReference,MechanicalPart", first.getString("valueFromDB"));
		assertEquals(true, first.getBoolean("isDeployed"));
		assertEquals("VPMReference", first.getString("parentEnoviaType"));
		// derived types: the two-level specialization is in, the abstract one and those under a non-specialization subtype are not
		assertEquals(List.of("VPMReference", "MechanicalPart", "Fastener"), first.getJsonArray("rangeValues").getValuesAs(JsonString::getString));
		// Labels come in the same order as rangeValues, so VPMReference is labelled Physical
		// Product.
		assertEquals(List.of("Physical Product", "Mechanical Part", "Fastener"), first.getJsonArray("rangeLabels").getValuesAs(JsonString::getString));

		// Changing the GCO after the first call does not change the answer: the second call still
		// gives VPMReference,MechanicalPart, not Fastener, which by the test's name comes from the
		// parameter stored by then.
		TypeMappingGCOMgmt.getGCOBO(context, INTEGRATION).setAttributeValue(context, "MCADInteg-BusTypeMapping", "smComponent|Fastener");
		JsonObject second = json(post("getValues", GET_SM_COMPONENT)).asJsonArray().getJsonObject(0);
		assertEquals("VPMReference,MechanicalPart", second.getString("valueFromDB"));
		assertEquals(true, second.getBoolean("isDeployed"));
	}

	@Test
	void deployWritesTheGCOAndGetValuesAnswersTheNewValue() throws Exception {
		// getValues runs before the deploy, so the deploy follows a read of the same mapping.
		post("getValues", GET_SM_COMPONENT);

		HttpResponse<String> response = deploySmComponent(INTEGRATION, "VPMReference,Fastener");

		assertEquals("{\"message\":\"Type mapping values deployed successfully!\"}", response.body());
		// Only smComponent's line changes; the other four CAD types keep their values.
		assertEquals(INITIAL_BUS_TYPES.replace("VPMReference,MechanicalPart", "VPMReference,Fastener"), gcoAttribute("MCADInteg-BusTypeMapping"));
		// the new type gets its parent's policy, the type no longer mapped loses its own
		assertEquals("VPMReference|Design Release\nDrawing|Drawing Release\n3DShape|Shape Release\nFastener|Design Release", gcoAttribute("MCADInteg-TypePolicyMapping"));
		JsonObject values = json(post("getValues", GET_SM_COMPONENT)).asJsonArray().getJsonObject(0);
		assertEquals("VPMReference,Fastener", values.getString("valueFromDB"));
		assertEquals(true, values.getBoolean("isDeployed"));
	}

	@Test
	void deployLeavesTheGCOAsItWasForTypesThatDoNotDeriveFromTheParent() throws Exception {
		// Each type here is one the data does not derive from VPMReference; the deploy still
		// answers 200, but the bus type mapping must stay as loaded, and the type's name labels a
		// failing assertion.
		for (String notDerived : new String[] {"DetailDrawing", "GenericPart", "ConfiguredPart"}) {
			assertEquals(200, deploySmComponent(INTEGRATION, "VPMReference," + notDerived).statusCode());
			assertEquals(INITIAL_BUS_TYPES, gcoAttribute("MCADInteg-BusTypeMapping"), notDerived);
		}
	}

	@Test
	void failingDeployAbortsTheTransaction() throws Exception {
		// The host's GCO service knows no SketchPad integration and so does not count it as
		// UPS-specific, which makes the deploy fail.
		HttpResponse<String> response = deploySmComponent("SketchPad", "VPMReference");

		assertEquals(500, response.statusCode());
		assertEquals("Failed to deploy type mapping values: SketchPad is not registered for UPS.", ((JsonObject) json(response)).getString("errorMessage"));
		// No parameter is left stored: aborting puts back the database copy taken when the
		// transaction began, so records added during the failed deploy go away.
		assertEquals(0, new TypeMappingHandler(context).read().length);
	}

	@Test
	void handlerDeployWritesPendingParametersIntoTheGCO() throws Exception {
		TypeMappingHandler handler = new TypeMappingHandler(context);
		// Stores one not-deployed parameter mapping smPart to VPMReference,MechanicalPart without
		// going through the web service.
		handler.store(new IXPParameter[] {new TypeMappingParameter(new TypeMappingXPParamArgument(INTEGRATION, "busType", "m1", "smPart", "VPMReference,MechanicalPart"))});

		assertEquals(0, handler.deploy());

		assertEquals(INITIAL_BUS_TYPES.replace("smPart|VPMReference", "smPart|VPMReference,MechanicalPart"), gcoAttribute("MCADInteg-BusTypeMapping"));
		// After the deploy no parameter is left marked as not deployed.
		assertEquals(0, handler.getNotDeployedParameters().length);
	}
}
