/*
 * Builds an OkHttpClient for HTTPS calls. It wraps the platform's default X509 trust manager in
 * one that forwards every check to it, then puts that wrapper into a new SSLContext. Both are
 * handed to the OkHttp builder, together with a hostname verifier that forwards to OkHttp's own.
 * Each call creates a separate client with its own connection pool and dispatcher, so callers that
 * want to share connections need to keep one instance.
 */
package app.oman.workforcemanagement.domain.retrofit.ssl;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SelfSigningClientBuilder {
    public static OkHttpClient getOkHttpClient() {
        try {
            // The platform's trust store decides which certificates are trusted, so a self-signed
            // server certificate is accepted only once it is installed there.
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trust store.
            trustManagerFactory.init((KeyStore) null);
            // Takes the first manager and casts it. If it is not an X509TrustManager, the
            // ClassCastException ends up wrapped in the RuntimeException below.
            final X509TrustManager platformTrust = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            // The wrapper adds no logic of its own; each method delegates, so it accepts and
            // rejects exactly what the platform manager does.
            final TrustManager[] trustCerts = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    platformTrust.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    platformTrust.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return platformTrust.getAcceptedIssuers();
                }
            }};

            // Install the trust manager that defers to the platform's trust store
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // A null key manager array means no client certificate is presented during the
            // handshake.
            sslContext.init(null, trustCerts, new SecureRandom());
            // Create an ssl socket factory with that trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Each phase, connect, read and write, may wait up to three minutes before the call
            // fails with a timeout.
            builder.connectTimeout(3, TimeUnit.MINUTES);
            builder.readTimeout(3, TimeUnit.MINUTES);
            builder.writeTimeout(3, TimeUnit.MINUTES);
            // OkHttp uses this trust manager to clean up certificate chains, so it must be the
            // same manager the socket factory was built with; trustCerts[0] keeps the two matched.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustCerts[0]);
            builder.hostnameVerifier(new HostnameVerifier() {
                // The certificate must name the host that was asked for.
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Delegating here gives the same result as OkHttp's default verifier.
                    return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                }
            });

            return builder.build();
        } catch (Exception e) {
            // Any setup failure, such as a missing algorithm or a failed context init, is rethrown
            // unchecked, so no client is returned.
            throw new RuntimeException(e);
        }
    }
}
