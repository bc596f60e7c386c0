package app.telegram;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Resends a request up to three more times, 300 ms apart, until a 2xx response comes back.
 */
public final class RetryInterceptor implements Interceptor {
    public static final RetryInterceptor instance = new RetryInterceptor();


    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        int userId = TelegramStickerExporter.userId;
        Request request = chain.request();
        // Thrown only when no attempt produced a response; until an attempt fails it is a bare
        // IOException.
        IOException lastError = new IOException();
        Response response = null;

        //先发送一次
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            lastError = e;
        }

        //从第一次尝试
        int tryCount = 0;

        while(true) {
            if (response != null) {
                boolean success = false;
                if (response.code() >= 200 && response.code() < 300) {
                    success = true;
                }

                if (success) {
                    break;
                }
            }

            // At most 3 retries, so 4 attempts in all.
            if (tryCount >= 3) {
                break;
            }

            // OkHttp makes no new request while the previous response is open, so a failed one is
            // closed before the retry.
            if (response != null) {
                response.close();
                response = null;
            }

            try {
                // An interrupt is only printed and the retry still goes ahead.
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            tryCount++;
            String retryMessage = "Retry " + tryCount;
            System.out.println(retryMessage);

            //开始尝试
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                lastError = e;
            }
        }

        // The last non-2xx response is returned, not thrown. If the last attempt throws, its error
        // is thrown.
        if (response == null) {
            throw lastError;
        } else {
            return response;
        }
    }
}
