/*
 * Holds a numeric user id and a password string, with an empty constructor, a two-argument
 * constructor, and plain getters and setters.
 */
package alroto.app.alroto;

public class User {

    int UID;
    String Pass;

    public User() {
    }

    public User(int UID, String pass) {
        this.UID = UID;
        Pass = pass;
    }

    public int getUID() {
        return UID;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public String getPass() {
        return Pass;
    }

    public void setPass(String pass) {
        Pass = pass;
    }
}
