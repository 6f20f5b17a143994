/*
 * Turns a VAST XML string into a VastAd with a pull parser, entirely during construction. parse
 * walks from the VAST root into Ad, then InLine or Wrapper, Creatives, Creative and Linear with
 * its children, one method per level; each method starts on its element's START_TAG and must
 * return with the parser on the matching END_TAG so the caller's loop resumes at the next sibling.
 * Values go into the one shared adBuilder, so when an element repeats, the last value read wins.
 */
package com.kakao.adfit.f;

import android.text.TextUtils;
import android.util.Xml;

import com.kakao.adfit.e.AdLogger;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * VAST XML로부터 동영상 광고 정보를 파싱한다
 */
public class VastParser {

	/**
	 * Null until parse accepts the VAST root; afterwards it holds everything read so far, even if
	 * parsing later failed.
	 */
	public VastAd.VastAdBuilder adBuilder;
	
	/**
	 * Parses eagerly and passes no Exception to the caller: malformed XML, a non-VAST root or a
	 * non-numeric media attribute is only logged, and getAd then returns null or a partly filled
	 * ad.
	 */
	public VastParser(String vastXml) {
		new ArrayList<VastAd.VastExtension>();
		try {
			parse(vastXml);
		} catch (Exception e) {
			AdLogger.logError("Error parsing VAST XML", e);
		}
	}

	/**
	 * Returns null only when parsing failed before the VAST root was accepted; otherwise each call
	 * builds a fresh VastAd.
	 */
	public synchronized VastAd getAd() {
		if (adBuilder == null) {
			return null;
		}

		return adBuilder.build();
	}

	/**
	 * Expects the parser on tagName's START_TAG and leaves it on the END_TAG; if the element holds
	 * a child tag instead of text, the closing require throws.
	 */
	public final String readTagText(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
		if (TextUtils.isEmpty(tagName)) return "";
		parser.require(XmlPullParser.START_TAG, null, tagName);
		String value = readText(parser);
		parser.require(XmlPullParser.END_TAG, null, tagName);
		return value;
	}

