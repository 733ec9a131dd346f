/*
 * Reads and rewrites the type-mapping attributes stored on an integration's GCO business object,
 * and answers lookups about them as JSON. The update path groups parameter rows by integration.
 * For each integration it opens the GCO, reads the type-class and bus-type mappings, and accepts a
 * row only if every ENOVIA type in it is a concrete derived type of the parent type resolved from
 * the CAD type's class. It then writes back the bus-type and type-policy attributes. Each mapping
 * attribute is stored as newline-separated "key|value" lines that are parsed into maps and
 * serialized back in that form.
 */
package com.lanvebex.typemapping.mgmt;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.typemapping.data.TypeMappingConstants;
import com.lanvebex.typemapping.data.TypeMappingGCO;
import com.lanvebex.typemapping.data.TypeMappingGCOAttribute;
import com.lanvebex.xcadparam.itf.ENOIEFGCOFactory;
import com.lanvebex.xcadparam.itf.ENOIEFGCOServiceItf;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.Logger;

/**
 * This class is used to manage all the GCO process (retrieval + update)
 *
 *
 */
public class TypeMappingGCOMgmt {

	private static final Logger logger = TypeMappingLogMgmt.getLogger();

	/**
	 * This method is used to get GCO object information related to the integration
	 *
	 * @param context
	 * @param integName
	 * @return JsonObject
	 *
	 */
	public static JsonObject getGCOInfo(Context context, String integName) {

		ENOIEFGCOServiceItf gcoService = ENOIEFGCOFactory.getInstance(context);
		// The argument is a GCO name that is first turned into its integration name; the TNR and
		// CAD origin lookups below use that resolved name.
		String integrationName = gcoService.getIntegrationFromGCOName(integName);
		Map<String, String> gcoMap = gcoService.getGCOTNRForIntegration(integrationName);
		// The TNR map is read by the keys gcotype, gconame and gcorevision. JsonObjectBuilder.add
		// rejects a null value with a NullPointerException, so a missing key fails the call rather
		// than producing a partial object.
		String type = gcoMap.get("gcotype"), name = gcoMap.get("gconame"), revision = gcoMap.get("gcorevision");
		logger.debug("Type mapping GCO TNR: " + type + " " + name + " " + revision);
		String cadOrigin = gcoService.getCadOriginFor(integrationName);

		JsonObjectBuilder job = Json.createObjectBuilder();
		job.add(TypeMappingConstants.INTEGRATION_NAME, integrationName);
		job.add(TypeMappingConstants.INTEG_GCO_TYPE, type);
		job.add(TypeMappingConstants.INTEG_GCO_NAME, name);
		job.add(TypeMappingConstants.INTEG_GCO_REVISION, revision);
		job.add(TypeMappingConstants.INTEG_CAD_ORIGIN, cadOrigin);
		return job.build();
	}

	/**
	 * Method used to perform update on the necessary attributes of the GCO addressed by the integration name.
	 *
	 * @param context
	 * @param updates
	 * @throws Exception
	 */
	public static void update(Context context, IXPParameter[] updates) throws Exception {

		// Rows are grouped by integration name so that each GCO object is opened and written once,
		// however many rows target it.
		Map<String, TypeMappingGCO> integrationMap = new HashMap<>();
		for (IXPParameter update : updates) {
			// Arguments are positional: integration, mapping type, mapping id, CAD type, then
			// comma-separated ENOVIA types. A row with fewer than five arguments throws
			// ArrayIndexOutOfBoundsException.
			String[] args = update.getArguments();
			String integrationName = args[0];
			String mappingType = args[1];
			String mappingId = args[2];
			String cadType = args[3];
			String enoviaTypes = args[4];
			TypeMappingGCO gco;
			// Example: rows for integrations A, B, A give two holders, with A holding its two
			// attributes in input order.
			if (integrationMap.containsKey(integrationName)) {
				gco = integrationMap.get(integrationName);
			} else {
				gco = new TypeMappingGCO(integrationName);
				integrationMap.put(integrationName, gco);
			}
			gco.getAttributeList().add(new TypeMappingGCOAttribute(mappingType, mappingId, cadType, enoviaTypes));
		}

		Set<Map.Entry<String, TypeMappingGCO>> integrationSet = integrationMap.entrySet();
		// HashMap iteration gives no set order across integrations. If one update throws, the
		// remaining ones are not processed, while those already written keep their changes.
		for (Map.Entry<String, TypeMappingGCO> entry : integrationSet) {
			TypeMappingGCO gco = entry.getValue();
			updateGCOAttributes(context, gco);
		}
	}

