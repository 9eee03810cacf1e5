// Base of the offset calculators.
package NorvoLio;

/**
 * Holds the dimension, query options and variables for subclasses, each of which computes
 * getLastIndex for a ValueRange.
 */
public abstract class OffsetCalculator {
  protected final Dimension dimension;
  protected final QueryOptions options;
  protected final VariableSet variables;

  protected OffsetCalculator(Dimension dimension, QueryOptions options, VariableSet variables) { this.dimension = dimension; this.options = options; this.variables = variables; }
  protected abstract long getLastIndex(ValueRange range);
}
