// A table or a column: its name and type.
package NorvoLio;

public class ObjectMetadata {
  private final String name, type;
  private final boolean column;

  public ObjectMetadata(String name, String type, boolean column) { this.name = name; this.type = type; this.column = column; }
  public String getName() { return name; }
  public String getType() { return type; }
  public boolean isColumn() { return column; }
}
