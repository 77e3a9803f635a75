package com.elravia.fitnessadventure.parsers;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base of the pull parsers of the game and user files.
 */
public abstract class AbstractParser {

	/**
	 * Reads the text of the current element and leaves the parser on its end tag; an empty
	 * element gives "".
	 */
	protected String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
		String result = "";
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		return result;
	}
}
