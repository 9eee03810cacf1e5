// A parsed query; a null conditionValue stands for ?.
package NorvoLio;

/**
 * Copies what a QueryBuilder parsed: the selected columns (empty for *), the target table or
 * procedure, one optional equality condition, and whether it is a procedure call.
 */
public class Query {
  private final ColumnList selection;
  final String target, conditionColumn, conditionValue;
  final boolean procedure;

  public Query(QueryBuilder builder) {
    selection = builder.columns;
    target = builder.target;
    conditionColumn = builder.conditionColumn;
    conditionValue = builder.conditionValue;
    procedure = builder.procedure;
  }

  public ColumnList getSelection() { return selection; }
}
