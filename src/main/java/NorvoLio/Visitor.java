/*
 * Single-method callback receiving a SyntaxNode; visit may throw SyntaxException.
 */
package NorvoLio;

interface Visitor
{
  public void visit(SyntaxNode node) throws SyntaxException;
}
