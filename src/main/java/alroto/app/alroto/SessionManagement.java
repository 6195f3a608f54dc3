/*
 * Only the user's id is written, as an int in a private shared-preferences file. Logout writes -1
 * back rather than deleting the key. commit writes synchronously, so a getSession call right after
 * it sees the change.
 */
package alroto.app.alroto;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the logged-in user's id; -1 when no one is logged in.
 */
public class SessionManagement {

    SharedPreferences sharedPreferences;
    String SHARED_PREF_NAME = "session";
    String SESSION_KEY = "session_user";

    public SessionManagement(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public void saveSession(User user) {
        sharedPreferences.edit().putInt(SESSION_KEY, user.getUID()).commit();
    }

    public int getSession() {
        return sharedPreferences.getInt(SESSION_KEY, -1);
    }

    public void removeSession() {
        sharedPreferences.edit().putInt(SESSION_KEY, -1).commit();
    }
}