	/**
	 * Method that gathers usable information and sends it to specific methods to perform the update job.
	 *
	 * @param context
	 * @param typeMappingGCO
	 * @throws Exception
	 */

	private static void updateGCOAttributes(Context context, TypeMappingGCO typeMappingGCO) throws Exception {

		String integrationName = typeMappingGCO.getIntegrationName();

		// Stays false unless at least one row is accepted; in that case nothing is written back to
		// the GCO.
		boolean isBusTypeUpdated = false;
		// Maps each accepted CAD type to its parent ENOVIA type, so that newly mapped types can
		// inherit the parent's policy in setBusTypeMapping.
		Map<String, String> parents = new HashMap<>();

		// getGCOBO throws for an integration that is not UPS-specific. Opening the object here
		// precedes every attribute read and write on it.
		BusinessObject gcoBO = getGCOBO(context, integrationName);
		gcoBO.open(context);
		// Bus Type Mapping
		Map<String, String> cadEnoviaClassMap = getTypeClassMapping(context, gcoBO);
		// Holds the existing bus-type lines. Accepted rows overwrite or add entries, so lines for
		// CAD types not in this update are kept when the attribute is rewritten.
		Map<String, String> busTypeMap = getBusTypeMapping(context, gcoBO);
		for (TypeMappingGCOAttribute attribute: typeMappingGCO.getAttributeList()) {
			boolean bExists = true;

			String mappingType = attribute.getMappingType();
			String cadType = attribute.getCadType();
			String enoviaTypes = attribute.getEnoviaTypes();
			// The split is on commas only, so a value such as "t1, t2" yields " t2", which will
			// not match a derived type name.
			String[] enoviaTypesArr = enoviaTypes.split(",");
			// Rows whose mapping type is not the bus-type mapping are ignored by this method.
			if (TypeMappingConstants.BUS_TYPE_MAPPING.equalsIgnoreCase(mappingType)) {
				List<String> derivatives = new ArrayList<>();
				String enoviaClassName = null;
				// Validate that the Paraent type has one or more derivative as per the User input.
				if (cadEnoviaClassMap.containsKey(cadType)) {
					enoviaClassName = cadEnoviaClassMap.get(cadType);
					// The class name is replaced by its parent ENOVIA type; from here the variable
					// holds a type, not a class, and that type is what gets stored in parents.
					enoviaClassName = getEnoviaTypeFromClass(enoviaClassName);
					if (enoviaClassName != null)
						derivatives = getDerivedTypesList(context, enoviaClassName);
				}

				// Every listed type must be a derivative. Example: with derivatives [P, D1, D2],
				// input "D1,D2" passes, while "D1,Z" fails on Z.
				for (String type: enoviaTypesArr) {
					if (!derivatives.contains(type)) {
						bExists = false;
						break;
					}
				}

				// The size check rejects rows whose class was unknown or not found in the
				// dictionary. The accepted ENOVIA types are stored exactly as the input string.
				if (derivatives.size() > 0 && bExists) {
					busTypeMap.put(cadType, enoviaTypes);
					parents.put(cadType, enoviaClassName);
					isBusTypeUpdated = true;
				}
			}
		}

		if (isBusTypeUpdated) {
			setBusTypeMapping(context, gcoBO, busTypeMap, parents);
		}
		gcoBO.close(context);
	}

	/**
	 * Method to get Bus Type attribute of the GCO object.
	 *
	 * @param context
	 * @param typeMappingGCOBO
	 * @return LinkedHashMap<String, String>
	 * @throws MatrixException
	 */
	private static Map<String, String> getBusTypeMapping(Context context, BusinessObject typeMappingGCOBO) throws MatrixException {
		// LinkedHashMap keeps the attribute's line order, so a rewrite preserves the existing
		// order and appends new CAD types at the end.
		Map<String, String> busTypeMap = new LinkedHashMap<>();
		String busTypeMapping = typeMappingGCOBO.getAttributeValues(context, TypeMappingConstants.BUS_TYPE_MAPPING_ATTRIBUTE).getValue();
		if (busTypeMapping != null) {
			String[] lines = busTypeMapping.split("\\r?\\n");
			for (String line : lines) {
				// Blank lines and any line without a bar are skipped.
				if (null == line || !line.contains("|"))
					continue;

				// For "a|b|c" only b is kept. If a key appears on two lines, the later line wins.
				String[] values = line.split("\\|");
				busTypeMap.put(values[0], values[1]);
			}
		}
		return busTypeMap;
	}

