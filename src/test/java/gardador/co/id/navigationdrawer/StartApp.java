/*
 * Plays the whole start-up once on a 360x720 dp xhdpi screen with native graphics, so the
 * dashboard really draws into a bitmap. The splash is idled 8.5 s until it asks for permissions.
 * Every permission is then granted, both in the shadow application and in the result handed back.
 * After 2 s more, the intent the splash started builds NavigationActivity, and one more second
 * lets it settle before its decor view is drawn and saved.
 */
package gardador.co.id.navigationdrawer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as a user does: SplashActivity, then Allow on every permission
 * it asks for, then the dashboard, whose screenshot goes to target/dashboard.png. Run it with
 * mvn test -Dtest=StartApp; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8500));
        // Allow on every permission of the system's request screen.
        Intent request = shadowOf(splash).getNextStartedActivity();
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Granting in the shadow application as well as in the result keeps the activity's later
        // permission checks in line with the answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // The splash starts the dashboard only after this 2 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        Intent dashboardIntent = shadowOf(splash).getNextStartedActivity();
        NavigationActivity dashboard = Robolectric.buildActivity(NavigationActivity.class, dashboardIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        View root = dashboard.getWindow().getDecorView();
        // Sized from the laid-out decor view; the 360x720 dp screen at xhdpi's density of 2 is
        // 720x1440 pixels.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        // The path is relative to the working directory, so the file lands in the target folder
        // under wherever the test runs.
        File file = new File("target/dashboard.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Dashboard screenshot: " + file.getAbsolutePath());
    }
}
