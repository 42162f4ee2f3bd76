/*
 * Tests DBBusinessHelper's saved login against a fresh store: lookups by login state, by user name
 * and by user id, and the change of state on logout.
 */
package com.bratenor.nsc1.db.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bratenor.nsc1.db.model.Constant.LoginState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DBBusinessHelperTest {

    private DBBusinessHelper db;

    @Before
    public void openFreshStore() throws Exception {
        // Clears the static singleton, so that getInstance builds a new helper for this test
        // rather than reusing an earlier test's instance.
        Field instance = DBBusinessHelper.class.getDeclaredField("dbHelper");
        instance.setAccessible(true);
        instance.set(null, null);
        db = DBBusinessHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedLoginIsFoundUntilLogoutAndOneRowIsKeptPerUser() {
        UserLoginInfoModel login = new UserLoginInfoModel("zhang", "secret", "1", "key", "2020-01-01 08:00:00",
                LoginState.LOGIN, "U1", "P1", "1", UserLoginInfoModel.INIT_OK, null);
        db.saveLoginInfo(login);

        assertEquals("U1", db.getUserLoginInfo().getUserId());
        assertEquals("P1", db.getUserLoginInfo("zhang").getProId());
        assertEquals("zhang", db.getUserLoginInfoById("U1").getUserName());

        // Logging out is an update of the same object. Afterwards getUserLoginInfo() finds no
        // logged-in user, yet the row stays, still a single row, and can be read by name with its
        // LOGOUT state.
        login.setLoginState(LoginState.LOGOUT);
        db.updateLoginInfo(login);
        assertNull(db.getUserLoginInfo());
        assertEquals(1, db.getUserLoginInfoAll().size());
        assertEquals(LoginState.LOGOUT, db.getUserLoginInfo("zhang").getLoginState());
    }
}
