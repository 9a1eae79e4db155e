package net.renladex;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class RetrofitClient {
    /**
     * The server the shared instance is built for, read at its first build. Set it (and null
     * retrofit if it was built already) to point the app at another server.
     */
    public static String baseUrl = "https://api.example/";
    public static Retrofit retrofit;

    /**
     * Builds the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Both timeouts, read and write, are one minute.
            clientBuilder.readTimeout(1L, TimeUnit.MINUTES);
            clientBuilder.writeTimeout(1L, TimeUnit.MINUTES);
            // With the level set to BODY, this logger is added to every request made through the
            // client.
            clientBuilder.addInterceptor(logging);
            // baseUrl throws unless the base URL ends in '/'.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .client(clientBuilder.build())
                    .build();

        }
        return retrofit;
    }

}
