/*
 * Stand-in for the PLM server's database: integrations, type dictionary,
 * business objects and XP parameter records, held in memory and filled from
 * a JSON data file (stubs/enovia.json). A copy of it is what a transaction
 * falls back to on abort.
 */
package stubs;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlmDatabase {

	private static volatile PlmDatabase current;

	/** Integrations by name: gcoType, gcoName, gcoRevision, cadOrigin, ups. */
	public final Map<String, JsonObject> integrations;
	/** Dictionary types by name: label, parent, abstract, specialization. */
	public final Map<String, JsonObject> types;
	public final List<StoredObject> objects = new ArrayList<>();
	public final List<XPRecord> parameters = new ArrayList<>();

	private PlmDatabase(Map<String, JsonObject> integrations, Map<String, JsonObject> types) {
		this.integrations = integrations;
		this.types = types;
	}

	public static PlmDatabase current() {
		return current;
	}

	public static void setCurrent(PlmDatabase database) {
		current = database;
	}

	/**
	 * Fills the database anew from a data file.
	 *
	 * @param dataFile
	 * @throws IOException
	 */
	public static void load(Path dataFile) throws IOException {
		JsonObject data;
		try (Reader reader = Files.newBufferedReader(dataFile); JsonReader jsonReader = Json.createReader(reader)) {
			data = jsonReader.readObject();
		}
		PlmDatabase database = new PlmDatabase(byName(data, "integrations"), byName(data, "types"));
		for (JsonValue value : data.getJsonArray("objects")) {
			JsonObject object = value.asJsonObject();
			StoredObject stored = new StoredObject(object.getString("type"), object.getString("name"), object.getString("revision"),
					object.getJsonArray("interfaces").getValuesAs(JsonString::getString), new HashMap<>());
			object.getJsonObject("attributes").forEach((name, attribute) -> stored.attributes.put(name, ((JsonString) attribute).getString()));
			database.objects.add(stored);
		}
		setCurrent(database);
	}

	private static Map<String, JsonObject> byName(JsonObject data, String key) {
		Map<String, JsonObject> map = new LinkedHashMap<>();
		for (JsonValue value : data.getJsonArray(key)) {
			map.put(value.asJsonObject().getString("name"), value.asJsonObject());
		}
		return map;
	}

	/**
	 * @return a copy whose objects and parameter records can change apart from this one's
	 */
	public PlmDatabase copy() {
		PlmDatabase copy = new PlmDatabase(integrations, types);
		for (StoredObject object : objects) {
			copy.objects.add(new StoredObject(object.type, object.name, object.revision, object.interfaces, new HashMap<>(object.attributes)));
		}
		for (XPRecord parameter : parameters) {
			copy.parameters.add(new XPRecord(parameter.handler, parameter.parameterClass, parameter.arguments, parameter.deployed, parameter.toBeDeleted));
		}
		return copy;
	}

	/** A business object with the interfaces it carries and its attribute values. */
	public static final class StoredObject {
		public final String type;
		public final String name;
		public final String revision;
		public final List<String> interfaces;
		public final Map<String, String> attributes;

		StoredObject(String type, String name, String revision, List<String> interfaces, Map<String, String> attributes) {
			this.type = type;
			this.name = name;
			this.revision = revision;
			this.interfaces = interfaces;
			this.attributes = attributes;
		}
	}

	/** A stored XP parameter of one handler class. */
	public static final class XPRecord {
		public final Class<?> handler;
		public final Class<?> parameterClass;
		public final String[] arguments;
		public boolean deployed;
		public boolean toBeDeleted;

		public XPRecord(Class<?> handler, Class<?> parameterClass, String[] arguments, boolean deployed, boolean toBeDeleted) {
			this.handler = handler;
			this.parameterClass = parameterClass;
			this.arguments = arguments;
			this.deployed = deployed;
			this.toBeDeleted = toBeDeleted;
		}
	}
}
