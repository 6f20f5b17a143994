/*
 * Holds a linear creative's skip offset, filled through a builder that the VAST parser drives.
 * Unit 0 marks a percentage and unit 1 a clock-style value containing a colon.
 */
package com.kakao.adfit.f;

public class SkipOffset {
	public int unit;
	public String offset;

	public SkipOffset(SkipOffsetBuilder builder) {
		this.unit = SkipOffsetBuilder.getUnit(builder);
		this.offset = SkipOffsetBuilder.getOffset(builder);
	}

	public static final class SkipOffsetBuilder {
		public int unit;
		public String offset;

		public SkipOffsetBuilder setUnit(int unit) {
			this.unit = unit;
			return this;
		}
		public SkipOffsetBuilder setOffset(String offset) {
			this.offset = offset;
			return this;
		}

		public SkipOffset build() {
			return new SkipOffset(this);
		}

		public static int getUnit(SkipOffsetBuilder builder) {
			return builder.unit;
		}
		public static String getOffset(SkipOffsetBuilder builder) {
			return builder.offset;
		}
	}

	public String toString() {
		String type = "";
		// Only unit 0 gets the percent sign, e.g. offset "25" with unit 0 prints "SkipOffset
		// [offset =25%]".
		if (unit == 0) type = "%";
		return "SkipOffset [offset =" + offset + type + "]";
	}
}
