/*
 * Stand-in for the PLM server's attribute value of a business object.
 */
package matrix.db;

public class Attribute {

	private final String value;

	Attribute(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
