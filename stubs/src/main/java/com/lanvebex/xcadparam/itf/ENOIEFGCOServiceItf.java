/*
 * Stand-in for the PLM server's GCO service interface: the integrations and
 * their global configuration objects.
 */
package com.lanvebex.xcadparam.itf;

import java.util.Map;

public interface ENOIEFGCOServiceItf {

	String getIntegrationFromGCOName(String gcoName);

	Map<String, String> getGCOTNRForIntegration(String integration);

	String getCadOriginFor(String integration);

	boolean isUPSSpecificIntegration(String integration);
}
