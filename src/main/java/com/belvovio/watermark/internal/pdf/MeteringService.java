/*
 * Accumulates metered amounts in a single decimal counter and decides when to trigger a usage
 * report. report adds under lock. For asynchronous callers it starts a Timer2 that runs
 * Metering.reportUsage after 12 hours, or after 5 seconds once the counter exceeds 100. getCounter
 * hands the total to the reporter and zeroes it in the same locked step. The counter and the
 * last-report time have separate locks.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.vendor.engine.pdf.internal.ms.System.Arrays;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Decimal;
import com.belvovio.watermark.internal.vendor.engine.pdf.internal.timers.Timer2;
import com.belvovio.watermark.internal.vendor.engine.pdf.internal.timers.TimerListener;

class MeteringService {
	private static final MeteringService INSTANCE = new MeteringService();

	private Decimal[] counters = (Decimal[]) Arrays.copy(Arrays.resize(
			TypeConverter.arrayOf(Decimal.class), 1));
	private final Object lock = new Object();
	/**
	 * A one-element array of ticks for the last time a report was triggered. It starts at 0, so
	 * the first asynchronous add normally passes the 12-hour test.
	 */
	private long[] lastReported = new long[1];
	private final Object reportLock = new Object();

	private static final Decimal hundred = TypeConverter.toDecimal(100, 9);

	public static MeteringService getInstance() {
		return MeteringService.INSTANCE;
	}

	private long getLastReported() {
		long result = 0;
		synchronized (reportLock) {
			result = lastReported[0];
		}
		return result;
	}

	private void setLastReported(long value) {
		synchronized (reportLock) {
			lastReported[0] = value;
		}
	}

	/**
	 * Converts the size to a Decimal through TypeConverter.toDecimal with 14 and adds it as an
	 * asynchronous report.
	 */
	void recordSize(double size) {
		this.report((TypeConverter.toDecimal(size, 14)).copy(), true);
	}

	void report(
			Decimal amount,
			boolean async) {
		// When metering is blocked, nothing is accumulated and no report is scheduled.
		if (Metering.canMeter() == 0) {
			return;
		}

		Decimal counter = (TypeConverter.toDecimal(0, 9)).copy();
		synchronized (this.lock) {
			// counters[0] += amount;
			counters[0] = Decimal.add(counters[0], amount);
			// counter = counters[0];
			counter = counters[0];
		}

		// Only asynchronous calls can schedule a report. Re-adding a failed total uses false so
		// that it does not trigger another attempt straight away.
		if (async) {
			boolean shouldReport = false;

			long durationTicks = DateTime.now().getTicks() - this.getLastReported();

			// More than 12 hours since the last report,
			if (durationTicks > 432000000000L ||
					// or more than 5 seconds with a counter above 100
					durationTicks > 50000000L && Decimal.isGreater(counter, hundred)) {
				shouldReport = true;
			}

			if (shouldReport) {
				new Timer2(new TimerListener() {
					@Override
					public void onElapsed() {
						Metering.getInstance().reportUsage();
					}
				}).start();

				// The time is recorded when the timer starts, not when the report finishes, which
				// throttles further triggers from that moment.
				this.setLastReported(DateTime.now().getTicks());
			}
		}
	}

	/**
	 * Reads the counter and resets it to zero in one locked step, so an amount added concurrently
	 * goes either into the returned total or into the next one, never both.
	 */
	Decimal getCounter() {
		Decimal counter = TypeConverter.toDecimal(0, 9).copy();
		synchronized (this.lock) {
			// counter = counters[0];
			counter = counters[0];
			// counters[0] = 0;
			counters[0] = TypeConverter.toDecimal(0, 9);
		}

		return counter;
	}
}
