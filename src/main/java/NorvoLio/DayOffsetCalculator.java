/*
 * Offset calculator that treats the last index of a range as zero-based.
 */
package NorvoLio;

public class DayOffsetCalculator extends OffsetCalculator {
	public DayOffsetCalculator(Dimension defaultdim, QueryOptions options, VariableSet variables) {
		super(defaultdim, options, variables);
	}

	@Override
	protected long getLastIndex(ValueRange range) {
		// A range of length 5 gives last index 4.
		return range.getLength() - 1L;
	}
}
