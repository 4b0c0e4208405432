/*
 * Stand-in for heartrate.tools.CalHeartRateTool (source absent; only the type of an unused field).
 */
package heartrate.tools;

public class CalHeartRateTool {
}