	/**
	 * Method to set the Bus Type attribute of the GCO object.
	 *
	 * @param context
	 * @param typeMappingGCOBO
	 * @param busTypeMap
	 * @throws MatrixException
	 */
	private static void setBusTypeMapping(Context context, BusinessObject typeMappingGCOBO, Map<String, String> busTypeMap, Map<String, String> parents) throws MatrixException {
		// Each entry is prefixed with a newline, and the leading one is stripped at write time.
		// Example: {c1:"t1,t2", c2:"t3"} gives "\nc1|t1,t2\nc2|t3", which is written as
		// "c1|t1,t2\nc2|t3".
		String busTypeStr = "";
		Set<String> enoviaTypesSet = new HashSet<>();
		Map<String, String> typePolicyMap = getTypePolicyMapping(context, typeMappingGCOBO);
		for (Map.Entry<String, String> busType : busTypeMap.entrySet()) {
			String type = busType.getKey();
			String enoviaTypesValue = busType.getValue();
			busTypeStr += "\n" + type + "|" + enoviaTypesValue;

			String[] enoviaTypesValueArray = enoviaTypesValue.split(",");
			// Only CAD types accepted in this run have a parent entry. Each of their ENOVIA types
			// that has no policy yet takes the parent type's policy.
			if (parents.containsKey(type)) {
				String parent = parents.get(type);
				for (String value : enoviaTypesValueArray) {
					if (!typePolicyMap.containsKey(value)) {
						String policy = typePolicyMap.get(parent);
						typePolicyMap.put(value, policy);
					}
				}
			}

			// Collects ENOVIA types from all bus-type lines, old and new; this set decides which
			// policy entries survive.
			for (String value: enoviaTypesValueArray) {
				enoviaTypesSet.add(value);
			}
		}

		if (!"".equals(busTypeStr)) {
			// The bus-type attribute is written before the type-policy attribute.
			typeMappingGCOBO.setAttributeValue(context, TypeMappingConstants.BUS_TYPE_MAPPING_ATTRIBUTE, busTypeStr.replaceFirst("\n", ""));
			// Policy entries for types that appear in no bus-type line are dropped, including a
			// parent type's own entry unless the parent itself is mapped somewhere.
			typePolicyMap = removeUnmappedTypepolicyMapping(typePolicyMap, enoviaTypesSet);
			setTypePolicyMapping(context, typeMappingGCOBO, typePolicyMap);
		}
	}

	/**
	 * Method to remove the typePolicyMapping for which busTypeMapping does not exist.
	 *
	 * @param typePolicyMap
	 * @param enoviaTypesSet
	 * @return
	 */
	private static Map<String, String> removeUnmappedTypepolicyMapping(Map<String, String> typePolicyMap, Set<String> enoviaTypesSet) {
		// Keeps the policy map's order. Example: policies {P:p1, X:p2, Z:p3} with mapped set {X}
		// give {X:p2}.
		Map<String, String> filteredMap = new LinkedHashMap<>();
		for (Map.Entry<String, String> entry : typePolicyMap.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			if (enoviaTypesSet.contains(key)) {
				filteredMap.put(key, value);
			}
		}
		return filteredMap;
	}

	/**
	 * Method to get Type Policy attribute of the GCO object.
	 *
	 * @param context
	 * @param typeMappingGCOBO
	 * @return LinkedHashMap<String, String>
	 * @throws MatrixException
	 */
	private static Map<String, String> getTypePolicyMapping(Context context, BusinessObject typeMappingGCOBO) throws MatrixException {
		Map<String, String> typeMap = new LinkedHashMap<>();
		// Uses the same "key|value" line format and parsing rules as getBusTypeMapping.
		String typeMapping = typeMappingGCOBO.getAttributeValues(context, TypeMappingConstants.TYPE_POLICY_MAPPING_ATTRIBUTE).getValue();
		if (typeMapping != null) {
			String[] lines = typeMapping.split("\\r?\\n");
			for (String line : lines) {
				if (null == line || !line.contains("|"))
					continue;

				String[] values = line.split("\\|");
				typeMap.put(values[0], values[1]);
			}
		}
		return typeMap;
	}

