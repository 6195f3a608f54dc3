/*
 * Retrofit call that fetches an account balance for an OID query parameter, returned as one
 * BalanceItem.
 */
package alroto.app.alroto.Interfaces;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import alroto.app.alroto.BalanceItem;

public interface BalanceApiInterface {

    @GET("vplapi/AccountBalance.php")
    Call<BalanceItem> getBalance(
            @Query("OID")String oid
    );
}
