/*
 * Loads the app's XML data files from storage through ParserHelper, then either stores the result
 * on the ApplicationManager (plots, exercises, groups, achievements, friends) or returns it (user,
 * user exercises, user achievements, custom exercises). Each read method finds the file by name,
 * passes it to one helper load method, logs the count, and then stores or returns the result.
 * Caught failures are only logged, so the setter is skipped or the method returns null. Most files
 * that are returned or hold friends are deleted after a successful parse, so they are read only
 * once.
 */
package com.elravia.fitnessadventure.utils;

import android.content.Context;
import android.util.Log;

import com.elravia.fitnessadventure.ApplicationManager;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.parsers.ParserHelper;
import com.elravia.fitnessadventure.utils.exceptions.XMLParseException;
import com.elravia.fitnessadventure.vo.AchievementVO;
import com.elravia.fitnessadventure.vo.CustomExerciseVO;
import com.elravia.fitnessadventure.vo.ExerciseGroupVO;
import com.elravia.fitnessadventure.vo.ExerciseOnLevelVO;
import com.elravia.fitnessadventure.vo.ExerciseVO;
import com.elravia.fitnessadventure.vo.FriendVO;
import com.elravia.fitnessadventure.vo.PlotMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

public class ParsingUtils {

	private static final String LOG_TAG = ParsingUtils.class.getSimpleName();

