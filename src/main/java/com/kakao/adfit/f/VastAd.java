/*
 * Holds the values read from a VAST document: error, impression and click URLs, the duration text,
 * tracking entries and media files. VastParser fills one VastAdBuilder field by field as it walks
 * the XML and calls build whenever it wants a snapshot, so one builder can yield many VastAd
 * objects. Each field keeps whatever the last setter call stored, and anything never set stays
 * null.
 */
package com.kakao.adfit.f;

import java.util.List;

public class VastAd {
	public String errorUrl;
	public String impressionUrl;
	public String duration;
	/**
	 * Null when no TrackingEvents element was read; otherwise the entries of the last
	 * TrackingEvents element, in document order.
	 */
	public List<Tracking> trackingEvents;
	public String clickThroughUrl;
	public String clickTrackingUrl;
	/**
	 * Only the video/mp4 entries of the last MediaFiles element read; null if none was read.
	 */
	public List<VastMediaFile> mediaFiles;

	public String getClickThroughUrl() {
		return clickThroughUrl;
	}

	public String getClickTrackingUrl() {
		return clickTrackingUrl;
	}

	public String getDuration() {
		return duration;
	}

	public String getErrorUrl() {
		return errorUrl;
	}

	public String getImpressionUrl() {
		return impressionUrl;
	}

	public List<Tracking> getTrackingEvents() {
		return trackingEvents;
	}

	/**
	 * Copies references, not contents, so a list handed to the builder is shared by the builder
	 * and every ad built from it.
	 */
	public VastAd(VastAdBuilder builder) {
		VastAdBuilder.getAdId(builder);
		this.errorUrl = VastAdBuilder.getErrorUrl(builder);
		this.impressionUrl = VastAdBuilder.getImpressionUrl(builder);
		this.duration = VastAdBuilder.getDuration(builder);
		this.trackingEvents = VastAdBuilder.getTrackingEvents(builder);
		this.clickThroughUrl = VastAdBuilder.getClickThroughUrl(builder);
		this.clickTrackingUrl = VastAdBuilder.getClickTrackingUrl(builder);
		VastAdBuilder.getSkipOffset(builder);
		this.mediaFiles = VastAdBuilder.getMediaFiles(builder);
		VastAdBuilder.getTagUrl(builder);
		VastAdBuilder.getExtension(builder);
	}

	/**
	 * Setters return this so calls can be chained; nothing is validated, and calling a setter
	 * again replaces the earlier value.
	 */
	public static final class VastAdBuilder {
		public String clickThroughUrl;
		public String errorUrl;
		public String impressionUrl;
		public String duration;
		public List<Tracking> trackingEvents;
		public String clickTrackingUrl;
		public SkipOffset skipOffset;
		public List<VastMediaFile> mediaFiles;
		public String adId;
		public String tagUrl;
		public VastExtension extension;

		public VastAdBuilder setAdId(String adId) {
			this.adId = adId;
			return this;
		}
		public VastAdBuilder setErrorUrl(String errorUrl) {
			this.errorUrl = errorUrl;
			return this;
		}
		public VastAdBuilder setImpressionUrl(String impressionUrl) {
			this.impressionUrl = impressionUrl;
			return this;
		}
		public VastAdBuilder setTagUrl(String tagUrl) {
			this.tagUrl = tagUrl;
			return this;
		}
		public VastAdBuilder setDuration(String duration) {
			this.duration = duration;
			return this;
		}
		public VastAdBuilder setTrackingEvents(List<Tracking> trackingEvents) {
			this.trackingEvents = trackingEvents;
			return this;
		}
		public VastAdBuilder setClickThroughUrl(String clickThroughUrl) {
			this.clickThroughUrl = clickThroughUrl;
			return this;
		}
		public VastAdBuilder setClickTrackingUrl(String clickTrackingUrl) {
			this.clickTrackingUrl = clickTrackingUrl;
			return this;
		}
		public VastAdBuilder setSkipOffset(SkipOffset skipOffset) {
			this.skipOffset = skipOffset;
			return this;
		}
		public VastAdBuilder setMediaFiles(List<VastMediaFile> mediaFiles) {
			this.mediaFiles = mediaFiles;
			return this;
		}

		/**
		 * Each call makes a new VastAd from the builder's current state, so later setter calls do
		 * not change ads already built.
		 */
		public VastAd build() {
			return new VastAd(this);
		}

		public static String getAdId(VastAdBuilder builder) {
			return builder.adId;
		}

		public static String getErrorUrl(VastAdBuilder builder) {
			return builder.errorUrl;
		}

		public static String getImpressionUrl(VastAdBuilder builder) {
			return builder.impressionUrl;
		}

		public static String getTagUrl(VastAdBuilder builder) {
			return builder.tagUrl;
		}

		public static String getDuration(VastAdBuilder builder) {
			return builder.duration;
		}

		public static List<Tracking> getTrackingEvents(VastAdBuilder builder) {
			return builder.trackingEvents;
		}

		public static String getClickThroughUrl(VastAdBuilder builder) {
			return builder.clickThroughUrl;
		}

		public static String getClickTrackingUrl(VastAdBuilder builder) {
			return builder.clickTrackingUrl;
		}

		public static SkipOffset getSkipOffset(VastAdBuilder builder) {
			return builder.skipOffset;
		}

		public static List<VastMediaFile> getMediaFiles(VastAdBuilder builder) {
			return builder.mediaFiles;
		}

		public static VastExtension getExtension(VastAdBuilder builder) {
			return builder.extension;
		}
	}

	public static class VastExtension {

	}
}
