package climate3;

/** The two set-up tasks that CCMacUtilsModel starts for the per-user data folders. */
final class SetupApplicationDataResult {
	private final SampleDataFutureTask _sampleDataFutureTask;
	private final CC2030LinkFutureTask _cc2030LinkFutureTask;

	SetupApplicationDataResult(SampleDataFutureTask sampleDataFutureTask, CC2030LinkFutureTask cc2030LinkFutureTask) {
		_sampleDataFutureTask = sampleDataFutureTask;
		_cc2030LinkFutureTask = cc2030LinkFutureTask;
	}

	SampleDataFutureTask getSampleDataFutureTask() {
		return _sampleDataFutureTask;
	}

	CC2030LinkFutureTask getCC2030LinkFutureTask() {
		return _cc2030LinkFutureTask;
	}
}
