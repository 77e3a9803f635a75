/*
 * Turns an XML stream of achievement records into a list of AchievementVO objects using Android's
 * pull parser. parse sets up the parser and hands it to readAchievements, which walks every event
 * to the end of the document. At each achievement start tag it calls readAchievement, which fills
 * one value object from that element's children. The result list and the scan state are instance
 * fields that parse resets at the start of each call, so one instance should parse only one stream
 * at a time.
 */
package com.elravia.fitnessadventure.parsers;

import android.util.Xml;

import com.elravia.fitnessadventure.ApplicationManager;
import com.elravia.fitnessadventure.constants.LanguageConstants;
import com.elravia.fitnessadventure.vo.AchievementVO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Marked as an AndroidAnnotations bean, so the generated subclass creates this parser and fills
 * the manager field.
 */
@EBean
public class AchievementParser extends AbstractParser {
	
	@Bean
	ApplicationManager manager;
	
	private static final String ENCODING = "UTF-8";
	private static final String ACHIEVEMENT_TAG = "achievement";
	private static final String ID_TAG = "id";
	private static final String NAME_PL_TAG = "name-pl";
	private static final String NAME_EN_TAG = "name-en";
	private static final String DESCRIPTION_PL_TAG = "description-pl";
	private static final String DESCRIPTION_EN_TAG = "description-en";
	private static final String IMAGE_TAG = "image";
	private static final String EXERCISES_GROUP_TAG = "exercises-group";
	private static final String REPETITIONS_TAG = "repetitions";
	
	/**
	 * Created fresh by parse, filled by readAchievements, then handed to the caller.
	 */
	private ArrayList<AchievementVO> achievements;
	private int eventType;
	private String tagName;
	
	public ArrayList<AchievementVO> parse(InputStream in) throws XmlPullParserException, IOException {
		achievements = new ArrayList<AchievementVO>();
		XmlPullParser parser = Xml.newPullParser();
		
		// With namespace processing off, getName returns tag names as written, such as name-pl,
		// and the string constants are matched against those.
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(in, ENCODING);
		// Moves onto the root start tag, so the scan in readAchievements begins inside the root
		// and never treats the root itself as an achievement.
		parser.nextTag();
		readAchievements(parser);
		
		return achievements;
	}
	
	private void readAchievements(XmlPullParser parser) throws XmlPullParserException, IOException {
		eventType = parser.next();
		
		// Achievement tags are matched at any depth. Other start tags are stepped over one event
		// at a time, so their descendants are still searched.
		while (eventType != XmlPullParser.END_DOCUMENT){
			if(eventType == XmlPullParser.START_TAG){
				tagName = parser.getName();
				if (tagName.equals(ACHIEVEMENT_TAG))
					achievements.add(readAchievement(parser));
			}
			eventType = parser.next();
		}
	}
	
	private AchievementVO readAchievement(XmlPullParser parser) throws NumberFormatException, IOException, XmlPullParserException {
		AchievementVO achievement = new AchievementVO();
		
		// Ends at the first END_TAG at this level, which is the achievement's closing tag as long
		// as readText and skip leave the parser on each child's end tag. Text "7" in id sets id 7;
		// non-numeric text in id, repetitions or exercises-group throws NumberFormatException out
		// of parse.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals(ID_TAG)) {
				achievement.setId(Integer.parseInt(readText(parser)));
			} else if (name.equals(NAME_PL_TAG)) {
				achievement.setName(LanguageConstants.POLISH, readText(parser));
			} else if (name.equals(NAME_EN_TAG)) {
				achievement.setName(LanguageConstants.ENGLISH, readText(parser));
			} else if (name.equals(DESCRIPTION_PL_TAG)) {
				achievement.setDescription(LanguageConstants.POLISH, readText(parser));
			} else if (name.equals(DESCRIPTION_EN_TAG)) {
				achievement.setDescription(LanguageConstants.ENGLISH, readText(parser));
			} else if (name.equals(IMAGE_TAG)) {
				achievement.setImageDrawableName(readText(parser));
			} else if (name.equals(REPETITIONS_TAG)) {
				achievement.setRepetitions(Integer.parseInt(readText(parser)));
			} else if (name.equals(EXERCISES_GROUP_TAG)) {
				achievement.setExerciseGroupId(Integer.parseInt(readText(parser)));
			} else {
				// A child element that is not handled is skipped whole.
				skip(parser);
			}
		}
		return achievement;
	}
	
}
