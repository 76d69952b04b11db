/*
 * Pulls one HTML body out of an RSS string: parseRSS walks the XML and keeps the text of the first
 * description closing after an item tag, which getContent returns; content stays empty if none is
 * found or parsing fails.
 */
package com.bravira.liverpool.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class RSSReader {
	private String xml;
	private String content = "";
	/**
	 * True until parseRSS finishes, then false even after an error; volatile, so a polling thread
	 * sees the change.
	 */
	public volatile boolean parsingComplete = true;

	public RSSReader(String xml) {
		this.xml = xml;
	}

	public String getContent() {
		return content;
	}

	// reads the <description> of the feed's item: the article's full HTML
	public void parseRSS() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			boolean inItem = false;
			String text = "";
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					inItem = inItem || parser.getName().equals("item");
					text = "";
				} else if (event == XmlPullParser.TEXT) {
					text = parser.getText();
				} else if (event == XmlPullParser.END_TAG && inItem && parser.getName().equals("description")) {
					content = text;
					break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			parsingComplete = false;
		}
	}
}
