package tools;

/**
 * Stand-in for the ECG SDK's 4-lead heart-rate engine (not part of this build): it publishes no
 * rate, so calculateHeartRate answers null, which the caller treats as "no rate for this sample".
 */
public class CalculateHeartRate4Leads {

	public int[] calculateHeartRate(short[][] source) {
		return null;
	}
}
