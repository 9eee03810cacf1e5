package NorvoLio;

class NextNDaysRange extends DateRangeFunction  {
	public NextNDaysRange(ExecutionContext context) {
		super(context);
	}

	@Override
	public String getName() {
		return "NEXT_N_DAYS";
	}

	// Start of the current day (time set to midnight)
	@Override
	public TypedValue getCurrentRange() {
		DateTimeValue dateTimeValue = new DateTimeValue();
		// Copying only year, month and day zeroes the time fields, so every call within the same
		// day gives the same value.
		DateTimeValue dtv = new DateTimeValue(dateTimeValue.getYear(), dateTimeValue.getMonth(), dateTimeValue.getDay(), 0, 0, 0);
		return new TypedValue(ValueType.DATETIME, context.getDateFormatter().format(dtv));
	}

	// Start of the day that lies dayCount days ahead (time set to midnight)
	@Override
	public TypedValue getRangeFromBase() {
		DateTimeValue dtvb = new DateTimeValue();
		// Days are added before truncating, so the result is midnight of the target day.
		dtvb.addDays(dayCount);
		DateTimeValue dtv = new DateTimeValue(dtvb.getYear(), dtvb.getMonth(), dtvb.getDay(), 0, 0, 0);
		return new TypedValue(ValueType.DATETIME, context.getDateFormatter().format(dtv));
	}
}
