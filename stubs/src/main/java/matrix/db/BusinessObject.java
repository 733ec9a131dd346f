/*
 * Stand-in for the PLM server's business object, addressed by type, name and
 * revision, reading and writing the attributes of the stand-in database's object.
 */
package matrix.db;

import matrix.util.MatrixException;
import stubs.PlmDatabase;

public class BusinessObject {

	private final String type;
	private final String name;
	private final String revision;

	/**
	 * The vault argument is ignored in this stub, so objects are found by type, name and revision
	 * alone.
	 */
	public BusinessObject(String type, String name, String revision, String vault) {
		this.type = type;
		this.name = name;
		this.revision = revision;
	}

	public void open(Context context) throws MatrixException {
		find();
	}

	public void close(Context context) throws MatrixException {
		find();
	}

	public Attribute getAttributeValues(Context context, String attributeName) throws MatrixException {
		return new Attribute(find().attributes.get(attributeName));
	}

	public void setAttributeValue(Context context, String attributeName, String value) throws MatrixException {
		find().attributes.put(attributeName, value);
	}

	private PlmDatabase.StoredObject find() throws MatrixException {
		for (PlmDatabase.StoredObject object : PlmDatabase.current().objects) {
			if (object.type.equals(type) && object.name.equals(name) && object.revision.equals(revision)) {
				return object;
			}
		}
		throw new MatrixException("Business object '" + type + "' '" + name + "' '" + revision + "' does not exist.");
	}
}
