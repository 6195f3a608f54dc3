/*
 * Read-only record of one call: caller id, called number, disposition and start time, kept as raw
 * strings. The constructor sets them once and only getters read them. CLService returns lists of
 * this type.
 */
package alroto.app.alroto.Models;

public class CallLog {

    private String callerid;
    private String callednum;
    private String disposition;
    private String callstart;

    public CallLog(String callerid, String callednum, String disposition, String callstart) {

        this.callerid = callerid;
        this.callednum = callednum;
        this.disposition = disposition;
        this.callstart = callstart;
    }

    public String getCallerid() {
        return callerid;
    }

    public String getCallednum() {
        return callednum;
    }

    public String getDisposition() {
        return disposition;
    }

    public String getCallstart(){
        return callstart;
    }
}
