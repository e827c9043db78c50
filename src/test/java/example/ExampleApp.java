/*
 * Shows the intended use of LYBaseRequest: a subclass names the URL, method, response class and
 * query params, a LYBaseResponse subclass turns the body into a typed object, and the caller
 * reacts in the listener callbacks. The run serves one JSON item from a local server, sends the
 * request, pumps the main looper, and prints the item or the error once a callback has arrived.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalbero.base.utils.LYJson;
import com.jalbero.base.web.request.LYBaseRequest;
import com.jalbero.base.web.response.LYBaseResponse;

import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: a caller app fetches an item from a local server and prints it once it reaches
 * the main thread. Robolectric is its Android host. Run: mvn -q test -Dtest=ExampleApp
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    /**
     * Field names match the JSON keys name and price, which LYJson maps onto them.
     */
    public static class Item {
        String name;
        int price;
    }

    public static class ItemResponse extends LYBaseResponse<Item> {
        @Override
        public void parseData(String jsonString) {
            // Gets the body text and stores the parsed Item in the inherited data field, which
            // getData returns later.
            data = LYJson.parseObject(jsonString, Item.class);
        }
    }

    static class ItemRequest extends LYBaseRequest<ItemResponse> {
        private final String url;

        ItemRequest(String url) {
            this.url = url;
        }

        @Override
        protected String getUrl() {
            return url;
        }

        @Override
        protected Class<ItemResponse> getResponseType() {
            return ItemResponse.class;
        }

        @Override
        protected int getMethod() {
            return METHOD_GET;
        }

        @Override
        protected void fillParams(HashMap<String, String> params) {
            // Adds id=7 to every request; as a GET param it goes into the query string, so the
            // server sees /item?id=7.
            params.put("id", "7");
        }
    }

    @Test
    public void main() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"name\":\"pen\",\"price\":3}"));
        server.start();

        // A one-element array so the anonymous listener can set a flag the loop below reads, since
        // a captured local must be effectively final.
        final boolean[] done = {false};
        new ItemRequest(server.url("/item").toString()).request(new LYBaseRequest.RequestListener() {
            @Override
            public void onPretreatment(LYBaseResponse response) {
            }

            @Override
            public void onResponse(LYBaseResponse response) {
                // getData returns the untyped value, so the cast relies on ItemResponse storing an
                // Item.
                Item item = (Item) response.getData();
                System.out.println("item: " + item.name + ", price " + item.price);
                done[0] = true;
            }

            @Override
            public void onError(Exception e) {
                System.out.println("error: " + e.getMessage());
                done[0] = true;
            }
        });
        // Idles the main looper so the callback posted to it can run; gives up after about 10 s
        // without failing.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.shutdown();
    }
}
