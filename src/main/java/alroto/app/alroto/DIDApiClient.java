/*
 * Builds the Retrofit services the screens call. Each getter makes a new Retrofit instance whose
 * base address goes through ServerSetting.url, whose bodies are read as JSON with Gson and whose
 * callbacks are posted to the main looper. It then creates the requested interface from that
 * instance.
 */
package alroto.app.alroto;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import alroto.app.alroto.Interfaces.BalanceApiInterface;
import alroto.app.alroto.Interfaces.CLService;
import alroto.app.alroto.Interfaces.DIDService;

public class DIDApiClient {

    private static final String BASE_URL = "https://api.example/";

    /**
     * A new client is built on every call, so the services share no client state.
     */
    private static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(ServerSetting.url(BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                // answers are handed to the screens on the main thread
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static DIDService getDIDService() {
        return getClient().create(DIDService.class);
    }

    public static BalanceApiInterface getBalanceService() {
        return getClient().create(BalanceApiInterface.class);
    }

    public static CLService getCallLogService() {
        return getClient().create(CLService.class);
    }
}
