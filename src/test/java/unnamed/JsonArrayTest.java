/*
 * Checks that JsonArray, read through JsonReader, writes a loose array text back in compact form,
 * and that a text cut off before its closing brackets raises JsonException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonArrayTest {
  @Test
  public void readsAnArrayAndWritesItBackCompact() throws Exception {
    // The empty slot between two commas comes back as null, and the semicolon separates values
    // like a comma.
    JsonArray array = new JsonArray(new JsonReader(" [1, \"a\\\"b\", [true, null], , 2.5 ; false] "));
    assertEquals("[1,\"a\\\"b\",[true,null],null,2.5,false]", array.toString());
  }

  @Test
  public void aTextThatBreaksOffIsASyntaxError() {
    try {
      new JsonArray(new JsonReader("[1, [2, 3"));
      fail();
    } catch (JsonException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("Expected a ',' or ']' at character"));
    }
  }
}
