/*
 * Holds one DID string for each element of DIDService's list response.
 */
package alroto.app.alroto.Models;

public class DIDResponse {

    String DID;

    public String getDID() {
        return DID;
    }

    public void setDID(String DID) {
        this.DID = DID;
    }
}
