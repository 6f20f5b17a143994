/*
 * Describes one video/mp4 rendition listed in a VAST MediaFiles element: bitrate, pixel size and
 * URL. VastParser fills it through the builder and stores 0 for any bitrate, width or height
 * attribute that is absent.
 */
package com.kakao.adfit.f;

public class VastMediaFile {
	public int bitrate;
	public int width;
	public int height;
	public String url;

	public VastMediaFile(VastMediaFileBuilder builder) {
		this.bitrate = VastMediaFileBuilder.getBitrate(builder);
		this.width = VastMediaFileBuilder.getWidth(builder);
		this.height = VastMediaFileBuilder.getHeight(builder);
		this.url = VastMediaFileBuilder.getUrl(builder);
	}

	/**
	 * Chained setters return the builder; the int fields stay 0 and url stays null until set.
	 */
	public static final class VastMediaFileBuilder {
		public int bitrate;
		public int width;
		public int height;
		public String url;

		public VastMediaFileBuilder setBitrate(int bitrate) {
			this.bitrate = bitrate;
			return this;
		}
		public VastMediaFileBuilder setWidth(int width) {
			this.width = width;
			return this;
		}
		public VastMediaFileBuilder setHeight(int height) {
			this.height = height;
			return this;
		}
		public VastMediaFileBuilder setUrl(String url) {
			this.url = url;
			return this;
		}

		/**
		 * Each call returns a new object holding the builder's current values.
		 */
		public VastMediaFile build() {
			return new VastMediaFile(this);
		}

		public static int getBitrate(VastMediaFileBuilder builder) {
			return builder.bitrate;
		}

		public static int getWidth(VastMediaFileBuilder builder) {
			return builder.width;
		}

		public static int getHeight(VastMediaFileBuilder builder) {
			return builder.height;
		}

		public static String getUrl(VastMediaFileBuilder builder) {
			return builder.url;
		}
	}

	@Override
	public String toString() {
		return "VastMediaFile [britrate=" + bitrate + ", width=" + width + ", height=" + height + ",url=" + url + "]";
	}

}
