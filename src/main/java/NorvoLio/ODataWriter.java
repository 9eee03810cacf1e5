// Base of the OData writers, set up from the request's odata:* attributes.
package NorvoLio;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.json.JSONObject;

import rssbus.RSBException;

abstract class ODataWriter {
  static class Column {
    final String name;
    final String type;

    Column(String name, String type) {
      this.name = name;
      this.type = type;
    }
  }

  protected StringBuffer output = new StringBuffer();
  protected int version;
  protected ItemData request;
  protected String serviceRoot;
  protected String entitySet;
  protected String namespace;
  protected String tableName;
  protected boolean singleEntity;
  protected boolean useItemColumns;
  protected int rowCount;
  protected int pendingRows;
  protected Hashtable<String, Vector<String>> relationshipColumns = new Hashtable<>();
  protected Hashtable<String, Column> columns = new Hashtable<>();
  protected Hashtable<String, String> selectedColumns = new Hashtable<>();
  protected String entityKey = "";

  public void init(WriterContext l) throws RSBException {
    request = l.getItem();
    version = CoreUtil.parseInt(request.getAttribute("odata:version", true), 4);
    serviceRoot = request.getAttribute("odata:serviceroot", true);
    entitySet = request.getAttribute("odata:entityset", true);
    namespace = request.getAttribute("odata:namespace", true);
    tableName = request.getAttribute("odata:table", true);
    singleEntity = CoreUtil.parseBoolean(request.getAttribute("odata:singleentity", true), false);
    String select = request.getAttribute("odata:select", true);
    for (String name : CoreUtil.split(select == null ? "" : select, ",")) {
      int slash = name.indexOf('/');
      if (slash < 0) {
        selectedColumns.put(CoreUtil.normalizeName(name), name);
      } else {
        String relation = CoreUtil.normalizeName(name.substring(0, slash));
        relationshipColumns.computeIfAbsent(relation, k -> new Vector<>()).add(relation + ":" + name.substring(slash + 1));
      }
    }
    Vector<String> names = request.getValues("odata:column", true);
    useItemColumns = names == null;
    if (names != null) for (String name : names) columns.put(name, getColumn(name));
  }

  public void write(WriterContext l, Iterable<ItemData> rows) throws RSBException {
    try {
      init(l);
      if (!isEnabled()) return;
      if (!singleEntity) writePrefix(l, request);
      for (ItemData row : rows) writeEntry(l, row);
      writeSuffix(l, request);
      flush(l);
    } catch (RSBException e) {
      onError(l, e);
      throw e;
    }
  }

  protected abstract boolean isEnabled();

  protected abstract void writePrefix(WriterContext l, ItemData ctx) throws RSBException;

  protected abstract void writeEntry(WriterContext l, ItemData ctx) throws RSBException;

  protected abstract void writeSuffix(WriterContext l, ItemData ctx) throws RSBException;

  protected void onError(WriterContext l, RSBException e) throws RSBException { output.setLength(0); }

  protected void beginEntry(ItemData row) {
    String key = request.getAttribute("odata:key", true);
    String value = key == null ? null : row.getValue(key);
    entityKey = value == null ? "" : "(" + (CoreUtil.equalsText(getColumn(key).type, "string") ? "'" + value + "'" : value) + ")";
  }

  protected Column getColumn(String name) {
    Column column = columns.get(name);
    return column != null ? column : new Column(name, request.getAttribute(name + "_type", true));
  }

  protected void writeSeparator() { writeDelimiter(output); }

  protected void writeDelimiter(StringBuffer b) { b.append(", "); }

  protected void writeProperty(String name, String type, String value) { writeProperty(name, type, value, output); }

  protected void writeProperty(String name, String type, String value, StringBuffer b) {
    b.append(JSONObject.quote(name)).append(": ");
    boolean bare = value == null || "long".equals(type) || "double".equals(type) || "bool".equals(type);
    b.append(bare ? value : JSONObject.quote(value));
  }

  protected void flush(WriterContext l) throws RSBException {
    try {
      l.getWriter().write(output.toString());
      output.setLength(0);
    } catch (IOException e) {
      throw ErrorWrapper.wrap(e);
    }
  }
}
