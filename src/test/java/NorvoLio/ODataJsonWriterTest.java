/*
 * Tests the OData JSON writer for versions 1 to 4 by running it over items and parsing what it
 * writes. A helper clears the shared buffer, adds fixed service, table and typed-column attributes
 * to the request, and strips a cb(...) wrapper before parsing. The tests then check the JSON
 * shape: context or metadata members, counts, column selection, key URIs, relationship arrays,
 * single entities, and the rejection of a bad callback.
 */
package NorvoLio;

import static org.junit.Assert.*;

import java.io.StringWriter;
import java.util.List;

import org.json.*;
import org.junit.Test;

import rssbus.RSBException;

public class ODataJsonWriterTest {
  private final StringWriter out = new StringWriter();
  /**
   * The second name contains a quote, so writing it checks string escaping.
   */
  private static final ItemData[] PEOPLE = {item("id", "1", "name", "Ada"), item("id", "2", "name", "O\"Neil")};

  private static ItemData item(String... pairs) {
    ItemData item = new ItemData();
    for (int i = 0; i < pairs.length; i += 2) item.add(pairs[i], pairs[i + 1]);
    return item;
  }

  private JSONObject write(String version, ItemData request, ItemData... rows) throws RSBException {
    // Clearing the buffer means each call parses only its own output.
    out.getBuffer().setLength(0);
    // Space-separated name/value pairs; id is typed long and name is typed string, so id values
    // are written as numbers.
    String[] pairs = ("odata:version " + version + " odata:serviceroot http://h/ odata:entityset People odata:namespace NS odata:table People "
        + "odata:column id id_type long odata:column name name_type string").split(" ");
    for (int i = 0; i < pairs.length; i += 2) request.add(pairs[i], pairs[i + 1]);
    new ODataJsonWriter().write(new WriterContext(request, out), List.of(rows));
    // Removes a cb(...) callback wrapper so the text parses as JSON; output without the wrapper is
    // parsed as it is.
    return new JSONObject(out.toString().replaceAll("^cb\\((.*)\\)$", "$1"));
  }

  @Test
  public void v4WritesContextCountSelectionAndCallback() throws RSBException {
    // Selecting name drops id from every row, and the count is taken from odata:return_count.
    JSONObject json = write("4", item("odata:count", "true", "odata:return_count", "2", "odata:select", "name", "odata:callback", "cb"), PEOPLE);
    assertTrue(out.toString().matches("cb\\(.*\\)") && json.similar(new JSONObject("{\"@odata.context\": \"http://h/$metadata#People\", \"@odata.count\": 2, "
        + "\"value\": [{\"name\": \"Ada\"}, {\"name\": \"O\\\"Neil\"}]}")));
  }

  @Test
  public void v3WritesMetadataAndInlineCount() throws RSBException {
    // Version 3 puts the metadata and the count under odata.* names.
    JSONObject json = write("3", item("odata:inlinecount", "allpages", "odata:return_count", "2"), PEOPLE);
    assertEquals(List.of("http://h/$metadata#People", 2, 2), List.of(json.get("odata.metadata"), json.get("odata.count"), json.getJSONArray("value").length()));
  }

  @Test
  public void v2AndV1WrapRowsWithMetadata() throws RSBException {
    // Version 2 nests the rows in d.results with a __metadata uri, and the long key is written
    // bare, as People(2).
    JSONObject row = write("2", item("odata:key", "id"), PEOPLE).getJSONObject("d").getJSONArray("results").getJSONObject(1);
    assertTrue(row.similar(new JSONObject("{\"__metadata\": {\"uri\": \"http://h/People(2)\", \"type\": \"NS.People\"}, \"id\": 2, \"name\": \"O\\\"Neil\"}")));
    // Version 1 makes d an array, and a string key is quoted, as People('Bo').
    row = write("1", item("odata:key", "name"), PEOPLE[0], item("name", "Bo")).getJSONArray("d").getJSONObject(1);
    assertEquals("http://h/People('Bo')", row.getJSONObject("__metadata").get("uri"));
  }

  @Test
  public void relationshipsAreArraysOrNull() throws RSBException {
    // Orders has two values, Empty claims one but has none, and Boss is single-valued.
    ItemData row = item("id", "1", "relationship:name", "Orders", "relationship:type", "*", "Orders_count", "2", "Orders:Id_0", "10", "Orders:Id_1", "11",
        "relationship:name", "Empty", "relationship:type", "*", "Empty_count", "1", "relationship:name", "Boss", "relationship:type", "0..1", "Boss_count", "1");
    // Orders:Id names the nested column, and Orders_Id_type makes its values long.
    JSONObject entry = write("4", item("Orders:Id", "Id", "Orders_Id_type", "long", "Empty:Id", "Id", "Boss:Id", "Id"), row, PEOPLE[0]).getJSONArray("value").getJSONObject(0);
    // A many relationship is an array even when it is empty, the 0..1 one is null here, and a
    // column missing from the row is null.
    assertTrue(entry.similar(new JSONObject("{\"Orders\": [{\"Id\": 10}, {\"Id\": 11}], \"Empty\": [], \"Boss\": null, \"name\": null, \"id\": 1}")));
  }

  @Test
  public void singleEntityIsOneObject() throws RSBException {
    // A single entity is written as one object, and version 4 adds /$entity to the context.
    JSONObject json = write("4", item("odata:singleentity", "true"), PEOPLE[0]);
    assertEquals(List.of("http://h/$metadata#People/$entity", "Ada"), List.of(json.get("@odata.context"), json.get("name")));
    // Version 2 puts the entity directly under d.
    assertEquals("Ada", write("2", item("odata:singleentity", "true"), PEOPLE[0]).getJSONObject("d").get("name"));
  }

  @Test
  public void invalidCallbackWritesNothing() {
    // An invalid callback name fails before anything reaches the writer.
    assertEquals("The callback value is invalid.", assertThrows(RSBException.class, () -> write("4", item("odata:callback", "a..b"), PEOPLE)).getMessage());
    assertEquals("", out.toString());
  }
}
