/*
 * Runs the activity under Robolectric with the library stubs and checks, through the log, what
 * each bridge, sign-in, billing and ad path hands to the game's script. The bridge stub logs each
 * evaluated script under its tag. scripts() idles the main looper and returns the entries added
 * since its previous call, keeping its place in seenScripts. start() sets up a fresh activity and
 * takes the startup scripts, so test bodies compare only the scripts they cause.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.api.CommonStatusCodes;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> controller;
    private ShadowActivity shadow;
    /**
     * Cursor into the bridge log: the number of entries scripts() has already returned. It starts
     * at zero for each test instance.
     */
    private int seenScripts;
    private List<String> startScripts;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        shadow = shadowOf(controller.get());
        // Consumes the startup scripts, so the cursor sits past them before each test body runs.
        startScripts = scripts();
    }

    private static void idle() {
        // Runs the tasks due on the main looper, where the stubs post their answers and
        // runOnGLThread posts scripts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts that the engine evaluated since the last call, once the main looper has run. */
    private List<String> scripts() {
        idle();
        List<String> scripts = new ArrayList<>();
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
        // Advances the cursor while copying, so a second call with no new scripts returns an empty
        // list.
        for (; seenScripts < items.size(); seenScripts++) {
            scripts.add(items.get(seenScripts).msg);
        }
        return scripts;
    }

    /**
     * Searches the logs of every tag, not just the bridge's, for a message containing the text.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startLoadsAnAdAndTellsTheScript() {
        assertEquals(Collections.singletonList("CustomJavaBridge.onAdLoaded()"), startScripts);
    }

    @Test
    public void bridgeEvaluatesScriptsOnTheGlThreadAndDropsThemBeforeInit() {
        CallJavaScript.callCustomBridge("onTest", "{\"a\":1}");
        // Before idling, the log count still equals the cursor, so the script was posted rather
        // than evaluated at once.
        assertEquals(seenScripts, ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).size());
        assertEquals(Collections.singletonList("CustomJavaBridge.onTest({\"a\":1})"), scripts());

        CallJavaScript.logToJs("say \"hi\"\nbye");
        // logToJs prefixes the text with JMBUYU: and escapes the quote and newline into a cc.log
        // string literal.
        assertEquals(Collections.singletonList("cc.log(\"JMBUYU:say \\\"hi\\\"\\nbye\")"), scripts());

        // Clearing the target makes later calls log and drop their script. The next test's start()
        // runs onCreate, which sets the target again.
        CallJavaScript.initWithData(null);
        CallJavaScript.callCustomBridge("onTest", "{}");
        assertTrue(logged("mTarget is null"));
        assertEquals(Collections.emptyList(), scripts());
    }

    /** Starts a sign-in and answers it with the given result intent. */
    private void signIn(Intent result) {
        AppActivity.login();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // 9002 is the request code the login helper starts sign-in with. This check fails if
        // another code is used.
        assertEquals(9002, started.requestCode);
        // RESULT_OK is sent for every answer, because the sign-in stub decides the outcome only
        // from the intent's extras.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void loginSendsTheAccountToTheScript() {
        signIn(new Intent().putExtra("idToken", "tok").putExtra("id", "42").putExtra("email", "a@b.c")
                .putExtra("displayName", "Ann").putExtra("photoUrl", "https://host/p/a.png"));
        // The photo arrives as only the URL's path, with its slashes escaped by the JSON encoder.
        assertEquals(Collections.singletonList("CustomJavaBridge.onLogin({\"code\":1,\"token\":\"tok\","
                + "\"id\":\"42\",\"email\":\"a@b.c\",\"name\":\"Ann\",\"photo\":\"\\/p\\/a.png\"})"), scripts());

        AppActivity.signout();
        assertTrue(logged("do java signout"));
    }

    @Test
    public void loginFailureSendsCodeZeroAndOtherRequestCodesAreIgnored() {
        // An intent with neither id nor statusCode reads as CANCELED, which reaches the script as
        // code 0.
        signIn(new Intent());
        assertEquals(Collections.singletonList("CustomJavaBridge.onLogin({\"code\":0})"), scripts());

        // Request code 1 is not the sign-in code, so even a result carrying an id produces no
        // script.
        AppActivity.mLogin.onLogin(1, Activity.RESULT_OK, new Intent().putExtra("id", "42"));
        assertEquals(Collections.emptyList(), scripts());
    }

    @Test
    public void internalErrorRetriesTwiceThenSendsCodeZero() {
        // A statusCode extra of INTERNAL_ERROR makes each answer fail with that status.
        Intent error = new Intent().putExtra("statusCode", CommonStatusCodes.INTERNAL_ERROR);
        signIn(error);
        // Each of the two retries starts a new sign-in and sends no script. The third failure then
        // gives code 0.
        for (int retry = 0; retry < 2; retry++) {
            assertEquals(Collections.emptyList(), scripts());
            ShadowActivity.IntentForResult again = shadow.getNextStartedActivityForResult();
            assertEquals(9002, again.requestCode);
            shadow.receiveResult(again.intent, Activity.RESULT_OK, error);
        }
        assertEquals(Collections.singletonList("CustomJavaBridge.onLogin({\"code\":0})"), scripts());
        // No fourth sign-in is started.
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void unpaidFlowSendsCodeZeroAndEmptyIdSendsNothing() {
        AppActivity.pay("gem_10", "order-1");
        // The billing stub answers the flow with USER_CANCELED, which gives the script code 0,
        // while the launch itself returned 0 (OK).
        assertEquals(Collections.singletonList("CustomJavaBridge.onPay({\"code\":0})"), scripts());
        assertTrue(logged("launch billing response code:0"));

        // An empty goods id sends no script at all, not even code 0.
        AppActivity.pay("", "order-2");
        assertEquals(Collections.emptyList(), scripts());
    }

    @Test
    public void purchasedItemIsReportedAndConsumed() throws Exception {
        AppActivity.pay("gem_10", "order-1");
        // Drains this flow's unpaid answer, so only the purchase update below is compared.
        scripts();
        // Built directly because the billing stub's flow never answers paid. The stub ignores the
        // signature.
        Purchase purchase = new Purchase("{\"purchaseToken\":\"ptok\",\"purchaseState\":"
                + Purchase.PurchaseState.PURCHASED + "}", "");
        // The script gets the purchase token together with the order and goods ids from the last
        // pay call.
        AppActivity.mPay.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                Collections.singletonList(purchase));
        assertEquals(Collections.singletonList("CustomJavaBridge.onPay({\"code\":1,\"token\":\"ptok\","
                + "\"order\":\"order-1\",\"productId\":\"gem_10\"})"), scripts());
        assertTrue(logged("consumeAsync success"));
    }

    @Test
    public void adRewardsReloadsReportsNotLoadedInBetweenAndFollowsTheActivity() {
        AppActivity.showAds();
        // Showing plays the loaded ad through at once, so the reward comes first. The reload's
        // answer appears after idling.
        assertEquals(Arrays.asList("CustomJavaBridge.onGetAdsReward()", "CustomJavaBridge.onAdLoaded()"), scripts());

        // The first show uses the reloaded ad and starts another load. The second comes before
        // that load answers, so it reports onNotLoaded.
        AppActivity.showAds();
        AppActivity.showAds();
        assertEquals(Arrays.asList("CustomJavaBridge.onGetAdsReward()", "CustomJavaBridge.onNotLoaded()",
                "CustomJavaBridge.onAdLoaded()"), scripts());

        // The leading resume in the expected list comes from setup(). stop passes nothing to the
        // ad helper.
        controller.pause().resume().pause().stop().destroy();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RewardedVideoAd")) {
            calls.add(item.msg);
        }
        assertEquals(Arrays.asList("resume", "pause", "resume", "pause", "destroy"), calls);
    }
}
