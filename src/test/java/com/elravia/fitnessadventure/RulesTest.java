/*
 * Checks the rules beneath the screens: difficulty from level, repetitions, the experience needed
 * to level up, and the XML readers for server data. The parser tests feed literal XML through the
 * xml helper and check the fields each parser maps. Those checks include empty elements read as
 * null and unknown elements skipped together with their children. The last test builds a DOM
 * carrying only an error status and checks that five request reply readers treat it as failure.
 */
package com.elravia.fitnessadventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.controllers.UserLevelController;
import com.elravia.fitnessadventure.controllers.UserLevelController_;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.parsers.ExerciseOnLevelParser;
import com.elravia.fitnessadventure.parsers.AchievementParser;
import com.elravia.fitnessadventure.parsers.CustomExerciseParser;
import com.elravia.fitnessadventure.parsers.FriendsParser;
import com.elravia.fitnessadventure.parsers.UserParser;
import com.elravia.fitnessadventure.requests.ConfirmInvitationRequest;
import com.elravia.fitnessadventure.requests.RejectInvitationRequest;
import com.elravia.fitnessadventure.requests.RemoveFriendshipRequest;
import com.elravia.fitnessadventure.requests.SendFriendshipInvitationRequest;
import com.elravia.fitnessadventure.requests.UserExistsRequest;
import com.elravia.fitnessadventure.utils.RepetitionCalculation;
import com.elravia.fitnessadventure.utils.VOUtils;
import com.elravia.fitnessadventure.vo.ExerciseOnLevelVO;
import com.elravia.fitnessadventure.vo.AchievementVO;
import com.elravia.fitnessadventure.vo.CustomExerciseVO;
import com.elravia.fitnessadventure.vo.FriendVO;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/** The rules the jobs rest on: levels and experience, and the user files from the server. */
public class RulesTest extends AppTest {

	@Test
	public void difficultyRepetitionsAndExperienceFollowTheLevel() {
		// Difficulty steps up at each multiple of five: 4 gives 1, 5 gives 2, 24 gives 5 and 25
		// gives 6.
		assertEquals(1, VOUtils.chooseDifficulty(4));
		assertEquals(2, VOUtils.chooseDifficulty(5));
		assertEquals(5, VOUtils.chooseDifficulty(24));
		assertEquals(6, VOUtils.chooseDifficulty(25));
		// With the Number unit both results here are whole counts, 18 and 5, while the KM case
		// gives back 1.5.
		assertEquals(18.0, RepetitionCalculation.calculateRepetitions(true, 2.5, 7, ModelConstants.ExerciseUnit.Number), 0);
		assertEquals(5.0, RepetitionCalculation.calculateRepetitions(false, 2.5, 7, ModelConstants.ExerciseUnit.Number), 0);
		assertEquals(1.5, RepetitionCalculation.calculateRepetitions(false, 1.5, 1, ModelConstants.ExerciseUnit.KM), 0);

		User user = logIn("leveller", ModelConstants.UserClass.Warrior);
		UserLevelController levels = UserLevelController_.getInstance_(app());
		// At level 4, 79 experience is one point short and 80 is enough. Raising the level moves
		// the character to 5 and resets experience to 0.
		levels.setUsersLevelAndSave(user, 4);
		user.getUserCharacter().setExperiencePoints(79);
		assertFalse(levels.checkIfUserCanBeOnAHeigherLevel(user));
		user.getUserCharacter().setExperiencePoints(80);
		assertTrue(levels.checkIfUserCanBeOnAHeigherLevel(user));
		levels.increaseUsersLevel(user);
		assertEquals(5, user.getUserCharacter().getLevel());
		assertEquals(0, user.getUserCharacter().getExperiencePoints());
	}

