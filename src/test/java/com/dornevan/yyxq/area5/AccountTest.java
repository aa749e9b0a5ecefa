package com.dornevan.yyxq.area5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dornevan.yyxq.EditLoginPwActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.UserLogin;
import com.dornevan.yyxq.model.Good;
import com.dornevan.yyxq.model.Good_Table;
import com.dornevan.yyxq.ui.BindingPhoneActivity;
import com.dornevan.yyxq.ui.BindingPhoneLastActivity;
import com.dornevan.yyxq.ui.EditPaymentPwActivity;
import com.dornevan.yyxq.ui.ForgotPasswordActivity;
import com.dornevan.yyxq.ui.PersonalCenterActivity;
import com.dornevan.yyxq.ui.ResetPasswordActivity;
import com.dornevan.yyxq.ui.ResetPaymentPwActivity;
import com.dornevan.yyxq.ui.SettingActivity;
import com.dornevan.yyxq.ui.UserEditActivity;
import com.dornevan.yyxq.ui.UserInfoActivity;
import com.dornevan.yyxq.ui.UserRegisterActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Db;

/** Log in, third-party sign-in, register, passwords, phone, settings, user info. */
public class AccountTest extends Area5Base {

    @Test
    public void loginWritesThePreferencesAndClearsTheDraft() {
        // Puts one row in the Good table through DBFlow before login. querySingle() returning null
        // afterwards shows that login emptied the table.
        SQLite.insert(Good.class).columnValues(Good_Table.name.eq("draft")).execute();
        login();
        assertEquals(MEMBER, prefs().getString("name", ""));
        assertEquals("测试会员", prefs().getString("nicheng", ""));
        assertEquals(Db.str(member(MEMBER), "LoginIdentifier"), prefs().getString("LoginIdentifier", ""));
        assertTrue(prefs().getBoolean("login", false));
        assertNull(SQLite.select().from(Good.class).querySingle());
    }

