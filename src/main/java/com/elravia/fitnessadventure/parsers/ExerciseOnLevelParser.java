/*
 * Reads an XML stream of per-level exercise progress into ExerciseOnLevelVO objects. parse
 * configures the pull parser, and readExercises scans every event to the end of the document.
 * readExercise fills one object for each exercise start tag, parsing the counts as integers and
 * sending addedDate and doneDate through readDate. The list and scan state are instance fields
 * reset by each parse call.
 */
package com.elravia.fitnessadventure.parsers;

import android.util.Xml;

import com.elravia.fitnessadventure.vo.ExerciseOnLevelVO;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ExerciseOnLevelParser extends AbstractParser {

	private static final String ENCODING = "UTF-8";
	private static final String EXERCISE_TAG = "exercise";
	private static final String ID = "id";
	private static final String LEVEL = "level";
	private static final String EXP = "expOnLevel";
	private static final String REP_NO = "repetitionNumber";
	private static final String REPS_COMPLETED = "repetitionsCompleated";
	private static final String ADDED_DATE = "addedDate";
	private static final String DONE_DATE = "doneDate";
	private static final String REPEATABLE = "repeatable";
	
	/**
	 * Dates must be a four-digit year, month and day followed by a 24-hour time to the second.
	 * readDate applies this pattern in the device's default time zone and locale.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private ArrayList<ExerciseOnLevelVO> exercises;

	private int eventType;
	private String tagName;

	public ArrayList<ExerciseOnLevelVO> parse(InputStream in)
			throws XmlPullParserException, IOException {
		exercises = new ArrayList<ExerciseOnLevelVO>();
		XmlPullParser parser = Xml.newPullParser();

		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(in, ENCODING);
		// Moves onto the root start tag, so the scan starts inside the root and the root is never
		// taken as an exercise.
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
				if (tagName.equals(EXERCISE_TAG)) {
					exercises.add(readExercise(parser));
				}
			}
			eventType = parser.next();
		}
	}

	private ExerciseOnLevelVO readExercise(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		ExerciseOnLevelVO exercise = new ExerciseOnLevelVO();

		// Ends at this exercise's closing tag, provided readText and skip leave the parser on each
		// child's end tag. Exercise tags found by readExercises match at any depth.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (ID.equals(name)) {
				exercise.setExerciseId(Integer.parseInt(readText(parser)));
			} else if (LEVEL.equals(name)) {
				exercise.setLevel(Integer.parseInt(readText(parser)));
			} else if (EXP.equals(name)) {
				exercise.setExpOnLevel(Integer.parseInt(readText(parser)));
			} else if (REP_NO.equals(name)) {
				// Integer text such as "12" stores 12. Non-numeric or empty text throws
				// NumberFormatException out of parse.
				exercise.setRepetitionNumber(Integer.parseInt(readText(parser)));
			} else if (REPS_COMPLETED.equals(name)) {
				exercise.setRepetitionsCompleated(Integer.parseInt(readText(parser)));
			} else if (ADDED_DATE.equals(name)) {
				exercise.setAddedDate(readDate(readText(parser)));
			} else if (REPEATABLE.equals(name)) {
				// Only the exact text "true" sets repeatable. Any other text, including "TRUE",
				// stores false.
				if (readText(parser).equals("true"))
					exercise.setRepeatable(true);
				else
					exercise.setRepeatable(false);
			} else if (DONE_DATE.equals(name)) {
				exercise.setDoneDate(readDate(readText(parser)));
			} else {
				skip(parser);
			}
		}
		return exercise;
	}
	
	/**
	 * A new formatter is built on each call, so no formatter state is shared between calls. Text
	 * that does not match the pattern is logged and gives null, so a bad date leaves that field
	 * null instead of aborting the parse. Trailing characters after a valid prefix are ignored by
	 * DateFormat.parse.
	 */
	private Date readDate(String textData) {
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
		Date date = null;
		try {
			date = formatter.parse(textData);
		} catch (ParseException exception) {
			exception.printStackTrace();
		}
		return date;
	}
}
