// A node of a parsed syntax tree.
package NorvoLio;

public class SyntaxNode {}
