/*
 * Stand-in for the PLM server's MQL command runner: evaluates the one query
 * form that the project sends over the stand-in database's business objects.
 */
package com.matrixone.apps.domain.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.db.Context;
import matrix.util.MatrixException;
import stubs.PlmDatabase;

public class MqlUtil {

	private static final Pattern TEMP_QUERY = Pattern.compile(
			"temp query bus (\\S+) (\\S+) (\\S+) where interface == '([^']*)' select attribute\\[([^\\]]*)\\] dump (\\S+)");

	/**
	 * This stub evaluates only the one temp query form above and throws MatrixException for any
	 * other command, whereas the server's MqlUtil runs general MQL; isEscaped is ignored here.
	 */
	public static String mqlCommand(Context context, String command, boolean isEscaped, String... args) throws MatrixException {
		for (int i = args.length; i > 0; i--) {
			command = command.replace("$" + i, args[i - 1]);
		}
		Matcher query = TEMP_QUERY.matcher(command.trim());
		if (!query.matches()) {
			throw new MatrixException("Unsupported MQL command: " + command);
		}
		String separator = query.group(6);
		StringBuilder result = new StringBuilder();
		for (PlmDatabase.StoredObject object : PlmDatabase.current().objects) {
			if (matches(query.group(1), object.type) && matches(query.group(2), object.name) && matches(query.group(3), object.revision)
					&& object.interfaces.contains(query.group(4))) {
				if (result.length() > 0) {
					result.append('\n');
				}
				result.append(object.type).append(separator).append(object.name).append(separator).append(object.revision)
						.append(separator).append(object.attributes.getOrDefault(query.group(5), ""));
			}
		}
		return result.toString();
	}

	private static boolean matches(String pattern, String value) {
		return "*".equals(pattern) || pattern.equals(value);
	}
}
