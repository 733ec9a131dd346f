/*
 * Builds small JSON objects for the type-mapping code: an error object from a code and message,
 * and an object parsed from a string.
 */
package com.lanvebex.typemapping.mgmt;

import com.lanvebex.typemapping.data.TypeMappingConstants;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonReader;
import jakarta.json.stream.JsonParsingException;

import java.io.StringReader;

import org.slf4j.Logger;

public class TypeMappingJsonMgmt {

	private static final Logger logger = TypeMappingLogMgmt.getLogger();

	/**
	 * Creates JsonObject from error code and error message.
	 *
	 * @param errorCode
	 * @param errorMsg
	 * @return
	 */
	public static JsonObject createErrorJson(int errorCode, String errorMsg) {
		JsonObjectBuilder job = Json.createObjectBuilder();
		// The error object always has exactly these two keys.
		job.add(TypeMappingConstants.ERROR_CODE, errorCode);
		job.add(TypeMappingConstants.ERROR_MESSAGE, errorMsg);
		return job.build();
	}

	/**
	 * Creates JsonObject from provided string.
	 *
	 * @param jsonString
	 * @return
	 */
	public static JsonObject convertStringToJsonObject(String jsonString) {

		JsonObject jsonObj = null;
		// Strings of zero or one character are treated as an empty object. A null argument throws
		// NullPointerException on length().
		if (jsonString.length() <= 1)
			jsonString = "{}";
		try {
			JsonReader jsonReader = Json.createReader(new StringReader(jsonString));
			jsonObj = jsonReader.readObject();
			jsonReader.close();
		} catch (JsonParsingException e) {
			logger.debug("Error in convertStringToJsonObject() method: " + e.getMessage());
			e.printStackTrace();
		}
		return jsonObj;
	}
}
