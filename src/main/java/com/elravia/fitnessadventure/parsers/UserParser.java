/*
 * Builds a User from an XML document: login and password go on the user, and a character subtree
 * becomes a Character attached to it. readUser scans every start tag to the end of the document,
 * handing the character element to readCharacter. readCharacter fills a fresh Character from its
 * children and sets it on the user. The user field is replaced on each parse call and returned.
 */
package com.elravia.fitnessadventure.parsers;

import android.util.Xml;

import com.elravia.fitnessadventure.constants.Constants;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.utils.ResourcesUtils;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserParser extends AbstractParser {
  private User user;
  private int eventType;

  private String tagName;
  
  public static final String USER = "user";
  public static final String LOGIN = "login";
  public static final String PASS = "password";
  public static final String UUID = "uuid";
  public static final String CHARACTER = "character";
  public static final String CLASS = "class";
  public static final String HP = "health";
  public static final String LEVEL = "level";
  public static final String EXP = "experience";
  public static final String FULL_EXP = "fullExperience";
  
  private static final String ENCODING = "UTF-8";
  
  public User parse(InputStream in) throws XmlPullParserException, IOException {
    user = new User();

    XmlPullParser parser = Xml.newPullParser();
    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
    parser.setInput(in, ENCODING);

    parser.nextTag();
    readUser(parser);

    return user;
  }

  /**
   * Matches login, password and uuid start tags wherever they occur, because the loop checks every
   * start tag until END_DOCUMENT rather than only the root's children.
   */
  private void readUser(XmlPullParser parser) throws XmlPullParserException, IOException {
    eventType = parser.next();

    while (eventType != XmlPullParser.END_DOCUMENT) {

      if (eventType == XmlPullParser.START_TAG) {
        tagName = parser.getName();

        if (tagName.equals(CHARACTER)) {
          readCharacter(parser);
        } else if (tagName.equals(LOGIN)) {
          user.setUserName(readText(parser));
        }
        else if (tagName.equals(PASS)) {
          user.setPassword(readText(parser));
        }
        else if(tagName.equals(UUID)) {
        	// The uuid text is read to move past it, and the value is not stored.
        	readText(parser);
        }
      }
      eventType = parser.next();
    }
  }

  private void readCharacter(XmlPullParser parser) throws XmlPullParserException, IOException {
    // Fully qualified because the simple name Character would resolve to java.lang.Character,
    // which every Java file imports implicitly.
    com.elravia.fitnessadventure.models.Character character = new com.elravia.fitnessadventure.models.Character();
    
    while (parser.next() != XmlPullParser.END_TAG) {
      if (parser.getEventType() != XmlPullParser.START_TAG) {
        continue;
      }
      String name = parser.getName();
      if (CLASS.equals(name)) {
        // The class text is converted by ResourcesUtils.stringToClass rather than by enum valueOf
        // as in PlotParser.
        character.setUserClass(ResourcesUtils.stringToClass(readText(parser)));
      }
      else if (HP.equals(name)) {
        character.setHealth(Integer.parseInt(readText(parser)));
        // Maximum health is set to the default constant only when a health element is present;
        // otherwise it is not set here.
        character.setMaxHealth(Constants.CHARACTER_DEFAULT_MAX_HEALTH);
      }
      else if (LEVEL.equals(name)) {
        character.setLevel(Integer.parseInt(readText(parser)));
      }
      else if (EXP.equals(name)){
        character.setExperiencePoints(Integer.parseInt(readText(parser)));
      }
      else if (FULL_EXP.equals(name))
      {
        character.setFullExperience(Integer.parseInt(readText(parser)));
      }
      else {
        // Any unrecognised child of the character element is handed to skip.
        skip(parser);
      }
    }
    
    // The character is attached only after all of its children are read. Each character element in
    // the document triggers a new call with a fresh Character.
    user.setUserCharacter(character);
  }
}