	/**
	 * Method to set the Type Policy attribute of the GCO object.
	 *
	 * @param context
	 * @param typeMappingGCOBO
	 * @param typeMap
	 * @throws MatrixException
	 */
	private static void setTypePolicyMapping(Context context, BusinessObject typeMappingGCOBO, Map<String, String> typeMap) throws MatrixException {
		// An empty map writes an empty string, which clears the attribute. Example: {a:p1, b:p2}
		// is written as "a|p1\nb|p2".
		String typePolicyStr = "";
		for (Map.Entry<String, String> type : typeMap.entrySet()) {
			typePolicyStr += "\n" + type.getKey() + "|" + type.getValue();
		}
		typeMappingGCOBO.setAttributeValue(context, TypeMappingConstants.TYPE_POLICY_MAPPING_ATTRIBUTE, typePolicyStr.replaceFirst("\n", ""));
	}

	/**
	 * Method to get the GCO bus object.
	 *
	 * @param context
	 * @param integration
	 * @return
	 * @throws MatrixException
	 */
	public static BusinessObject getGCOBO(Context context, String integration) throws MatrixException {
		BusinessObject gcoBO = null;
		ENOIEFGCOServiceItf gcoService = ENOIEFGCOFactory.getInstance(context);
		// Only UPS-specific integrations resolve to a GCO here; any other integration raises a
		// MatrixException that names it.
		boolean isIntegUPSSpecific = gcoService.isUPSSpecificIntegration(integration);
		if (isIntegUPSSpecific) {
			Map<String, String> gcoMap = gcoService.getGCOTNRForIntegration(integration);
			String type = gcoMap.get("gcotype"), name = gcoMap.get("gconame"), revision = gcoMap.get("gcorevision");
			// The object is only constructed here in the "eService Administration" vault.
			// updateGCOAttributes opens and closes it, while the two lookup methods below read
			// from it without opening it.
			gcoBO = new BusinessObject(type, name, revision, "eService Administration");
		} else
			throw new MatrixException(integration + " is not registered for UPS.");
		return gcoBO;
	}

	/**
	 * Method to get all possible derived types of the provide parent.
	 *
	 * @param context
	 * @param integName
	 * @param cadType
	 * @param mappingType
	 * @return JsonObject
	 * @throws Exception
	 */
	public static JsonObject getAllEnoviaTypes(Context context, String integName, String mappingType, String cadType) throws Exception {
		// For a CAD type with no class entry, or a class that maps to no parent type, the bus-type
		// branch returns an empty object with no keys.
		JsonObjectBuilder job = Json.createObjectBuilder();
		if (TypeMappingConstants.BUS_TYPE_MAPPING.equalsIgnoreCase(mappingType)) {
			BusinessObject gcoBO = getGCOBO(context, integName);
			Map<String, String> busTypeClassMap = getTypeClassMapping(context, gcoBO);
			if (busTypeClassMap.containsKey(cadType)) {
				String enoviaClassName = busTypeClassMap.get(cadType);
				enoviaClassName = getEnoviaTypeFromClass(enoviaClassName);
				if (enoviaClassName != null) {
					// Replaces the empty builder with the one from getDerivedTypes, which already
					// holds the range arrays; the parent type is then added as a third key.
					job = getDerivedTypes(context, enoviaClassName);
					job.add(TypeMappingConstants.PARENT_ENOVIA_TYPE, enoviaClassName);
				}
			}
		} else {
			// For other mapping types the result always holds empty ranges and an empty parent
			// type.
			JsonArrayBuilder rangeValues = Json.createArrayBuilder();
			JsonArrayBuilder rangeLabels = Json.createArrayBuilder();
			job.add(TypeMappingConstants.RANGE_VALUES, rangeValues);
			job.add(TypeMappingConstants.RANGE_LABELS, rangeLabels);
			job.add(TypeMappingConstants.PARENT_ENOVIA_TYPE, "");
		}
		return job.build();
	}

	/**
	 * Method to get the provided cadType from the bus type attribute of the GCO object.
	 *
	 * @param context
	 * @param integName
	 * @param cadType
	 * @param mappingType
	 * @return
	 * @throws Exception
	 */
	public static JsonObject getEnoviaTypesFromGCO(Context context, String integName, String mappingType, String cadType) throws Exception {
		// Returns the stored comma-separated ENOVIA types for the CAD type. The object is empty if
		// the CAD type is absent or the mapping type is not the bus-type mapping.
		JsonObjectBuilder job = Json.createObjectBuilder();
		if (TypeMappingConstants.BUS_TYPE_MAPPING.equalsIgnoreCase(mappingType)) {
			BusinessObject gcoBO = getGCOBO(context, integName);
			Map<String, String> busTypeMap = getBusTypeMapping(context, gcoBO);
			if (busTypeMap.containsKey(cadType)) {
				job.add(TypeMappingConstants.ENOVIA_TYPES, busTypeMap.get(cadType));
			}
		}
		return job.build();
	}

