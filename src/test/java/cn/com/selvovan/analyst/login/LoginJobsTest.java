/*
 * Walks through the splash, guide, login, registration, password-reset and main screens against
 * the test server. Tests start an activity directly or follow the chain from one activity to the
 * next it starts. They type into fields and tap buttons, then check toasts, field errors, the
 * "first_pref" and "AnalystUser" shared preferences and the server's store. Several tests send
 * passwords with characters such as +, & and = and check that the store holds them exactly while
 * the access log never contains them.
 */
package cn.com.selvovan.analyst.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.Spinner;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.com.selvovan.analyst.AppTestBase;
import cn.com.selvovan.analyst.MainActivity;
import cn.com.selvovan.analyst.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginJobsTest extends AppTestBase {

    @Test
    public void firstRunShowsGuideAndSwipingPastTheEndOpensLogin() {
        // With no first-run flag stored yet, the splash screen goes to the guide.
        SplashActivity splash = start(SplashActivity.class, null);
        GuideActivity guide = next(splash, GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Tapping the indicator tagged 2 jumps to the last of the three pages.
        guide.findViewById(R.id.ll).findViewWithTag(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // Past the last page a drag pulls the pager's right edge (this host's EdgeEffect keeps no pull,
        // so the state a pull leaves is set), then the scroll state changes.
        Object edge = org.robolectric.util.ReflectionHelpers.getField(pager, "mRightEdge");
        org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(edge, "mEdgeEffect"), "mState", 1);
        // The guide opens login when scrolling stops while the right edge is pulled.
        guide.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        next(guide, LoginActivity.class);
        // The first-run flag is cleared, so a later start skips the guide.
        assertFalse(context().getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
    }

    @Test
    public void registerWithSmsCodeAndProfileOpensMain() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.new_member_register);
        RegisterValidCodeActivity step1 = next(login, RegisterValidCodeActivity.class);
        Spinner types = (Spinner) step1.findViewById(R.id.usertype_spinner);
        // The spinner fills with two user types from the server, and the description for the
        // selected type follows.
        waitUntil("user types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
        waitUntil("type description", () -> text(step1, R.id.user_type_desc).length() > 0);

        type(step1, R.id.phonenumber, "13912345678");
        click(step1, R.id.valid_code_button);
        waitUntil("code sent", () -> step1.expectedCode != null);
        // A wrong code keeps the next-step button unclickable.
        type(step1, R.id.valid_code, "0000");
        assertFalse(step1.nextStepButton.isClickable());
        // The SMS the server sent arrives and fills in the code.
        step1.sendOrderedBroadcast(sms("10690001", "【分析师】验证码" + server.store.lastSms("13912345678") + "，请勿泄露"), null);
        waitUntil("next step enabled", () -> step1.nextStepButton.isClickable());
        click(step1, R.id.next_step_button);

        RegisterActivity step2 = next(step1, RegisterActivity.class);
        GridLayout grid = (GridLayout) step2.findViewById(R.id.future_gridlayout);
        waitUntil("futures", () -> grid.getChildCount() == 6);
        type(step2, R.id.nickname, "新用户甲");
        type(step2, R.id.password, "my+pass&1");
        click(step2, R.id.register_button);
        // Checked in this order: the agreement box first, then at least one future.
        waitForToast("请勾选同意用户协议");
        ((CheckBox) step2.findViewById(R.id.agree_checkbox)).setChecked(true);
        click(step2, R.id.register_button);
        waitForToast("至少勾选一种期货品种");
        ((CheckBox) grid.getChildAt(1).findViewById(R.id.future_checkbox)).setChecked(true);

        // A taken nickname is refused when the field loses focus.
        type(step2, R.id.nickname, "张分析");
        // Calls the focus listener by hand to act as the field losing focus, which starts the
        // server's nickname check.
        step2.nicknameField.getOnFocusChangeListener().onFocusChange(step2.nicknameField, false);
        // A nickname that the seeded user 1 already has turns submitting off.
        waitUntil("nickname checked", () -> !step2.submitEnabled);
        type(step2, R.id.nickname, "新用户甲");
        step2.nicknameField.getOnFocusChangeListener().onFocusChange(step2.nicknameField, false);
        waitUntil("nickname free", () -> step2.submitEnabled);
        // A name the server does not pass is refused too.
        type(step2, R.id.nickname, "");
        step2.nicknameField.getOnFocusChangeListener().onFocusChange(step2.nicknameField, false);
        // The refusal toast quotes the nickname, here empty.
        waitForToast("用户昵称“”不可用");
        assertFalse(step2.submitEnabled);
        type(step2, R.id.nickname, "新用户甲");
        step2.nicknameField.getOnFocusChangeListener().onFocusChange(step2.nicknameField, false);
        waitUntil("nickname free again", () -> step2.submitEnabled);

        click(step2, R.id.register_button);
        next(step2, MainActivity.class);
        assertEquals("铜", server.store.first("users", "nick_name", "新用户甲").get("concerned_futures"));
        // The password with + and & is stored exactly as typed.
        assertEquals("my+pass&1", server.store.first("users", "nick_name", "新用户甲").get("password"));
        assertFalse(server.accessLog.toString().contains("my+pass&1"));
    }

    @Test
    public void loginShowsFieldErrorsAndOpensMain() {
        LoginActivity login = start(LoginActivity.class, null);
        // Submitting empty fields sets a required error on the account field and an empty-password
        // error on the password field.
        click(login, R.id.email_sign_in_button);
        assertEquals(login.getString(R.string.error_field_required), ((android.widget.TextView) login.findViewById(R.id.account)).getError().toString());
        assertEquals("密码不能为空", login.passwordField.getError().toString());

        // A seven-digit account fails the app's own format check before any request is sent.
        type(login, R.id.account, "1380000");
        type(login, R.id.password, "analyst1");
        click(login, R.id.email_sign_in_button);
        assertEquals(login.getString(R.string.error_invalid_email), ((android.widget.TextView) login.findViewById(R.id.account)).getError().toString());

        type(login, R.id.account, "13800000001");
        type(login, R.id.password, "wrong-one");
        click(login, R.id.email_sign_in_button);
        // The server refuses the wrong password, and the error is shown on the password field.
        waitUntil("password error", () -> login.passwordField.getError() != null);
        assertEquals(login.getString(R.string.error_incorrect_password), login.passwordField.getError().toString());
        // Advancing the looper by one second lets the progress view finish hiding, so the form is
        // visible again.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(android.view.View.VISIBLE, login.loginForm.getVisibility());

        type(login, R.id.password, "analyst1");
        click(login, R.id.email_sign_in_button);
        next(login, MainActivity.class);
        // After a successful login the nickname is saved in the AnalystUser preferences.
        assertEquals("张分析", context().getSharedPreferences("AnalystUser", Context.MODE_PRIVATE).getString("nickName", ""));
        // Passwords go in the request body, not in the URL.
        assertFalse(server.accessLog.toString().contains("wrong-one"));
    }

    @Test
    public void laterStartLogsInWithStoredAccountOrFallsBackToLogin() {
        // Marks the app as already run and stores an account, so the splash screen logs in without
        // showing the guide.
        context().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        context().getSharedPreferences("AnalystUser", Context.MODE_PRIVATE).edit()
                .putString("id", "13800000001").putString("password", "analyst1").commit();
        next(start(SplashActivity.class, null), MainActivity.class);

        // The stored password with & is refused, and the splash screen falls back to the login
        // screen.
        context().getSharedPreferences("AnalystUser", Context.MODE_PRIVATE).edit().putString("password", "analyst1&bad").commit();
        next(start(SplashActivity.class, null), LoginActivity.class);
        assertFalse(server.accessLog.toString().contains("analyst1&bad"));
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() {
        // Sets a known starting password for user 2's account before resetting it.
        server.store.first("users", "mobile_phone", "13800000002").put("password", "analyst2");
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.forget_password);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.phone_number, "13800000002");
        click(forget, R.id.get_valid_code);
        waitForToast("验证码已发送");
        // This SMS body has the code after a prefix and nothing after it.
        forget.sendOrderedBroadcast(sms("1069000", "验证码" + server.store.lastSms("13800000002")), null);
        // The four-character code is filled in by the receiver.
        waitUntil("code filled", () -> text(forget, R.id.valid_code).length() == 4);
        type(forget, R.id.reset_password, "a+b=c&d1");
        type(forget, R.id.reenter_password, "a+b=c&d1");
        click(forget, R.id.start_reset_button);
        waitForToast("重置成功，请重新登录");
        assertTrue(forget.isFinishing());
        // Logging in with the new password shows that the reset reached the store.
        login("13800000002", "a+b=c&d1");
        assertFalse(server.accessLog.toString().contains("a+b=c&d1"));
    }

    @Test
    public void userAgreementOpensFromRegister() {
        // The extras RegisterActivity reads, since the test starts it directly instead of through
        // step one.
        Intent intent = new Intent().putExtra("mobilePhone", "13911111111").putExtra("userType", "投资者").putExtra("validCode", "1");
        RegisterActivity register = start(RegisterActivity.class, intent);
        click(register, R.id.user_agreement);
        UserAgreementActivity agreement = next(register, UserAgreementActivity.class);
        click(agreement, R.id.backButton);
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void mainScreenHasFourTabsThatMoveThePager() {
        MainActivity main = login("13800000001", "analyst1");
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        int[] tabs = {R.id.main_tab_home, R.id.main_tab_discovery, R.id.main_tab_analyst, R.id.main_tab_me};
        // Clicks tabs from last to first, so each click moves the pager away from page 0, where it
        // starts.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void pushMessageIsShownWhileTheMainScreenLives() {
        MainActivity main = login("13800000001", "analyst1");
        // Broadcast with the push-message action, carrying the text to show.
        Intent push = new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").putExtra("content", "新研报已发布");
        context().sendBroadcast(push);
        waitForToast("新研报已发布");
        // Running onDestroy directly stops the main screen from receiving pushes.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        context().sendBroadcast(push.putExtra("content", "主屏已关闭"));
        shadowOf(Looper.getMainLooper()).idle();
        // The latest toast is still the first push's, so the push sent after destroy showed
        // nothing.
        assertEquals("新研报已发布", ShadowToast.getTextOfLatestToast());
    }
}
