package climate3;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A FutureTask with no result value that expands the sample weather data; the callable runs only
 * for its side effects.
 */
class SampleDataFutureTask extends FutureTask<Void> {
	SampleDataFutureTask(Callable<Void> callable) {
		super(callable);
	}

}
