/*
 * Reads an XML stream of exercise records into CustomExerciseVO objects. parse configures the pull
 * parser, readExercises scans every event to the end of the document, and readExercise fills one
 * object for each exercise start tag. Numbers are converted with Integer.parseInt, and the class
 * and unit text is converted through ResourcesUtils. The result list and scan state are instance
 * fields reset by each parse call, so an instance handles one stream at a time.
 */
package com.elravia.fitnessadventure.parsers;

import android.util.Xml;

import com.elravia.fitnessadventure.constants.LanguageConstants;
import com.elravia.fitnessadventure.utils.ResourcesUtils;
import com.elravia.fitnessadventure.vo.CustomExerciseVO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CustomExerciseParser extends AbstractParser {

	private static final String ENCODING = "UTF-8";
	private static final String EXERCISE_TAG = "exercise";
	private static final String ID_TAG = "id";
	private static final String NAME_EN_TAG = "name-en";
	private static final String NAME_PL_TAG = "name-pl";
	private static final String CLASS_TAG = "class";
	private static final String XP_TAG = "xp";
	private static final String HP_TAG = "hp";
	private static final String DIFFICULTY_TAG = "difficulty";
	private static final String REPETITION_BASE_TAG = "repetition_base";
	private static final String REPEATABLE_TAG = "repeatable";
	private static final String UNIT_TAG = "unit";

	private ArrayList<CustomExerciseVO> exercises;

	private int eventType;
	private String tagName;

	public ArrayList<CustomExerciseVO> parse(InputStream in)
			throws XmlPullParserException, IOException {
		exercises = new ArrayList<CustomExerciseVO>();
		XmlPullParser parser = Xml.newPullParser();

		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(in, ENCODING);
		// Moves onto the root start tag, so readExercises begins inside the root and never treats
		// the root as an exercise.
		parser.nextTag();
		readExercises(parser);

		return exercises;
	}

	private void readExercises(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		eventType = parser.next();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				tagName = parser.getName();
				// Exercise tags match at any depth. Unrelated start tags are stepped over event by
				// event, so their descendants are still searched.
				if (tagName.equals(EXERCISE_TAG)) {
					exercises.add(readExercise(parser));
				}
			}
			eventType = parser.next();
		}
	}

	private CustomExerciseVO readExercise(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		CustomExerciseVO exercise = new CustomExerciseVO();

		// Ends at the first END_TAG at this level, which is the exercise's closing tag provided
		// readText and skip leave the parser on each child's end tag.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (ID_TAG.equals(name)) {
				exercise.setId(Integer.parseInt(readText(parser)));
			} else if (NAME_EN_TAG.equals(name)) {
				exercise.setName(LanguageConstants.ENGLISH, readText(parser));
			} else if (NAME_PL_TAG.equals(name)) {
				exercise.setName(LanguageConstants.POLISH, readText(parser));
			} else if (XP_TAG.equals(name)) {
				// xp, hp and difficulty must hold integer text. "40" stores 40, while "40.5" or
				// empty text throws NumberFormatException out of parse.
				exercise.setExp(Integer.parseInt(readText(parser)));
			} else if (HP_TAG.equals(name)) {
				exercise.setHp(Integer.parseInt(readText(parser)));
			} else if (DIFFICULTY_TAG.equals(name)) {
				exercise.setDifficulty(Integer.parseInt(readText(parser)));
			} else if (CLASS_TAG.equals(name)) {
				exercise.setUserClass(ResourcesUtils.stringToClass(readText(parser)));
			} else if (REPETITION_BASE_TAG.equals(name)) {
				// repetition_base is read as an integer here, whereas ExerciseParser reads it as a
				// double, so text such as "2.5" throws NumberFormatException in this parser.
				exercise.setRepetitionBase(Integer.parseInt(readText(parser)));
			} else if (REPEATABLE_TAG.equals(name)) {
				// Only the exact text "true" sets repeatable. "True", "1" or empty text all store
				// false.
				if (readText(parser).equals("true"))
					exercise.setRepeatable(true);
				else
					exercise.setRepeatable(false);
			} else if (UNIT_TAG.equals(name)) {
				exercise.setUnit(ResourcesUtils.stringToUnit(readText(parser)));
			} else {
				// A child element that is not handled is skipped whole.
				skip(parser);
			}
		}
		return exercise;
	}
}
