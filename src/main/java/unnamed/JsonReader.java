package unnamed;

/**
 * Reads JSON values from a text, one character at a time.
 */
public final class JsonReader {
	private String text;
	// Index of the next character; it runs past the end by one for each 0 returned there.
	private int index = 0;

	public JsonReader(String text) {
		this.text = text;
	}

	// The next character, white space included, or 0 at the end.
	private char next() {
		// A NUL character in the text reads the same as the end.
		char c = index < text.length() ? text.charAt(index) : 0;
		index++;
		return c;
	}

	/**
	 * The next character past white space, or 0 at the end.
	 */
	public char nextChar() {
		char c;
		do {
			c = next();
		} while (c != 0 && c <= ' ');
		return c;
	}

	/**
	 * Steps back one character, so the last one is read again.
	 */
	public void back() {
		if (index > 0) {
			index--;
		}
	}

	/**
	 * The next value: a string, a number, true, false, null or a nested array.
	 */
	public Object nextValue() throws JsonException {
		char c = nextChar();
		if (c == '"') {
			return nextString();
		}
		if (c == '[') {
			// The reader is stepped back over '[' before JsonArray gets it.
			back();
			return new JsonArray(this);
		}
		StringBuffer sb = new StringBuffer();
		// A token ends at white space, the end, a comma, a semicolon, a quote or a bracket. Braces
		// and colons do not end it.
		while (c > ' ' && ",;]\"[".indexOf(c) < 0) {
			sb.append(c);
			c = next();
		}
		// This leaves the stopping character for the caller. At the end it undoes the step past
		// the end.
		back();
		String token = sb.toString();
		if (token.equals("true")) {
			return Boolean.TRUE;
		}
		if (token.equals("false")) {
			return Boolean.FALSE;
		}
		if (token.equals("null")) {
			return null;
		}
		try {
			// Worked example: "1e3" gives Double 1000.0, "12" gives Long 12, and "0x1F" fails.
			if (token.indexOf('.') >= 0 || token.indexOf('e') >= 0 || token.indexOf('E') >= 0) {
				return new Double(Double.parseDouble(token));
			}
			return new Long(Long.parseLong(token));
		} catch (NumberFormatException e) {
			// An empty token comes from a stop character or the end where a value was due.
			throw syntaxError(token.length() == 0 ? "Missing value" : "Unknown value " + token);
		}
	}

	// Reads a quoted string after its opening quote, up to and past the closing one.
	private String nextString() throws JsonException {
		StringBuffer sb = new StringBuffer();
		for (;;) {
			char c = next();
			// A raw line break inside a string is an error, not part of the string.
			if (c == 0 || c == '\n' || c == '\r') {
				throw syntaxError("Unterminated string");
			}
			if (c == '"') {
				return sb.toString();
			}
			if (c == '\\') {
				c = next();
				switch (c) {
					case 'b': sb.append('\b'); break;
					case 't': sb.append('\t'); break;
					case 'n': sb.append('\n'); break;
					case 'f': sb.append('\f'); break;
					case 'r': sb.append('\r'); break;
					case 'u':
						if (index + 4 > text.length()) {
							throw syntaxError("Bad escape");
						}
						try {
							sb.append((char) Integer.parseInt(text.substring(index, index + 4), 16));
						} catch (NumberFormatException e) {
							throw syntaxError("Bad escape");
						}
						index += 4;
						break;
					case '"':
					case '\\':
					case '/':
						sb.append(c);
						break;
					default:
						throw syntaxError("Bad escape");
				}
			} else {
				sb.append(c);
			}
		}
	}

	/**
	 * An exception that names the message and the position reached.
	 */
	public JsonException syntaxError(String message) {
		// index is one past the character at fault, and at the end it can run past the text's
		// length.
		return new JsonException(message + " at character " + index);
	}
}
