/*
 * Process-wide holder of Retrofit service proxies. Each getter builds its interface on first use
 * through build and caches it in a field, so later calls reuse one proxy. IPassport goes to the
 * SSO base URL, IBaseRest to the base-rest URL, and every other interface to the service URL. All
 * of them share RetrofitManager's default client, Gson conversion and RxJava2 Observables. reset
 * replaces the instance, so proxies are rebuilt on next access, while code still holding the old
 * instance keeps the old ones.
 */
package com.torderel.health.api;

import com.torderel.health.BuildConfig;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    //登录/注册
    private IPassport iLogin;
    //发现
    private IExplore iExplore;
    //用户
    private IUser iUser;
    //hybrid
    private IHybrid iHybrid;
    //签约
    private IFamilyDoctor iFamilyDoctor;
    //健康管家
    private IManager iManager;
    //生活
    private ILife iLife;
    //红包
    private IHongBao iHongBao;
    //base-rest
    private IBaseRest iBaseRest;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ApiManager ourInstance = new ApiManager();

    public static ApiManager getInstance() {
        return ourInstance;
    }

    public static void reset() {
        ourInstance = new ApiManager();
    }

    private ApiManager() {
    }

    public IPassport getILogin() {
        if (iLogin == null) {
            iLogin = build(BuildConfig.URL_SSO, IPassport.class);
        }
        return iLogin;
    }

    public IExplore getIExplore() {
        if (iExplore == null) {
            iExplore = build(BuildConfig.URL_SERVICE, IExplore.class);
        }
        return iExplore;
    }

    public IBaseRest getIBaseRest() {
        if (iBaseRest == null) {
            iBaseRest = build(BuildConfig.URL_BASE_REST, IBaseRest.class);
        }
        return iBaseRest;
    }


    public IUser getIUser() {
        if (iUser == null) {
            iUser = build(BuildConfig.URL_SERVICE, IUser.class);
        }
        return iUser;
    }

    public IHybrid getHybrid() {
        if (iHybrid == null) {
            iHybrid = build(BuildConfig.URL_SERVICE,
                    IHybrid.class);
        }
        return iHybrid;
    }

    public IFamilyDoctor getIFamilyDoctor() {
        if (iFamilyDoctor == null) {
            iFamilyDoctor = build(BuildConfig.URL_SERVICE, IFamilyDoctor.class);
        }
        return iFamilyDoctor;
    }

    public IManager getIManager() {
        if (iManager == null) {
            iManager = build(BuildConfig.URL_SERVICE, IManager.class);
        }
        return iManager;
    }

    public ILife getiLife() {
        if (iLife == null) {
            iLife = build(BuildConfig.URL_SERVICE, ILife.class);
        }
        return iLife;
    }

    public IHongBao getIHongBao() {
        if (iHongBao == null) {
            iHongBao = build(BuildConfig.URL_SERVICE, IHongBao.class);
        }
        return iHongBao;
    }

    /**
     * Retrofit resolves each interface's relative path, written without a leading slash, against
     * the base URL's path, so the base must end in a slash. For example, the base path
     * /api/healthapp-mobile/ plus v1/user gives /api/healthapp-mobile/v1/user.
     */
    private <T> T build(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(server(baseUrl))
                .client(RetrofitManager.getInstance().getDefaultClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * The system property health.server (e.g. "http://127.0.0.1:8080"), when set, replaces scheme,
     * host and port of baseUrl; its path stays. Unset, baseUrl stands.
     */
    private static HttpUrl server(String baseUrl) {
        HttpUrl url = HttpUrl.parse(baseUrl);
        String server = System.getProperty("health.server");
        if (server == null) return url;
        HttpUrl to = HttpUrl.parse(server);
        // port() on the override yields its scheme's default port when none is written, so an
        // https value without a port ends up on 443, not on the base URL's port.
        return url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }
}
