/*
 * Reads the plot XML with an Android pull parser into a PlotMap, grouped by character class. For
 * each class element, the parser reads its name into a UserClass. Each plot inside that class is
 * then built by readPlot and added to the map. readPlots, readPlot and readText advance one shared
 * cursor, kept in the parser, eventType and tagName fields, so each loop's exit test sees the
 * progress the helpers made. parse resets that state, so an instance can be reused for one stream
 * after another.
 */
package com.elravia.fitnessadventure.parsers;

import android.util.Xml;

import com.elravia.fitnessadventure.constants.LanguageConstants;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.vo.PlotMap;
import com.elravia.fitnessadventure.vo.PlotVO;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PlotParser {

	private final String CLASS_TAG_NAME = "class";
	private final String PLOT_NAME_TAG_NAME = "name";
	private final String PLOT_TAG_NAME = "plot";
	private final String LEVEL_TAG_NAME = "level";
	private final String EN_TITLE_TAG_NAME = "title-en";
	private final String PL_TITLE_TAG_NAME = "title-pl";
	private final String EN_DESCRIPTION_TAG_NAME = "description-en";
	private final String PL_DESCRIPTION_TAG_NAME = "description-pl";
	private final String IMAGES_TAG_NAME = "images";
	private final String IMAGE_TAG_NAME = "image";
	private PlotMap plots;
	private ModelConstants.UserClass currentClass;
	/**
	 * Name of the most recent start tag, and also of an end tag once a loop records it; the loops
	 * compare it with eventType to detect their closing tag.
	 */
	private String tagName;
	private int eventType;
	private XmlPullParser parser;
	private static final String ENCODING = "UTF-8";

	public PlotMap parse(InputStream in) throws XmlPullParserException,
			IOException {
		plots = new PlotMap();
		currentClass = null;
		tagName = "";
		eventType = -1;

		parser = Xml.newPullParser();
		// With namespace processing off, getName returns raw tag names such as "title-en"
		// unchanged.
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(in, ENCODING);

		// nextTag moves onto the root start tag, so readPlots begins with the event after the
		// root.
		parser.nextTag();
		readPlots();

		return plots;
	}

	private void readPlots() throws XmlPullParserException, IOException {

		eventType = parser.next();

		while (eventType != XmlPullParser.END_DOCUMENT) {

			if (eventType == XmlPullParser.START_TAG) {
				tagName = parser.getName();

				if (tagName.equals(CLASS_TAG_NAME)) {
					// readText advances from the class start tag to the first text of its name
					// child. valueOf needs the exact enum constant name and throws
					// IllegalArgumentException otherwise.
					currentClass = ModelConstants.UserClass.valueOf(readText(PLOT_NAME_TAG_NAME));

					// Runs until the closing class tag. Recording tagName on END_TAG events is
					// what lets this condition see "class" and stop.
					while (eventType != XmlPullParser.END_TAG || !tagName.equals(CLASS_TAG_NAME)) {

						if (eventType == XmlPullParser.START_TAG)
							tagName = parser.getName();

						if (eventType == XmlPullParser.START_TAG && tagName.equals(PLOT_TAG_NAME))
							plots.addPlot(readPlot(currentClass));

						eventType = parser.next();

						if (eventType == XmlPullParser.END_TAG)
							tagName = parser.getName();
					}
				}
			}

			eventType = parser.next();
		}

	}

	private PlotVO readPlot(ModelConstants.UserClass currentClass) throws XmlPullParserException, IOException {

		PlotVO plot = new PlotVO(currentClass);
		eventType = parser.next();
		// Set once a child's text is consumed, so whitespace after that child's end tag is not
		// read as more content. For example, in "<level>3</level>\n<title-en>", tagName is still
		// "level" at the newline, and this flag makes it be skipped. Each new start tag resets it.
		boolean textAfterEndTag = false;

		// The method is entered on the plot start tag and returns at the matching end tag, leaving
		// the cursor there for the class loop.
		while (eventType != XmlPullParser.END_TAG || !(tagName.equals(PLOT_TAG_NAME))) {

			if (eventType == XmlPullParser.START_TAG) {
				textAfterEndTag = false;
				tagName = parser.getName();
			}

			if (eventType == XmlPullParser.TEXT && !textAfterEndTag) {

				// Here the cursor is already on matching text, so readText returns the current
				// text at once. A non-numeric level makes parseInt throw NumberFormatException.
				if (tagName.equals(LEVEL_TAG_NAME))
					plot.setLevel(Integer.parseInt(readText(tagName)));

				else if (tagName.equals(EN_TITLE_TAG_NAME))
					plot.setTitle(readText(tagName), LanguageConstants.ENGLISH);

				else if (tagName.equals(PL_TITLE_TAG_NAME))
					plot.setTitle(readText(tagName), LanguageConstants.POLISH);

				else if (tagName.equals(EN_DESCRIPTION_TAG_NAME))
					plot.setDescription(readText(tagName), LanguageConstants.ENGLISH);

				else if (tagName.equals(PL_DESCRIPTION_TAG_NAME))
					plot.setDescription(readText(tagName), LanguageConstants.POLISH);

				textAfterEndTag = true;
			}

			else if (eventType == XmlPullParser.START_TAG && tagName.equals(IMAGES_TAG_NAME)) {

				// The images element gets its own loop up to its closing tag, collecting every
				// image child in order through the same flag logic as above.
				eventType = parser.next();

				while (eventType != XmlPullParser.END_TAG || !tagName.equals(IMAGES_TAG_NAME)) {

					if (eventType == XmlPullParser.START_TAG) {
						textAfterEndTag = false;
						tagName = parser.getName();
					}

					if (eventType == XmlPullParser.TEXT && !textAfterEndTag) {
						if (tagName.equals(IMAGE_TAG_NAME))
							plot.addImageSrc(readText(tagName));

						textAfterEndTag = true;
					}

					eventType = parser.next();

					if (eventType == XmlPullParser.END_TAG)
						tagName = parser.getName();
				}
			}

			eventType = parser.next();

			if (eventType == XmlPullParser.END_TAG)
				tagName = parser.getName();
		}

		return plot;
	}

	/**
	 * Gets only next tag that matches requestedTag. Skips description test
	 * inside class-element and other ignored tags.
	 */
	private String readText(String requestedTag) throws IOException,
			XmlPullParserException {
		// tagName changes only on start tags, so this stops at the first text event found inside,
		// or after, the requested element. When the cursor is already on that text, it returns
		// without advancing.
		while (!tagName.equals(requestedTag) || eventType != XmlPullParser.TEXT) {
			eventType = parser.next();

			if (eventType == XmlPullParser.START_TAG)
				tagName = parser.getName();
		}
				
		return parser.getText();
	}
}
