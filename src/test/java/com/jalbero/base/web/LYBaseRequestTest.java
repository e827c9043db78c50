/*
 * Drives LYBaseRequest subclasses against a local MockWebServer and checks both what goes over the
 * wire and which callbacks run on which thread. TextRequest returns a fixed URL and method and
 * copies its own maps into the params, headers and files the base class passes in; TextResponse
 * keeps the raw body as its data. send starts a request and pumps the Robolectric main looper
 * until Listener sees a callback, so each test sets up the request, sends it, reads the recorded
 * request from the server and then checks the listener. Every test gets a fresh server started in
 * setUp and shut down in tearDown.
 */
package com.jalbero.base.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalbero.base.web.request.LYBaseRequest;
import com.jalbero.base.web.response.LYBaseResponse;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LYBaseRequestTest {

    public static class TextResponse extends LYBaseResponse<String> {
        @Override
        public void parseData(String jsonString) {
            // Keeps the body text unchanged, so assertions compare exactly what the server sent.
            data = jsonString;
        }
    }

    static class TextRequest extends LYBaseRequest<TextResponse> {
        final String url;
        final int method;
        /**
         * Tests fill these maps before calling send; the fill methods add them with putAll to
         * whatever the base class passes in.
         */
        final HashMap<String, String> params = new HashMap<>();
        final HashMap<String, String> headers = new HashMap<>();
        final HashMap<String, List<File>> files = new HashMap<>();

        TextRequest(String url, int method) {
            this.url = url;
            this.method = method;
        }

        @Override
        protected String getUrl() {
            return url;
        }

        @Override
        protected Class<TextResponse> getResponseType() {
            return TextResponse.class;
        }

        @Override
        protected int getMethod() {
            return method;
        }

        @Override
        protected void fillParams(HashMap<String, String> params) {
            params.putAll(this.params);
        }

        @Override
        protected void fillHeaders(HashMap<String, String> headers) {
            headers.putAll(this.headers);
        }

        @Override
        protected void fillFiles(HashMap<String, List<File>> files) {
            files.putAll(this.files);
        }
    }

    /**
     * done is set by both onResponse and onError and is what send polls; onPretreatment only
     * records the thread it ran on.
     */
    static class Listener implements LYBaseRequest.RequestListener {
        boolean done;
        LYBaseResponse response;
        Exception error;
        Thread pretreatmentThread;
        Thread responseThread;

        @Override
        public void onPretreatment(LYBaseResponse response) {
            pretreatmentThread = Thread.currentThread();
        }

        @Override
        public void onResponse(LYBaseResponse response) {
            this.response = response;
            responseThread = Thread.currentThread();
            done = true;
        }

        @Override
        public void onError(Exception e) {
            error = e;
            done = true;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about 10 s, and idles the main looper each time,
     * because Robolectric's paused looper only runs posted main-thread callbacks when idled. Fails
     * the test if neither onResponse nor onError set done.
     */
    private Listener send(TextRequest request) throws InterruptedException {
        Listener listener = new Listener();
        request.request(listener);
        for (int i = 0; i < 500 && !listener.done; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer reached the listener", listener.done);
        return listener;
    }

    @Test
    public void getSendsQueryAndHeadersThenRespondsOnTheMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"id\":1}"));
        TextRequest request = new TextRequest(server.url("/items").toString(), LYBaseRequest.METHOD_GET);
        // The space is sent as a plus sign in the query string, as checked below.
        request.params.put("q", "a b");
        request.headers.put("X-Token", "t1");

        Listener listener = send(request);

        // Returns the requests the server recorded, in arrival order.
        RecordedRequest recorded = server.takeRequest();
        assertEquals("GET", recorded.getMethod());
        assertEquals("/items?q=a+b", recorded.getPath());
        assertEquals("t1", recorded.getHeader("X-Token"));
        assertNull(listener.error);
        assertEquals("{\"id\":1}", listener.response.getData());
        // A plain 200 response counts as success.
        assertTrue(listener.response.isSuccess());
        Thread main = Looper.getMainLooper().getThread();
        // onResponse must run on the main looper's thread, while onPretreatment runs on some other
        // thread.
        assertSame(main, listener.responseThread);
        assertNotNull(listener.pretreatmentThread);
        assertNotSame(main, listener.pretreatmentThread);
    }

    @Test
    public void postSendsAFormAndPostFileAMultipartBody() throws Exception {
        // Two responses are queued in order: the form post gets the first and the upload the
        // second.
        server.enqueue(new MockResponse().setBody("posted"));
        server.enqueue(new MockResponse().setBody("uploaded"));
        TextRequest post = new TextRequest(server.url("/form").toString(), LYBaseRequest.METHOD_POST);
        post.params.put("name", "pen");
        assertEquals("posted", send(post).response.getData());

        RecordedRequest form = server.takeRequest();
        assertEquals("POST", form.getMethod());
        assertTrue(form.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // METHOD_POST sends params as a url-encoded form body.
        assertEquals("name=pen", form.getBody().readUtf8());

        // The extension is upper case, yet its part must still be typed image/png, while the txt
        // file gets application/octet-stream.
        File image = folder.newFile("a.PNG");
        Files.write(image.toPath(), "image-bytes".getBytes());
        File text = folder.newFile("b.txt");
        Files.write(text.toPath(), "text-bytes".getBytes());
        TextRequest upload = new TextRequest(server.url("/upload").toString(), LYBaseRequest.METHOD_POST_FILE);
        upload.params.put("name", "pen");
        upload.files.put("files", Arrays.asList(image, text));
        assertEquals("uploaded", send(upload).response.getData());

        RecordedRequest multipart = server.takeRequest();
        assertTrue(multipart.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = multipart.getBody().readUtf8();
        // Each plain param becomes its own part with the value's byte count as Content-Length, 3
        // for pen; both files share the field name files, each with its own filename.
        assertTrue(body.contains("name=\"name\"\r\nContent-Length: 3\r\n\r\npen"));
        assertTrue(body.contains("name=\"files\"; filename=\"a.PNG\"\r\nContent-Type: image/png"));
        assertTrue(body.contains("image-bytes"));
        assertTrue(body.contains("name=\"files\"; filename=\"b.txt\"\r\nContent-Type: application/octet-stream"));
        assertTrue(body.contains("text-bytes"));
    }

    @Test
    public void failuresReachOnError() throws Exception {
        // A 500 reply gives no response and an error whose message is post response followed by
        // the body.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("server down"));
        Listener listener = send(new TextRequest(server.url("/").toString(), LYBaseRequest.METHOD_POST));
        assertNull(listener.response);
        assertEquals("post response: server down", listener.error.getMessage());

        int port;
        // Binding port 0 and closing the socket leaves a port with most likely no listener, so the
        // GET fails to connect and only onError is called.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        listener = send(new TextRequest("http://127.0.0.1:" + port + "/", LYBaseRequest.METHOD_GET));
        assertNull(listener.response);
        assertNotNull(listener.error);
    }
}
