/*
 * Static helpers for the network layer: getService turns a Retrofit interface into a working
 * client, and the other methods build TLS socket factories and multipart request parts for such
 * services. getService puts two ApiManager-backed interceptors into a fresh OkHttpClient, then
 * adds FastJson conversion and the RxJava adapter so interface methods return rx Observables.
 * setCertificates loads X.509 certificates into an empty in-memory KeyStore and returns a socket
 * factory that trusts only those certificates, or null on any error. The part builders wrap
 * strings and files so they can be passed to Retrofit @Part parameters, such as the feedback
 * picture array.
 */
package anda.travel.network;

import anda.travel.network.Interceptor.ReceivedInterceptor;
import anda.travel.network.Interceptor.RequestInterceptor;
import anda.travel.network.converter.FastJsonConverterFactory;
import anda.travel.utils.ApiManager;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 获取Web服务
 */

public class RetrofitUtil {

    private RetrofitUtil() {
    }

    /**
     * Each call builds a new OkHttpClient and a new Retrofit, so services created by separate
     * calls share no connection pool or interceptor instances.
     */
    public static <T> T getService(Class<T> service, String baseUrl, ApiManager apiManager) {
        Retrofit retrofit;

        // OkHttp runs application interceptors in the order they are added, so ReceivedInterceptor
        // wraps RequestInterceptor: it sees each request first and each response last.
        OkHttpClient.Builder build = new OkHttpClient.Builder()
                .addInterceptor(new ReceivedInterceptor(apiManager))
                .addInterceptor(new RequestInterceptor(apiManager));

        OkHttpClient okHttpClient = build.build();
        // Retrofit's baseUrl throws on an empty or unparsable URL, so an empty value falls back to
        // a placeholder; requests through such a service then go to the device itself instead of
        // failing at construction.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "http://localhost/";
        }

