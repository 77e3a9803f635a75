/*
 * Describes the synchronization request document for the Simple XML framework. The request root
 * holds an operation block with a name and a securityKey, then the user and three lists. The
 * constructor fills every field and fixes the operation name to synchronization, and
 * SerializeToXML passes the instance to a Persister to write it.
 */
package com.elravia.fitnessadventure.serialization;

import com.elravia.fitnessadventure.models.Achievement;
import com.elravia.fitnessadventure.models.CustomExercise;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.models.UsersExerciseOnLevel;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Order(elements={"operation", "user", "exercises", "achievements"})
@Root(name = "request")
public class RequestWrapper {
	
	// Both fields share the operation path, so they are written as the name and securityKey
	// children of a single operation element.
	@Path("operation")
	@Element(name = "name")
	private String requestname;
	
	@Path("operation")
	@Element
	private String securityKey;

	@Element
	private User user;
	
	// With inline lists, each item sits directly inside the path element without an extra wrapper.
	// For example, exercises holds one child per UsersExerciseOnLevel.
	@Path("exercises")
	@ElementList(inline=true)
	private List<UsersExerciseOnLevel> exerciseList;
	
	@Path("userExercises")
	@ElementList(inline=true)
	private List<CustomExercise> customExercises;
	
	// required=false lets this list be absent. The other elements keep Simple's default of being
	// required.
	@ElementList(inline=true, required=false)
	@Path("achievements")
	private List<Achievement> achievements;
	
	public String getRequestname() {
		return requestname;
	}

	public void setRequestname(String requestname) {
		this.requestname = requestname;
	}

	public String getSecurityKey() {
		return securityKey;
	}

	public void setSecurityKey(String securityKey) {
		this.securityKey = securityKey;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public List<UsersExerciseOnLevel> getExerciseList() {
		return exerciseList;
	}

	public void setExerciseList(List<UsersExerciseOnLevel> exerciseList) {
		this.exerciseList = exerciseList;
	}

	// The list arguments are stored as given, and the security key is set to a fixed string.
	public RequestWrapper(User user, List<UsersExerciseOnLevel> exerciseList, List<Achievement> achievements, List<CustomExercise> customExercises){
		this.user = user;
		requestname = "synchronization";
		securityKey = "SECURITY_KEY_PLACEHOLDER";
		this.exerciseList = exerciseList;
		this.customExercises = customExercises;
		this.achievements = achievements;
	}
	

}
