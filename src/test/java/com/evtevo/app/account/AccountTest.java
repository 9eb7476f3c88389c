package com.evtevo.app.account;

import static com.evtevo.app.account.Screens.started;
import static com.evtevo.app.account.Screens.tap;
import static com.evtevo.app.account.Screens.text;
import static com.evtevo.app.account.Screens.toast;
import static com.evtevo.app.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evtevo.app.R;
import com.evtevo.app.Screen;
import com.evtevo.app.TestServer;
import com.evtevo.app.UiSupport;
import com.evtevo.app.common.MyApp;
import com.evtevo.app.ui.GetBackPasswordActivity;
import com.evtevo.app.ui.JdShopping_activity;
import com.renlavex.user.AlterActivity;
import com.renlavex.user.LoginActivity;
import com.renlavex.user.RegistActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Login, register, forgotten password and change of password against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Using the same mobile in every test works because the Screen rule starts each test with a
	 * new server built from its seed.
	 */
	private static final String MOBILE = "13900000021";
	@Rule
	public final Screen screen = new Screen();

	/**
	 * The ticket is an empty string when no one is logged in, which is what the logged-out
	 * assertions compare against.
	 */
	private static String ticket() {
		return MyApp.getInstance().getUserTicket();
	}

	@Test
	public void loginChecksTheFormAndThePassword() {
		// The user is put straight onto the server, so login can succeed without going through
		// registration.
		TestServer.get().addUser(MOBILE, "abc123");
		LoginActivity login = screen.start(LoginActivity.class, null);
		tap(login, R.id.tv_regist);
		assertEquals(RegistActivity.class.getName(), started(login));
		tap(login, R.id.getbackpass);
		assertEquals(GetBackPasswordActivity.class.getName(), started(login));

		// A ten-digit number fails the local check, so the toast can be read right away with no
		// await.
		type(login, R.id.et_loginUser, "1390000002");
		tap(login, R.id.btn_login);
		assertEquals("请输入正确的手机号！", toast());
		type(login, R.id.et_loginUser, MOBILE);
		tap(login, R.id.btn_login);
		assertEquals("请设置密码！", toast());
		type(login, R.id.et_loginPassWord, "abc12");
		tap(login, R.id.btn_login);
		assertEquals("密码最少六位", toast());
		// After a too-short password the screen also clears the password field.
		assertEquals("", text(login, R.id.et_loginPassWord));

		type(login, R.id.et_loginPassWord, "abc124");
		tap(login, R.id.btn_login);
		// The wrong password needs the server's answer, hence the await. Afterwards the screen
		// stays open and no ticket has been stored.
		UiSupport.await(() -> "密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		assertEquals("", ticket());

		type(login, R.id.et_loginPassWord, "abc123");
		tap(login, R.id.btn_login);
		// A successful login finishes the screen, and that is the signal the test waits for.
		UiSupport.await(login::isFinishing);
		assertEquals("登录成功", toast());
		assertFalse(ticket().isEmpty());

		// A second LoginActivity, started through the rule so that it is destroyed at the end, is
		// used only to check the close button.
		LoginActivity again = screen.start(LoginActivity.class, null);
		tap(again, R.id.iv_closeLogin);
		assertTrue(again.isFinishing());
	}

	/** Types the code and the password abc123 twice into the register form, then taps register. */
	private static void register(RegistActivity reg, String code) {
		// This is always called after a phone number has been typed. The same password goes into
		// both fields, so only the code decides the outcome.
		type(reg, R.id.edit_verifyCode, code);
		type(reg, R.id.edit_password, "abc123");
		type(reg, R.id.et_repeatPassword, "abc123");
		tap(reg, R.id.btn_register);
	}

	@Test
	public void registerWithTheSmsCodeThenLoginLogsIn() {
		LoginActivity login = screen.start(LoginActivity.class, null);
		tap(login, R.id.tv_regist);
		// Built from the intent the login's tap started, so the register screen gets whatever the
		// login put in it.
		RegistActivity reg = screen.start(RegistActivity.class, shadowOf(login).getNextStartedActivity());
		// A number beginning with 2 is rejected locally, and the code button stays enabled.
		type(reg, R.id.edit_phone_num, "23900000021");
		tap(reg, R.id.getVerifyCode);
		assertEquals("请输入正确的手机号！", toast());
		assertTrue(reg.findViewById(R.id.getVerifyCode).isEnabled());

		type(reg, R.id.edit_phone_num, MOBILE);
		tap(reg, R.id.getVerifyCode);
		// The code button is disabled as soon as it is tapped, before the server answers.
		assertFalse(reg.findViewById(R.id.getVerifyCode).isEnabled());
		UiSupport.await(() -> "已发送验证码".equals(toast()));
		// The countdown label starts at 60 seconds.
		assertEquals("60秒后重新获取", text(reg, R.id.getVerifyCode));
		// lastCode returns the code the server recorded for this phone, so the test registers with
		// the real code.
		register(reg, TestServer.lastCode(MOBILE));
		// Registration finishes both screens, the register screen and the login screen under it.
		UiSupport.await(() -> reg.isFinishing() && login.isFinishing());
		assertEquals("登录成功", toast());
		assertEquals("abc123", TestServer.get().password(MOBILE));
		assertFalse(ticket().isEmpty());

		// Advancing the clock by 60 s runs the countdown to its end, which restores the label and
		// re-enables the button.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("获取验证码", text(reg, R.id.getVerifyCode));
		assertTrue(reg.findViewById(R.id.getVerifyCode).isEnabled());
	}

	@Test
	public void registerOfAnOpenAccountLogsInAgainByIt() {
		LoginActivity login = screen.start(LoginActivity.class, null);
		// These extras carry an open-account type, id and token, as a third-party sign-in would
		// pass them to the register screen.
		Intent open = new Intent().putExtra("userOpenType", "wx").putExtra("userOpenId", "wx-openid-1").putExtra("openToken", "t1");
		// The login screen is started first so that the test can see registration close it as
		// well.
		RegistActivity reg = screen.start(RegistActivity.class, open);
		type(reg, R.id.edit_phone_num, MOBILE);
		tap(reg, R.id.getVerifyCode);
		UiSupport.await(() -> "已发送验证码".equals(toast()));
		register(reg, TestServer.lastCode(MOBILE));
		UiSupport.await(() -> reg.isFinishing() && login.isFinishing());
		assertEquals("登录成功", toast());
		assertEquals("abc123", TestServer.get().password(MOBILE));
		assertFalse(ticket().isEmpty());
	}

	@Test
	public void registerOfAnOpenAccountLogsInWithThePasswordItSent() {
		screen.start(LoginActivity.class, null);
		RegistActivity reg = screen.start(RegistActivity.class, new Intent().putExtra("userOpenType", "wx").putExtra("userOpenId", "wx-openid-1").putExtra("openToken", "t1"));
		type(reg, R.id.edit_phone_num, MOBILE);
		tap(reg, R.id.getVerifyCode);
		UiSupport.await(() -> "已发送验证码".equals(toast()));
		register(reg, TestServer.lastCode(MOBILE));
		UiSupport.await(() -> "登录成功".equals(toast()));
		// The password the app stored in its "user" preferences is the one typed in the form.
		assertEquals("abc123", MyApp.getInstance().getSharedPreferences("user", 0).getString("password", null));
	}

	@Test
	public void registerChecksEachFieldTheAgreementAndTheCode() {
		TestServer.get().addUser("13900000022", "abc123");
		RegistActivity reg = screen.start(RegistActivity.class, null);
		// The terms link opens the in-app web page with the terms address as its "url" extra.
		tap(reg, R.id.tv_agree);
		Intent terms = shadowOf(reg).getNextStartedActivity();
		assertEquals(JdShopping_activity.class.getName(), terms.getComponent().getClassName());
		assertEquals("http://www.terms-site.example/wap/MIANZE.HTML", terms.getStringExtra("url"));

		// In the selected state the register button refuses, saying the terms are not yet agreed
		// to. Tapping again clears it.
		tap(reg, R.id.iv_agree);
		assertTrue(reg.findViewById(R.id.iv_agree).isSelected());
		tap(reg, R.id.btn_register);
		assertEquals("您还未同意使用条款和隐私政策！", toast());
		tap(reg, R.id.iv_agree);
		assertFalse(reg.findViewById(R.id.iv_agree).isSelected());

		// With the agreement given, the fields are checked in order: phone, code, password,
		// length, then the repeat matching the password.
		tap(reg, R.id.btn_register);
		assertEquals("请输入正确的手机号！", toast());
		type(reg, R.id.edit_phone_num, MOBILE);
		tap(reg, R.id.btn_register);
		assertEquals("请输入验证码！", toast());
		type(reg, R.id.edit_verifyCode, "123456");
		tap(reg, R.id.btn_register);
		assertEquals("请设置密码！", toast());
		type(reg, R.id.edit_password, "abc123");
		type(reg, R.id.et_repeatPassword, "abc12");
		tap(reg, R.id.btn_register);
		assertEquals("密码最少六位", toast());
		// After a length error or a mismatch, both password fields are cleared. Joining the two
		// texts checks that both are empty at once.
		assertEquals("", text(reg, R.id.edit_password) + text(reg, R.id.et_repeatPassword));
		type(reg, R.id.edit_password, "abc123");
		type(reg, R.id.et_repeatPassword, "abc124");
		tap(reg, R.id.btn_register);
		assertEquals("密码输入不正确，请重新输入", toast());
		assertEquals("", text(reg, R.id.edit_password) + text(reg, R.id.et_repeatPassword));

		// For a number the server already has, it refuses to send a code, so nothing is recorded
		// for that phone.
		type(reg, R.id.edit_phone_num, "13900000022");
		tap(reg, R.id.getVerifyCode);
		UiSupport.await(() -> "该手机号已注册".equals(toast()));
		assertNull(TestServer.lastCode("13900000022"));

		type(reg, R.id.edit_phone_num, MOBILE);
		// The earlier tap started the 60 s countdown, so the clock is advanced first to re-enable
		// the button before a new code is asked for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		tap(reg, R.id.getVerifyCode);
		UiSupport.await(() -> "已发送验证码".equals(toast()));
		// Picks a code that is sure to differ from the one sent: 111111 if the server sent 000000,
		// otherwise 000000.
		register(reg, "000000".equals(TestServer.lastCode(MOBILE)) ? "111111" : "000000");
		UiSupport.await(() -> "验证码错误".equals(toast()));
		assertFalse(reg.isFinishing());
		// A rejected code creates no account, so the server has no password for the number.
		assertNull(TestServer.get().password(MOBILE));
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCodeAndLogsIn() {
		TestServer.get().addUser(MOBILE, "abc123");
		LoginActivity login = screen.start(LoginActivity.class, null);
		tap(login, R.id.getbackpass);
		GetBackPasswordActivity back = screen.start(GetBackPasswordActivity.class, shadowOf(login).getNextStartedActivity());
		type(back, R.id.phoneNum, "1390000002");
		tap(back, R.id.getVerifyCode);
		assertEquals("请输入正确的手机号！", toast());
		// This number is not on the server, so the code request is refused after a round trip.
		type(back, R.id.phoneNum, "13900000029");
		tap(back, R.id.getVerifyCode);
		UiSupport.await(() -> "该手机号未注册".equals(toast()));

		type(back, R.id.phoneNum, MOBILE);
		// Advances past the countdown started by the previous tap, so the code button works again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		tap(back, R.id.getVerifyCode);
		UiSupport.await(() -> "已发送验证码".equals(toast()));
		String code = TestServer.lastCode(MOBILE);

		// At reset time a nine-digit number fails the local phone check, before the password and
		// code checks.
		type(back, R.id.phoneNum, "139000000");
		tap(back, R.id.resetPassword);
		assertEquals("手机号码错误", toast());
		type(back, R.id.phoneNum, MOBILE);
		type(back, R.id.newPassword, "xyz78");
		tap(back, R.id.resetPassword);
		assertEquals("密码不得少于6位", toast());
		type(back, R.id.newPassword, "xyz789");
		tap(back, R.id.resetPassword);
		assertEquals("请输入验证码", toast());
		// A code that differs from the one sent fails the server's check and leaves the old
		// password in place.
		type(back, R.id.verifyCode, "000000".equals(code) ? "111111" : "000000");
		tap(back, R.id.resetPassword);
		UiSupport.await(() -> "验证码错误".equals(toast()));
		assertEquals("abc123", TestServer.get().password(MOBILE));

		type(back, R.id.verifyCode, code);
		tap(back, R.id.resetPassword);
		// A successful reset closes both screens and also logs the user in, as the non-empty
		// ticket shows.
		UiSupport.await(() -> back.isFinishing() && login.isFinishing());
		assertEquals("设置密码成功", toast());
		assertEquals("xyz789", TestServer.get().password(MOBILE));
		assertFalse(ticket().isEmpty());
	}

	@Test
	public void resetRefusedAfterTheCodeCheckSaysWhyAndClosesTheWait() {
		RegistActivity reg = screen.start(RegistActivity.class, null);
		type(reg, R.id.edit_phone_num, MOBILE);
		tap(reg, R.id.getVerifyCode);
		UiSupport.await(() -> "已发送验证码".equals(toast()));
		// the register code of a phone not registered yet: the code check takes it, the reset refuses
		GetBackPasswordActivity back = screen.start(GetBackPasswordActivity.class, null);
		type(back, R.id.phoneNum, MOBILE);
		type(back, R.id.newPassword, "xyz789");
		type(back, R.id.verifyCode, TestServer.lastCode(MOBILE));
		tap(back, R.id.resetPassword);
		UiSupport.await(() -> "该手机号未注册".equals(toast()));
		// After the refusal the waiting dialog is dismissed and the screen stays open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(back.isFinishing());
	}

	/**
	 * The screen receives the current password through its "userpsw" extra. The second test passes
	 * a wrong one to get the server's refusal.
	 */
	private AlterActivity alter(String userpsw) {
		return screen.start(AlterActivity.class, new Intent().putExtra("userpsw", userpsw));
	}

	@Test
	public void changePasswordNeedsBothFieldsOfSixToSixteenAlike() {
		UiSupport.loginAs(MOBILE, "abc123");
		AlterActivity alter = alter("abc123");
		assertEquals("修改密码", text(alter, R.id.aci_title_tv));
		// The confirm button stays disabled until both fields hold text.
		View ok = alter.findViewById(R.id.btnLogin), hint = alter.findViewById(R.id.reg_tishikuang);
		assertFalse(ok.isEnabled());
		type(alter, R.id.etxtMobile, "abc12");
		assertFalse(ok.isEnabled());
		type(alter, R.id.etxtRegValidate, "abc12");
		assertTrue(ok.isEnabled());
		tap(ok);
		assertEquals(View.VISIBLE, hint.getVisibility());
		// Five characters are rejected locally, and the reason appears in the hint view.
		assertEquals("密码必须为6~16位数字或字符", text(alter, R.id.reg_tishikuang));
		type(alter, R.id.etxtMobile, "xyz789");
		// Editing a field hides the hint again.
		assertEquals(View.GONE, hint.getVisibility());
		type(alter, R.id.etxtRegValidate, "xyz788");
		tap(ok);
		assertEquals("两次密码不一样", text(alter, R.id.reg_tishikuang));
		// Emptying either field disables the button again.
		type(alter, R.id.etxtRegValidate, "");
		assertFalse(ok.isEnabled());

		type(alter, R.id.etxtRegValidate, "xyz789");
		tap(ok);
		UiSupport.await(alter::isFinishing);
		assertEquals("修改成功", toast());
		assertEquals("xyz789", TestServer.get().password(MOBILE));
	}

	@Test
	public void changePasswordShowsTheServersRefusal() {
		UiSupport.loginAs(MOBILE, "abc123");
		AlterActivity alter = alter("abc124");
		type(alter, R.id.etxtMobile, "xyz789");
		type(alter, R.id.etxtRegValidate, "xyz789");
		tap(alter, R.id.btnLogin);
		// With a wrong current password the server refuses, the screen stays open and its button
		// stays visible.
		UiSupport.await(() -> "原密码错误".equals(toast()));
		assertFalse(alter.isFinishing());
		assertEquals(View.VISIBLE, alter.findViewById(R.id.btnLogin).getVisibility());

		// a newer login on another device supersedes this one's token
		TestServer.get().login(MOBILE, "abc123", "10.0.0.2", "2");
		// This screen still holds the token from the first login, which the server no longer
		// accepts. The refusal leaves the password as it was.
		AlterActivity stale = alter("abc123");
		type(stale, R.id.etxtMobile, "xyz789");
		type(stale, R.id.etxtRegValidate, "xyz789");
		tap(stale, R.id.btnLogin);
		UiSupport.await(() -> "您的账号已在其他设备登录".equals(toast()));
		assertFalse(stale.isFinishing());
		assertEquals("abc123", TestServer.get().password(MOBILE));
	}
}
