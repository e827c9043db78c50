/*
 * Runs a subclass-described HTTP call through OkHttp on a background task started by LYRxJavaUtil.
 * A subclass supplies the URL, the method and the response class, and can add params, headers and
 * files through the fill hooks. request() builds fresh maps, lets the hooks fill them and
 * dispatches on getMethod() to get, post or postFile. Each of these builds a new client and sends
 * a blocking call. It then creates the response class reflectively, stores the HTTP code, and
 * either throws with the error body or hands the success body to parseData. The listener sees the
 * result before and after the thread switch, or receives the error.
 */
package com.jalbero.base.web.request;

import com.jalbero.base.utils.LYLog;
import com.jalbero.base.utils.LYRxJavaUtil;
import com.jalbero.base.web.response.LYBaseResponse;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Web请求基类
 */
public abstract class LYBaseRequest<T> {

    /**
     * Holds the concrete subclass's simple name once the constructor runs, and is used as the log
     * tag for every request.
     */
    protected String TAG = "";
    /**
     * getMethod() must return one of these three values; any other value sends no request.
     */
    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;
    public static final int METHOD_POST_FILE = 3;

    public LYBaseRequest() {
        TAG = getClass().getSimpleName();
    }

    /**
     * 基础URL，不带参数
     *
     * @return
     */
    protected abstract String getUrl();

    /**
     * 数据返回成功 具体的模型
     *
     * @return
     */
    protected abstract Class<T> getResponseType();

    /**
     * 请求方式 get || post || post file
     *
     * @return
     */
    protected abstract int getMethod();

    /**
     * 添加请求参数
     *
     * @param params
     */
    protected void fillParams(HashMap<String, String> params) {
    }

    /**
     * 获取签名的key
     *
     * @return
     */
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * 添加请求头
     *
     * @param headers
     */
    protected void fillHeaders(HashMap<String, String> headers) {

    }

    /**
     * 添加上传文件
     *
     * @param files
     */
    protected void fillFiles(HashMap<String, List<File>> files) {

    }

