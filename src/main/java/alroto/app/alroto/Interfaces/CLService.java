/*
 * Retrofit call that requests the call-log list for a UID query parameter, returned as a list of
 * CallLog.
 */
package alroto.app.alroto.Interfaces;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import alroto.app.alroto.Models.CallLog;

public interface CLService {

    @GET("vplapi/callLogs.php")
    Call<List<CallLog>> getCallLogs(

            @Query("UID") String UID
    );
}
