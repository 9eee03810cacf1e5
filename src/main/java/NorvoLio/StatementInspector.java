// Tells how a statement is to be run.
package NorvoLio;

public class StatementInspector { public static boolean isSchemaOnly(uic statement) { return statement.schemaOnly; } }