    /**
     * The fill hooks and getUrl() run inside doInBackground, so overrides execute off the calling
     * thread and are called again on every request().
     */
    public void request(final RequestListener listener) {

        LYRxJavaUtil.run(new LYRxJavaUtil.OnRxAndroidListener<LYBaseResponse>() {

            @Override
            public LYBaseResponse doInBackground() throws Throwable {

                // New maps are created per call, so values from an earlier request never carry
                // over.
                HashMap<String, String> params = new HashMap<>();
                fillParams(params);
                HashMap<String, String> headers = new HashMap<>();
                fillHeaders(headers);
                HashMap<String, List<File>> files = new HashMap<>();
                fillFiles(files);

                String url = getUrl();

                // Only GET puts params into the URL. For example, a URL ending in "?a=1" with
                // params {b=2} becomes "...?a=1&b=2", while a URL with no '?' gets "?b=2".
                if (getMethod() == METHOD_GET) {

                    // The empty check matters because parseParameters trims one trailing character
                    // and expects at least one pair.
                    if (!params.isEmpty()) {
                        String paramsStr = parseParameters(params, "UTF-8");

                        LYLog.d(TAG, "request paramsStr: " + paramsStr);
                        url += (url.contains("?") ? ("&" + paramsStr) : ("?" + paramsStr));

                    }
                }

                LYLog.d(TAG, "request: " + url);
                LYLog.d(TAG, "request params: " + params.toString());
                LYLog.d(TAG, "request headers: " + headers.toString());

                // This stays null when getMethod() matches none of the constants, and the null
                // then goes to onPretreatment and onResponse.
                LYBaseResponse baseResponse = null;
                if (getMethod() == METHOD_GET) {
                    baseResponse = get(url, headers);

                } else if (getMethod() == METHOD_POST) {
                    baseResponse = post(url, headers, params);

                } else if (getMethod() == METHOD_POST_FILE) {
                    baseResponse = postFile(url, headers, params, files);
                }

                if (listener != null) {

                    // This runs on the background thread before the result is returned, so heavy
                    // post-processing can happen here.
                    listener.onPretreatment(baseResponse);
                }

                return baseResponse;
            }

            @Override
            public void onFinish(LYBaseResponse result) {

                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public void onError(Throwable e) {


                if (listener != null) {
                    // Only the message is copied into a new Exception, so the original type and
                    // stack trace do not reach the listener.
                    listener.onError(new Exception(e.getMessage()));
                }
            }
        });

    }

    public interface RequestListener {

        /**
         * 网络请求时的预处理，这个方法在子线程中执行
         *
         * @param response
         */
        void onPretreatment(LYBaseResponse response);

        /**
         * 在主线程中响应
         *
         * @param response
         */
        void onResponse(LYBaseResponse response);


        /**
         * 出现异常
         *
         * @param e
         */
        void onError(Exception e);
    }

    /**
     * Sends a blocking GET with a 10 s connect timeout and 30 s read and write timeouts, using a
     * new client for each call.
     */
    private LYBaseResponse get(String url, HashMap<String, String> headers) throws Throwable {

        OkHttpClient client = new OkHttpClient();
        client = client.newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(30, TimeUnit.SECONDS)//设置写的超时时间
                .build();

        Request.Builder builder = null;
        // Headers are applied only when some exist; otherwise a plain builder is used.
        if (headers != null && !headers.isEmpty()) {
            builder = getBuilder(headers);
        } else {
            builder = getBaseBuilder();
        }
        builder.url(url);

        Request request = builder.build();

        try {

            Response response = client.newCall(request).execute();
            if (response == null) {
                throw new Exception("get response is null");
            }

            // getResponseType() needs a no-argument constructor it can access. The instance is
            // cast to LYBaseResponse, so T must extend it or this throws ClassCastException.
            LYBaseResponse baseResponse = (LYBaseResponse) getResponseType().newInstance();
            baseResponse.setResultCode(response.code());
            LYLog.d(TAG, "get response code: " + baseResponse.getResultCode());
            // isSuccess() judges the HTTP code just stored, so that code alone decides success
            // before the body is read.
            if (!baseResponse.isSuccess()) {
                ResponseBody body = response.body();
                if (body != null) {

                    // the body can only be read once
                    String errorBody = body.string();
                    LYLog.e(TAG, "get error: " + errorBody);
                    throw new Exception("get response: " + errorBody);

                }
                // This is reached only when a failing response has no body.
                throw new Exception("get response: 网络异常");

            } else {

                // Reading the body with string() consumes it, so the text is stored in a local
                // before it is logged and parsed.
                String body = response.body().string();
                LYLog.d(TAG, "get response body: " + body);
                baseResponse.parseData(body);
                response.close();

                return baseResponse;
            }

        } catch (Exception e) {

            // Exceptions are rethrown unchanged, and request() turns them into onError.
            throw e;
        }

    }

    /**
     * Sends a form-encoded POST with the same timeouts as get. request() always passes a non-null
     * map, so this always sends a POST body, which is empty when no params were added.
     */
    private LYBaseResponse post(String url, HashMap<String, String> headers, HashMap<String, String> params) throws Throwable {

        OkHttpClient client = new OkHttpClient();
        client = client.newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(30, TimeUnit.SECONDS)//设置写的超时时间
                .build();

        Request.Builder builder = null;
        if (headers != null && !headers.isEmpty()) {
            builder = getBuilder(headers);
        } else {
            builder = getBaseBuilder();
        }

        builder.url(url);

        if (params != null) {

            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            for (String key : params.keySet()) {
                // Appending "" turns a null value into the literal text "null" instead of failing.
                formBodyBuilder.add(key, params.get(key) + "");
            }
            builder.post(formBodyBuilder.build());

        }

        Request request = builder.build();

        try {

            Response response = client.newCall(request).execute();
            if (response == null) {
                throw new Exception("post response is null");
            }

            LYBaseResponse baseResponse = (LYBaseResponse) getResponseType().newInstance();
            baseResponse.setResultCode(response.code());
            LYLog.d(TAG, "post response code: " + baseResponse.getResultCode());
            if (!baseResponse.isSuccess()) {
                ResponseBody body = response.body();
                if (body != null) {

                    // the body can only be read once
                    String errorBody = body.string();
                    LYLog.e(TAG, "post error: " + errorBody);
                    throw new Exception("post response: " + errorBody);

                }
                throw new Exception("post response: 网络异常");

            } else {

                String body = response.body().string();
                LYLog.d(TAG, "post response body: " + body);
                baseResponse.parseData(body);
                response.close();

                return baseResponse;
            }


        } catch (Exception e) {

            throw e;
        }
    }

    /**
     * Every file that isImage() accepts is labelled image/png, including .jpg and .gif files.
     */
    private MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private MediaType MEDIA_TYPE_FILE = MediaType.parse("application/octet-stream");

    /**
     * Sends a multipart form with longer timeouts (30 s connect, 300 s read and write) because
     * file bodies can be large.
     */
    private LYBaseResponse postFile(String url, HashMap<String, String> headers, HashMap<String, String> params, HashMap<String, List<File>> files) throws Throwable {

        OkHttpClient client = new OkHttpClient();
        client = client.newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(300, TimeUnit.SECONDS)//设置写的超时时间
                .build();


        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                // Unlike post(), a param with a null value is left out instead of being sent as
                // "null".
                if (params.get(key) != null) {
                    multipartBodyBuilder.addFormDataPart(key, params.get(key));
                }
            }
        }

