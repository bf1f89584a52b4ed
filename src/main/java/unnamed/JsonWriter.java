package unnamed;

/**
 * Writes JSON values as text.
 */
public final class JsonWriter {

	/**
	 * null, a string, a number, a boolean or a JsonArray as JSON text.
	 */
	public static String valueToString(Object value) throws JsonException {
		if (value == null) {
			return "null";
		}
		if (value instanceof String) {
			return quote((String) value);
		}
		if (value instanceof Boolean || value instanceof Integer || value instanceof Long
				|| value instanceof Double || value instanceof Float || value instanceof JsonArray) {
			return value.toString();
		}
		throw new JsonException("Cannot write a " + value.getClass().getName());
	}

	private static String quote(String string) {
		StringBuffer sb = new StringBuffer("\"");
		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c == '\n') {
				sb.append("\\n");
			} else if (c == '\r') {
				sb.append("\\r");
			} else if (c == '\t') {
				sb.append("\\t");
			} else if (c < ' ') {
				String hex = Integer.toHexString(c);
				sb.append("\\u0000".substring(0, 6 - hex.length())).append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
