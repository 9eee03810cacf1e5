// Base of the date range functions.
package NorvoLio;

abstract class DateRangeFunction {
  protected final ExecutionContext context;
  protected int dayCount;

  protected DateRangeFunction(ExecutionContext context) { this.context = context; }
  public abstract String getName();
  public abstract TypedValue getCurrentRange();
  public abstract TypedValue getRangeFromBase();

  /**
   * Stores the count first, because both abstract methods are then called and may read it; results
   * come back as current range, then range from base.
   */
  public TypedValue[] evaluate(int dayCount) {
    this.dayCount = dayCount;
    return new TypedValue[] {getCurrentRange(), getRangeFromBase()};
  }
}
