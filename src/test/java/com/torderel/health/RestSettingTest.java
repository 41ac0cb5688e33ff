package com.torderel.health;

import com.torderel.health.app.App;
import com.torderel.health.entity.login.Account;
import com.torderel.health.entity.login.User;
import com.torderel.health.http.HttpResult;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.repository.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

import static org.junit.Assert.*;

/** With health.server set, the app's own Dao/Retrofit stack reaches the server and back. */
@RunWith(RobolectricTestRunner.class)
public class RestSettingTest {

    @Test
    public void daoRequestsReachTheServerAndNotLoggedInGets302() {
        AppHost.server();
        String phone = "13922220001";
        // a call that needs a login, made without a token: the app's 302 toast, no data
        assertNull(call(UserDao.user()));
        assertEquals("抱歉，登录信息失效，请重新登录", ShadowToast.getTextOfLatestToast());

        call(UserDao.smscode(phone, "1"));
        String code = AppHost.server.smsCode(phone, "1");
        assertNotNull(code);
        // a wrong code: the server's message as a toast
        assertNull(call(UserDao.login(phone, String.valueOf(Integer.parseInt(code) + 1))));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        Account account = call(UserDao.login(phone, code));
        assertFalse(account.getToken().isEmpty());
        App.getInstance().getHeader().update(account.getToken(), "" + account.getUserId());
        User user = call(UserDao.login());
        assertEquals(phone, user.getPhone());
        assertEquals("0", user.getIsInit());
    }

    /** Subscribes as the screens do; waits for the data or a toast, gives the data (else null). */
    @SuppressWarnings("unchecked")
    private static <T> T call(Observable<HttpResult<T>> request) {
        AtomicReference<Object> out = new AtomicReference<>();
        Object none = new Object();
        request.subscribe(new HttpResultObserver<T>() {
            @Override
            protected void onSuccess(T data) {
                out.set(data == null ? none : data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                out.set(none);
            }
        });
        int toasts = ShadowToast.shownToastCount();
        AppHost.waitFor(() -> out.get() != null || ShadowToast.shownToastCount() > toasts);
        return out.get() == none ? null : (T) out.get();
    }
}
