/*
 * FitnessServer: a stand-in for the Fitness Adventure game server
 * (http://www.fitness-server.example/FitnessAdventureServer/index.php), written for local runs and
 * tests of the Android app. It is not the real server; it only answers what the app's code
 * (InternetConnectionUtils, requests/*, SynchronizationManager, ParsingUtils, parsers/*) expects.
 *
 * What it does:
 *  - listens on 127.0.0.1 port 80 (any path is answered the same way) for POSTs whose
 *    multipart/form-data body has a file part named "uploaded_file" holding a request XML;
 *  - picks the operation from request/operation/name: doesUserExist, fetchUserData,
 *    synchronization, sendFriendship, confirmInvitation, rejectInvitation, removeFriendship;
 *  - keeps users (login, MD5 password as sent by the app, uuid, character, tasks, custom
 *    exercises, achievement ids), invitations and friendships in memory for the life of the
 *    process; nothing is written to disk;
 *  - answers <response><status>..</status>...</response> as text/xml, without any white space
 *    between elements, because the app splits the answer by child position: first child status,
 *    second child the user-data container, then the game files exercises, plots,
 *    exercise_groups and achievements, read at each request from src/main/res/raw (relative to
 *    the working directory).
 *
 * Start (from the project folder):  java stubs/server/FitnessServer.java
 * Try:  curl -F "uploaded_file=@/tmp/req.xml" http://127.0.0.1/FitnessAdventureServer/index.php
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class FitnessServer {

    static final String UPLOAD_PART = "uploaded_file";
    /** Root elements of the game files, in the order the app expects them after the user data. */
    static final List<String> GAME_FILES = List.of("exercises", "plots", "exercise_groups", "achievements");
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    // ---------------------------------------------------------------- in-memory state

    static final class Task {
        int exerciseId;
        boolean repeatable;
        int level;
        int expOnLevel;
        double repetitionNumber;
        int repetitionsCompleted;
        String addedDate; // "yyyy-MM-dd HH:mm:ss" or null
        String doneDate;  // "yyyy-MM-dd HH:mm:ss" or null when not done
    }

    static final class CustomExercise {
        int id;
        String nameEn = "";
        String namePl = "";
        String userClass = "";
        int xp;
        int hp;
        int difficulty;
        int repetitionBase;
        boolean repeatable;
        String unit = "";
    }

    static final class User {
        final String login;
        String password;
        String uuid;
        String userClass = "Warrior";
        int level = 1;
        int health = 50;
        int experience;
        int fullExperience;
        List<Task> tasks = new ArrayList<>();
        List<CustomExercise> customExercises = new ArrayList<>();
        Set<Integer> achievements = new LinkedHashSet<>();

        User(String login) {
            this.login = login;
        }
    }

    /** A pending invitation from one login to another. */
    record Invitation(String from, String to) {
    }

    /** A confirmed friendship between two logins, in no particular direction. */
    record Friendship(String a, String b, String since) {
        boolean involves(String login) {
            return a.equals(login) || b.equals(login);
        }

        boolean joins(String x, String y) {
            return (a.equals(x) && b.equals(y)) || (a.equals(y) && b.equals(x));
        }

        String other(String login) {
            return a.equals(login) ? b : a;
        }
    }

    static final Map<String, User> users = new LinkedHashMap<>();
    static final List<Invitation> invitations = new ArrayList<>();
    static final List<Friendship> friendships = new ArrayList<>();
    static Path dataDir;

    // ---------------------------------------------------------------- startup and HTTP

    public static void main(String[] args) throws IOException {
        dataDir = Path.of("src/main/res/raw");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", FitnessServer::handle);
        server.start();
        System.out.println("FitnessServer listening on http://127.0.0.1/FitnessAdventureServer/index.php");
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        String logLine;
        Document answer;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            byte[] xml = uploadedFile(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            Element request = xml == null ? null : parseXml(xml);
            if (request == null) {
                answer = status("error");
                logLine = "no readable request XML";
            } else {
                String op = text(child(request, "operation"), "name");
                answer = dispatch(op, request);
                logLine = (op + " " + describeUser(op, request)).strip();
            }
        } catch (Exception e) {
            answer = status("error");
            logLine = "failed: " + e;
        }
        byte[] out = serialize(answer);
        String statusText = answer.getDocumentElement().getFirstChild().getTextContent();
        System.out.println(new SimpleDateFormat(DATE_FORMAT).format(new Date()) + " "
                + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                + logLine + " -> " + statusText);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static Document dispatch(String op, Element request) throws IOException {
        Element data = child(request, "data");
        switch (op) {
            case "doesUserExist":
                return doesUserExist(text(data, "userName"));
            case "fetchUserData":
                return fetchUserData(text(data, "userName"), text(data, "userPassword"));
            case "synchronization":
                return synchronization(request);
            case "sendFriendship":
                return sendFriendship(text(data, "senderLogin"), text(data, "senderPassword"), text(data, "userName"));
            case "confirmInvitation":
                return confirmInvitation(text(data, "confirmer"), text(data, "confirmerPassword"), text(data, "friend"));
            case "rejectInvitation":
                return rejectInvitation(text(data, "rejecter"), text(data, "rejecterPassword"), text(data, "inviter"));
            case "removeFriendship":
                return removeFriendship(text(data, "remover"), text(data, "removerPassword"), text(data, "friend"));
            default:
                return status("unknownOperation");
        }
    }

    /** Who the request is about, for the log line (passwords left out). */
    static String describeUser(String op, Element request) {
        if (op.equals("synchronization")) {
            return "login=" + text(child(request, "user"), "login");
        }
        StringBuilder sb = new StringBuilder();
        for (Element e : children(child(request, "data"))) {
            if (!e.getTagName().toLowerCase().contains("password")) {
                sb.append(sb.length() == 0 ? "" : " ").append(e.getTagName()).append('=').append(e.getTextContent().trim());
            }
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- operations

    static Document doesUserExist(String userName) {
        Document doc = status("ok");
        add(doc.getDocumentElement(), "userExists", users.containsKey(userName));
        return doc;
    }

    static Document fetchUserData(String login, String password) throws IOException {
        User user = users.get(login);
        if (user == null) {
            return status("unknownUser");
        }
        if (!user.password.equals(password)) {
            return status("wrongPassword");
        }
        Document doc = status("ok");
        Element userData = add(doc.getDocumentElement(), "userData", null);
        writeUser(userData, user);
        writeTasks(userData, user);
        writeCustomExercises(userData, user);
        writeAchievements(userData, user);
        writeFriends(userData, user);
        writeInvitations(userData, user);
        appendGameFiles(doc);
        return doc;
    }

    /**
     * Registers an unknown login, otherwise checks the password; then stores the character and
     * replaces the tasks, custom exercises and achievements with the request's lists. Only the
     * friend lists are sent back as user files: the app reads the others only at login
     * (fetchData), so sending them here would leave stale files on the device's card.
     */
    static Document synchronization(Element request) throws IOException {
        Element userEl = child(request, "user");
        String login = text(userEl, "login");
        String password = text(userEl, "password");
        if (login.isEmpty()) {
            return status("error");
        }
        User user = users.get(login);
        if (user == null) {
            user = new User(login);
            user.password = password;
            String uuid = text(userEl, "uuid");
            user.uuid = uuid.isEmpty() ? UUID.randomUUID().toString() : uuid;
            users.put(login, user);
        } else if (!user.password.equals(password)) {
            return status("wrongPassword");
        }
        readCharacter(child(userEl, "character"), user);
        user.tasks = readTasks(child(request, "exercises"));
        user.customExercises = readCustomExercises(child(request, "userExercises"));
        user.achievements = readAchievements(child(request, "achievements"));

        Document doc = status("ok");
        Element userData = add(doc.getDocumentElement(), "userData", null);
        writeFriends(userData, user);
        writeInvitations(userData, user);
        appendGameFiles(doc);
        return doc;
    }

    static Document sendFriendship(String sender, String password, String userName) {
        if (!authenticated(sender, password)) {
            // The app reads userExists without checking the status, so the tag is always sent.
            Document doc = status("wrongPassword");
            add(doc.getDocumentElement(), "userExists", false);
            return doc;
        }
        Document doc = status("ok");
        Element root = doc.getDocumentElement();
        if (!users.containsKey(userName) || userName.equals(sender)) {
            add(root, "userExists", false);
        } else if (findInvitation(sender, userName) != null || findInvitation(userName, sender) != null
                || findFriendship(sender, userName) != null) {
            // The app only tests whether this tag is present, so it is never sent as false.
            add(root, "requestAlreadySent", true);
            add(root, "userExists", true);
        } else {
            invitations.add(new Invitation(sender, userName));
            add(root, "userExists", true);
        }
        return doc;
    }

    static Document confirmInvitation(String confirmer, String password, String friend) {
        if (!authenticated(confirmer, password)) {
            return statusWith("wrongPassword", "invitationConfirmed", false);
        }
        Invitation invitation = findInvitation(friend, confirmer);
        if (invitation == null) {
            return statusWith("ok", "invitationConfirmed", false);
        }
        invitations.remove(invitation);
        invitations.remove(findInvitation(confirmer, friend));
        friendships.add(new Friendship(friend, confirmer, now()));
        return statusWith("ok", "invitationConfirmed", true);
    }

    static Document rejectInvitation(String rejecter, String password, String inviter) {
        if (!authenticated(rejecter, password)) {
            return statusWith("wrongPassword", "invitationRejected", false);
        }
        boolean removed = invitations.remove(findInvitation(inviter, rejecter));
        return statusWith("ok", "invitationRejected", removed);
    }

    static Document removeFriendship(String remover, String password, String friend) {
        if (!authenticated(remover, password)) {
            return statusWith("wrongPassword", "friendshipRemoved", false);
        }
        boolean removed = friendships.remove(findFriendship(remover, friend));
        return statusWith("ok", "friendshipRemoved", removed);
    }

    static boolean authenticated(String login, String password) {
        User user = users.get(login);
        return user != null && user.password.equals(password);
    }

    static Invitation findInvitation(String from, String to) {
        for (Invitation invitation : invitations) {
            if (invitation.from().equals(from) && invitation.to().equals(to)) {
                return invitation;
            }
        }
        return null;
    }

    static Friendship findFriendship(String x, String y) {
        for (Friendship friendship : friendships) {
            if (friendship.joins(x, y)) {
                return friendship;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- reading the synchronization request

    static void readCharacter(Element character, User user) {
        if (character == null) {
            return;
        }
        String userClass = text(character, "class");
        if (!userClass.isEmpty()) {
            user.userClass = userClass;
        }
        user.level = toInt(text(character, "level"), user.level);
        user.health = toInt(text(character, "health"), user.health);
        user.experience = toInt(text(character, "experience"), user.experience);
        user.fullExperience = toInt(text(character, "fullExperience"), user.fullExperience);
    }

    /** Each child is an {@code <exercise>} written from UsersExerciseOnLevel. */
    static List<Task> readTasks(Element list) {
        List<Task> tasks = new ArrayList<>();
        for (Element e : children(list)) {
            Task task = new Task();
            Element exercise = child(e, "exerciseID");
            task.exerciseId = toInt(text(exercise, "id"), 0);
            task.repeatable = text(exercise, "repeatable").equals("true");
            task.level = toInt(text(e, "level"), 0);
            task.expOnLevel = toInt(text(e, "expOnLevel"), 0);
            task.repetitionNumber = toDouble(text(e, "repetitionNumber"));
            task.repetitionsCompleted = toInt(text(e, "repetitionsCompleted"), 0);
            task.addedDate = toDate(text(e, "addedDate"));
            task.doneDate = toDate(text(e, "doneDate"));
            tasks.add(task);
        }
        return tasks;
    }

    /** Each child is a {@code <userExercises>} written from CustomExercise. */
    static List<CustomExercise> readCustomExercises(Element list) {
        List<CustomExercise> result = new ArrayList<>();
        for (Element e : children(list)) {
            CustomExercise ex = new CustomExercise();
            ex.id = toInt(text(e, "id"), 0);
            ex.nameEn = text(e, "name-en");
            ex.namePl = text(e, "name-pl");
            ex.userClass = text(e, "class");
            ex.xp = toInt(text(e, "xp"), 0);
            ex.hp = toInt(text(e, "hp"), 0);
            ex.difficulty = toInt(text(e, "difficulty"), 0);
            ex.repetitionBase = toInt(text(e, "repetition_base"), 0);
            ex.repeatable = text(e, "repeatable").equals("true");
            ex.unit = text(e, "unit");
            result.add(ex);
        }
        return result;
    }

    /** Each child is {@code <achievement><achievementID>N</achievementID></achievement>}. */
    static Set<Integer> readAchievements(Element list) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Element e : children(list)) {
            ids.add(toInt(text(e, "achievementID"), 0));
        }
        return ids;
    }

    // ---------------------------------------------------------------- writing the user files

    /** user.xml, read by UserParser. */
    static void writeUser(Element parent, User user) {
        Element u = add(parent, "user", null);
        add(u, "login", user.login);
        add(u, "password", user.password);
        add(u, "uuid", user.uuid);
        Element character = add(u, "character", null);
        add(character, "class", user.userClass);
        add(character, "health", user.health);
        add(character, "level", user.level);
        add(character, "experience", user.experience);
        add(character, "fullExperience", user.fullExperience);
    }

    /** userExercises.xml, read by ExerciseOnLevelParser (only the tags it knows, integers only). */
    static void writeTasks(Element parent, User user) {
        Element list = add(parent, "userExercises", null);
        for (Task task : user.tasks) {
            Element e = add(list, "exercise", null);
            add(e, "id", task.exerciseId);
            add(e, "level", task.level);
            add(e, "expOnLevel", task.expOnLevel);
            add(e, "repetitionNumber", Math.round(task.repetitionNumber));
            add(e, "repetitionsCompleated", task.repetitionsCompleted);
            if (task.addedDate != null) {
                add(e, "addedDate", task.addedDate);
            }
            if (task.doneDate != null) {
                add(e, "doneDate", task.doneDate);
            }
            add(e, "repeatable", task.repeatable);
        }
    }

    /** userCreatedExercises.xml, read by CustomExerciseParser. */
    static void writeCustomExercises(Element parent, User user) {
        Element list = add(parent, "userCreatedExercises", null);
        for (CustomExercise ex : user.customExercises) {
            Element e = add(list, "exercise", null);
            add(e, "id", ex.id);
            add(e, "name-en", ex.nameEn);
            add(e, "name-pl", ex.namePl);
            add(e, "class", ex.userClass);
            add(e, "xp", ex.xp);
            add(e, "hp", ex.hp);
            add(e, "difficulty", ex.difficulty);
            add(e, "repetition_base", ex.repetitionBase);
            add(e, "repeatable", ex.repeatable);
            add(e, "unit", ex.unit);
        }
    }

    /** userAchievements.xml, read by UserAchievementParser. */
    static void writeAchievements(Element parent, User user) {
        Element list = add(parent, "userAchievements", null);
        for (int id : user.achievements) {
            add(add(list, "achievement", null), "id", id);
        }
    }

    /** friends.xml, read by FriendsParser: confirmed friends only. */
    static void writeFriends(Element parent, User user) {
        Element list = add(parent, "friends", null);
        for (Friendship friendship : friendships) {
            String login = friendship.other(user.login);
            if (friendship.involves(user.login) && users.containsKey(login)) {
                Element f = writeFriend(list, users.get(login));
                add(f, "friendsSince", friendship.since());
            }
        }
    }

    /** friendshipInvitations.xml, read by ParsingUtils.parsefriendInvitations: invitations sent to the user. */
    static void writeInvitations(Element parent, User user) {
        Element list = add(parent, "friendshipInvitations", null);
        for (Invitation invitation : invitations) {
            if (invitation.to().equals(user.login) && users.containsKey(invitation.from())) {
                writeFriend(list, users.get(invitation.from()));
            }
        }
    }

    static Element writeFriend(Element list, User other) {
        Element f = add(list, "friend", null);
        add(f, "name", other.login);
        add(f, "level", other.level);
        add(f, "exp", other.fullExperience);
        add(f, "userClass", other.userClass);
        return f;
    }

    /** The game files as later root children, each the root element of the app's data file. */
    static void appendGameFiles(Document doc) throws IOException {
        for (String name : GAME_FILES) {
            Element root = parseXml(Files.readAllBytes(dataDir.resolve(name + ".xml")));
            stripWhitespaceAndComments(root);
            doc.getDocumentElement().appendChild(doc.importNode(root, true));
        }
    }

    /** Removes comments, processing instructions and white-space-only text below the node. */
    static void stripWhitespaceAndComments(Node node) {
        Node child = node.getFirstChild();
        while (child != null) {
            Node next = child.getNextSibling();
            short type = child.getNodeType();
            boolean blankText = (type == Node.TEXT_NODE || type == Node.CDATA_SECTION_NODE)
                    && child.getNodeValue().isBlank();
            if (blankText || type == Node.COMMENT_NODE || type == Node.PROCESSING_INSTRUCTION_NODE) {
                node.removeChild(child);
            } else if (type == Node.ELEMENT_NODE) {
                stripWhitespaceAndComments(child);
            }
            child = next;
        }
    }

    // ---------------------------------------------------------------- multipart and XML helpers

    /** The uploaded_file part of a multipart/form-data body; null when there is none. */
    static byte[] uploadedFile(String contentType, byte[] body) {
        String boundary = boundary(contentType);
        if (boundary == null) {
            return null;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int headersStart = pos + delimiter.length;
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                break; // closing delimiter
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            int contentStart = headersEnd + 4;
            int contentEnd = indexOf(body, nextDelimiter, contentStart);
            if (contentEnd < 0) {
                break;
            }
            if (UPLOAD_PART.equals(partName(headers))) {
                return Arrays.copyOfRange(body, contentStart, contentEnd);
            }
            pos = contentEnd + 2;
        }
        return null;
    }

    static String boundary(String contentType) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/")) {
            return null;
        }
        Matcher m = Pattern.compile("(?i)boundary=(\"([^\"]*)\"|[^;\\s]+)").matcher(contentType);
        if (!m.find()) {
            return null;
        }
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    static String partName(String headers) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The document element, or null when the bytes are not well-formed XML. */
    static Element parseXml(byte[] xml) {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler()); // keeps parse errors off stderr
            return builder.parse(new ByteArrayInputStream(xml)).getDocumentElement();
        } catch (Exception e) {
            return null;
        }
    }

    static Document newDocument() {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            doc.setXmlStandalone(true);
            return doc;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A {@code <response>} document whose first child is {@code <status>}. */
    static Document status(String status) {
        Document doc = newDocument();
        Element root = doc.createElement("response");
        doc.appendChild(root);
        add(root, "status", status);
        return doc;
    }

    static Document statusWith(String status, String tag, boolean value) {
        Document doc = status(status);
        add(doc.getDocumentElement(), tag, value);
        return doc;
    }

    /** Appends an element; a non-null value becomes its text. */
    static Element add(Element parent, String name, Object value) {
        Element e = parent.getOwnerDocument().createElement(name);
        if (value != null) {
            e.setTextContent(String.valueOf(value));
        }
        parent.appendChild(e);
        return e;
    }

    /** First direct child element with that name, or null. */
    static Element child(Element parent, String name) {
        for (Element e : children(parent)) {
            if (e.getTagName().equals(name)) {
                return e;
            }
        }
        return null;
    }

    static List<Element> children(Element parent) {
        List<Element> result = new ArrayList<>();
        if (parent != null) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    result.add((Element) n);
                }
            }
        }
        return result;
    }

    /** Trimmed text of a direct child, "" when the parent or the child is missing. */
    static String text(Element parent, String name) {
        Element e = child(parent, name);
        return e == null ? "" : e.getTextContent().trim();
    }

    static int toInt(String s, int fallback) {
        try {
            return (int) Math.round(Double.parseDouble(s.trim()));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Simple XML writes "2026-12-18 10:11:12.345 UTC"; the app's parsers want "yyyy-MM-dd HH:mm:ss". */
    static String toDate(String s) {
        if (s.isEmpty()) {
            return null;
        }
        return s.length() >= 19 ? s.substring(0, 19) : s;
    }

    static String now() {
        return new SimpleDateFormat(DATE_FORMAT).format(new Date());
    }

    static byte[] serialize(Document doc) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "no");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            transformer.transform(new DOMSource(doc), new StreamResult(out));
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
