/*
 * Tests log in, log out, registration, push registration and Facebook login through the main
 * screen's drawer and its dialogs, against the test backend. Each test starts from openMain's
 * activity. The helpers open the login dialog from the drawer row, fill its fields, press its
 * buttons and idle the main looper so fragment and network results land before the checks. The
 * drawer's name and email texts show whether a session exists. Server endpoints confirm what the
 * app sent or cleared: /auth/me/ for the token and user, /user/device/ for push registration.
 */
package com.zalnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.JsonParser;
import com.zalnelor.activities.MainActivity;
import com.zalnelor.adapter.TabStore;
import com.zalnelor.dialogs.LoginDialog;
import com.zalnelor.services.gcm.RegistrationIntentService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;

public class LoginTest extends AppTest {
    /**
     * The activity every helper reads views and dialogs from; openMain builds it fresh before each
     * test.
     */
    private MainActivity main;

    /**
     * Starts on the main screen with a first tab in Poznań. EventBus subscribers of earlier tests
     * are dropped; the Facebook SDK's advertising id service is not on this device.
     */
    @Before
    public void openMain() {
        // The tab is created before the activity is built, so the main screen starts with a city
        // tab.
        TabStore.createTab("Poznań (Wielkopolskie)", app());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String seed(String name) throws Exception {
        // Registers a user over HTTP with a fixed password that the login tests reuse, and returns
        // the auth_token field of the response.
        String json = call("POST", "/auth/register/", null, "{\"username\":\"" + name + "\",\"email\":\"" + name
                + "@example.com\",\"password\":\"secret\",\"city\":{\"name\":\"Kraków\"}}");
        return new JsonParser().parse(json).getAsJsonObject().get("auth_token").getAsString();
    }

    /**
     * Wraps call's checked exception so the helper can run inside waitFor lambdas.
     */
    private String get(String path, String token) {
        try {
            return call("GET", path, token, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void clickDrawerLogin() {
        // The same drawer row opens the login dialog when nobody is logged in and logs out
        // otherwise, as the first test relies on.
        main.findViewById(R.id.login_settings_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog dialog(String tag) {
        // Looks up a shown dialog fragment by tag; if no fragment has that tag, the cast succeeds
        // on null and getDialog throws NullPointerException.
        return ((android.support.v4.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static void press(Dialog dialog, int button) {
        ((android.support.v7.app.AlertDialog) dialog).getButton(button).performClick();
        // Idles the main looper so the button's work, such as a request callback or a new dialog,
        // runs before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the login dialog so the caller can check whether it closed (success) or stayed open
     * (failure).
     */
    private Dialog login(String username, String password) {
        clickDrawerLogin();
        Dialog dialog = dialog("LogInDialog");
        type(dialog, R.id.dialog_login_username, username);
        type(dialog, R.id.dialog_login_password, password);
        press(dialog, Dialog.BUTTON_POSITIVE);
        return dialog;
    }

    @Test
    public void loginFillsDrawerStoresTabsAndLogoutEndsTheSession() throws Exception {
        String token = seed("anna");
        // The user already has a saved tab and a registered device on the server. Login must bring
        // the tab into the local store, and logout must delete the device.
        call("POST", "/user/tabs/create/", token, "{\"name\":\"Concerts\",\"city\":{\"name\":\"Kraków\"},\"tags\":[\"music\"]}");
        call("POST", "/user/device/", token, "dev_id=phone&reg_id=android");

        Dialog dialog = login("anna", "secret");
        waitFor(() -> !dialog.isShowing());
        assertEquals("anna", text(R.id.name));
        assertEquals("anna@example.com", text(R.id.email));
        // The server tab becomes tab 1, while tab 0 now shows the user's registration city instead
        // of the tab openMain created.
        assertEquals("Concerts", TabStore.getTabName(1, app()));
        assertEquals("Kraków (Małopolskie)", TabStore.getTabName(0, app()));
        // No service is started at this login; the registration test installs Play services first
        // and does see RegistrationIntentService start.
        assertNull(shadowOf(app()).getNextStartedService());

        // The second click logs out, which must invalidate the token on the server and clear the
        // drawer's name.
        clickDrawerLogin();
        waitFor(() -> get("/auth/me/", token).contains("Invalid token."));
        assertEquals("", text(R.id.name));
        // Logging in again over HTTP gives a fresh token to read the device list, which must now
        // be empty.
        String again = new JsonParser().parse(call("POST", "/auth/login/", null, "username=anna&password=secret"))
                .getAsJsonObject().get("auth_token").getAsString();
        assertEquals("{}", get("/user/device/", again));
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        seed("anna");
        Dialog dialog = login("anna", "wrong");
        // The server's error text appears as a toast, the dialog stays open, and the drawer still
        // shows no name.
        waitFor(() -> "Unable to log in with provided credentials.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertEquals("", text(R.id.name));
    }

    /**
     * Makes Google Play services and the Play Store look installed, signed with the Google
     * certificate that play-services-base 8.4.0 checks for (its table zzd$zzd.zzafK).
     */
    private void installPlayServices() throws Exception {
        Object[] google = ReflectionHelpers.getStaticField(Class.forName("com.google.android.gms.common.zzd$zzd"), "zzafK");
        // The first entry of the table is turned into raw certificate bytes, which become the only
        // signature of both installed packages.
        byte[] certificate = ReflectionHelpers.callInstanceMethod(google[0], "getBytes");
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // The version code matches the one the library was built for, and both the package and
            // its application are marked enabled.
            info.versionCode = GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[] {new Signature(certificate)};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(app().getPackageManager()).installPackage(info);
        }
    }

    @Test
    public void registrationRegistersTheDeviceForPush() throws Exception {
        installPlayServices();
        clickDrawerLogin();
        Dialog login = dialog("LogInDialog");
        // The login dialog's neutral button switches to the registration dialog.
        press(login, Dialog.BUTTON_NEUTRAL);
        Dialog register = dialog("RegisterDialog");
        type(register, R.id.dialog_register_login, "ola");
        type(register, R.id.dialog_register_email, "ola@example.com");
        type(register, R.id.dialog_register_password, "secret");
        type(register, R.id.dialog_register_confirm_pass, "secret");
        ((CheckBox) register.findViewById(R.id.dialog_terms_of_use_checkbox)).setChecked(true);
        press(register, Dialog.BUTTON_POSITIVE);
        waitFor(() -> !register.isShowing());
        assertEquals("ola", text(R.id.name));
        String token = TabStore.getCurrentUser(app()).getAuthToken();
        // The server stores the city of the current tab as the user's representative_name.
        assertTrue(get("/auth/me/", token).contains("\"representative_name\":\"Poznań (Wielkopolskie)\""));

        // The app starts RegistrationIntentService, but Robolectric does not run it, so the test
        // builds the service from that intent and handles it directly; the service must then post
        // the device to the server.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
        waitFor(() -> get("/user/device/", token).contains("\"android\""));
    }

    /** Hands the login dialog's Facebook callback the result the SDK gives after a Facebook login. */
    @SuppressWarnings("unchecked")
    private void facebookLogin() throws Exception {
        clickDrawerLogin();
        LoginDialog login = (LoginDialog) main.getSupportFragmentManager().findFragmentByTag("LogInDialog");
        // The callback class is created by name with the login dialog as its only constructor
        // argument. onSuccess is then called with a hand-built access token, as the SDK would do
        // after a Facebook login.
        FacebookCallback<LoginResult> facebook = ReflectionHelpers.callConstructor(
                (Class<FacebookCallback<LoginResult>>) Class.forName("com.zalnelor.dialogs.FacebookLoginCallback"),
                ReflectionHelpers.ClassParameter.from(LoginDialog.class, login));
        facebook.onSuccess(new LoginResult(new AccessToken("fb-token", "app", "42", null, null, null, null, null), null, null));
    }

    @Test
    public void facebookLoginOffersAUsernameChangeOnlyWhileTheServerAllowsIt() throws Exception {
        facebookLogin();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ChangeUsernameDialog") != null);
        Dialog rename = dialog("ChangeUsernameDialog");
        // A first Facebook login offers a rename dialog prefilled with the name the server
        // generated.
        assertEquals("facebook_user_1", ((EditText) rename.findViewById(R.id.dialog_change_username_edit)).getText().toString());
        type(rename, R.id.dialog_change_username_edit, "kasia");
        press(rename, Dialog.BUTTON_POSITIVE);
        waitFor(() -> text(R.id.name).equals("kasia"));
        // The new name must reach the server under the token now stored for the current user.
        assertTrue(get("/auth/me/", TabStore.getCurrentUser(app()).getAuthToken()).contains("\"username\":\"kasia\""));

        // Logs out, then logs in through Facebook again as the same account. The renamed user must
        // come back without a second rename dialog.
        clickDrawerLogin();
        waitFor(() -> text(R.id.name).isEmpty());
        facebookLogin();
        waitFor(() -> text(R.id.name).equals("kasia"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ChangeUsernameDialog"));
    }
}
