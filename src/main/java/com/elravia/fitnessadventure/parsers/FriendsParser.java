/*
 * Reads an XML stream of friend entries into FriendVO objects. parse configures the pull parser,
 * readFriends scans every event to the end of the document, and readFriend fills one object for
 * each friend start tag. The class does not extend AbstractParser, so it has its own readText and
 * readDate and calls AbstractParser.skip statically for unknown elements. The list and scan state
 * are instance fields reset by each parse call.
 */
package com.elravia.fitnessadventure.parsers;

import android.util.Xml;

import com.elravia.fitnessadventure.utils.ResourcesUtils;
import com.elravia.fitnessadventure.vo.FriendVO;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FriendsParser {

	private static final String ENCODING = "UTF-8";
	public static final String FRIEND = "friend";
	public static final String NAME = "name";
	public static final String HP = "hp";
	public static final String LEVEL = "level";
	public static final String EXP = "exp";
	public static final String DATE ="friendsSince";
	public static final String CLASS = "userClass";
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private ArrayList<FriendVO> friends;

	private int eventType;
	private String tagName;

	public ArrayList<FriendVO> parse(InputStream in)
			throws XmlPullParserException, IOException {
		friends = new ArrayList<FriendVO>();
		XmlPullParser parser = Xml.newPullParser();

		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(in, ENCODING);
		// Moves onto the root start tag, so the scan starts inside the root and the root is never
		// read as a friend.
		parser.nextTag();
		readFriends(parser);

		return friends;
	}

	private void readFriends(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		eventType = parser.next();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				tagName = parser.getName();
				if (tagName.equals(FRIEND)) {
					friends.add(readFriend(parser));
				}
			}
			eventType = parser.next();
		}
	}

	private FriendVO readFriend(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		FriendVO friend = new FriendVO();

		// Ends at the friend's closing tag because readText and skip leave the parser on each
		// child's end tag.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (NAME.equals(name)) {
				friend.setUserName(readText(parser));
			} else if (HP.equals(name)) {
				readText(parser); // hp is skipped, not stored
			} else if (EXP.equals(name)) {
				// exp and level must hold integer text. An empty element makes readText return "",
				// and Integer.parseInt then throws NumberFormatException out of parse.
				friend.setExperiencePoints(Integer.parseInt(readText(parser)));
			} else if (LEVEL.equals(name)) {
				friend.setLevel(Integer.parseInt(readText(parser)));
			} else if (DATE.equals(name)) {
				friend.setFriendsSince(readDate(readText(parser)));
			} else if (CLASS.equals(name)) {
				friend.setUserClass(ResourcesUtils.stringToClass(readText(parser)));
			} else {
				AbstractParser.skip(parser);
			}
		}
		return friend;
	}
	
	/**
	 * Text not matching the pattern is logged and gives null, so friendsSince stays null instead
	 * of failing the parse. The date is read in the device's default time zone.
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
	
	/**
	 * After the start tag, a TEXT event yields the text and nextTag moves onto the end tag. For an
	 * empty element such as <name/>, the next event is already the end tag and "" is returned. In
	 * both cases the caller's loop resumes after this child.
	 */
	private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
		String result = "";
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		return result;
	}
}
