/*
 * Stand-in for the PLM server's REST service base. No sign-in service is
 * rebuilt: the context is for the user named in the request's HTTP Basic
 * Authorization header, and the password is not checked.
 */
package com.lanvebex.platform.restServices;

import jakarta.servlet.http.HttpServletRequest;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import matrix.db.Context;

public class RestService {

	/**
	 * @return the context of the request's user, or null when the request names no user
	 */
	protected Context getAuthenticatedContext(HttpServletRequest request, boolean isStorageRequestDeny) {
		String authorization = request.getHeader("Authorization");
		if (authorization == null || !authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
			return null;
		}
		String credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
		String user = credentials.split(":", 2)[0];
		return user.isEmpty() ? null : new Context(user);
	}
}
