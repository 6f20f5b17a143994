package unnamed

/** One subtitle line: its text and the time span, in milliseconds from the start, it is shown in. */
data class SubtitleCue(val text: String, val startMs: Long, val endMs: Long)