        if (files != null && files.size() > 0) {

            for (String key : files.keySet()) {
                List<File> fileList = files.get(key);
                // A key mapped to a null list is skipped, while each file in a list becomes its
                // own part under the same field name.
                if (fileList == null) {
                    continue;
                }

                for (File file : fileList) {
                    LYLog.d("postFile", key + "_" + file.getAbsolutePath());
                    if (isImage(file)) {
                        multipartBodyBuilder.addFormDataPart(key, file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
                    } else {
                        multipartBodyBuilder.addFormDataPart(key, file.getName(), RequestBody.create(MEDIA_TYPE_FILE, file));
                    }
                }
            }
        }

        Request.Builder requestBuilder = null;

        if (headers != null && !headers.isEmpty()) {
            requestBuilder = getBuilder(headers);
        } else {
            requestBuilder = getBaseBuilder();
        }

        requestBuilder.url(url);
        requestBuilder.post(multipartBodyBuilder.build());

        Request request = requestBuilder.build();

        try {

            Response response = client.newCall(request).execute();
            if (response == null) {
                throw new Exception("postFile response is null");
            }

            LYBaseResponse baseResponse = (LYBaseResponse) getResponseType().newInstance();
            baseResponse.setResultCode(response.code());
            LYLog.d(TAG, "postFile response code: " + baseResponse.getResultCode());
            if (!baseResponse.isSuccess()) {
                ResponseBody body = response.body();
                if (body != null) {

                    // the body can only be read once
                    String errorBody = body.string();
                    LYLog.e(TAG, "postFile error: " + errorBody);
                    throw new Exception("postFile response: " + errorBody);

                }
                throw new Exception("postFile response: 网络异常");

            } else {

                String body = response.body().string();
                LYLog.d(TAG, "postFile response body: " + body);
                baseResponse.parseData(body);
                response.close();

                return baseResponse;
            }

        } catch (Exception e) {

            throw e;
        }
    }

    private boolean isImage(File file) {

        // The check is case-insensitive on the name suffix only, so "A.JPG" counts as an image and
        // the file's contents are never looked at.
        if (file.getName().toLowerCase().endsWith(".jpg") ||
                file.getName().toLowerCase().endsWith(".png") ||
                file.getName().toLowerCase().endsWith(".gif") ||
                file.getName().toLowerCase().endsWith(".jpeg")) {
            return true;
        }
        return false;
    }

    /**
     * URL-encodes each key and value as key=value joined by '&', for example {q: "a b"} gives
     * "q=a+b". Null values are sent as "null".
     */
    private String parseParameters(Map<String, String> params, String paramsEncoding) {

        StringBuilder stringBuilder = new StringBuilder();

        try {

            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuilder.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                stringBuilder.append('=');
                stringBuilder.append(URLEncoder.encode(entry.getValue() + "", paramsEncoding));
                stringBuilder.append('&');
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // This drops the last '&'. On an empty map the length is 0, so substring gets -1 and
        // throws, which is why callers check for emptiness first.
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    private static Request.Builder getBaseBuilder() {
        return new Request.Builder();
    }

    /**
     * addHeader appends rather than replaces, but each key in the map appears only once, so each
     * header is sent once.
     */
    private static Request.Builder getBuilder(HashMap<String, String> headers) {
        Request.Builder builder = getBaseBuilder();
        for (String key : headers.keySet()) {
            builder.addHeader(key, headers.get(key));
        }
        return builder;
    }

}
