/*
 * Parses a list of earned achievement ids from XML into integers, in document order. Every
 * achievement element in the document contributes one entry, so duplicates are kept. Reading each
 * element's id child and passing over other children rely on the inherited readText and skip
 * methods.
 */
package com.elravia.fitnessadventure.parsers;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserAchievementParser extends AbstractParser {
  private static final String ENCODING = "UTF-8";
  private static final String ACHIEVEMENT = "achievement";
  private static final String ID = "id";
  
  /**
   * Rebuilt by each parse call and returned to the caller, so results from earlier calls are not
   * touched afterwards.
   */
  private ArrayList<Integer> userAchievements;
  private String tagName;
  private int eventType;

  public ArrayList<Integer> parse(InputStream in) throws XmlPullParserException, IOException {
    userAchievements = new ArrayList<Integer>();

    XmlPullParser parser = Xml.newPullParser();
    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
    parser.setInput(in, ENCODING);

    // Positions the parser on the root start tag before scanning; readAchievements then walks
    // every later event up to END_DOCUMENT.
    parser.nextTag();
    readAchievements(parser);

    return userAchievements;
  }

  private void readAchievements(XmlPullParser parser) throws XmlPullParserException, IOException {
    eventType = parser.next();

    while (eventType != XmlPullParser.END_DOCUMENT) {

      if (eventType == XmlPullParser.START_TAG) {
        tagName = parser.getName();

        if (tagName.equals(ACHIEVEMENT)) {
          userAchievements.add(readAchievement(parser));
        }
      }

      eventType = parser.next();
    }
  }

  private int readAchievement(XmlPullParser parser) throws XmlPullParserException, IOException {
	// Stays -1 when the element has no id child, so such an element still adds -1 to the list.
	int achievementID = -1;
    while (parser.next() != XmlPullParser.END_TAG) {
      // Only start tags of children are acted on; text and other events between them are passed
      // over.
      if (parser.getEventType() != XmlPullParser.START_TAG) {
        continue;
      }
      String name = parser.getName();
      
      if (ID.equals(name)) {
    	  // If several id children appear, the last one wins. A non-numeric id throws
    	  // NumberFormatException.
    	  achievementID = Integer.parseInt(readText(parser));
      } else {
        skip(parser);
      }
    }
    return achievementID;
  }
}
