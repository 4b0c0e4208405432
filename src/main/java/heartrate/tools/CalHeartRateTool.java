package heartrate.tools;

/**
 * Stand-in for the ECG SDK's heart-rate engine (not part of this build). InteractPreViewData only
 * declares a field of this type; it holds no state and computes nothing.
 */
public class CalHeartRateTool {
}
