/*
 * Runs the app once under Robolectric, as a real launch would. The class rule brings up the REST
 * server, and @BeforeClass adds a socket server bound to it. launch() logs in, starts the launcher
 * activity and keeps the main looper running for a while. It then renders every visible window
 * into one bitmap and collects the windows' texts for printing.
 */
package anda.travel;

import static org.robolectric.Shadows.shadowOf;

import anda.travel.stub.SocketStubServer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import com.amap.api.location.AMapLocationClient;

/**
 * The start command (README; the build's test run leaves it out): starts the stand-in REST and push servers, logs a passenger in,
 * launches the manifest's launcher activity through the app's Application at the place in stub.location (default
 * 武林广场), lets the main looper run for launch.seconds (default 3), saves target/launch.png and prints the texts
 * on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @ClassRule
    public static final TestSupport.ApiRule api = new TestSupport.ApiRule(System.getProperty(AMapLocationClient.LOCATION_PROPERTY, "30.2741,120.1635"));
    private static SocketStubServer socketServer;

    @BeforeClass
    public static void startSocket() throws Exception {
        socketServer = new SocketStubServer(api);
        System.setProperty("socket.host", "127.0.0.1:" + socketServer.getPort());
    }

    @AfterClass
    public static void stopSocket() throws Exception {
        socketServer.close();
    }

    @Test
    public void launch() throws Exception {
        TestSupport.logIn(api, "13800000000");

        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher activity is looked up from the manifest's launch intent rather than named
        // in code, and that same intent is passed to it.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Each round advances the looper clock by 50 ms and sleeps 50 ms of wall time, so that
        // network threads can deliver. The default 3 s gives about 60 rounds.
        long end = System.currentTimeMillis() + 1000 * Long.getLong("launch.seconds", 3);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        View decor = activity.getWindow().getDecorView();
        // The qualifiers fix the screen at 360 x 640 dp at xhdpi (density 2), so the bitmap is 720
        // x 1280 px when the decor fills the screen.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        StringBuilder texts = new StringBuilder();
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            // Windows that are not shown or never laid out are skipped.
            if (root.getVisibility() != View.VISIBLE || root.getWidth() == 0) {
                continue;
            }
            // save and restore keep a dialog's translation from shifting the next window.
            canvas.save();
            if (root != decor) { // a dialog: dim what is under it, draw it centred
                canvas.drawColor(0x66000000);
                canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, (bitmap.getHeight() - root.getHeight()) / 2f);
            }
            root.draw(canvas);
            canvas.restore();
            collectTexts(root, texts);
        }
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the latest toast is reported.
        if (ShadowToast.getTextOfLatestToast() != null) {
            texts.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        System.out.println(launcher.getSimpleName() + " -> target/launch.png\n" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Walks depth first and skips hidden subtrees, so texts come out in view-tree order for
        // each window.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
