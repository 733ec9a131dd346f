package com.lanvebex.typemapping.mgmt;

import com.lanvebex.typemapping.data.TypeMappingConstants;
import com.matrixone.apps.domain.util.MqlUtil;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;

import matrix.db.Context;

import org.slf4j.Logger;

public class TypeMappingHelper {

	private static final Logger logger = TypeMappingLogMgmt.getLogger();

	/**
	 * This method performs MQL query to check whether objects exist for the provided enoviaSubType.
	 *
	 * @param context
	 * @param enoviaSubType
	 * @param parentEnoviaType
	 * @param cadOrigin
	 * @return
	 * @throws Exception
	 */
	public static JsonObject isObjectsPresentForSubEnoviaType(Context context, String enoviaSubType, String parentEnoviaType, String cadOrigin) throws Exception {
		// The parent type selects the interface, and the interface selects its origin attribute.
		// An unrecognised parent gives a null interface, and the String switch in
		// getInterfaceAttribute then throws NullPointerException.
		String interfaceName = getInterface(parentEnoviaType);
		String attributeName = getInterfaceAttribute(interfaceName);
		// Matches objects of the subtype with any name and revision that carry the interface,
		// selecting the origin attribute with '|' as delimiter. Arguments go through $n
		// placeholders instead of being joined into the command.
		String result = MqlUtil.mqlCommand(context, "temp query bus $1 $2 $3 where $4 select $5 dump $6", true, enoviaSubType, "*", "*", "interface == '" + interfaceName + "'", "attribute[" + interfaceName + "." + attributeName + "]", "|");
		logger.debug("MQL query result: " + result);
		boolean isObjectPresent = false;
		if (result != null && result.trim().length() > 0) {
			for (String line : result.split("\\r?\\n")) {
				// The -1 limit keeps a trailing empty field, so the last field is always the
				// selected attribute value even when it is empty.
				String[] fields = line.split("\\|", -1);
				// The origin comparison is exact and case-sensitive; the first match ends the
				// scan.
				if (fields[fields.length - 1].equals(cadOrigin)) {
					isObjectPresent = true;
					break;
				}
			}
		}
		JsonObjectBuilder job = Json.createObjectBuilder();
		job.add("isObjectPresent", isObjectPresent);
		return job.build();
	}

	/**
	 * This method is used to get Interface name related to provided enoviaType.
	 *
	 * @param enoviaType
	 * @return
	 */
	private static String getInterface(String enoviaType) {
		switch (enoviaType) {
			case TypeMappingConstants.VPMREFERENCE:return TypeMappingConstants.XCAD_EXTENTION;
			case TypeMappingConstants.DRAWING: return TypeMappingConstants.XCAD_REP_EXTENTION;
			case TypeMappingConstants._3DSHAPE: return TypeMappingConstants.XCAD_REP_EXTENTION;
		}
		return null;
	}

	/**
	 * This method is used to get Interface attribute related to provided interface.
	 *
	 * @param interfaceName
	 * @return
	 */
	private static String getInterfaceAttribute(String interfaceName) {
		switch(interfaceName) {
			case TypeMappingConstants.XCAD_EXTENTION: return TypeMappingConstants.V_CAD_ORIGIN;
			case TypeMappingConstants.XCAD_REP_EXTENTION: return TypeMappingConstants.V_CAD_FILE_ORIGIN;
		}
		return null;
	}
}