	/**
	 * A new ParserHelper is made for each call, so reads share no parser state. The three catch
	 * groups differ only in the log tag taken from the constants at the bottom: parser errors, I/O
	 * errors, or XMLParseException for bad input data. On any of them setPlots is not called.
	 */
	public static void readPlotData(Context ctx,
			ApplicationManager applicationManager, String fileName) {
		ParserHelper helper = new ParserHelper();
		try {
			Log.i(LOG_TAG,"Parsing plots XML");
			File xmlFile = ExternalStorageUtils.readFromSD(fileName);
			PlotMap plots = helper.loadPlotData(ctx, xmlFile);
			applicationManager.setPlots(plots);
			Log.d(LOG_TAG, "Plots: " + plots.size());
		} catch (DOMException | XmlPullParserException | SAXException
				| ParserConfigurationException e) {
			Log.e(MSG_PARSER_ERROR, e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(MSG_IO_ERROR, e.getMessage());
			e.printStackTrace();
		} catch (XMLParseException e) {
			Log.e(MSG_INPUT_DATA_ERROR, e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * This method catches only DOM, pull-parser and I/O exceptions and logs them with Log.wtf. The
	 * closing log line runs whether or not parsing succeeded, so it does not mean success.
	 */
	public static void readExercisesData(Context ctx,
			ApplicationManager applicationManager, String fileName) {
		Log.i(LOG_TAG,"Parsing exercises XML");
		ArrayList<ExerciseVO> exercises;
		ParserHelper helper = new ParserHelper();
		try {
			File xmlFile = ExternalStorageUtils.readFromSD(fileName);
			exercises = helper.loadExercisesData(ctx, xmlFile);
			Log.d(LOG_TAG, "Exercises: " + exercises.size());
			applicationManager.setExercises(exercises);
		} catch (DOMException | XmlPullParserException | IOException e) {
			Log.wtf(LOG_TAG, e.toString());
		}
		Log.i(LOG_TAG,"Exercises XML parsed");
	}

	/**
	 * Follows the same flow as readExercisesData. ResourcesUtils.getGroupFromInteger later
	 * searches the group list set here.
	 */
	public static void readExerciseGroupsData(Context ctx,
			ApplicationManager applicationManager, String fileName) {
		Log.i(LOG_TAG,"Parsing groups XML");
		ArrayList<ExerciseGroupVO> groups;
		ParserHelper helper = new ParserHelper();
		try {
			File xmlFile = ExternalStorageUtils.readFromSD(fileName);
			groups = helper.loadExerciseGroupsData(ctx, xmlFile);
			Log.d(LOG_TAG, "Groups: " + groups.size());
			applicationManager.setExerciseGroups(groups);
		} catch (DOMException | XmlPullParserException | IOException e) {
			Log.wtf(LOG_TAG, e.toString());
		}
		Log.i(LOG_TAG,"Groups XML parsed");
	}

	public static void readAchievementsData(Context ctx,
			ApplicationManager applicationManager, String fileName) {
		Log.i(LOG_TAG,"Parsing achievements XML");
		ArrayList<AchievementVO> achievements;
		ParserHelper helper = new ParserHelper();
		try {

			File xmlFile = ExternalStorageUtils.readFromSD(fileName);

			achievements = helper.loadAchievementsData(ctx, xmlFile);
			Log.d(LOG_TAG, "Achievements: " + achievements.size());
			applicationManager.setAchievements(achievements);
		} catch (DOMException | XmlPullParserException | IOException e) {
			Log.wtf(LOG_TAG, e.toString());
		}
		Log.i(LOG_TAG,"Achievements XML parsed");
	}

	/**
	 * Follows the same flow, but the file is removed after the friends are stored. If an exception
	 * is thrown, the file is kept.
	 */
	public static void readFriendsData(Context ctx,
			ApplicationManager applicationManager, String fileName) {
		Log.i(LOG_TAG,"Parsing friands XML");
		ArrayList<FriendVO> friends;
		ParserHelper helper = new ParserHelper();
		try {

			File xmlFile = ExternalStorageUtils.readFromSD(fileName);
			friends = helper.parseFriends(ctx, xmlFile);
			Log.d(LOG_TAG, "Friends: " + friends.size());
			applicationManager.setFriends(friends);
			if (xmlFile != null)
				xmlFile.delete();
		} catch (DOMException | XmlPullParserException | IOException e) {
			Log.wtf(LOG_TAG, e.toString());
		}
		Log.i(LOG_TAG,"Friends XML parsed");
	}

	/**
	 * Catches every Exception, so any failure while finding or parsing the file gives null.
	 * Callers must null-check the User. The file is deleted only after parseUser returns.
	 */
	public static User readUser(Context ctx,
			ApplicationManager applicationManager, String fileName) {
		Log.i(LOG_TAG,"Parsing user XML");
		ParserHelper helper = new ParserHelper();
		User user = null;
		try {

			File xmlFile = ExternalStorageUtils.readFromSD(fileName);

			user = helper.parseUser(ctx, xmlFile);
			if (xmlFile != null)
				xmlFile.delete();
		} catch (Exception e) {
			Log.wtf(LOG_TAG, e.toString());
		}
		Log.i(LOG_TAG,"Exercises XML parsed");
		return user;

	}

	/**
	 * Returns null rather than an empty list when any exception occurs. The file is deleted only
	 * after a successful parse.
	 */
	public static ArrayList<ExerciseOnLevelVO> readUserExercises(Context ctx,
			ApplicationManager applicationManager, String fileName) {
		Log.i(LOG_TAG,"Parsing user exercises XML");
		ArrayList<ExerciseOnLevelVO> exercises = null;
		ParserHelper helper = new ParserHelper();
		try {

			File xmlFile = ExternalStorageUtils.readFromSD(fileName);
			exercises = helper.loadUserExercisesData(ctx, xmlFile);
			Log.d(LOG_TAG, "User exercises: " + exercises.size());
			if (xmlFile != null)
				xmlFile.delete();
		} catch (Exception e) {
			Log.wtf(LOG_TAG, e.toString());
		}
		Log.i(LOG_TAG,"Exercises XML parsed");
		return exercises;
	}

	/**
	 * Returns the integers produced by loadUserAchievementsData, or null on any exception. The
	 * file is removed only on success.
	 */
	public static ArrayList<Integer> readUserAchievements(Context ctx,
			ApplicationManager applicationManager, String fileName) {
		Log.i(LOG_TAG,"Parsing user achievements XML");
		ParserHelper helper = new ParserHelper();
		ArrayList<Integer> achievements = null;
		try {

			File xmlFile = ExternalStorageUtils.readFromSD(fileName);

			achievements = helper.loadUserAchievementsData(ctx, xmlFile);
			Log.d(LOG_TAG, "User achievements: " + achievements.size());
			if (xmlFile != null)
				xmlFile.delete();
		} catch (Exception e) {
			Log.wtf(LOG_TAG, e.toString());
		}
		Log.i(LOG_TAG,"Acihevements parsed");
		return achievements;
	}

	/**
	 * Uses the same pattern for custom exercises: null on any exception, and the file is deleted
	 * after a successful parse.
	 */
	public static ArrayList<CustomExerciseVO> readCustomExercises(Context ctx,
			ApplicationManager applicationManager, String fileName) {
		Log.i(LOG_TAG,"Parsing customExercises XML");
		ParserHelper helper = new ParserHelper();
		ArrayList<CustomExerciseVO> customExercises = null;
		try {
			File xmlFile = ExternalStorageUtils.readFromSD(fileName);
			customExercises = helper.loadCustomExercisesData(ctx, xmlFile);
			Log.d(LOG_TAG, "User achievements: " + customExercises.size());
			if (xmlFile != null)
				xmlFile.delete();
		} catch (Exception e) {
			Log.wtf(LOG_TAG, e.toString());
		}
		Log.i(LOG_TAG,"Custom exercises parsed");
		return customExercises;

	}
	/**
	 * Builds one FriendVO for each friend element from the text of its name, level, exp and
	 * userClass children. If the file lookup gives null, nothing is parsed and the list stays
	 * empty. Caught configuration, SAX and I/O errors also return the empty list, because they are
	 * thrown before the loop adds anything.
	 */
	public static ArrayList<FriendVO> parsefriendInvitations(String filePath) {
		ArrayList<FriendVO> invitationList = new ArrayList<FriendVO>();
		try {
			File file = ExternalStorageUtils.readFromSD(filePath);
			if (file != null) {
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory
						.newInstance();
				// Refuse DOCTYPE declarations so no external entities are resolved
				try {
					dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException ignored) {
					// parser does not support this feature
				}
				// Entity references also stay unexpanded, and this still applies when the DOCTYPE
				// feature is not supported.
				dbFactory.setExpandEntityReferences(false);
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				Document doc = dBuilder.parse(file);
				// getElementsByTagName searches the whole tree, so friend elements at any depth
				// are collected in document order.
				NodeList nList = doc.getElementsByTagName("friend");
				for (int i = 0; i < nList.getLength(); i++) {
					Node nNode = nList.item(i);
					if (nNode.getNodeType() == Node.ELEMENT_NODE) {
						Element eElement = (Element) nNode;
						// Each friend must contain name, level, exp and userClass elements.
						// item(0) takes the first match among its descendants.
						String sender = eElement.getElementsByTagName("name")
								.item(0).getTextContent();
						// The level and exp text must be plain decimal integers such as "12".
						// Surrounding whitespace makes Integer.parseInt fail.
						int level = Integer.parseInt(eElement.getElementsByTagName("level")
								.item(0).getTextContent());
						int exp = Integer.parseInt(eElement.getElementsByTagName("exp")
								.item(0).getTextContent());
						// Text that matches no UserClass name gives null, and the FriendVO stores
						// it as is.
						ModelConstants.UserClass userClass = ResourcesUtils
								.stringToClass(eElement
										.getElementsByTagName("userClass")
										.item(0).getTextContent());
						invitationList
								.add(new FriendVO(sender, level, exp, userClass));
					}
				}
				file.delete();
			}
		} catch (FileNotFoundException e) {
			Log.e(LOG_TAG, e.getMessage());
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			Log.e(LOG_TAG, e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			Log.e(LOG_TAG, e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(LOG_TAG, e.getMessage());
			e.printStackTrace();
		}
		return invitationList;
	}

	/* Constants */
	private static final String MSG_IO_ERROR = "IO ERROR";
	/**
	 * These constants, together with MSG_IO_ERROR above, are the log tags used in readPlotData's
	 * catch blocks.
	 */
	private static final String MSG_PARSER_ERROR = "PARSER ERROR";
	private static final String MSG_INPUT_DATA_ERROR = "INPUT DATA ERROR";

}