	/**
	 * Method to get Type Class Mapping from GCO Bus object.
	 *
	 * @param context
	 * @param typeMappingGCOBO
	 * @return
	 * @throws MatrixException
	 */
	private static Map<String, String> getTypeClassMapping(Context context, BusinessObject typeMappingGCOBO) throws MatrixException {
		// Inverts the attribute, so a line "K|c1,c2" for a recognised class K yields c1→K and
		// c2→K.
		Map<String, String> typeClassMap = new HashMap<>();
		String typeClassMapping = typeMappingGCOBO.getAttributeValues(context, TypeMappingConstants.TYPE_CLASS_MAPPING_ATTRIBUTE).getValue();
		if (typeClassMapping != null) {
			String[] lines = typeClassMapping.split("\\r?\\n");
			for (String line : lines) {
				if (null == line || !line.contains("|"))
					continue;

				String[] values = line.split("\\|");
				// The class test ignores case, but the stored value keeps the line's own casing.
				// getEnoviaTypeFromClass matches case-sensitively, so a line that differs only in
				// case resolves to no parent type.
				if (null != values[0]
						&& (TypeMappingConstants.TYPE_ASSEMBLY_LIKE.equalsIgnoreCase(values[0])
								|| TypeMappingConstants.TYPE_COMPONENT_LIKE.equalsIgnoreCase(values[0])
								|| TypeMappingConstants.TYPE_DRAWING_LIKE.equalsIgnoreCase(values[0])
								|| TypeMappingConstants.TYPE_EMBEDDED_COMPONENT_LIKE.equalsIgnoreCase(values[0])
								|| TypeMappingConstants.TYPE_REPRESENTATION_LIKE.equalsIgnoreCase(values[0])
								|| TypeMappingConstants.TYPE_3DREPRESENTATION_LIKE.equalsIgnoreCase(values[0]))) {
					String key = values[1];
					// If a CAD type is listed under several classes, the later line overwrites the
					// earlier one.
					if (key.contains(",")) {
						String[] keys = key.split(",");
						for (String innerKey : keys) {
							typeClassMap.put(innerKey, values[0]);
						}
					} else {
						typeClassMap.put(key, values[0]);
					}
				}
			}
		}
		return typeClassMap;
	}

	/**
	 * Method takes Enovia class input and return the details par of enoviaType.
	 *
	 * @param enoviaClassName
	 * @return
	 */
	private static String getEnoviaTypeFromClass(String enoviaClassName) {
		// Three class groups map to three parent types. Callers pass only values taken from the
		// type-class map, which are never null, so the switch does not throw on null.
		switch (enoviaClassName) {
			case TypeMappingConstants.TYPE_COMPONENT_LIKE:
			case TypeMappingConstants.TYPE_ASSEMBLY_LIKE:
			case TypeMappingConstants.TYPE_EMBEDDED_COMPONENT_LIKE:
				return TypeMappingConstants.VPMREFERENCE;
			case TypeMappingConstants.TYPE_DRAWING_LIKE:
				return TypeMappingConstants.DRAWING;
			case TypeMappingConstants.TYPE_REPRESENTATION_LIKE:
			case TypeMappingConstants.TYPE_3DREPRESENTATION_LIKE:
				return TypeMappingConstants._3DSHAPE;
		}
		// Any other class gives null, which callers treat as having no parent type and therefore
		// no derivatives.
		return null;
	}