        retrofit = new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        return retrofit.create(service);
    }

    private static String SSL = "-----BEGIN CERTIFICATE-----\n" +
            "MIIEhjCCA26gAwIBAgIQB2KgBe2wml+8nPZRsX9iXTANBgkqhkiG9w0BAQsFADBu\n" +
            "MQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3\n" +
            "d3cuZGlnaWNlcnQuY29tMS0wKwYDVQQDEyRFbmNyeXB0aW9uIEV2ZXJ5d2hlcmUg\n" +
            "RFYgVExTIENBIC0gRzEwHhcNMTcxMjI1MDAwMDAwWhcNMTgxMjI1MTIwMDAwWjAd\n" +
            "MRswGQYDVQQDExJhZHpjYXBpLmFuZGFjeC5jb20wggEiMA0GCSqGSIb3DQEBAQUA\n" +
            "A4IBDwAwggEKAoIBAQCVGAMAj6l2xI7C5Im7t0d4/894AW4zYYF7qYapOpy04vYz\n" +
            "hgGASThc4XUHC5eiZ+BYpfUy6UCGHqnCL53mJFl/diBkSU/P9dWfje+6H6U2ltEe\n" +
            "kAA5c63jsjVbUt4VM872/tsl+ltVrPzjgn6S+//jAjyU/nGgYD2v6mHmqlZPLId1\n" +
            "DTeD5AcAYTfleVruEu5MwRZbv44LEeC9CismWq0Rz6pwkvWwv2CWd10luc5izM5l\n" +
            "QakqqSfBQLXwZjpbvC3X3kmNFLewv40VBCBbtflBWH5nGJZiM39aTb/SkyQkjOVD\n" +
            "KQhvuB0RXY18zsJcMGiAoZWLAAv9UuuY6f5oe18jAgMBAAGjggFvMIIBazAfBgNV\n" +
            "HSMEGDAWgBRVdE+yck/1YLpQ0dfmUVyaAYca1zAdBgNVHQ4EFgQUG+hourBbsg79\n" +
            "zbtH6zmzCeC0A2MwHQYDVR0RBBYwFIISYWR6Y2FwaS5hbmRhY3guY29tMA4GA1Ud\n" +
            "DwEB/wQEAwIFoDAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwTAYDVR0g\n" +
            "BEUwQzA3BglghkgBhv1sAQIwKjAoBggrBgEFBQcCARYcaHR0cHM6Ly93d3cuZGln\n" +
            "aWNlcnQuY29tL0NQUzAIBgZngQwBAgEwgYEGCCsGAQUFBwEBBHUwczAlBggrBgEF\n" +
            "BQcwAYYZaHR0cDovL29jc3AyLmRpZ2ljZXJ0LmNvbTBKBggrBgEFBQcwAoY+aHR0\n" +
            "cDovL2NhY2VydHMuZGlnaWNlcnQuY29tL0VuY3J5cHRpb25FdmVyeXdoZXJlRFZU\n" +
            "TFNDQS1HMS5jcnQwCQYDVR0TBAIwADANBgkqhkiG9w0BAQsFAAOCAQEAgR718Lpf\n" +
            "CTfzHlUhkL+FEZp8GFcjj6eAVJftimVle2mXy7yFZ9hlolRmFud9ZVHMtX89tGO3\n" +
            "8XiHhF1SeOOBc8e6SFqtYdpbwli5xXRkGW1A3L82ZB7Gjl9Nhd1KxBF8aBqSjzBZ\n" +
            "GNZTR4UUs5/LKNMHhkoflyVrqrzS5gs7jc7CoC2JDp3Gmi1w5D/0bi/GP4LGzUWb\n" +
            "JpafZm7VSw988cW+fQYjvnd2rPD3bpgUMSmGpMKbENF5/NPKWu4wWIM79CKFYpnl\n" +
            "vhhAOq4HMr3GNAkS59U9WvMoC4DM4YB/Xcs2YZ8+9Kphn711Bb82zuC8efaykSOy\n" +
            "0DgcBqrMuHa69Q==\n" +
            "-----END CERTIFICATE-----";

    // SSL证书读取
    public static SSLSocketFactory setCertificates(InputStream... certificates) {
        try {
            //CertificateFactory用来证书生成
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            //Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream initialises an empty KeyStore; setCertificateEntry throws
            // KeyStoreException on one that was never loaded.
            keyStore.load(null);
            //将证书放入keystore中
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are the stream positions "0", "1", and so on, so each certificate gets
                // its own entry instead of overwriting an earlier one.
                String certificateAlias = Integer.toString(index++);
                //用证书工厂来生成证书
                keyStore.setCertificateEntry(certificateAlias,
                        certificateFactory.generateCertificate(certificate));
                // Each stream is closed here once it is parsed, so callers hand over ownership of
                // the streams; close failures are ignored.
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        // Ignore
                    }
                }
            }
            //Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
            //Create an SSLContext that uses our TrustManager
            // 用我们之前的keyStore实例初始化TrustManagerFactory,这样tmf就会信任keyStore中的证书
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("SSL");
            //用上面得到的trustManagers初始化SSLContext，这样sslContext就会信任keyStore中的证书
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            //通过sslContext获取SSLSocketFactory对象
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure, such as an unparsable certificate or an unknown algorithm, is only
            // printed; the method then returns null, which callers must check before installing it
            // on a client.
            e.printStackTrace();
        }
        return null;
    }

    public static RequestBody getRequestBody(String value) {
        // The whole string becomes the part body under a multipart/form-data media type, for use
        // as a Retrofit @Part argument.
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    public static MultipartBody.Part getRequestPartFile(String key, File file) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/otcet-stream"), file);
        // The file's own name is sent as the part filename; the file contents are read when the
        // body is written to the connection, not here.
        return MultipartBody.Part.createFormData(key, file.getName(), requestBody);
    }

    public static MultipartBody.Part getRequestPart(String key, File file) {
        RequestBody requestBody = MultipartBody.create(MediaType.parse("image/*"),file);
        return MultipartBody.Part.createFormData(key, file.getName(), requestBody);
    }

    /**
     * Every part uses the same form key, which matches an array parameter such as
     * UserApi.uploadFeedback's pictures; an empty argument list yields an empty array.
     */
    public static MultipartBody.Part[] getRequestParts(String key, File... files) {
        MultipartBody.Part[] fileBody = new MultipartBody.Part[files.length];
        for (int i = 0; i < files.length; i++) {
            fileBody[i] = getRequestPart(key, files[i]);
        }
        return fileBody;
    }
}
