// Base of the OData writers, set up from the request's odata:* attributes.
package NorvoLio;

import java.io.IOException;
import java.util.*;

import org.json.JSONObject;

import rssbus.RSBException;

/**
 * Renders rows as OData output, configured from the request item's odata:* attributes. write runs
 * init and then, if the subclass is enabled, writes a prefix (skipped for a single entity), one
 * entry per row and a suffix, all appended to the output buffer. It then flushes the buffer to the
 * context's writer. On an RSBException the buffer is cleared and the error is rethrown.
 */
abstract class ODataWriter {
  static class Column {
    final String name, type;

    Column(String name, String type) { this.name = name; this.type = type; }
  }

  protected StringBuffer output = new StringBuffer();
  protected ItemData request;
  protected String serviceRoot, entitySet, namespace, tableName, entityKey = "";
  protected int version, rowCount, pendingRows;
  protected boolean singleEntity, useItemColumns;
  protected Hashtable<String, Vector<String>> relationshipColumns = new Hashtable<>();
  protected Hashtable<String, Column> columns = new Hashtable<>();
  protected Hashtable<String, String> selectedColumns = new Hashtable<>();

  public void init(WriterContext context) throws RSBException {
    request = context.getItem();
    version = CoreUtil.parseInt(attribute("version"), 4);
    serviceRoot = attribute("serviceroot");
    entitySet = attribute("entityset");
    namespace = attribute("namespace");
    tableName = attribute("table");
    singleEntity = CoreUtil.parseBoolean(attribute("singleentity"), false);
    // select is a comma list. A plain name goes into selectedColumns under its normalized form,
    // while "Orders/Id" appends "<normalized Orders>:Id" under the normalized Orders in
    // relationshipColumns.
    for (String name : CoreUtil.split(Objects.toString(attribute("select"), ""), ",")) {
      String[] parts = name.split("/", 2);
      String normalized = CoreUtil.normalizeName(parts[0]);
      if (parts.length == 1) selectedColumns.put(normalized, name);
      else relationshipColumns.computeIfAbsent(normalized, k -> new Vector<>()).add(normalized + ":" + parts[1]);
    }
    Vector<String> names = request.getValues("odata:column", true);
    // With no odata:column values, each item's own columns are used; otherwise the listed names
    // are resolved to Columns once, here.
    useItemColumns = names == null;
    if (names != null) for (String name : names) columns.put(name, getColumn(name));
  }

  private String attribute(String name) { return request.getAttribute("odata:" + name, true); }

  public void write(WriterContext context, Iterable<ItemData> rows) throws RSBException {
    try {
      init(context);
      // isEnabled is asked only after init, so it can rely on the parsed fields; when it is false,
      // nothing is written or flushed.
      if (!isEnabled()) return;
      if (!singleEntity) writePrefix(context, request);
      for (ItemData row : rows) writeEntry(context, row);
      writeSuffix(context, request);
      flush(context);
    } catch (RSBException e) {
      onError(context, e);
      throw e;
    }
  }

  protected abstract boolean isEnabled();
  protected abstract void writePrefix(WriterContext context, ItemData ctx) throws RSBException;
  protected abstract void writeEntry(WriterContext context, ItemData ctx) throws RSBException;
  protected abstract void writeSuffix(WriterContext context, ItemData ctx) throws RSBException;

  /**
   * Dropping the buffered text keeps partial output from a failed write out of any later flush.
   */
  protected void onError(WriterContext context, RSBException e) throws RSBException { output.setLength(0); }

  protected void beginEntry(ItemData row) {
    String key = attribute("key");
    String value = key == null ? null : row.getValue(key);
    // For a key value 42 entityKey becomes "(42)", or "('42')" if the key column's type is string;
    // it stays empty when there is no odata:key or the row lacks that value.
    entityKey = value == null ? "" : "(" + (CoreUtil.equalsText(getColumn(key).type, "string") ? "'" + value + "'" : value) + ")";
  }

  protected Column getColumn(String name) {
    Column column = columns.get(name);
    // Falls back to a column typed by the request's <name>_type attribute, looked up
    // case-insensitively; that type may be null.
    return column != null ? column : new Column(name, request.getAttribute(name + "_type", true));
  }

  protected void writeSeparator() { writeDelimiter(output); }
  protected void writeDelimiter(StringBuffer b) { b.append(", "); }
  protected void writeProperty(String name, String type, String value) { writeProperty(name, type, value, output); }

  protected void writeProperty(String name, String type, String value, StringBuffer b) {
    b.append(JSONObject.quote(name)).append(": ");
    // long, double and bool values are written bare and anything else as a quoted JSON string, so
    // ("n", "long", "5") gives "n": 5; a null value appends the text null.
    b.append(value == null || Arrays.asList("long", "double", "bool").contains(type) ? value : JSONObject.quote(value));
  }

  protected void flush(WriterContext context) throws RSBException {
    try {
      context.getWriter().write(output.toString());
      // The buffer is cleared only after a successful write; on an IOException the wrapped error
      // reaches write's catch, which clears it through onError.
      output.setLength(0);
    } catch (IOException e) {
      throw ErrorWrapper.wrap(e);
    }
  }
}
