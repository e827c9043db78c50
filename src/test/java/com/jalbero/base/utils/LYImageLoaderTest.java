/*
 * Loads a red square from a file, from a local HTTP server and from a resource id into ImageViews,
 * and checks that rounded corners make the corner pixel transparent while the center stays red.
 * Native graphics mode makes Robolectric really decode and draw the bitmaps, so pixels can be
 * read. Every load goes through the helper load, which pumps the main looper until the view holds
 * a drawable.
 */
package com.jalbero.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LYImageLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadsUrlFileAndDrawableWithRoundedCorners() throws Exception {
        // A 40 by 40 fully red bitmap, written as PNG both to a temporary file and, below, to a
        // response body, so every source has the same pixels.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = folder.newFile("red.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Bitmap fromFile = load(LYImageLoader.with(context).load(file).setRoundedCorners(10));
        assertEquals(Color.RED, fromFile.getPixel(20, 20));
        // With a corner radius of 10 the pixel at (0, 0) falls outside the rounded outline and has
        // alpha 0, while (20, 20) keeps the fill.
        assertEquals(0, Color.alpha(fromFile.getPixel(0, 0)));

        try (MockWebServer server = new MockWebServer()) {
            Buffer png = new Buffer();
            red.compress(Bitmap.CompressFormat.PNG, 100, png.outputStream());
            // The server serves this PNG once with an image content type and is closed when the
            // try block ends.
            server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(png));
            server.start();
            Bitmap fromUrl = load(LYImageLoader.with(context).load(server.url("/red.png").toString()).setRoundedCorners(10));
            assertEquals(Color.RED, fromUrl.getPixel(20, 20));
            assertEquals(0, Color.alpha(fromUrl.getPixel(0, 0)));
        }

        // A resource image only has to arrive as a bitmap drawable; no pixels are checked.
        assertNotNull(load(LYImageLoader.with(context).load(android.R.drawable.btn_star_big_on)));
    }

    /**
     * Starts loading into a fresh ImageView and waits at most 100 rounds for a drawable. Each
     * round advances the paused main looper by 50 ms so posted callbacks run, then sleeps 20 ms so
     * background work can go on. If nothing arrives, getDrawable is null and the cast call throws,
     * failing the test; the drawable must also be a BitmapDrawable.
     */
    private Bitmap load(LYImageLoader loader) {
        ImageView imageView = new ImageView(context);
        loader.into(imageView);
        for (int i = 0; i < 100 && imageView.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }
}
