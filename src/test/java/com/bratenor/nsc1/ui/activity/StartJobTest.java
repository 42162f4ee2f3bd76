/*
 * Drives the app through AppDriver the way a new user would, tapping and typing into views by
 * their id names and pausing with settle between steps for the screens to move on. The first test
 * goes from the consent page through the guide pager to login, points the app at the local
 * TestServer, logs in, and checks the main screen's project name and the stored login user. The
 * second test refuses consent and checks that the start screen finishes and leaves the "count"
 * preference at 0. The server is stopped after each test.
 */
package com.bratenor.nsc1.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.bratenor.nsc1.AppDriver;
import com.bratenor.nsc1.TestServer;
import com.bratenor.nsc1.db.business.DBBusinessHelper;
import com.bratenor.nsc1.ui.activity.login.LoginActivity;
import com.bratenor.nsc1.ui.activity.splash.StartPageActivity;
import com.bratenor.nsc1.ui.activity.splash.ViewPagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start as a new user walks it: consent, guide pages, server address, login, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @After
    public void stopServer() {
        TestServer.stop();
    }

    @Test
    public void newUserWalksFromConsentToTheMainScreen() throws Exception {
        AppDriver app = AppDriver.withServer();
        app.open(StartPageActivity.class).settle(3500);
        app.tap("tv_agree");
        app.settle(2500);
        assertEquals(ViewPagerActivity.class, app.current.getClass());
        ((ViewPager) app.find("guide_viewpager")).setCurrentItem(2, false);
        // The pager was jumped straight to index 2 without animation, so this short pause lets
        // that page settle before its "image" view is tapped.
        app.settle(300);
        app.tap("image");
        assertTrue(app.current instanceof LoginActivity);
        app.tap("tv_setting").tap("iv_set");
        // Loopback plus the driver's own port sends the login in the next steps to the in-process
        // TestServer, not to a real host.
        app.type("ip", "127.0.0.1").type("port", String.valueOf(app.port)).tap("save");
        app.settle(2000);
        app.type("login_edit_name", "jianli").type("login_edit_work", "123456").tap("box2").tap("login_btn");
        // The longest pause in the test, since login has to reach the server and open MainActivity
        // before the checks below.
        app.settle(8000);
        assertTrue(app.current instanceof MainActivity);
        assertEquals("望京科技园二期综合楼工程", app.text("home_textview_project_name"));
        assertEquals("jianli", DBBusinessHelper.getInstance(app.current).getUserLoginInfo().getUserName());
    }

    @Test
    public void refusingConsentLeavesTheApp() throws Exception {
        AppDriver app = new AppDriver(0);
        app.open(StartPageActivity.class).settle(3500);
        app.tap("tv_disagree");
        assertTrue(app.current.isFinishing());
        // Expecting 0 rather than the -1 default proves the refusal writes the value instead of
        // leaving it unset.
        assertEquals(0, app.current.getSharedPreferences("count", 0).getInt("count", -1));
    }
}
