package com.torderel.health;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torderel.health.app.App;
import com.torderel.health.demo.DemoHttpActivity;
import com.torderel.health.entity.login.Account;
import com.torderel.health.entity.login.User;
import com.torderel.health.http.HttpResult;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.repository.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    @Test
    public void demoScreenShowsTheSignedInUserOrTheServersAnswer() {
        AppHost.server();
        // Nothing in the app opens the demo screen; it is started by its intent.
        Activity demo = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), DemoHttpActivity.class));
        TextView text = demo.findViewById(R.id.text_content);
        AppHost.click(demo.findViewById(R.id.login));
        AppHost.waitFor(() -> text.getText().toString().equals("登录信息失效"));
        AppHost.signIn("13800138000");
        AppHost.click(demo.findViewById(R.id.get_user_info));
        AppHost.waitFor(() -> text.getText().toString().contains("健康小达人"));
        text.setText("");
        AppHost.click(demo.findViewById(R.id.login));
        AppHost.waitFor(() -> text.getText().toString().contains("\"phone\":\"13800138000\""));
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
