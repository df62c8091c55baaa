/*
 * Wraps a void Callable in a FutureTask without adding any behavior.
 */
package climate3;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

class CC2030LinkFutureTask extends FutureTask<Void> {
	CC2030LinkFutureTask(Callable<Void> callable) {
		super(callable);
	}
	
}
