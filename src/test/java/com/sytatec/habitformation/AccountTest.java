/*
 * Robolectric tests that drive registration, login and the VIP screen through their real views.
 * Each account test fills the phone and password fields, clicks the submit button, then checks
 * whether the activity finished, the latest toast, the login flag in PrefUtils and the Strings
 * posted on the default EventBus. setUp resets the databases and registers the Posts collector;
 * tearDown unregisters it, so the shared bus does not keep delivering to an earlier test's list.
 */
package com.sytatec.habitformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.sytatec.habitformation.ui.activity.Login1Activity;
import com.sytatec.habitformation.ui.activity.RegisterActivity;
import com.sytatec.habitformation.ui.activity.VipActivity;
import com.sytatec.habitformation.view.LoadingDialog;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String PHONE = "13800000000";

    /**
     * Collects every String event posted on the bus, in order, so tests can count successful
     * logins.
     */
    public static class Posts {
        public final List<String> messages = new ArrayList<>();

        @Subscribe
        public void onMessage(String message) {
            messages.add(message);
        }
    }

    private final Posts posts = new Posts();

    @Before
    public void setUp() {
        TestData.resetDatabases(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(posts);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(posts);
    }

    /**
     * Serves both RegisterActivity and Login1Activity, since both use the same field and button
     * ids; setup() runs the activity to resumed so its views exist before they are filled.
     */
    private static <T extends Activity> T submit(Class<T> screen, String phone, String password) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_tv).performClick();
        return activity;
    }

    @Test
    public void registerThenLogInAgainWithThePassword() {
        // A first registration finishes the screen, logs the user in and posts exactly one
        // message.
        assertTrue(submit(RegisterActivity.class, PHONE, "123456").isFinishing());
        assertEquals(Arrays.asList("登录成功"), posts.messages);
        assertTrue(PrefUtils.isLogin());

        // Registering the same phone again keeps the screen open and posts nothing, so the count
        // stays 1.
        assertFalse(submit(RegisterActivity.class, PHONE, "654321").isFinishing());
        assertEquals(1, posts.messages.size());

        // Logs out first, so the wrong password is tried from a logged-out state and must leave
        // the flag false.
        UserUtil.exitLogin();
        assertFalse(submit(Login1Activity.class, PHONE, "654321").isFinishing());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, posts.messages.size());
        assertFalse(PrefUtils.isLogin());

        // The password from the registration logs in again and adds a second message.
        assertTrue(submit(Login1Activity.class, PHONE, "123456").isFinishing());
        assertEquals(Arrays.asList("登录成功", "登录成功"), posts.messages);
        assertTrue(PrefUtils.isLogin());
    }

    @Test
    public void emptyPhoneIsRefusedAndLoginLeadsToRegister() {
        // Both screens refuse an empty phone with the same toast: two toasts in total, no posts,
        // and the login screen stays open.
        submit(RegisterActivity.class, "", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        Login1Activity login = submit(Login1Activity.class, "", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(posts.messages.isEmpty());
        assertFalse(login.isFinishing());

        // The register link on the login screen starts RegisterActivity.
        login.findViewById(R.id.to_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The chosen plan's title takes color_090F0F and the others color_151818, checked in the order
     * forever, year, month; the card index goes into the failure message.
     */
    private static void assertSelected(VipActivity vip, boolean forever, boolean year, boolean month) {
        int[] titles = {R.id.forever_title_text, R.id.year_title_text, R.id.month_title_text};
        boolean[] selected = {forever, year, month};
        for (int i = 0; i < titles.length; i++) {
            int color = vip.getResources().getColor(selected[i] ? R.color.color_090F0F : R.color.color_151818);
            assertEquals("card " + i, color, ((TextView) vip.findViewById(titles[i])).getCurrentTextColor());
        }
    }

    @Test
    public void vipPlanChoiceMovesTheSelectedStyle() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        vip.findViewById(R.id.year_layout).performClick();
        assertSelected(vip, false, true, false);
        vip.findViewById(R.id.month_layout).performClick();
        assertSelected(vip, false, false, true);
    }

    @Test
    public void vipPaymentNeedsALoginAndIsAnsweredUnpaid() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // Paying while logged out sends the user to Login1Activity.
        vip.findViewById(R.id.pay_button).performClick();
        assertEquals(Login1Activity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());

        // Registers directly through UserUtil with empty callbacks, so the user is logged in
        // without opening the register screen.
        UserUtil.regist1(PHONE, "123456", new UserUtil.CallBack() {
            public void onSuccess() {
            }

            public void onFail() {
            }

            public void loginFial() {
            }
        }, new LoadingDialog(vip));
        // Logged in, payment ends with the unpaid toast: no VIP flag, no new activity, and the VIP
        // screen stays open.
        vip.findViewById(R.id.pay_button).performClick();

        assertFalse(PrefUtils.isVip());
        assertFalse(vip.isFinishing());
        assertNull(shadowOf(vip).getNextStartedActivity());
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
    }
}
