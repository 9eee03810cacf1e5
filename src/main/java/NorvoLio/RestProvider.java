// The data source: each top-level array of objects in the JSON at URI is a table.
package NorvoLio;

import java.io.*;
import java.math.BigInteger;
import java.net.URI;
import java.nio.file.*;
import java.util.*;

import org.json.*;
import rssbus.*;

/**
 * Loads one JSON document from the URI setting, read from a local file if one exists at that path
 * and otherwise from the URL. Each top-level member whose value is an array of objects becomes an
 * in-memory table keyed case-insensitively, with column types inferred while loading. prepare
 * checks a parsed query against these tables and returns the request itself as the handle. execute
 * scans the table for a SELECT, or for GetOAuthAccessToken runs an access-token operation with the
 * connection settings as input.
 */
public class RestProvider implements QueryExecutor {
  private final ConnectionSettings settings;
  private final Map<String, List<Map<String, Object>>> tables = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
  private final Map<String, Map<String, String>> columnTypes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

  public RestProvider(ConnectionSettings settings) throws RSBException {
    this.settings = settings;
    String uri = settings.get("URI");
    if (CoreUtil.isNullOrEmpty(uri)) throw new RSBException("The URI setting is required.");
    Object document;
    try (InputStream in = CoreUtil.fileExists(uri) ? Files.newInputStream(Path.of(uri)) : URI.create(uri).toURL().openStream()) {
      // At depth 3 the root object, its arrays and their row objects are built as ordered maps and
      // lists, while values inside rows come from nextValue as org.json values.
      document = read(new JSONTokener(in), 3);
    } catch (IOException | JSONException | IllegalArgumentException e) {
      throw new RSBException("Cannot read " + uri + ": " + CoreUtil.getMessage(e), e);
    }
    if (document instanceof Map) ((Map<String, Object>) document).forEach((name, rows) -> {
      // Members that are not arrays, or arrays holding any non-object, are skipped; an empty array
      // passes allMatch and becomes a table with no columns.
      if (!(rows instanceof List) || !((List<?>) rows).stream().allMatch(row -> row instanceof Map)) return;
      Map<String, String> types = new LinkedHashMap<>();
      for (Map<String, Object> row : (List<Map<String, Object>>) rows) {
        // Row values are converted in place, so the stored rows hold Long, Double, Boolean, String
        // or null.
        row.replaceAll((column, value) -> toValue(value));
        // The first non-null value sets a column's type, so values null, 3, "x" give long; a
        // column seen only as null keeps "" and is reported as string.
        row.forEach((column, value) -> types.merge(column, value == null ? "" : typeOf(value), (a, b) -> a.isEmpty() ? b : a));
      }
      tables.put(name, (List<Map<String, Object>>) rows);
      columnTypes.put(name, types);
    });
  }

  // Reads JSON down to a depth keeping member order: objects as maps, arrays as lists.
  private static Object read(JSONTokener t, int depth) {
    char open = t.nextClean();
    // At depth 0, or when the next value is a scalar, the tokenizer steps back and nextValue
    // parses the whole value.
    if (depth == 0 || open != '{' && open != '[') {
      t.back();
      return t.nextValue();
    }
    Map<String, Object> members = new LinkedHashMap<>();
    List<Object> items = new ArrayList<>();
    // An immediately closing bracket yields an empty map or list.
    if (t.nextClean() != (open == '{' ? '}' : ']')) {
      t.back();
      do {
        if (open == '[') items.add(read(t, depth - 1));
        else {
          // The opening quote character read by nextClean tells nextString where the key ends; the
          // following nextClean skips the colon.
          String key = t.nextString(t.nextClean());
          t.nextClean();
          members.put(key, read(t, depth - 1));
        }
      } while (t.nextClean() == ',');
    }
    return open == '{' ? members : items;
  }

  private static Object toValue(Object v) {
    if (v == JSONObject.NULL) return null;
    // Integral numbers become Long and other numbers Double; booleans stay as they are, and
    // anything else, including a nested JSONObject or JSONArray, becomes its toString text.
    if (v instanceof Integer || v instanceof Long || v instanceof BigInteger) return ((Number) v).longValue();
    if (v instanceof Number) return ((Number) v).doubleValue();
    return v instanceof Boolean ? v : v.toString();
  }

