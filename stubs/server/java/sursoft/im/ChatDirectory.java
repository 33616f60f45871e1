package sursoft.im;

import com.google.gson.JsonObject;

/**
 * Where the stand-in IM server ({@link ImServer}) finds the app's users: the backend stand-in's
 * users (by default through {@code sursoft.server.StandInServer.current()}, see
 * {@link ImServer#backendDirectory()}). A user is given as the backend's ChatUserBean JSON:
 * {@code userPid, no, nickname, avator, userName, gender}; the user's IM uid is its number {@code no}.
 */
public interface ChatDirectory {

    /** The user whose backend login token this is, or null when the token is unknown. */
    JsonObject userByToken(String token);

    /** The user with this IM uid (the number "no"), or null when the directory cannot tell. */
    JsonObject userByUid(String uid);

    /** Whether the user with the IM uid follows the user with the other IM uid. */
    boolean follows(String uid, String otherUid);
}
