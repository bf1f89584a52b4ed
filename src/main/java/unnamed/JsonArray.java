package unnamed;

import java.util.Vector;

/**
 * Ordered list of parsed JSON values. Null entries stand for empty slots.
 */
public final class JsonArray {
	
	private Vector elements;

	public JsonArray() {
		elements = new Vector();
	}

	/**
	 * The reader must be positioned at the opening '['.
	 */
	public JsonArray(JsonReader reader) throws JsonException {
		this();

		// The current character should be [ -- gobble it up.
		reader.nextChar();

		// If [] then we are done.
		if (reader.nextChar() == ']') {
			return;
		}

		// Go back to the current character
		reader.back();

		// Start loop to pull out all of the objects of the array
		for (;;) {

			// If element is null
			char c = reader.nextChar();
			// A comma with no value before it records null, so "[,1]" gives [null, 1].
			if (c == ',') {
				// Back up the reader, then add null instead of a value
				reader.back();

				elements.addElement(null);

				// If a real value
			} else {
				// Back up the reader
				reader.back();

				// Convert the token and add the element
				Object value = reader.nextValue();
				elements.addElement(value);
			}

			// Whatever the value, check to see for ',' or ']'
			switch (reader.nextChar()) {
				case ']':
					return;
				// ';' is accepted as a separator just like ','.
				case ';':
				case ',':
					// If ']' follows the ',' then all done
					if (reader.nextChar() == ']') {
						return;
					}
					// Back up the reader one character
					reader.back();
					break;
				default:
					throw reader.syntaxError("Expected a ',' or ']'");
			}
		}
	}

	private String join(String delimiter) throws JsonException {
		//  how many elements in array?
		int size = elements.size();
		StringBuffer sb = new StringBuffer();
	
		// loop through all elements
		for (int i = 0; i < size; i++) {
	
	  		// separate elements
			if (i > 0) {
		    	sb.append(delimiter);
			}
	
	  		// convert and appended element
	  		sb.append(JsonWriter.valueToString(elements.elementAt(i)));
		}

		return sb.toString();
  	}
  	
	/**
	 * Returns null if any element cannot be converted.
	 */
	public final String toString() {
		try {
			return '[' + join(",") + ']';
		} catch (Exception e) {
			return null;
		}
	}
}
