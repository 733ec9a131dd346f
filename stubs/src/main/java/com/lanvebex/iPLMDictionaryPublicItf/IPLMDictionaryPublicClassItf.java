/*
 * Stand-in for the PLM server's type dictionary class.
 */
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicClassItf extends IPLMDictionaryPublicEntityItf {

	/**
	 * @return every descendant of the class, not only its direct children
	 */
	List<IPLMDictionaryPublicEntityItf> getChildren(Context context) throws MatrixException;
}