	@Test
	public void theUserFilesFromTheServerAreReadBack() throws Exception {
		// The first exercise has an empty doneDate, which reads as null. The second exercise's
		// done time reads back with hour 11, and its repeatable element maps to isRepeatable.
		List<ExerciseOnLevelVO> tasks = new ExerciseOnLevelParser().parse(xml("<userExercises>"
				+ "<exercise><id>111</id><level>2</level><expOnLevel>5</expOnLevel><repetitionNumber>10</repetitionNumber>"
				+ "<repetitionsCompleated>3</repetitionsCompleated><addedDate>2026-12-01 10:00:00</addedDate><doneDate></doneDate>"
				+ "<repeatable>false</repeatable></exercise>"
				+ "<exercise><id>114</id><level>2</level><expOnLevel>10</expOnLevel><repetitionNumber>1</repetitionNumber>"
				+ "<repetitionsCompleated>1</repetitionsCompleated><addedDate>2026-12-01 10:00:00</addedDate>"
				+ "<doneDate>2026-12-02 11:30:00</doneDate><repeatable>true</repeatable></exercise></userExercises>"));
		assertEquals(2, tasks.size());
		assertEquals(111, tasks.get(0).getExerciseId());
		assertEquals(3, tasks.get(0).getRepetitionsCompleated());
		assertNull(tasks.get(0).getDoneDate());
		assertEquals(11, tasks.get(1).getDoneDate().getHours());
		assertTrue(tasks.get(1).isRepeatable());

		// An empty friendsSince reads as null, and the class name maps to the UserClass enum.
		List<FriendVO> friends = new FriendsParser().parse(xml("<friends>"
				+ "<friend><name>pal</name><level>3</level><exp>90</exp><userClass>Mage</userClass><friendsSince>2026-12-01 08:00:00</friendsSince></friend>"
				+ "<friend><name>asker</name><level>1</level><exp>0</exp><userClass>Rogue</userClass><friendsSince></friendsSince></friend></friends>"));
		assertEquals(ModelConstants.UserClass.Mage, friends.get(0).getUserClass());
		assertEquals(90, friends.get(0).getExperiencePoints());
		assertNull(friends.get(1).getFriendsSince());

		// The XML gives no maximum health, yet 50 is expected, while health and full experience
		// come from the character element.
		User user = new UserParser().parse(xml("<user><login>back</login><password>x1</password><uuid>7</uuid>"
				+ "<character><class>Healer</class><health>35</health><level>6</level><experience>12</experience>"
				+ "<fullExperience>400</fullExperience></character></user>"));
		assertEquals("back", user.getUserName());
		assertEquals(ModelConstants.UserClass.Healer, user.getUserCharacter().getUserClass());
		assertEquals(35, user.getUserCharacter().getHealth());
		assertEquals(50, user.getUserCharacter().getMaxHealth());
		assertEquals(400, user.getUserCharacter().getFullExperience());
	}

	@Test
	public void anElementTheParsersDoNotKnowIsSkippedWhole() throws Exception {
		// The note element comes before id and has a child of its own. It must be skipped with
		// that child so that id and repetitions still read 4 and 6.
		List<AchievementVO> achievements = new AchievementParser().parse(xml("<achievements><achievement>"
				+ "<note><text>new</text></note><id>4</id><repetitions>6</repetitions></achievement></achievements>"));
		assertEquals(4, achievements.get(0).getId());
		assertEquals(6, achievements.get(0).getRepetitions());

		// The unknown title element comes first, and id and xp must still read 1002 and 15.
		List<CustomExerciseVO> exercises = new CustomExerciseParser().parse(xml("<exercises><exercise><title>new</title>"
				+ "<id>1002</id><xp>15</xp></exercise></exercises>"));
		assertEquals(1002, exercises.get(0).getId());
		assertEquals(15, exercises.get(0).getExp());
	}

	@Test
	public void aReplyWithoutItsAnswerCountsAsAFailure() throws Exception {
		// For a reply carrying only an error status, the user check answers OperationFailed, the
		// invitation send answers ERROR, and the three yes/no readers answer false.
		Document error = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(xml("<response><status>error</status></response>"));

		assertEquals(UserExistsRequest.REQUEST_STATE.OperationFailed, UserExistsRequest.userExists(error));
		assertEquals(SendFriendshipInvitationRequest.RESPONSE.ERROR, SendFriendshipInvitationRequest.invitationSend(error));
		assertFalse(ConfirmInvitationRequest.invitationConfirmed(error));
		assertFalse(RejectInvitationRequest.invitationRejected(error));
		assertFalse(RemoveFriendshipRequest.friendshipRemoved(error));
	}

	private static InputStream xml(String text) {
		// Encodes the literal as UTF-8 bytes, so the parsers read it as a byte stream.
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}
}
