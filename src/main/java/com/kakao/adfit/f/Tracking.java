/*
 * Carries one entry of a VAST TrackingEvents list: the event type parsed from the event attribute,
 * the trimmed text of the element and its offset attribute. The parser fills it through
 * TrackingBuilder, whose chained setters return the builder itself, and build copies the three
 * builder fields into a new Tracking.
 */
package com.kakao.adfit.f;

public class Tracking {
	public TrackingEvent event;
	public String value;
	public String offset;

	/**
	 * Builder fields that were never set stay null here; offset is null when the element had no
	 * offset attribute.
	 */
	public Tracking(TrackingBuilder builder) {

		this.event = TrackingBuilder.getEvent(builder);
		this.value = TrackingBuilder.getValue(builder);
		this.offset = TrackingBuilder.getOffset(builder);
	}

	public static final class TrackingBuilder {
		public TrackingEvent event;
		public String value;
		public String offset;

		public TrackingBuilder setEvent(TrackingEvent event) {
			this.event = event;
			return this;
		}
		public TrackingBuilder setOffset(String offset) {
			this.offset = offset;
			return this;
		}
		public TrackingBuilder setValue(String value) {
			this.value = value;
			return this;
		}

		public Tracking build() {
			return new Tracking(this);
		}

		public static TrackingEvent getEvent(TrackingBuilder builder) {
			return builder.event;
		}

		public static String getValue(TrackingBuilder builder) {
			return builder.value;
		}

		public static String getOffset(TrackingBuilder builder) {
			return builder.offset;
		}
	}

	public String toString() {
		return "Tracking [event=" + event + ", value=" + value + ", offset =" + offset + "]";
	}
	public String getOffset() {
		return this.offset;
	}
	public String getValue() {
		return this.value;
	}

	public TrackingEvent getEvent() {
		return this.event;
	}
}
