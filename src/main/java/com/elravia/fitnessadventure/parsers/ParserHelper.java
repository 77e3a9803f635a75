/*
 * Loads the game's XML data sets by opening either a file from storage or, when no file is given,
 * a bundled raw resource, and passing the stream to the matching parser. Each load method follows
 * the same order: warn when the file is null, open the stream through openXml, parse it, and close
 * the stream in a finally block. The string constants are the data-type keys that openXml uses to
 * pick a bundled resource. The methods share no state, so each call opens and closes its own
 * stream.
 */
package com.elravia.fitnessadventure.parsers;

import android.content.Context;
import android.util.Log;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.utils.exceptions.XMLParseException;
import com.elravia.fitnessadventure.vo.AchievementVO;
import com.elravia.fitnessadventure.vo.CustomExerciseVO;
import com.elravia.fitnessadventure.vo.ExerciseGroupVO;
import com.elravia.fitnessadventure.vo.ExerciseOnLevelVO;
import com.elravia.fitnessadventure.vo.ExerciseVO;
import com.elravia.fitnessadventure.vo.FriendVO;
import com.elravia.fitnessadventure.vo.PlotMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

public class ParserHelper {
  
  /**
   * Keys passed to openXml; only PLOTS_XML, EXERCISES_XML, EXERCISES_GROUPS_XML and
   * ACHIEVEMENTS_XML map to bundled raw resources.
   */
  public static final String USER_ACHIEVEMENTS_XML = "userAchievements";
  public static final String USER_EXERCISES_XML = "userExercises";
  public static final String PLOTS_XML = "plots";
  public static final String EXERCISES_XML = "exercises";
  public static final String EXERCISES_GROUPS_XML = "exercise_groups";
  public static final String ACHIEVEMENTS_XML = "achievements";
  public static final String USER_XML = "user";

  /**
   * A non-null file always wins and the key is ignored; with a null file the key picks one of four
   * raw resources, and any other key leaves the result null. The caller owns the returned stream
   * and must close it. dataType is dereferenced only when file is null, so a null key then throws
   * NullPointerException.
   */
  protected InputStream openXml(Context context, File file, String dataType) throws IOException {
    InputStream is = null;
    if (file == null) {
      if (dataType.equals(PLOTS_XML)) {
        is = context.getResources().openRawResource(R.raw.plots);
      } else if (dataType.equals(EXERCISES_XML)) {
        is = context.getResources().openRawResource(R.raw.exercises);
      } else if (dataType.equals(EXERCISES_GROUPS_XML)) {
        is = context.getResources().openRawResource(R.raw.exercise_groups);
      } else if (dataType.equals(ACHIEVEMENTS_XML)) {
        is = context.getResources().openRawResource(R.raw.achievements);
      }
    } else {
      is = new FileInputStream(file);
    }
    return is;
  }
  
  /**
   * A null xml falls back to the bundled plots resource; the warning is only logged and loading
   * continues.
   */
  public PlotMap loadPlotData(Context context, File xml) throws IOException, XmlPullParserException, ParserConfigurationException, SAXException, DOMException, XMLParseException {
    if (xml == null) {
      Log.w("ParserHelper", "Plot file isn't in storage. Reading default.");
    }
    
    InputStream is = null;
    PlotParser parser = new PlotParser();
    // If openXml throws, is stays null and the finally block skips close; if the parser throws,
    // the stream is still closed before the exception propagates.
    try {
      is = openXml(context, xml, PLOTS_XML);
      // The finally block runs after parse returns but before the value reaches the caller, so the
      // stream is closed once the data is fully read.
      return parser.parse(is);
    } finally {
      if (is != null) {
        is.close();
      }
    }
  }
  
  /**
   * Always reads the bundled plots resource, because the file argument is null.
   */
  public PlotMap loadPlotData(Context context) throws IOException, XmlPullParserException, ParserConfigurationException, SAXException, DOMException, XMLParseException  {
    return loadPlotData(context, null);
  }
  
