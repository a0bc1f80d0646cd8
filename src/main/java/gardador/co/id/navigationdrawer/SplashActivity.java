/*
 * Acts as the launch screen, gating entry to NavigationActivity on a fixed list of runtime
 * permissions. onCreate checks the list through arePermissionsGranted and, when every one is
 * granted, moves on at once. Otherwise it plays the logo animations and, after a delay, calls
 * requestAllPermissions. The system's answer comes back in onRequestPermissionsResult, which
 * either schedules the move on or asks again. Both delayed steps go through the one shared
 * handler, which onDestroy empties so neither runs after the activity is gone.
 */
package gardador.co.id.navigationdrawer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SplashActivity extends AppCompatActivity {
    @Override
    public void onAttachedToWindow() {
        // The superclass call runs first; only then is the pixel format changed.
        super.onAttachedToWindow();
        Window window = getWindow();
        // Asks for a 32-bit RGBA surface for this window, applied once the window is attached to
        // the window manager.
        window.setFormat(PixelFormat.RGBA_8888);
    }
    Animation anim2;
    TextView logoText;
    private Animation animFade;
    /**
     * This request code ties onRequestPermissionsResult to the request made in
     * requestAllPermissions.
     */
    private int PERMISSION_REQUEST_CODE = 22;
    /**
     * Holds the delayed permission request and the delayed move on, so that onDestroy can drop them.
     */
    private final Handler handler = new Handler();

    /**
     * Chains the splash visuals. The container layout fades with the alpha animation while the
     * logo image plays the translate animation. When the translate ends, the listener shows the
     * text view and fades it in over 3500 ms, so the text appears only after the logo has finished
     * moving.
     */
    private void StartAnimations() {

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        // reset rewinds the freshly loaded animation to its first frame before it is started.
        anim.reset();
        RelativeLayout l=(RelativeLayout) findViewById(R.id.lin_lay);
        // clearAnimation drops anything still attached to the view, so the new animation starts
        // cleanly from its beginning.
        l.clearAnimation();
        l.startAnimation(anim);

        // The local variable is reused for the translate animation. The alpha animation object
        // stays attached to the layout and keeps running.
        anim = AnimationUtils.loadAnimation(this, R.anim.translate);
        anim.reset();

        {
            // anim2 and logoText are fields because the listener's onAnimationEnd uses them after
            // this method returns.
            anim2 = AnimationUtils.loadAnimation(SplashActivity.this,
                    android.R.anim.fade_in);
            // 3500 ms replaces the platform fade's own duration, so the text fades in slowly.
            anim2.setDuration(3500);
        }
        anim2.reset();
        ImageView iv = (ImageView) findViewById(R.id.logo);
        logoText = (TextView) findViewById(R.id.logo2);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        iv.clearAnimation();
        // startAnimation only attaches the animation; it runs on later frames, after this method
        // has returned. The listener set on the next line therefore still receives the end event.
        iv.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                {
                    // Visibility is set before the fade starts, so the text does not show its
                    // final state before fading.
                    logoText.setVisibility(View.VISIBLE);
                    logoText.clearAnimation();
                    logoText.startAnimation(anim2);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must come before setContentView, and setContentView before
        // StartAnimations looks up views by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashlayout);

        // When every permission is already granted, NavigationActivity opens at once. The
        // animations and the permission request happen only on the else path.
        if (arePermissionsGranted()){
            Log.e("MyAct_inONCreate_PermissionChecker_if","TestingPermissions");
            startActivity(new Intent(this, NavigationActivity.class));
            // finish removes the splash from the back stack, so Back from NavigationActivity does
            // not return to it.
            finish();

        }else
        {   Log.e("MyAct_inONCreate_PermissionChecker_else","TestingPermissions");
            StartAnimations();
            animFade = AnimationUtils.loadAnimation(this, R.anim.faseout);
            // The request waits 8500 ms, giving the splash animations that long on screen before
            // the system dialog covers them. The runnable is posted on the shared handler, so
            // onDestroy can cancel it if the activity goes away first.
            handler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    requestAllPermissions();
                }
            }, 8500);

        }

    }
    /**
     * Checks every permission that requestAllPermissions asks for.
     */
    private boolean arePermissionsGranted() {


        // Each checkSelfPermission call returns PERMISSION_GRANTED or PERMISSION_DENIED for this
        // app's own process.
        int resultReadExternalStorage = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int resultWriteExternalStorage = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int resultreceiveboot =ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECEIVE_BOOT_COMPLETED);
        // These two permissions are given as plain strings rather than Manifest constants; the
        // check works the same way on the name.
        int resultclearappcache= ContextCompat.checkSelfPermission(this, "android.permission.CLEAR_APP_CACHE");
        int resultgetpackagesize= ContextCompat.checkSelfPermission(this, "android.permission.GET_PACKAGE_SIZE");
        int resultinternet= ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);
        int resultaccessnetworkstate= ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_NETWORK_STATE);
        int resultwakelock= ContextCompat.checkSelfPermission(this, android.Manifest.permission.WAKE_LOCK);
        int resultsystemalertwindow= ContextCompat.checkSelfPermission(this, android.Manifest.permission.SYSTEM_ALERT_WINDOW);
        int resultvibrate= ContextCompat.checkSelfPermission(this, android.Manifest.permission.VIBRATE);
        int resultrestartpackages= ContextCompat.checkSelfPermission(this, android.Manifest.permission.RESTART_PACKAGES);
        int resultkillbackground= ContextCompat.checkSelfPermission(this, android.Manifest.permission.KILL_BACKGROUND_PROCESSES);
        int resultaccessfinelocation= ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int resultgetaccount=ContextCompat.checkSelfPermission(this, android.Manifest.permission.GET_ACCOUNTS);
        int resultreadcontacts= ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS);
        int resultreadphonestate= ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);
        int resultreadcalllog= ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG);
        int resultwritecalllog= ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALL_LOG);
        int resultreadsms= ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_SMS);
        int resultreceivesms= ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECEIVE_SMS);
        int resultsendsms= ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);
        int resultcoarselocation= ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int resultbroadcaststicky=ContextCompat.checkSelfPermission(this, Manifest.permission.BROADCAST_STICKY);

        // Every result must equal PERMISSION_GRANTED. A single denied permission makes this false,
        // and onCreate then takes the animated path that asks for permissions. The list here must
        // match the array in requestAllPermissions, or a permission could be checked here but
        // never requested.
        return resultReadExternalStorage == PackageManager.PERMISSION_GRANTED && resultWriteExternalStorage == PackageManager.PERMISSION_GRANTED && resultreceiveboot == PackageManager.PERMISSION_GRANTED && resultclearappcache == PackageManager.PERMISSION_GRANTED
                && resultgetpackagesize == PackageManager.PERMISSION_GRANTED&&resultinternet==PackageManager.PERMISSION_GRANTED&&resultaccessnetworkstate==PackageManager.PERMISSION_GRANTED
                && resultwakelock == PackageManager.PERMISSION_GRANTED&&resultsystemalertwindow==PackageManager.PERMISSION_GRANTED&&resultvibrate==PackageManager.PERMISSION_GRANTED
                && resultrestartpackages == PackageManager.PERMISSION_GRANTED&&resultkillbackground == PackageManager.PERMISSION_GRANTED&&resultaccessfinelocation==PackageManager.PERMISSION_GRANTED
                && resultgetaccount == PackageManager.PERMISSION_GRANTED&&resultreadcontacts == PackageManager.PERMISSION_GRANTED&&resultreadphonestate==PackageManager.PERMISSION_GRANTED
                && resultreadcalllog == PackageManager.PERMISSION_GRANTED&&resultwritecalllog == PackageManager.PERMISSION_GRANTED&&resultreadsms==PackageManager.PERMISSION_GRANTED
                && resultreceivesms == PackageManager.PERMISSION_GRANTED&&resultsendsms == PackageManager.PERMISSION_GRANTED&&resultcoarselocation==PackageManager.PERMISSION_GRANTED
                && resultbroadcaststicky == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whatever the rationale check yields, control always reaches one requestPermissions call for
     * the whole list, tagged with PERMISSION_REQUEST_CODE. The call returns at once; the user's
     * answers arrive later in onRequestPermissionsResult.
     */
    private void requestAllPermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.RECEIVE_BOOT_COMPLETED)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CLEAR_APP_CACHE")&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.GET_PACKAGE_SIZE")&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.INTERNET)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_NETWORK_STATE)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WAKE_LOCK)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this,android.Manifest.permission.SYSTEM_ALERT_WINDOW)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.VIBRATE)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.RESTART_PACKAGES)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.KILL_BACKGROUND_PROCESSES)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.GET_ACCOUNTS)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_CONTACTS)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALL_LOG)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALL_LOG)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_SMS)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.RECEIVE_SMS)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.SEND_SMS)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)&&
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BROADCAST_STICKY)){
            //If the user has denied the permission previously your code will come to this block
            //Here you can explain why you need this permission
        }
        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECEIVE_BOOT_COMPLETED, "android.permission.CLEAR_APP_CACHE",
                "android.permission.GET_PACKAGE_SIZE",  Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.WAKE_LOCK,  android.Manifest.permission.SYSTEM_ALERT_WINDOW, android.Manifest.permission.VIBRATE,
                android.Manifest.permission.RESTART_PACKAGES,  android.Manifest.permission.KILL_BACKGROUND_PROCESSES, Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.GET_ACCOUNTS,  android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, android.Manifest.permission.READ_SMS,
                android.Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BROADCAST_STICKY}, PERMISSION_REQUEST_CODE);

    }

    //This method will be called when the user will tap on allow or deny
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        //Checking the request code of our request
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Every result counts. A denial that the system may still ask about holds the splash;
            // one denied for good, or one that no app is granted, does not.
            Log.e("LengthOfRequestPermission",String.valueOf(grantResults.length));
            // Becomes true only for a permission that is still denied and that the system would
            // ask about again. For example, results [GRANTED, DENIED], where the rationale call
            // for the second permission returns true, give true. If that call returns false
            // instead, the denial counts as final and the value stays false.
            boolean askAgain = false;
            for (int k = 0; k < grantResults.length; k++) {
                // permissions and grantResults are parallel arrays, so index k pairs a permission
                // name with its result. The |= operator keeps the flag true once any entry has set
                // it.
                askAgain |= grantResults[k] != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[k]);
            }
            // An empty result array takes the else branch and asks again. A full answer with no
            // re-askable denial moves on, even if some permissions stayed denied.
            if (grantResults.length > 0 && !askAgain) {
                Log.e("MyAct_isReadStoregeAllowed_if", "TestingPermissions");
                // The move waits 2000 ms on the shared handler, so onDestroy cancels it if the
                // activity is destroyed during the wait.
                handler.postDelayed(new Runnable(){
                    @Override public void run() {
                        Intent i = new Intent(SplashActivity.this, NavigationActivity.class);
                        startActivity(i);
                        // As on the direct path, finish keeps the splash out of the back stack.
                        finish();

                    }}, 2000);


            } else {
                // The toast is shown before the new request goes out, so it appears together with
                // the next system dialog.
                Log.e("MyAct_isReadStoregeAllowed_else", "TestingPermissions");
                Toast.makeText(this, "Oops you just denied the permission, You Should Allow all the permissions to use this application" , Toast.LENGTH_LONG).show();
                // A denial asks again at once, so the splash screen stays up until the denied
                // permissions are granted or denied for good.
                requestAllPermissions();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // A null token matches every pending callback and message on this handler. This drops the
        // 8500 ms request and the 2000 ms move alike, so neither touches a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
