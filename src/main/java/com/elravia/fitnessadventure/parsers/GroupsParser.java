/*
 * Reads an XML stream of exercise groups into ExerciseGroupVO objects, each holding an id, a name
 * and a list of exercise ids. parse configures the pull parser, and readGroups scans every event
 * to the end of the document. readGroups calls readGroup at each group start tag, and readGroup
 * hands the nested exercises element to readExercisesIds. The list and scan state are instance
 * fields reset by each parse call.
 */
package com.elravia.fitnessadventure.parsers;

import android.util.Xml;

import com.elravia.fitnessadventure.vo.ExerciseGroupVO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GroupsParser extends AbstractParser {
	
	private static final String ENCODING = "UTF-8";
	private static final String GROUP_TAG = "group";
	private static final String ID_TAG = "id";
	private static final String EXERCISES_TAG = "exercises";
	private static final String EXERCISE_TAG = "exercise";
	private static final String NAME_TAG = "group-name";
		
	private ArrayList<ExerciseGroupVO> groups;
	
	private int eventType;
	private String tagName;
	
	public ArrayList<ExerciseGroupVO> parse(InputStream in) throws XmlPullParserException, IOException {
		groups = new ArrayList<ExerciseGroupVO>();
		XmlPullParser parser = Xml.newPullParser();
		
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(in, ENCODING);
		// Moves onto the root start tag, so the scan starts inside the root and the root is never
		// taken as a group.
		parser.nextTag();
		readGroups(parser);
		
		return groups;
	}
	
	private void readGroups(XmlPullParser parser) throws XmlPullParserException, IOException {
		eventType = parser.next();
		
		while (eventType != XmlPullParser.END_DOCUMENT){
			if(eventType == XmlPullParser.START_TAG){
				tagName = parser.getName();
				if (tagName.equals(GROUP_TAG))
					groups.add(readGroup(parser));
			}
			eventType = parser.next();
		}
	}
	
	private ExerciseGroupVO readGroup(XmlPullParser parser) throws XmlPullParserException, IOException {
		ExerciseGroupVO group;
		// An id of 0 and a null name mark values not yet read. They are checked after the loop.
		int groupID = 0;
		String groupName = null;
		ArrayList<Integer> exercises = new ArrayList<Integer>();
		
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals(ID_TAG)) {
				groupID = Integer.parseInt(readText(parser));
			} else if (name.equals(NAME_TAG)) {
				groupName = readText(parser);
			} else if (name.equals(EXERCISES_TAG)) {
				// Replaces the empty default list. A group without an exercises element keeps an
				// empty list, and a second exercises element replaces the first.
				exercises = readExercisesIds(parser);
			} else {
				skip(parser);
			}
		}
		// A group is built only when a nonzero id and a group-name were both read. For example, a
		// group with only <id>3</id> returns null, and readGroups adds that null to the list.
		if (groupID != 0 && groupName != null) {
			group = new ExerciseGroupVO(groupID, groupName);
			group.setExercises(exercises);
		} else {
			group = null;
		}
		return group;
	}
	
	/**
	 * Called while on the exercises start tag. Returns at its closing tag, so readGroup's loop
	 * continues with the next sibling.
	 */
	private ArrayList<Integer> readExercisesIds(XmlPullParser parser) throws NumberFormatException, XmlPullParserException, IOException {
		ArrayList<Integer> exercises = new ArrayList<Integer>();
		
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals(EXERCISE_TAG)) {
				// Each exercise child holds one integer id, so <exercise>12</exercise> adds 12.
				// Non-numeric text throws NumberFormatException out of parse.
				exercises.add(Integer.parseInt(readText(parser)));
			} else {
				// A child element that is not handled is skipped whole.
				skip(parser);
			}
		}
		return exercises;
	}
	
}