    @Test
    public void loginChecksThePhoneAndShowsTheStandInsMessage() {
        UserLogin a = open(UserLogin.class);
        type(a, R.id.et_password, "abc123");
        clickOn(a, R.id.bt_login);
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_username, MEMBER);
        type(a, R.id.et_password, "abc999");
        clickOn(a, R.id.bt_login);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("login", false));
    }

    @Test
    public void qqSignInOfANewIdentityLogsInAndOffersToBindAPhone() {
        // The property carries an id and a nickname separated by a comma for the QQ sign-in. The
        // finally block clears it even if the tap throws, so it cannot leak into other tests.
        System.setProperty("yyxq.sns.user", "qq-7001,小明");
        try {
            clickOn(open(UserLogin.class), R.id.ig_qq);
        } finally {
            System.clearProperty("yyxq.sns.user");
        }
        // The stored login name is "sns0_" followed by the QQ id, and the nickname comes from the
        // property.
        assertEquals("sns0_qq-7001", prefs().getString("name", ""));
        assertEquals("小明", prefs().getString("nicheng", ""));
        UserInfoActivity info = open(UserInfoActivity.class);
        // A QQ-only member shows "未绑定" for the phone, and tapping that row goes to
        // BindingPhoneLastActivity.
        assertEquals("未绑定", text(info, R.id.tv_phone));
        clickOn(info, R.id.rl_phone);
        started(BindingPhoneLastActivity.class);
    }

    @Test
    public void qqSignInKeepsANicknameWithAnAmpersand() {
        // The nickname holds a spaced ampersand, and the stored nickname must come back unchanged
        // as "Tom & Jerry".
        System.setProperty("yyxq.sns.user", "qq-7002,Tom & Jerry");
        try {
            clickOn(open(UserLogin.class), R.id.ig_qq);
        } finally {
            System.clearProperty("yyxq.sns.user");
        }
        assertEquals("sns0_qq-7002", prefs().getString("name", ""));
        assertEquals("Tom & Jerry", prefs().getString("nicheng", ""));
    }

    @Test
    public void registerWithSmsCodeLogsIn() {
        UserRegisterActivity a = open(UserRegisterActivity.class);
        type(a, R.id.et_phone, "13700000001");
        type(a, R.id.et_password, "abc123");
        // The confirmation differs from the password in its last digit, so submit must stop with
        // the mismatch toast before any code is sent.
        type(a, R.id.et_sure_password, "abc124");
        clickOn(a, R.id.tv_submit);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_sure_password, "abc123");
        clickOn(a, R.id.tv_validation_code);
        type(a, R.id.et_verification_code, smsCode("13700000001"));
        clickOn(a, R.id.ll_checkBox);
        clickOn(a, R.id.tv_submit);
        assertEquals("abc123", Db.str(member("13700000001"), "Pwd"));
        assertEquals("13700000001", prefs().getString("name", ""));
        assertTrue(prefs().getBoolean("login", false));
        started(PersonalCenterActivity.class);
    }

    @Test
    public void registerCodeButtonComesBackWhenTheSendFails() {
        standIn.backend.db.table("sms_codes").add(Db.obj("Mobile", "13700000001", "Code", "111111", "SentAt", System.currentTimeMillis()));
        UserRegisterActivity a = open(UserRegisterActivity.class);
        type(a, R.id.et_phone, "13700000001");
        type(a, R.id.et_password, "abc123");
        type(a, R.id.et_sure_password, "abc123");
        clickOn(a, R.id.tv_validation_code);
        assertEquals("验证码发送过于频繁, 请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.tv_validation_code).isEnabled());
    }

    @Test
    public void forgotPasswordChecksTheSmsCodeThenResetsAndLogsIn() {
        ForgotPasswordActivity f = open(ForgotPasswordActivity.class);
        type(f, R.id.et_phone, MEMBER);
        clickOn(f, R.id.tv_validation_code);
        pause(1100); // the countdown's first tick replaces "获取验证码"
        settle();
        String code = smsCode(MEMBER);
        // Picks whichever of 111111 and 222222 differs from the real code, so the first attempt is
        // always wrong whatever code was sent.
        type(f, R.id.et_verification_code, code.equals("111111") ? "222222" : "111111");
        clickOn(f, R.id.tv_next);
        assertEquals("验证码输入有误", ShadowToast.getTextOfLatestToast());
        type(f, R.id.et_verification_code, code);
        clickOn(f, R.id.tv_next);
        // The reset screen is opened with the intent the forgot screen started. The new password
        // is saved to the member and logs the user in.
        ResetPasswordActivity r = open(ResetPasswordActivity.class, started(ResetPasswordActivity.class));
        type(r, R.id.et_password, "xyz789");
        type(r, R.id.et_sure_password, "xyz789");
        clickOn(r, R.id.bt_login);
        assertEquals("xyz789", Db.str(member(MEMBER), "Pwd"));
        assertTrue(prefs().getBoolean("login", false));
        started(PersonalCenterActivity.class);
    }

    @Test
    public void changeLoginPasswordNeedsTheOldOne() {
        login();
        EditLoginPwActivity e = open(EditLoginPwActivity.class);
        // abc999 is not the member's password, so the first submit fails. With abc123 the change
        // is saved, the result code is 1 and the login flag is cleared.
        type(e, R.id.et_old_password, "abc999");
        type(e, R.id.et_password, "abc456");
        type(e, R.id.et_repeat_password, "abc456");
        clickOn(e, R.id.bt_submit);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        type(e, R.id.et_old_password, "abc123");
        clickOn(e, R.id.bt_submit);
        assertEquals("abc456", Db.str(member(MEMBER), "Pwd"));
        assertEquals(1, resultCode(e));
        assertFalse(prefs().getBoolean("login", true));
    }

    @Test
    public void firstPaymentPasswordNeedsNoOldOne() {
        login();
        EditPaymentPwActivity p = open(EditPaymentPwActivity.class);
        // For a member with no payment password, the old-password field is hidden and only the two
        // new entries are checked.
        assertEquals(View.GONE, p.findViewById(R.id.et_old_password).getVisibility());
        type(p, R.id.et_password, "123456");
        type(p, R.id.et_repeat_password, "123457");
        clickOn(p, R.id.bt_submit);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(p, R.id.et_repeat_password, "123456");
        clickOn(p, R.id.bt_submit);
        assertEquals("123456", Db.str(member(MEMBER), "PayPwd"));
        assertTrue(p.isFinishing());
    }

    @Test
    public void forgottenPaymentPasswordIsResetBySms() {
        // Marks the member as already having payment password 111111, so the old-password field
        // shows and the forgot link is offered.
        member(MEMBER).addProperty("IsSetPayPassword", "1");
        member(MEMBER).addProperty("PayPwd", "111111");
        login();
        EditPaymentPwActivity p = open(EditPaymentPwActivity.class);
        assertEquals(View.VISIBLE, p.findViewById(R.id.et_old_password).getVisibility());
        clickOn(p, R.id.tv_forgot_password);
        BindingPhoneActivity b = open(BindingPhoneActivity.class, started(BindingPhoneActivity.class));
        // The binding screen comes pre-filled with the member's phone, so only the sent code is
        // typed.
        assertEquals(MEMBER, text(b, R.id.et_phone));
        clickOn(b, R.id.tv_validation_code);
        type(b, R.id.et_verification_code, smsCode(MEMBER));
        clickOn(b, R.id.bt_binding);
        ResetPaymentPwActivity r = open(ResetPaymentPwActivity.class, started(ResetPaymentPwActivity.class));
        type(r, R.id.et_password, "654321");
        type(r, R.id.et_repeat_password, "654321");
        clickOn(r, R.id.bt_submit);
        assertEquals("654321", Db.str(member(MEMBER), "PayPwd"));
        assertEquals(1, resultCode(r));
        // standIn.backend.plain must not contain /api/updatepaypwd/ after the SMS reset.
        assertFalse(standIn.backend.plain.contains("/api/updatepaypwd/"));
    }

    @Test
    public void changePhoneFromSettingsBindsTheNewNumberAndAsksForANewLogin() {
        login();
        clickOn(open(SettingActivity.class), R.id.rl_change_phone);
        BindingPhoneActivity b = open(BindingPhoneActivity.class, started(BindingPhoneActivity.class));
        // Tapping bind before a code is sent must toast "请发送手机验证码".
        clickOn(b, R.id.bt_binding);
        assertEquals("请发送手机验证码", ShadowToast.getTextOfLatestToast());
        clickOn(b, R.id.tv_validation_code);
        type(b, R.id.et_verification_code, smsCode(MEMBER));
        clickOn(b, R.id.bt_binding);
        BindingPhoneLastActivity last = open(BindingPhoneLastActivity.class, started(BindingPhoneLastActivity.class));
        type(last, R.id.et_phone, "13600000003");
        clickOn(last, R.id.tv_validation_code);
        type(last, R.id.et_verification_code, smsCode("13600000003"));
        clickOn(last, R.id.bt_binding);
        // The new number is bound only after the AlertDialog is answered with its positive button.
        // The member's Mobile then changes, the login is cleared and UserLogin starts.
        confirm();
        assertEquals("13600000003", Db.str(member(MEMBER), "Mobile"));
        assertFalse(prefs().getBoolean("login", true));
        started(UserLogin.class);
    }

    @Test
    public void logoutFromSettingsClearsTheLoginAndClosesThePersonalCentre() {
        login();
        PersonalCenterActivity pc = open(PersonalCenterActivity.class);
        clickOn(pc, R.id.ig_set);
        Intent setting = started(SettingActivity.class);
        SettingActivity s = open(SettingActivity.class, setting);
        clickOn(s, R.id.bt_logout);
        // Logout empties the stored name and clears the flag. Result code 1, handed back to the
        // personal centre, makes that screen finish.
        assertEquals("", prefs().getString("name", "x"));
        assertFalse(prefs().getBoolean("login", true));
        assertEquals(1, resultCode(s));
        shadowOf(pc).receiveResult(setting, 1, null);
        assertTrue(pc.isFinishing());
    }

    @Test
    public void userInfoEditsTheEmailAndRefreshes() {
        login();
        UserInfoActivity info = open(UserInfoActivity.class);
        assertEquals("测试会员", text(info, R.id.tv_nickname));
        clickOn(info, R.id.rl_nickname);
        UserEditActivity nick = open(UserEditActivity.class, started(UserEditActivity.class));
        // A one-character nickname is refused with the 2-10 character toast, and the nickname
        // screen is left open.
        type(nick, R.id.et_content, "A");
        clickOn(nick, R.id.bt_preservation);
        assertEquals("请输入2-10位昵称", ShadowToast.getTextOfLatestToast());
        clickOn(info, R.id.rl_email);
        Intent edit = started(UserEditActivity.class);
        UserEditActivity mail = open(UserEditActivity.class, edit);
        type(mail, R.id.et_content, "member.one@example.com");
        clickOn(mail, R.id.bt_preservation);
        // Saving the email changes only Email; the member's Name stays 测试会员.
        assertEquals("member.one@example.com", Db.str(member(MEMBER), "Email"));
        assertEquals("测试会员", Db.str(member(MEMBER), "Name"));
        // The edit screen's result is given to the info screen. The pause and settle() let its
        // refresh load the new email before the check.
        shadowOf(info).receiveResult(edit, resultCode(mail), null);
        pause(200);
        settle();
        assertEquals("member.one@example.com", text(info, R.id.tv_email));
    }
}
