// The catalog, schema and name of a table.
package NorvoLio;

public class TableInfo {
  private final String catalog, schema, table;

  public TableInfo(String catalog, String schema, String table) { this.catalog = catalog; this.schema = schema; this.table = table; }
  public String getCatalog() { return catalog; }
  public String getSchema() { return schema; }
  public String getTable() { return table; }
}
