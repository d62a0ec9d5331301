/*
 * Keeps one process-wide client that, on its first init, builds an OkHttpClient and a Retrofit
 * instance from a Builder, then offers GET, JSON POST, form POST and download helpers through an
 * INetInterface service whose replies are raw strings. Builder.create fills in the singleton, and
 * init must run before any request method, because retrofit and services are only set there; a
 * second init returns without change. Async helpers call the listener's onStart on the caller's
 * thread and enqueue the call. They route replies through doResponse, which finds the listener's
 * type argument by reflection and parses the JSON with GsonHelper. A shared header map is read by
 * an interceptor on every request.
 */
package com.lanmerix.baselib.net;

import android.text.TextUtils;
import android.util.Log;

import com.lanmerix.baselib.async.MainExecutor;
import com.lanmerix.baselib.helper.GsonHelper;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {

    /**
     * volatile makes the double-checked lock in getInstance publish the fully constructed object
     * to other threads.
     */
    private static volatile RetrofitClient instances = null;

    /**
     * Set by the first init; every later init call returns at once, so settings from later
     * Builders are ignored.
     */
    private boolean isInit = false;

    private RetrofitClient() {

    }

    /**
     * The unsynchronised test skips the lock once the instance exists, and the second test inside
     * the lock stops two threads that both saw null from creating two clients.
     */
    public static RetrofitClient getInstance() {
        if (instances == null) {
            synchronized (RetrofitClient.class) {
                if (instances == null) {
                    instances = new RetrofitClient();
                }
            }
        }
        return instances;
    }

    private INetInterface services;

    private Retrofit retrofit;

    private OkHttpClient okHttpClient;

    public void init(Builder builder) {
        if (isInit) {
            return;
        }
        isInit = true;
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        // Timeouts are in seconds, 5 each unless the Builder changed them; MODERN_TLS plus
        // CLEARTEXT lets both https and plain http URLs connect.
        okBuilder.readTimeout(builder.getReadTimeOut(), TimeUnit.SECONDS)
                .connectTimeout(builder.getConnectTimeOut(), TimeUnit.SECONDS)
                .writeTimeout(builder.getWriteTimeOut(), TimeUnit.SECONDS)
                .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));
        headers = builder.mHeaders;
        // With a custom socket factory, the connection specs are replaced by COMPATIBLE_TLS
        // limited to TLS 1.2, 1.1 and 1.0 with all cipher suites enabled, still alongside
        // cleartext.
        if (builder.sslSocketFactory != null) {
            okBuilder.sslSocketFactory(builder.getSslSocketFactory());
            okBuilder.connectionSpecs(Arrays.asList(new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                            .allEnabledCipherSuites()
                            .build(),
                    new ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()));
        }

        // 添加拦截器
        List<Interceptor> interceptors = builder.getInterceptors();
        // Application interceptors run in the order added; the header interceptor below is added
        // after these, so custom interceptors see each request before the shared headers are
        // attached.
        for (Interceptor interceptor : interceptors) {
            okBuilder.addInterceptor(interceptor);
        }
        List<Interceptor> networkInterceptors = builder.getNetWorkInterceptors();
        // Network interceptors run after OkHttp's own bridge and connection steps, once per
        // network request, including redirects and retries.
        for (Interceptor interceptor : networkInterceptors) {
            okBuilder.addNetworkInterceptor(interceptor);
        }
        if (headers != null) {
            // The anonymous interceptor reads the headers field at call time rather than a copy,
            // so entries put into that map after init still reach later requests.
            okBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request orig = chain.request();
                    Request.Builder builder = orig.newBuilder();
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        Log.d("TAG", "intercept: key: " + key);
                        // addHeader appends, so a name the request already carries ends up with
                        // two values instead of being replaced.
                        builder.addHeader(key, value);
                    }
                    // Rebuilding with the original method and body keeps POST bodies intact while
                    // only the headers change.
                    Request request = builder.method(orig.method(), orig.body()).build();
                    return chain.proceed(request);
                }
            });
        }

        okHttpClient = okBuilder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(builder.getBaseUrl());
        if (builder.isUseCommonService()) {
            // Registered before any custom converter; Retrofit asks factories in order, so the
            // scalars factory gets first chance at the String replies of the common service.
            retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        }

        // 添加自定义解析器
        List<Converter.Factory> converters = builder.getConverters();
        // These include the scalars or Gson factory that setUseCommonService queued in the
        // Builder.
        for (Converter.Factory factory : converters) {
            retrofitBuilder.addConverterFactory(factory);
        }


        // 添加自定义的adapter
        List<CallAdapter.Factory> adapters = builder.getCallAdapters();
        // Custom call adapters are tried ahead of Retrofit's built-in ones for return types such
        // as Call.
        for (CallAdapter.Factory factory : adapters) {
            retrofitBuilder.addCallAdapterFactory(factory);
        }

        retrofitBuilder.client(okHttpClient);

        retrofit = retrofitBuilder.build();

        // 是否用通用的接口
        if (builder.isUseCommonService()) {
            // services stays null unless useCommonService is true, and every get, post, form and
            // download helper below dereferences it.
            services = getService();
        }


    }

    private INetInterface getService() {
        return retrofit.create(INetInterface.class);
    }

    /**
     * Builds an implementation of any caller-supplied interface on the shared retrofit, so it must
     * follow init; it uses the same client, headers and converters.
     */
    public <T> T getApiService(Class<T> tClass) {
        return retrofit.create(tClass);
    }

    private Map<String, String> headers;

    public static final class Builder {
        private String baseUrl;
        /**
         * All three timeouts are seconds, as init passes them with TimeUnit.SECONDS.
         */
        private long connectTimeOut = 5; // 连接超时
        private long readTimeOut = 5;
        private long writeTimeOut = 5;
        private Class<?> service;

        public SSLSocketFactory getSslSocketFactory() {
            return sslSocketFactory;
        }

        public X509TrustManager getTrustAllCert() {
            return trustAllCert;
        }


        public Class<?> getService() {
            return service;
        }

        public Builder setService(Class<?> service) {
            this.service = service;
            return this;
        }

        // header
        private Map<String, String> mHeaders = new ConcurrentHashMap<>();

        /**
         * Returns the live map, so entries put into it before create reach init as the initial
         * shared headers.
         */
        public Map<String, String> getHeaders() {
            return mHeaders;
        }

        public Builder addHeaders(String key, String value) {
            mHeaders.put(key, value);
            return this;
        }


        // 是否用默认的接口(默认的接口返回的是string)
        private boolean useCommonService = true;

        public boolean isUseCommonService() {
            return useCommonService;
        }

        /**
         * Besides the flag, this queues a converter into mConverters: the scalars factory for
         * true, Gson for false, so typed replies such as ResultModel can be parsed when the common
         * service is off. Each call queues one more factory.
         */
        public Builder setUseCommonService(boolean useCommonService) {
            this.useCommonService = useCommonService;
            if (useCommonService) {
                mConverters.add(ScalarsConverterFactory.create());
            } else {
                mConverters.add(GsonConverterFactory.create());
            }
            return this;
        }

        /**
         * init copies these into the OkHttp builder in list order; entries added after create are
         * not read again.
         */
        private List<Interceptor> mInterceptors = new ArrayList<>();
        private List<Interceptor> mNetWorkInterceptors = new ArrayList<>();

        private List<Converter.Factory> mConverters = new ArrayList<>();
        private List<CallAdapter.Factory> mCallAdapters = new ArrayList<>();

        private SSLSocketFactory sslSocketFactory; // https的sslSocketFactory
        private X509TrustManager trustAllCert; // 信任所有证书

        public String getBaseUrl() {
            return baseUrl;
        }

        public long getConnectTimeOut() {
            return connectTimeOut;
        }

        public long getReadTimeOut() {
            return readTimeOut;
        }

        public long getWriteTimeOut() {
            return writeTimeOut;
        }

        public List<Interceptor> getInterceptors() {
            return mInterceptors;
        }

        public List<Interceptor> getNetWorkInterceptors() {
            return mNetWorkInterceptors;
        }

        public List<Converter.Factory> getConverters() {
            return mConverters;
        }

        public List<CallAdapter.Factory> getCallAdapters() {
            return mCallAdapters;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setConnectTimeOut(long connectTimeOut) {
            this.connectTimeOut = connectTimeOut;
            return this;
        }

        public Builder setReadTimeOut(long readTimeOut) {
            this.readTimeOut = readTimeOut;
            return this;
        }

        public Builder setWriteTimeOut(long writeTimeOut) {
            this.writeTimeOut = writeTimeOut;
            return this;
        }

        public Builder addInterceptors(Interceptor interceptor) {
            mInterceptors.add(interceptor);
            return this;
        }

        public Builder addNetworkInterceptors(Interceptor interceptor) {
            mNetWorkInterceptors.add(interceptor);
            return this;
        }


        public Builder addConverters(Converter.Factory factory) {
            mConverters.add(factory);
            return this;
        }

        public Builder addCallAdapters(CallAdapter.Factory factory) {
            mCallAdapters.add(factory);
            return this;
        }

        /**
         * @param sslSocketFactory ssl factory
         * @param trustAllCert     信任所有证书
         */
        public Builder setSslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustAllCert) {
            this.sslSocketFactory = sslSocketFactory;
            this.trustAllCert = trustAllCert;
            return this;
        }




        /**
         * An empty or null baseUrl only prints the stack of a caught NetException, so execution
         * still continues into init with that value.
         */
        public RetrofitClient create() {
            if (TextUtils.isEmpty(baseUrl)) {
                try {
                    throw new NetException("must set baseUrl", -1);
                } catch (NetException e) {
                    e.printStackTrace();
                }
            }
            // create fills the shared singleton, so a second Builder's create returns the client
            // configured by the first.
            RetrofitClient client = getInstance();
            client.init(this);
            return client;
        }
    }



    //------ < 通用请求 > -----

    /**
     * 泛型获取类型
     *
     * @return 泛型类型
     */
    private <T> Class<T> getClassFromInterface(IResultListener<T> resultListener) {
        // For new IResultListener<User>(){...} the first generic interface is
        // IResultListener<User>, so User.class is returned; a listener class that directly
        // implements no interface is read through its generic superclass instead.
        try {
            Class<T> result;
            //通过反射拿到结果类型
            Type[] genericInterfaces = resultListener.getClass().getGenericInterfaces();
            Type temp;
            // Only the first declared interface is looked at, so a listener class implementing
            // several interfaces needs the parameterised listener listed first.
            if (genericInterfaces.length == 0) {
                temp = resultListener.getClass().getGenericSuperclass();
            } else {
                temp = genericInterfaces[0];
            }
            // A null here is reported to the caller as reflection failure.
            if (temp == null) {
                return null;
            }
            if (temp instanceof ParameterizedType) {
                Log.d("RetrofitClient", "getClassFromInterface: is ParameterizedType");
                ParameterizedType type = (ParameterizedType) temp;
                // Only the first type argument is taken.
                Type arg = type.getActualTypeArguments()[0];
                // asyncPostForm's IResultListener<ResultModel<T>> is parsed as ResultModel
                result = (Class<T>) (arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg);
            } else {
                if (ParameterizedType.class.isAssignableFrom(temp.getClass())) {
                    ParameterizedType type = (ParameterizedType) temp;
                    result = (Class<T>) type.getActualTypeArguments()[0];
                } else {
                    // A plain Class, such as a listener extending a non-generic class, gives no
                    // type argument to read.
                    return null;
                }
            }
            return result;
        } catch (Exception e) {
            // Covers, e.g., a listener written as IResultListener<T> inside a generic method: the
            // argument is a type variable, the Class cast throws, and null is returned.
            Log.d("RetrofitClient", "getClassFromInterface: " + e.getMessage());
            return null;
        }
    }

    private <T> void doResponse(retrofit2.Response<String> response, final IResultListener<T> resultListener) {
        // With a null listener the reply is dropped entirely.
        if (resultListener != null && response.isSuccessful()) {
            // Reflection and JSON parsing both run on the thread that delivered the Retrofit
            // callback, before anything is posted to MainExecutor.
            Class<T> tClass = getClassFromInterface(resultListener);
            if (tClass == null) {
                // Error paths call onError directly on the delivering thread, while the success
                // path posts through MainExecutor.
                resultListener.onError(new NetException("反射失败", response.code()));
            } else {
                final T result = GsonHelper.jsonToObj(response.body(), tClass);
                MainExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        resultListener.onSuccess(result);
                    }
                });
            }
        } else if (resultListener != null) {
            // A non-2xx reply keeps its HTTP code, e.g. 500, and the body is not parsed.
            resultListener.onError(new NetException("请求失败", response.code()));
        }
    }

    private <T> void doFailure(Call<String> call, final Throwable t, final IResultListener<T> resultListener) {
        if (resultListener != null) {
            MainExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Wraps the original throwable, so its cause stays available to the listener.
                    resultListener.onError(new NetException(t));
                }
            });
        }
    }


    public <T> void asyncGet(String url, WeakHashMap<String, Object> data, final IResultListener<T> resultListener) {
        if (resultListener != null) {
            // onStart runs synchronously on the caller's thread before the call is enqueued.
            resultListener.onStart();
        }
        // data is handed to services.get as is; the reply body arrives as a raw string and is
        // parsed only in doResponse.
        services.get(url, data).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                doResponse(response, resultListener);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                doFailure(call, t, resultListener);
            }
        });
    }

    public <T> void asyncPost(String url, RequestBody jsonBody, final IResultListener<T> resultListener) {
        if (resultListener != null) {
            resultListener.onStart();
        }
        // A body from createJsonBody fits here.
        services.post(url, jsonBody).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                doResponse(response, resultListener);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                doFailure(call, t, resultListener);
            }
        });
    }

    public retrofit2.Response<String> get(String url, WeakHashMap<String, Object> data) {
        try {
            // Blocks the calling thread until the reply arrives; a non-2xx reply is still
            // returned, while an IOException gives null, so callers must check both.
            return services.get(url, data).execute();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public retrofit2.Response<String> post(String url, RequestBody data) {
        try {
            // Same contract as get: blocking, with null on IOException.
            return services.post(url, data).execute();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as asyncPost; the listener's type argument is ResultModel<T>, so doResponse parses
     * the whole wrapper and leaves status checks to the listener.
     */
    public <T> void asyncPostForm(String url, Map<String,String> data, final IResultListener<ResultModel<T>> resultListener) {
        if (resultListener != null) {
            resultListener.onStart();
        }
        services.postForm(url, data).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                doResponse(response, resultListener);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                doFailure(call, t, resultListener);

            }
        });
    }

    public retrofit2.Response<String> postForm(String url, Map<String,String> data) {
        try {
            return services.postForm(url, data).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    public void asyncDownload(String url, WeakHashMap<String, Object> params, final IDownloadListener iDownloadListener) {
        if (iDownloadListener != null) {
            iDownloadListener.onStart();
        }
        services.download(url, params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {
                // A non-2xx reply and a transport error both post onError with the same fixed
                // message through MainExecutor.
                if (!response.isSuccessful() && iDownloadListener != null) {
                    MainExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            iDownloadListener.onError("下载失败");
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (iDownloadListener != null) {
                    MainExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            iDownloadListener.onError("下载失败");
                        }
                    });
                }
            }
        });
    }


    public void addHeaders(String key, String value) {
        // Before init this creates a map that init then replaces with the Builder's map; after
        // init the put lands in the map the interceptor reads, so later requests carry the header.
        if (headers == null) {
            headers = new ConcurrentHashMap<>();
        }
        headers.put(key, value);
    }

    // 构造json类型请求体
    public RequestBody createJsonBody(Map<String,String> map) {
        // Serialises the map with GsonHelper and tags it as UTF-8 JSON, for use with asyncPost or
        // post.
        String json = GsonHelper.mapToStr(map);
        final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
        return RequestBody.create(JSON, json);
    }



}
