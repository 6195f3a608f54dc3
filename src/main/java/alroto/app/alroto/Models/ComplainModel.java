/*
 * Mutable pair of a complaint ID and its date-time text, both plain strings with no parsing or
 * validation. Setters can replace either value after construction.
 */
package alroto.app.alroto.Models;

public class ComplainModel {
    String ComplainID;
    String DateTime;

    public ComplainModel(String ComplainID,String DateTime)
    {
        this.ComplainID = ComplainID;
        this.DateTime = DateTime;
    }

    public String getComplainID() {
        return ComplainID;
    }

    public void setComplainID(String complainID) {
        ComplainID = complainID;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }
}