	/**
	 * Method to get the parent type and its derived types as range values and labels.
	 *
	 * @param context
	 * @param parent
	 * @return
	 * @throws Exception
	 */
	public static JsonObjectBuilder getDerivedTypes(Context context, String parent) throws Exception {
		// Returns the builder unbuilt so that getAllEnoviaTypes can add the parent-type key before
		// building.
		JsonObjectBuilder job = Json.createObjectBuilder();
		JsonArrayBuilder rangeValues = Json.createArrayBuilder();
		JsonArrayBuilder rangeLabels = Json.createArrayBuilder();
		if (parent != null) {
			try {
				IPLMDictionaryPublicEntityItf parentEntity = null;
				IPLMDictionaryPublicItf dictionaryItf = new IPLMDictionaryPublicFactory().getDictionary();
				String enovia_Parent = "";
				String enovia_Type = "";
				IPLMDictionaryPublicClassItf classItf = dictionaryItf.getClass(context, parent);
				// An unknown class yields empty ranges that do not even include the parent.
				if (classItf == null) {
					logger.debug("Unknown class or interface: " + parent);
					job.add(TypeMappingConstants.RANGE_VALUES, rangeValues);
					job.add(TypeMappingConstants.RANGE_LABELS, rangeLabels);
					return job;
				}
				List<IPLMDictionaryPublicEntityItf> entitylist = classItf.getChildren(context);
				enovia_Parent = classItf.getName();
				String selectableName = classItf.getNLSValue(context);
				// The parent is added first, with its NLS label. Values and labels are always
				// added in pairs, so their indexes stay aligned.
				rangeValues.add(enovia_Parent);
				rangeLabels.add(selectableName);

				for (IPLMDictionaryPublicEntityItf childEntity: entitylist) {
					boolean hasParent = true;
					enovia_Type = childEntity.getName();
					selectableName = childEntity.getNLSValue(context);

					// Abstract children and children that are not specializations are skipped.
					if (!childEntity.isAbstract(context) && childEntity.isSpecialization(context)) {
						parentEntity = childEntity;
						// Climbs the ancestors until the first one that is not a specialization,
						// or until there is no parent. The child is kept only if that ancestor is
						// the queried class. Example: C→B→P, where B is a specialization and P is
						// not, includes C when P is the parent.
						while (hasParent) {
							parentEntity = parentEntity.getParent(context);
							if (parentEntity != null) {
								hasParent = parentEntity.isSpecialization(context);
								if (!hasParent) {
									String objectName = parentEntity.getName();
									if (objectName.contentEquals(enovia_Parent)) {
										rangeValues.add(enovia_Type);
										rangeLabels.add(selectableName);
									}
								}
							} else {
								hasParent = false;
							}
						} // while end
					} else {
						continue;
					}
				}
			} catch (MatrixException e) {
				// Dictionary failures are rethrown as a plain Exception that wraps the
				// MatrixException.
				throw new Exception("Error in getDerivedTypes() method:", e);
			}
		}
		job.add(TypeMappingConstants.RANGE_VALUES, rangeValues);
		job.add(TypeMappingConstants.RANGE_LABELS, rangeLabels);
		return job;
	}

	/**
	 * This method is used to fetch all the derivative of the parent type class and return the corresponding type values.
	 *
	 * @param context
	 * @param parent
	 * @return
	 * @throws Exception
	 */
	public static List<String> getDerivedTypesList(Context context, String parent) throws Exception {
		// Uses the same walk as getDerivedTypes but returns names only. update therefore accepts
		// exactly the types that getAllEnoviaTypes offers as range values.
		List<String> derivedtTypesList = new ArrayList<>();
		if (parent != null) {
			try {
				IPLMDictionaryPublicEntityItf parentEntity = null;
				IPLMDictionaryPublicItf dictionaryItf = new IPLMDictionaryPublicFactory().getDictionary();
				String enovia_Type = "";
				IPLMDictionaryPublicClassItf classItf = dictionaryItf.getClass(context, parent);
				if (classItf == null) {
					logger.debug("Unknown class or interface: " + parent);
					// An empty list here causes updateGCOAttributes to reject the row.
					return derivedtTypesList;
				}
				List<IPLMDictionaryPublicEntityItf> entitylist = classItf.getChildren(context);
				String enovia_Parent = classItf.getName();
				// The parent is listed first, so mapping a CAD type to the parent type itself
				// passes validation.
				derivedtTypesList.add(enovia_Parent);

				for (IPLMDictionaryPublicEntityItf childEntity: entitylist) {
					boolean hasParent = true;
					enovia_Type = childEntity.getName();

					if (!childEntity.isAbstract(context) && childEntity.isSpecialization(context)) {
						parentEntity = childEntity;
						while (hasParent) {
							parentEntity = parentEntity.getParent(context);
							if (parentEntity != null) {
								hasParent = parentEntity.isSpecialization(context);
								if (!hasParent) {
									String objectName = parentEntity.getName();
									if (objectName.contentEquals(enovia_Parent)) {
										derivedtTypesList.add(enovia_Type);
									}
								}
							} else {
								hasParent = false;
							}
						} // while end
					} else {
						continue;
					}
				}
			} catch (MatrixException e) {
				throw new Exception("Error in getDerivedTypesList() method: ", e);
			}
		}
		return derivedtTypesList;
	}
}
