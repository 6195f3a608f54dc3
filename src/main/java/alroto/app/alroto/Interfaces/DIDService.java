/*
 * Retrofit call that fetches the DID list for a UID query parameter, returned as a list of
 * DIDResponse entries.
 */
package alroto.app.alroto.Interfaces;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import alroto.app.alroto.Models.DIDResponse;

public interface DIDService {

    @GET("vplapi/DIDList.php")
    Call<List<DIDResponse>> getDIDs(

      @Query("UID") String UID
    );
}
