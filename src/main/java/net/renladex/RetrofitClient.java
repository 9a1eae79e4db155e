package net.renladex;

import c.e.e.p;

import g.B;
import g.G;
import g.a.e_2;

import i.F;
import i.K;
import i.c_2;
import i.j;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class RetrofitClient {
    public static K retrofit;

    /**
     * Builds the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static K getRetrofit() {
        if (retrofit == null) {
            g.b.b_2 logging = new g.b.b_2();
            g.b.b_2.a_2 level = g.b.b_2.a_2.BODY;
            if (level == null) {
                throw new NullPointerException("level == null. Use Level.NONE instead.");
            }
            logging.d = level;
            G.a_2 clientBuilder = new G.a_2();
            // Both timeouts, y and z, are one minute.
            clientBuilder.y = e_2.a("timeout", 1L, TimeUnit.MINUTES);
            clientBuilder.z = e_2.a("timeout", 1L, TimeUnit.MINUTES);
            // With the level set to BODY, this logger is added to every request made through the
            // client.
            clientBuilder.e.add(logging);
            G okHttpClient = new G(clientBuilder);
            F platform = F.a;
            List<j.a_2> converterFactories = new ArrayList<>();
            List adapterFactories = new ArrayList<>();

            Objects.requireNonNull("https://api.example/", "baseUrl == null");
            B baseUrl = B.b("https://api.example/");

            Objects.requireNonNull(baseUrl, "baseUrl == null");
            List<String> pathSegments = baseUrl.g_3;
            // Throws unless the last path segment is empty, which the message ties to a base URL
            // ending in '/'.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            p gson = new p();
            converterFactories.add((j.a_2) Objects.requireNonNull(new i.a.a.a_2(gson), "factory == null"));
            g.j.a_2 clientFactory = Objects.requireNonNull(
                    (g.j.a_2) Objects.requireNonNull(okHttpClient, "client == null"), "factory == null");
            g.j.a_2 callFactory = clientFactory == null ? new G(new G.a_2()) : clientFactory;
            Executor callbackExecutor = platform.a();
            List callAdapterFactories = new ArrayList<>(adapterFactories);
            callAdapterFactories.addAll(platform.a(callbackExecutor));
            // Capacity is one built-in converter, plus the gson one, plus one when platform.b is
            // set. That gives 1 + 1 + 0 = 2 or 1 + 1 + 1 = 3.
            List<j.a_2> converterFactories2 = new ArrayList<>(converterFactories.size() + 1 + (platform.b ? 1 : 0));
            // The c_2 converter goes first, ahead of the gson converter and the optional platform
            // converter.
            converterFactories2.add(new c_2());
            converterFactories2.addAll(converterFactories);
            List unmodifiableList = platform.b ? Collections.singletonList(i.B.a) : Collections.emptyList();
            converterFactories2.addAll(unmodifiableList);
            retrofit = new K(
                    callFactory,
                    baseUrl,
                    Collections.unmodifiableList(converterFactories2),
                    Collections.unmodifiableList(callAdapterFactories),
                    callbackExecutor, false);

        }
        return retrofit;
    }

}
