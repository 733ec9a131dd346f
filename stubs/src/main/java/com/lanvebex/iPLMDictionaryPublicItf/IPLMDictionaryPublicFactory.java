/*
 * Stand-in for the PLM server's type dictionary factory: answers from the
 * types of the stand-in database.
 */
package com.lanvebex.iPLMDictionaryPublicItf;

import jakarta.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;
import stubs.PlmDatabase;

public class IPLMDictionaryPublicFactory {

	public IPLMDictionaryPublicItf getDictionary() {
		return (context, name) -> PlmDatabase.current().types.containsKey(name) ? new DictionaryClass(name) : null;
	}

	/** A type of the stand-in database. */
	private static final class DictionaryClass implements IPLMDictionaryPublicClassItf {

		private final String name;

		DictionaryClass(String name) {
			this.name = name;
		}

		private JsonObject type() {
			return PlmDatabase.current().types.get(name);
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getNLSValue(Context context) {
			return type().getString("label");
		}

		@Override
		public boolean isAbstract(Context context) {
			return type().getBoolean("abstract");
		}

		@Override
		public boolean isSpecialization(Context context) {
			return type().getBoolean("specialization");
		}

		@Override
		public IPLMDictionaryPublicEntityItf getParent(Context context) {
			String parent = type().getString("parent", null);
			return parent == null ? null : new DictionaryClass(parent);
		}

		@Override
		public List<IPLMDictionaryPublicEntityItf> getChildren(Context context) {
			List<IPLMDictionaryPublicEntityItf> descendants = new ArrayList<>();
			for (String child : PlmDatabase.current().types.keySet()) {
				for (String parent = PlmDatabase.current().types.get(child).getString("parent", null); parent != null;
						parent = PlmDatabase.current().types.get(parent).getString("parent", null)) {
					if (parent.equals(name)) {
						descendants.add(new DictionaryClass(child));
						break;
					}
				}
			}
			return descendants;
		}
	}
}