  private static String typeOf(Object v) { return v instanceof Long ? "long" : v instanceof Double ? "double" : v instanceof Boolean ? "bool" : "string"; }
  public boolean isSupported(ProviderFeature feature, boolean defaultValue) { return defaultValue; }

  public ObjectMetadata[] getObjects(String catalog, String schema, String table, MetadataOptions options) {
    List<ObjectMetadata> objects = new ArrayList<>();
    if (columnTypes.containsKey(table)) {
      // findParentObject puts the table itself first; columns follow in the order they were first
      // seen.
      if (options.findParentObject) objects.add(new ObjectMetadata(table, null, false));
      for (String name : columnTypes.get(table).keySet()) objects.add(column(table, name));
    }
    return objects.toArray(new ObjectMetadata[0]);
  }

  private ObjectMetadata column(String table, String name) {
    for (Map.Entry<String, String> c : columnTypes.get(table).entrySet())
      if (c.getKey().equalsIgnoreCase(name)) return new ObjectMetadata(c.getKey(), c.getValue().isEmpty() ? "string" : c.getValue(), true);
    return null;
  }

  public Object prepare(QueryRequest request) throws RSBException {
    Query query = request.query;
    // GetOAuthAccessToken is the only procedure accepted.
    if (query.procedure && !CoreUtil.equalsText(query.target, "GetOAuthAccessToken")) throw new RSBException("Unknown procedure: " + query.target);
    if (!query.procedure && !tables.containsKey(query.target)) throw new RSBException("Unknown table: " + query.target);
    // For * the selection is empty, so no columns are checked.
    for (ColumnReference c : query.getSelection()) if (column(query.target, c.name) == null) throw new RSBException("Unknown column: " + c.name);
    if (query.conditionColumn != null && column(query.target, query.conditionColumn) == null) throw new RSBException("Unknown column: " + query.conditionColumn);
    return request;
  }

  public QueryResult execute(Object handle, QueryOptions options, int timeout) throws RSBException {
    QueryRequest request = (QueryRequest) handle;
    Query query = request.query;
    if (query.procedure) return callProcedure();
    // An empty selection returns every column of the table, in first-seen order.
    ObjectMetadata[] columns = query.getSelection().isEmpty() ? getObjects(null, null, query.target, new MetadataOptions())
        : query.getSelection().stream().map(c -> column(query.target, c.name)).toArray(ObjectMetadata[]::new);
    String condition = query.conditionColumn == null ? null : column(query.target, query.conditionColumn).getName();
    // A literal condition value wins; for ? the first bound parameter is used.
    Object expected = query.conditionValue != null || condition == null ? query.conditionValue : request.parameters.get(0);
    List<Object[]> rows = new ArrayList<>();
    for (Map<String, Object> row : tables.get(query.target)) {
      // The limit is checked before each row, so with maxRows 2 the scan stops once two rows have
      // matched; 0 means no limit.
      if (options.maxRows > 0 && rows.size() >= options.maxRows) break;
      // A row that lacks a selected key yields a null cell.
      if (condition == null || matches(row.get(condition), expected)) rows.add(Arrays.stream(columns).map(c -> row.get(c.getName())).toArray());
    }
    return new QueryResult(columns, new TableInfo(null, null, query.target), rows);
  }

  /**
   * Values are compared as text, so a stored long 5 matches "5" but a double 5.0 does not; null
   * cells never match.
   */
  private static boolean matches(Object value, Object expected) { return value != null && value.toString().equals(String.valueOf(expected)); }

  private QueryResult callProcedure() throws RSBException {
    RSBItem input = new RSBItem();
    for (String name : settings.getNames()) input.setAttribute(name, settings.get(name));
    RSBContext context = new RSBContext(input);
    new AccessTokenOperation().exec(context);
    // Column names come from the first output item and are then read from every item.
    List<String> names = context.getOutput().get(0).getAttributeNames();
    List<Object[]> rows = new ArrayList<>();
    for (RSBItem item : context.getOutput()) rows.add(names.stream().map(item::getAttribute).toArray());
    // Every procedure column is typed string and has no table; the procedure flag makes
    // DbStatement choose the procedure result set.
    QueryResult result = new QueryResult(names.stream().map(n -> new ObjectMetadata(n, "string", true)).toArray(ObjectMetadata[]::new), null, rows);
    result.procedure = true;
    return result;
  }
}
