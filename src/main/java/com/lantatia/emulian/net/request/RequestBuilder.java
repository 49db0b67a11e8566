/*
 * Holds the settings of one HTTP call, set through chained setters. One of four execute methods
 * then sends the params as a query string, a form body or a multipart body, or does a plain GET
 * whose body is saved to a file. All four build through newRequest, which applies the url, the tag
 * and the headers, and they send on the client from HttpHelper. OkHttp calls back on its own
 * thread, so postSuccess and postError move each result onto the main thread, and any status
 * outside 2xx becomes an error carrying the code.
 */
package com.lantatia.emulian.net.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.lantatia.emulian.net.HttpHelper;
import com.lantatia.emulian.net.callback.ResponseCallback;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSink;
import okio.Okio;

/**
 * 构建并发送一个请求
 * <p>
 * GET sends the params as a query string, POST as a form body and an upload as a multipart body;
 * a download is saved to filePath/fileName. Params with a null value are left out. Every result
 * reaches the callback on the main thread.
 */
public class RequestBuilder {

    /**
     * Attached to every request built here through Request.Builder.tag, so the request can be
     * identified by it later.
     */
    private Object tag;
    private String url;
    /**
     * Headers go through a map before reaching OkHttp, so adding the same header name twice keeps
     * only the last value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Map<String, String> params = new LinkedHashMap<>();
    private String filePath;
    private String fileName;
    private Pair<String, File>[] files;

    public RequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public RequestBuilder setParams(Map<String, String> params) {
        // The caller's map is stored itself, not a copy, so entries changed after this call and
        // before an execute method are still sent.
        this.params = params;
        return this;
    }

    public RequestBuilder setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public RequestBuilder setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /**
     * Each pair is (form field name, file). Null slots are skipped.
     */
    public RequestBuilder setFiles(Pair<String, File>[] files) {
        this.files = files;
        return this;
    }

    /**
     * POST，参数以表单提交
     */
    public void executeCached(ResponseCallback<String> callback) {
        // Fields are added in the map's iteration order, which for the default LinkedHashMap is
        // insertion order.
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        enqueue(newRequest(url).post(form.build()).build(), callback);
    }

    /**
     * GET，参数拼在查询串里
     */
    public void executeLight(ResponseCallback<String> callback) {
        // url must be one that HttpUrl.parse accepts, such as an http or https address; otherwise
        // parse gives null and newBuilder throws before anything is sent.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                // addQueryParameter percent-encodes key and value, so params need no encoding
                // beforehand; a query already in url is kept and these are appended after it.
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        enqueue(newRequest(urlBuilder.build().toString()).get().build(), callback);
    }

    /**
     * POST multipart: the params as text parts, then one file part per pair under its field name.
     */
    public void executeUpload(ResponseCallback<String> callback) {
        // The FORM type makes the body multipart/form-data.
        MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        if (files != null) {
            for (Pair<String, File> file : files) {
                if (file != null) {
                    // The file's own name becomes the part's filename; the content is read only
                    // when the body is written, so the file must still exist then.
                    body.addFormDataPart(file.first, file.second.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file.second));
                }
            }
        }
        enqueue(newRequest(url).post(body.build()).build(), callback);
    }

    /**
     * GET url and save the body to filePath/fileName; the callback gets that file.
     */
    public void executeDownload(final ResponseCallback<File> callback) {
        // Built before the call so that the same File is written and then handed to onSuccess.
        final File target = new File(filePath, fileName);
        HttpHelper.getInstance().getClient().newCall(newRequest(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                postError(callback, request, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // A failed status closes the body, releasing the connection, and reports the code,
                // as in "HTTP 404", instead of saving an error page as the file.
                if (!response.isSuccessful()) {
                    response.body().close();
                    postError(callback, response.request(), new IOException("HTTP " + response.code()));
                    return;
                }
                BufferedSink sink = null;
                try {
                    // Okio.sink creates or overwrites the target; writeAll streams the whole body
                    // through the buffer without holding it all in memory.
                    sink = Okio.buffer(Okio.sink(target));
                    sink.writeAll(response.body().source());
                    sink.close();
                } catch (IOException e) {
                    postError(callback, response.request(), e);
                    return;
                } finally {
                    // Runs on success and failure alike, so the file handle and the response body
                    // are released even when the copy throws.
                    try {
                        if (sink != null) {
                            sink.close();
                        }
                    } catch (IOException ignored) {
                    }
                    try {
                        response.body().close();
                    } catch (IOException ignored) {
                    }
                }
                // Reached only when the copy finished, since each failure path above returns
                // first.
                postSuccess(callback, target);
            }
        });
    }

    private Request.Builder newRequest(String requestUrl) {
        // Shared by all four execute methods, so the tag and headers are applied the same way to
        // each request.
        Request.Builder builder = new Request.Builder().url(requestUrl).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return builder;
    }

    /**
     * Sends the request on the shared client and hands the body text to the callback.
     */
    static void enqueue(Request request, final ResponseCallback<String> callback) {
        // Package-visible and static, so a prebuilt request can be sent without any builder state
        // and still get the same status check and main-thread delivery.
        HttpHelper.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                postError(callback, request, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                    postError(callback, response.request(), new IOException("HTTP " + response.code()));
                    return;
                }
                String body;
                try {
                    // string() reads the whole body into memory and closes it; a read that breaks
                    // midway is reported as an error, not as partial text.
                    body = response.body().string();
                } catch (IOException e) {
                    postError(callback, response.request(), e);
                    return;
                }
                postSuccess(callback, body);
            }
        });
    }

    private static <T> void postSuccess(final ResponseCallback<T> callback, final T result) {
        // A new Handler on the main Looper each time lets this be called from any OkHttp worker
        // thread; the callback runs later, after the current main-thread work.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private static void postError(final ResponseCallback<?> callback, final Request request, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
