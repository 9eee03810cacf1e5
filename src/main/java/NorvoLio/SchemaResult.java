// A result typed from table metadata.
package NorvoLio;

import java.util.Hashtable;
import java.util.List;

/**
 * Fills its column metadata after construction. setMetadata types each selected column by a
 * case-insensitive name match across all tables, defaulting to string; a later match overwrites an
 * earlier one, and Hashtable order decides which wins when several tables share the name.
 */
public class SchemaResult extends QueryResult {
  private final ColumnList selection;

  public SchemaResult(RestProvider provider, ColumnList selection, List rows) {
    super(null, null, rows);
    this.selection = selection;
  }

  public void setMetadata(Hashtable<String, TableMetadata> metadata) {
    columns = new ObjectMetadata[selection.size()];
    for (int i = 0; i < columns.length; i++) {
      String name = selection.get(i).name;
      columns[i] = new ObjectMetadata(name, "string", true);
      for (TableMetadata table : metadata.values())
        for (ObjectMetadata column : table.objects) if (column.getName().equalsIgnoreCase(name)) columns[i] = column;
    }
  }
}