	public final void parse(String vastXml) throws XmlPullParserException, IOException {
		
		XmlPullParser parser = Xml.newPullParser();
		//FEATURE_PROCESS_NAMESPACES 처리해야하는지 여부 설정
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

		parser.setInput(new StringReader(vastXml));
		
		// nextTag skips leading whitespace to the first tag and throws if other content comes
		// first.
		parser.nextTag();
		// [1.계약서 태그 VAST START]
		//  VAST 계약서 시작부분 (필수)
		parser.require(XmlPullParser.START_TAG, null, "VAST");
		// Created only after the root check passes, which is how getAd tells a failed start from a
		// parsed document.
		adBuilder = new VastAd.VastAdBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			
			if(parser.getEventType() != XmlPullParser.START_TAG) continue;
			
			// [1-1 Ad 태그]
			// 광고 시작점
			if (parser.getName().equals("Ad")) {
				// Every Ad element fills the same builder, so with several Ad elements later
				// values overwrite earlier ones.
				adBuilder.setAdId(parser.getAttributeValue(null, "id"));
				readAd(parser);
			}
		}
	}

	//  태그 3. VASTAdTagURI 파싱
	public final void readAdTagUri(XmlPullParser parser) throws IOException, XmlPullParserException {
		
		// VAST 프로토콜을 체계적으로 읽기 위해 설정함
		parser.require(XmlPullParser.START_TAG, null, "VASTAdTagURI");
		
		String tagurl = readText(parser);
		// VAST 태그 URL을 빌더에 저장함
		adBuilder.setTagUrl(tagurl);
		
		//VASTAdTagURI 현재 위치가 끝지점과 같은지 확인 체계적으로 읽기 위해 설정함 (필수)
		parser.require(XmlPullParser.END_TAG, null, "VASTAdTagURI");
	}
	
	// 태그 1-1. Ad 파싱
	public final void readAd(XmlPullParser parser) throws IOException, XmlPullParserException {
		
		// Ad 현재 위치가 시작지점과 같은지 확인 체계적으로 읽기 위해 설정함 (필수)
		parser.require(XmlPullParser.START_TAG, null, "Ad");
		// InLine and Wrapper write the same builder fields, so the one read later overwrites
		// shared values such as the impression URL.
		while (parser.next() != XmlPullParser.END_TAG) {
			
			// 시작 태그가 아니면 다음으로 건너 뜀
			if(parser.getEventType() != XmlPullParser.START_TAG) continue;

			String name = parser.getName();
			
			// 태그 1-1-1. InLine 파싱
			if(name.equals("InLine")) {
				
				AdLogger.log("VAST file contains inline ad information.");
				readInLine(parser);
				
			}
			
			// 태그 1-1-2. Wrapper 파싱
			if(name.equals("Wrapper")) {
				AdLogger.log("VAST file contains wrapped ad information. [" + toString() + "]");
				readWrapper(parser);
			}
		}
	}

	// 태그 1-1-1-2-1. Creative 파싱
	public final void readCreative(XmlPullParser parser) throws IOException, XmlPullParserException {
		
		// Creative 현재 위치가 시작지점과 같은지 확인 체계적으로 읽기 위해 설정함 (필수)
		parser.require(XmlPullParser.START_TAG, null, "Creative");
		while (parser.next() != XmlPullParser.END_TAG) {
			
			// 시작 태그가 아니면 다음으로 건너 뜀
			if(parser.getEventType() != XmlPullParser.START_TAG) continue;
			
			String name = parser.getName();
			
			// 태그 1-1-1-2-1. Linear 파싱
			if(name != null && name.equals("Linear")) {
				
				// Attributes are readable only while the parser sits on the Linear START_TAG, so
				// this happens before readLinear advances.
				String skipOffset = parser.getAttributeValue(null, "skipoffset");
				SkipOffset.SkipOffsetBuilder skip = new SkipOffset.SkipOffsetBuilder();
				// A value without a colon is taken as a percentage and loses its last character,
				// e.g. "25%" becomes "25" with unit 0; a clock value like "00:00:05" is kept whole
				// with unit 1. An empty value makes substring throw, which ends parsing.
				if(skipOffset != null && skipOffset.indexOf(":") < 0) {
					skipOffset = skipOffset.substring(0, skipOffset.length() - 1);
					skip.setUnit(0);
					skip.setOffset(skipOffset);
					adBuilder.setSkipOffset(skip.build());
				} else if (skipOffset != null && skipOffset.indexOf(":") >= 0) {
					skip.setUnit(1);
					skip.setOffset(skipOffset);
					adBuilder.setSkipOffset(skip.build());
				}
				
				VastAd ad = adBuilder.build();
				AdLogger.log("Linear skip offset is " + ad.toString());
				readLinear(parser);
			} else if(name != null && name.equals("NonLinearAds")) {
				skipElement(parser);
			} else {
				skipElement(parser);
			}
		}
	}

	// 태그 1-1-1-2. Creatives 파싱
	public final void readCreatives(XmlPullParser parser) throws IOException, XmlPullParserException {
		
		// Creatives 현재 위치가 시작지점과 같은지 확인 체계적으로 읽기 위해 설정함 (필수)
		parser.require(XmlPullParser.START_TAG, null, "Creatives");
		// Only Creative children are read; any other child is skipped whole so the loop stays
		// aligned on siblings.
		while (parser.next() != XmlPullParser.END_TAG) {
			
			// 시작 태그가 아니면 다음으로 건너 뜀
			if(parser.getEventType() != XmlPullParser.START_TAG) continue;
			
			String name = parser.getName();
			
			// 태그 1-1-1-2-1. Creative 파싱
			if(name != null && name.equals("Creative")) {
				readCreative(parser);
			} else {
				skipElement(parser);
			}
		}
	}

	// 태그 1-1-1. InLine 파싱
	public final void readInLine(XmlPullParser parser) throws IOException, XmlPullParserException {
		
		// InLine 현재 위치가 시작지점과 같은지 확인 체계적으로 읽기 위해 설정함 (필수)
		parser.require(XmlPullParser.START_TAG, null, "InLine");
		
		while (parser.next() != XmlPullParser.END_TAG) {
			
			// 시작 태그가 아니면 다음으로 건너 뜀
			if(parser.getEventType() != XmlPullParser.START_TAG) continue;
			
			String name = parser.getName();
			
			// 태그 1-1-1-1. Impression 파싱
			if(name != null && name.equals("Impression")) {
				// A later Impression element replaces the URL stored by an earlier one.
				adBuilder.setImpressionUrl(readTagText(parser, name));
				VastAd ad = adBuilder.build();
				AdLogger.log("Impression tracker url: " + ad.getImpressionUrl());
			} 
			// 태그 1-1-1-2. Creatives 파싱
			else if(name != null && name.equals("Creatives")) {
				readCreatives(parser);
			}
			// 태그 1-1-1-2. Error 파싱
			else if(name != null && name.equals("Error")) {
				adBuilder.setErrorUrl(readTagText(parser, name));
				VastAd ad = adBuilder.build();
				AdLogger.log("Error url: " + ad.getErrorUrl());
			}
			// ETC.
			else {
				skipElement(parser);
			}
		}
	}

	/**
	 * When a child such as Duration or MediaFiles appears again, in this or a later Linear, its
	 * value replaces the earlier one.
	 */
	public final void readLinear(XmlPullParser parser) throws IOException, XmlPullParserException {
		
		// Linear 현재 위치가 시작지점과 같은지 확인 (필수)
		parser.require(XmlPullParser.START_TAG, null, "Linear");
		while (parser.next() != XmlPullParser.END_TAG) {
			
			String name = parser.getName();
			
			// 시작 태그가 아니면 다음으로 건너 뜀
			if(parser.getEventType() != XmlPullParser.START_TAG) continue;
			
			if(name != null && name.equals("Duration")) {
				adBuilder.setDuration(readTagText(parser, name));
				VastAd ad = adBuilder.build();
				AdLogger.log("Video duration: " + ad.getDuration());
			}
			else if(name != null && name.equals("TrackingEvents")) {
				List<Tracking> trackEvents = readTrackingEvents(parser);
				adBuilder.setTrackingEvents(trackEvents);
			}
			else if(name != null && name.equals("MediaFiles")) {
				readMediaFiles(parser);
			}
			else if(name != null && name.equals("VideoClicks")) {
				readVideoClicks(parser);
			}
			// ETC.
			else {
				skipElement(parser);
			}
		}
	}

	/**
	 * Stores the list even when it is empty, replacing any list stored earlier.
	 */
	public final void readMediaFiles(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, "MediaFiles");

		List<VastMediaFile> mediaFiles = new ArrayList<VastMediaFile>();
		
		while (parser.next() != XmlPullParser.END_TAG) {
			
			if(parser.getEventType() != XmlPullParser.START_TAG) continue;
			
			String name = parser.getName();
			if(!(name != null && name.equals("MediaFile"))) {
				skipElement(parser);
				continue;
			}
			
			parser.require(XmlPullParser.START_TAG, null, "MediaFile");
			// Attributes are taken now, before readText moves off the START_TAG; entries of other
			// types are consumed but not added.
			String sMimeType = parser.getAttributeValue(null, "type");
			String sBitRate = parser.getAttributeValue(null, "bitrate");
			String sWidth = parser.getAttributeValue(null, "width");
			String sHeight = parser.getAttributeValue(null, "height");
			// The replacements undo a second layer of escaping left after the parser's own
			// decoding, e.g. text "a=1&amp;amp;b=2" arrives as "a=1&amp;b=2" and becomes
			// "a=1&b=2".
			String sMediaFileUrl = readText(parser).replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">");

			if (sMimeType != null && "video/mp4".equals(sMimeType)) {
				VastMediaFile.VastMediaFileBuilder mediaFileBuilder = new VastMediaFile.VastMediaFileBuilder();

				mediaFileBuilder.setUrl(sMediaFileUrl);
				// Integer.valueOf throws NumberFormatException on a non-numeric value, which
				// aborts the whole parse.
				mediaFileBuilder.setBitrate(sBitRate != null ? Integer.valueOf(sBitRate) : 0);
				mediaFileBuilder.setWidth(sWidth != null ? Integer.valueOf(sWidth) : 0);
				mediaFileBuilder.setHeight(sHeight != null ? Integer.valueOf(sHeight) : 0);

				AdLogger.log("MediaFile: " + mediaFileBuilder.toString());
				mediaFiles.add(mediaFileBuilder.build());

			}
			
			parser.require(XmlPullParser.END_TAG, null, "MediaFile");
		}

		adBuilder.setMediaFiles(mediaFiles);
	}

	/**
	 * On TEXT it takes the text and calls nextTag, landing on the enclosing END_TAG; for an empty
	 * element next already lands on that END_TAG and "" is returned. The result is trimmed either
	 * way.
	 */
	public final String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
		
		String result = "";
		if(parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		} else {
			AdLogger.log("No text: " + parser.getName());
		}
		
		return result.trim();
	}

	/**
	 * Builds a fresh list per TrackingEvents element, keeping Tracking children in document order
	 * and skipping other children.
	 */
	public final ArrayList<Tracking> readTrackingEvents(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, "TrackingEvents");

		ArrayList<Tracking> trackingEvents = new ArrayList<Tracking>();
		
		while (parser.next() != XmlPullParser.END_TAG) {
			if(parser.getEventType() != XmlPullParser.START_TAG) continue;
			
			String name = parser.getName();

			if(!(name != null && name.equals("Tracking"))) {
				skipElement(parser);
				continue;
			}
			
			String event = parser.getAttributeValue(null, "event");
			String value = parser.getAttributeValue(null, "offset");

			AdLogger.log("tracking event : " + event);
			
			parser.require(XmlPullParser.START_TAG, null, "Tracking");
			Tracking.TrackingBuilder track = new Tracking.TrackingBuilder();
			track.setEvent(TrackingEvent.fromString(event)).setValue(readText(parser)).setOffset(value);
			Tracking tracking = track.build();
			trackingEvents.add(tracking);
			
			AdLogger.log("Added VAST tracking \"" + tracking.toString() + "\"");
			parser.require(XmlPullParser.END_TAG, null, "Tracking");
		}

		return trackingEvents;
	}

	public final void readVideoClicks(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, "VideoClicks");
		
		while (parser.next() != XmlPullParser.END_TAG) {
			if(parser.getEventType() != XmlPullParser.START_TAG) continue;
			
			String name = parser.getName();
			
			if(name != null && name.equals("ClickThrough")) {
				adBuilder.setClickThroughUrl(readTagText(parser, name));
				VastAd ad = adBuilder.build();
				AdLogger.log("Video clickthrough url: " + ad.getClickThroughUrl());
			}
			else if(name != null && name.equals("ClickTracking")) {
				adBuilder.setClickTrackingUrl(readTagText(parser, name));
				VastAd ad = adBuilder.build();
				AdLogger.log("Video clicktracking url: " + ad.getClickTrackingUrl());
			} else {
				skipElement(parser);
			}
		}
	}

	/**
	 * Reads a Wrapper's Impression, Creatives and VASTAdTagURI into the builder used for InLine
	 * data; other children are skipped.
	 */
	public final void readWrapper(XmlPullParser parser) throws IOException, XmlPullParserException {
		
		parser.require(XmlPullParser.START_TAG, null, "Wrapper");
		while (parser.next() != XmlPullParser.END_TAG) {
			if(parser.getEventType() != XmlPullParser.START_TAG) continue;
			
			String name = parser.getName();
			
			if(name != null && name.equals("Impression")) {
				adBuilder.setImpressionUrl(readTagText(parser, name));
				VastAd ad = adBuilder.build();
				AdLogger.log("Impression tracker url: " + ad.getImpressionUrl());
			}
			else if(name != null && name.equals("Creatives")) {
				readCreatives(parser);
			}
			else if(name != null && name.equals("VASTAdTagURI")) {
				readAdTagUri(parser);
			} else {
				skipElement(parser);
			}
		}
	}

	/**
	 * Consumes a whole element with its nested ones and leaves the parser on its matching END_TAG,
	 * where the callers' loops expect to resume.
	 */
	public final void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
		
		// 시작 지점이 아니면 처리 불가능
		if(parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		
		// Depth counts open tags: starting on A in <A><B/></A>, B raises it to 2, its END_TAG
		// lowers it to 1 and </A> to 0, stopping there. An empty-element tag arrives as START_TAG
		// then END_TAG.
		int depth = 1;
		
		while (depth != 0) {
			int eventType = parser.next();
			
			if(eventType == XmlPullParser.START_TAG) {
				depth++;
			}
			else if(eventType == XmlPullParser.END_TAG) {
				depth--;
			}
		}
		
	}
}
