// Tells how a statement is to be run.
package NorvoLio;

public class StatementInspector { public static boolean isSchemaOnly(DbStatement statement) { return statement.schemaOnly; } }