  public ArrayList<ExerciseVO> loadExercisesData(Context ctx, File file) throws IOException, XmlPullParserException {
    if (file == null) {
      Log.w("ParserHelper", "Exercises file isn't in storage. Reading default.");
    }
    
    InputStream is = null;
    ExerciseParser parser = new ExerciseParser();
    try {
      is = openXml(ctx, file, EXERCISES_XML);
      return parser.parse(is);
    } finally {
      if (is != null) {
        is.close();
      }
    }
  }
  
  public ArrayList<ExerciseGroupVO> loadExerciseGroupsData(Context ctx, File file) throws IOException, XmlPullParserException {
    if (file == null) {
      Log.w("ParserHelper", "Exercises groups file isn't in storage. Reading default.");
    }
    
    InputStream is = null;
    GroupsParser parser = new GroupsParser();
    try {
      is = openXml(ctx, file, EXERCISES_GROUPS_XML);
      return parser.parse(is);
    } finally {
      if (is != null) {
        is.close();
      }
    }
  }
  
  public ArrayList<AchievementVO> loadAchievementsData(Context ctx, File file) throws IOException, XmlPullParserException {
    if (file == null) {
      Log.w("ParserHelper", "Achievements file isn't in storage. Reading default.");
    }
    
    InputStream is = null;
    AchievementParser parser = new AchievementParser();
    try {
      is = openXml(ctx, file, ACHIEVEMENTS_XML);
      return parser.parse(is);
    } finally {
      if (is != null) {
        is.close();
      }
    }
  }

  /**
   * Unlike the other loaders, this one logs no warning for a null file, and USER_XML has no
   * bundled resource in openXml.
   */
  public User parseUser(Context ctx, File file) throws IOException, XmlPullParserException {
	  InputStream is = null;
	  UserParser parser = new UserParser();
	  try {
	    is = openXml(ctx, file, USER_XML);
	    return parser.parse(is);
	  } finally {
	    if (is != null) {
	      is.close();
	    }
	  }
  }
  
  public ArrayList<ExerciseOnLevelVO> loadUserExercisesData(Context ctx, File file) throws IOException, XmlPullParserException {
    if (file == null) {
      Log.w("ParserHelper", "userExercise file isn't in storage. Reading default.");
    }
    
    InputStream is = null;
    ExerciseOnLevelParser parser = new ExerciseOnLevelParser();
    try {
      is = openXml(ctx, file, USER_EXERCISES_XML);
      return parser.parse(is);
    } finally {
      if (is != null) {
        is.close();
      }
    }
  }

  public ArrayList<Integer> loadUserAchievementsData(Context ctx, File file) throws IOException, XmlPullParserException {
	    if (file == null) {
	      Log.w("ParserHelper", "userAchievements file isn't in storage. Reading default.");
	    }
	    
	    InputStream is = null;
	    UserAchievementParser parser = new UserAchievementParser();
	    try {
	      is = openXml(ctx, file, USER_ACHIEVEMENTS_XML);
	      return parser.parse(is);
	    } finally {
	      if (is != null) {
	        is.close();
	      }
	    }
    }
  
  /**
   * The key here is a plain literal rather than one of the constants; it is only consulted when
   * file is null.
   */
  public ArrayList<CustomExerciseVO> loadCustomExercisesData(Context ctx, File file) throws IOException, XmlPullParserException {
    if (file == null) {
      Log.w("ParserHelper", "customExercise not found.");
    }
    
    InputStream is = null;
    CustomExerciseParser parser = new CustomExerciseParser();
    try {
      is = openXml(ctx, file, "userCreatedExercises.xml");
      return parser.parse(is);
    } finally {
      if (is != null) {
        is.close();
      }
    }
  }

  public ArrayList<FriendVO> parseFriends(Context ctx, File file)
			throws IOException, XmlPullParserException {
	  // A missing file yields an empty, mutable list rather than null, so callers can iterate
	  // without a null check.
	  if (file == null) {
	      // There is no bundled friends file to read instead.
	      Log.w("ParserHelper", "Friends file isn't in storage.");
	      return new ArrayList<FriendVO>();
	    }
	    
	    InputStream is = null;
	    FriendsParser parser = new FriendsParser();
	    try {
	      is = openXml(ctx, file, EXERCISES_XML);
	      return parser.parse(is);
	    } finally {
	      if (is != null) {
	        is.close();
	      }
	    }
}

}
