/*
 * Stand-in for the PLM server's type dictionary.
 */
package com.lanvebex.iPLMDictionaryPublicItf;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicItf {

	/**
	 * @return the class of that name, or null for an unknown name
	 */
	IPLMDictionaryPublicClassItf getClass(Context context, String name) throws MatrixException;
}
