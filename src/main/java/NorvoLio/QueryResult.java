// The columns, table and rows of a query.
package NorvoLio;

import java.util.List;

public class QueryResult {
  protected ObjectMetadata[] columns;
  protected TableInfo table;
  protected List<Object[]> rows;
  protected boolean procedure;

  public QueryResult(ObjectMetadata[] columns, TableInfo table, List<Object[]> rows) {
    this.columns = columns;
    this.table = table;
    this.rows = rows;
  }
}
