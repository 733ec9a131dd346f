/*
 * Registers TypeMappingWebService as the single service class under the resources/xcadtypemapping
 * application path.
 */
package com.lanvebex.typemapping.webservice;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

@ApplicationPath("/resources/xcadtypemapping")
public class TypeMappingModeler extends ModelerBase {

	@Override
	public Class<?>[] getServices() {
		return new Class[] {TypeMappingWebService.class};
	}
}
