/*
 * Immutable load settings for an ad format: start, end and duration values plus enabled and paused
 * flags.
 */
package unnamed;

public final class LoadOptions {

	public final AdFormatRegistry.Format format;
	public final long startTime;
	public final long endTime;
	public final long duration;
	public final boolean enabled;
	public final boolean paused;

	/**
	 * Returns a new copy with only the start time changed; this instance stays unchanged.
	 */
	public LoadOptions withStartTime(long time) {
		return new LoadOptions(this.format,time,this.endTime,this.duration,this.enabled,this.paused);
	}

	public LoadOptions(AdFormatRegistry.Format format, long startMs, long endMs, long duration, boolean enabled, boolean paused) {
		this.format = format;
		this.startTime = startMs;
		this.endTime = endMs;
		this.duration = duration;
		this.enabled = enabled;
		this.paused = paused;
	}



}
