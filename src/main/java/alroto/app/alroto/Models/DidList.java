/*
 * Wraps a single DID string, fixed at construction and read-only.
 */
package alroto.app.alroto.Models;

public class DidList {

    private String DID;

    public DidList(String did) {

        this.DID = did;
    }

    public String getDID() {
        return DID;
    }
}
