// The types of a TypedValue.
package NorvoLio;

public enum ValueType { DATETIME }
