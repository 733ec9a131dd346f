/*
 * Stand-in for the PLM server's GCO service factory: answers from the
 * integrations of the stand-in database.
 */
package com.lanvebex.xcadparam.itf;

import jakarta.json.JsonObject;

import java.util.Map;

import matrix.db.Context;
import stubs.PlmDatabase;

public class ENOIEFGCOFactory {

	public static ENOIEFGCOServiceItf getInstance(Context context) {
		return new ENOIEFGCOServiceItf() {

			@Override
			public String getIntegrationFromGCOName(String gcoName) {
				for (JsonObject integration : PlmDatabase.current().integrations.values()) {
					if (integration.getString("gcoName").equals(gcoName)) {
						return integration.getString("name");
					}
				}
				return null;
			}

			@Override
			public Map<String, String> getGCOTNRForIntegration(String integration) {
				JsonObject gco = PlmDatabase.current().integrations.get(integration);
				return gco == null ? Map.of() : Map.of("gcotype", gco.getString("gcoType"), "gconame", gco.getString("gcoName"), "gcorevision", gco.getString("gcoRevision"));
			}

			@Override
			public String getCadOriginFor(String integration) {
				JsonObject gco = PlmDatabase.current().integrations.get(integration);
				return gco == null ? null : gco.getString("cadOrigin");
			}

			@Override
			public boolean isUPSSpecificIntegration(String integration) {
				JsonObject gco = PlmDatabase.current().integrations.get(integration);
				return gco != null && gco.getBoolean("ups");
			}
		};
	}
}
