/*
 * Base class for the Robolectric tests. Before each test it keeps the application and sends
 * AsyncTask work to a paused executor, so background work runs only when a test calls settle.
 * Helpers install fake launchable apps in the shadow package manager, store malware rows and write
 * cache files. Others start activities and services and read back the intents they launch. A test
 * that starts a screen with queued work must call settle or idleFor before asserting on what that
 * work produces.
 */
package gardador.co.id.navigationdrawer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.ImageButton;

import com.zaltefen.backrun.MalwareDb;
import com.zaltefen.backrun.MpDbHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the tests share: AsyncTasks wait on an executor that the test runs, animators end at once,
 * and helpers install apps, start screens and follow the screens they start.
 */
public abstract class AppHarness {
    /**
     * Holds every AsyncTask the app submits until runAll is called. JUnit makes a new instance for
     * each test method, so queued work never carries over from one test to the next.
     */
    protected final PausedExecutorService background = new PausedExecutorService();
    protected Application app;

    @Before
    public void holdBackgroundWork() {
        app = RuntimeEnvironment.getApplication();
        // This must happen before any activity starts, or AsyncTasks begun in onCreate would not
        // be held on the paused executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Animators end at once, so that a long one does not run the clock ahead when idling.
        ValueAnimator.setDurationScale(0);
    }

    /**
     * Runs the queued background work and what it posts to the main thread until both are quiet.
     */
    protected void settle() {
        // The main looper is idled first, so tasks that pending main-thread messages submit are
        // queued before runAll. The loop repeats because background work may post to the main
        // thread, and that may queue more background work. It stops once runAll finds nothing to
        // run.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    protected static void idleFor(long millis) {
        // Advances the main looper's clock and runs posted messages that fall due within that
        // span, for screens that act after a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible, so its
        // views and resume-time work exist on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected Intent nextActivity() {
        // Removes and returns the oldest activity intent started from the application. Each call
        // consumes one, and it returns null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    protected static void assertOpens(Class<?> expected, Intent started) {
        // Only the component's class name is compared. An intent with no component throws a
        // NullPointerException here, not an assertion error.
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    /**
     * Taps the Up arrow of the screen's toolbar.
     */
    protected static void pressUp(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The Up arrow is taken to be the toolbar's first ImageButton child. A toolbar without a
        // navigation icon has none, which ends in the error below.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no Up arrow");
    }

    /**
     * Installs a launchable app with this label, plain or styled, and these requested permissions.
     */
    protected void install(String packageName, CharSequence label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label is set as a non-localized label, so it is used as given, including any spans
        // from styled.
        info.applicationInfo.nonLocalizedLabel = label;
        info.requestedPermissions = permissions;
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.installPackage(info);
        // An icon is set so that screens drawing app icons find a drawable.
        packageManager.setApplicationIcon(packageName, new ColorDrawable(Color.RED));
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        // A launcher activity with a MAIN and LAUNCHER filter makes the package show up in queries
        // for launchable apps. Its class name is the package plus ".Main".
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);
    }

    /**
     * A label in bold, as an app may give.
     */
    protected static CharSequence styled(String label) {
        SpannableString styled = new SpannableString(label);
        // The bold span covers the whole text, so tests can check that screens show the plain
        // label back.
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), 0);
        return styled;
    }

    /**
     * Runs each service that has been started, and the ones that they start in turn.
     */
    @SuppressWarnings("unchecked")
    protected void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        // Each started service is built from its intent's component class, created, given one
        // start command with start id 1 and then settled. Services it starts join the same queue,
        // so the loop ends only when none is left.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
            settle();
        }
    }

    /**
     * Puts a file of this many bytes in the package's Android/data/PACKAGE/cache folder.
     */
    protected static File writeCache(String packageName, int bytes) throws IOException {
        // The folder sits under the shadow external storage, and mkdirs creates any missing
        // parents. The file is always named cached.bin, so a second call for the same package
        // overwrites it.
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/cache");
        cache.mkdirs();
        File file = new File(cache, "cached.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are zeros, so only the length counts; for example, 2097152 bytes is
            // exactly 2 MB.
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * Stores a row of the malware table.
     */
    protected void record(String packageName, String detected, String description) {
        MalwareDb row = new MalwareDb();
        row.setPackageName(packageName);
        row.setAppName(packageName);
        row.setMalwareDetected(detected);
        row.setMalwareDesc(description);
        // Each row is written by a fresh helper on the application context, with the app name set
        // to the package name.
        new MpDbHelper(app).createApp(row);
    }
}
