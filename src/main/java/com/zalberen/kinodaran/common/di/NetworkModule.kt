/*
 * Builds one shared HTTP stack as a Koin module. A single OkHttpClient carries the inspector, auth
 * and default interceptors, body logging, a disk cache and 60-second timeouts. That client backs
 * both one Retrofit instance and a server-sent-events factory. Each API interface is a Retrofit
 * proxy over that client, so changing the client or its interceptors reaches every endpoint. Koin
 * builds each single on first request, so the order of definitions here does not matter.
 */
package com.zalberen.kinodaran.common.di

import android.app.Application
import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.zalberen.kinodaran.common.data.network.api.ApiService
import com.zalberen.kinodaran.common.data.network.api.AuthApi
import com.zalberen.kinodaran.common.data.network.api.CrossLoginApi
import com.zalberen.kinodaran.common.data.network.api.HomeApi
import com.zalberen.kinodaran.common.data.network.api.MediaApi
import com.zalberen.kinodaran.common.data.network.api.PolicyApi
import com.zalberen.kinodaran.common.data.network.api.SearchApi
import com.zalberen.kinodaran.common.data.network.api.SettingsApi
import com.zalberen.kinodaran.common.data.network.api.SubscriptionApi
import com.zalberen.kinodaran.common.data.network.api.UpcomingApi
import com.zalberen.kinodaran.common.data.network.api.sse.ConfirmPhoneSseRequest
import com.zalberen.kinodaran.common.data.network.util.AuthInterceptor
import com.zalberen.kinodaran.common.data.network.util.DefaultInterceptor
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.network.NetworkManager
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.sse.EventSource
import okhttp3.sse.EventSources
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Read only when the Retrofit single is first built, so changing it later does not move the
 * existing Retrofit or its proxies. Retrofit requires the trailing slash.
 */
var baseUrl: String = "https://dev.cinema-app.example/"

/**
 * The one setting of the API server's address: the system property `kinodaran.api.url` (such as
 * http://127.0.0.1:8080/), when set, takes the place of the scheme, host and port of each fixed address.
 */
fun apiUrl(url: String): String =
    System.getProperty("kinodaran.api.url")?.let { url.replaceFirst(Regex("^https?://[^/]+/"), it) } ?: url

val networkModule = module {
    single {
        HttpLoggingInterceptor()
            .apply {
                // BODY logs headers and full bodies of every request and response. Authorization
                // is redacted so tokens do not reach the log.
                level = HttpLoggingInterceptor.Level.BODY
                redactHeader("Authorization")
            }
    }

    single {
        provideChuckerCollector(get<Context>())
    }
    single {
        // Reuses the collector single, so recorded transactions and notifications go to one store.
        get<Context>().provideChucker(collector = get<ChuckerCollector>())
    }
    single {
        DefaultInterceptor(
            get<AccountHelper>()
        )
    }

    // OkHttp
    single {
        // Each get must resolve when this single is first created, or Koin throws and no API can
        // be built.
        provideOkHttpClient(
            cache = get<Cache>(),
            loggingInterceptor = get<HttpLoggingInterceptor>(),
            chuckerInterceptor = get<ChuckerInterceptor>(),
            requestInterceptor = get<AuthInterceptor>(),
            localeInterceptor = get<DefaultInterceptor>()
        )
    }

    single { provideMoshi() }
    // factory = get() resolves the MoshiConverterFactory definition below. That definition yields
    // a new instance per request, but Retrofit asks for one only once.
    single { provideRetrofitClient(okHttpClient = get(), factory = get()) }

    // APIs
    single { provideApiService(get<Retrofit>(), HomeApi::class.java) }
    // Each API interface comes from the same Retrofit, so all share its base URL, converter and
    // client.
    single { provideApiService(get<Retrofit>(), AuthApi::class.java) }
    single { provideApiService(get<Retrofit>(), SearchApi::class.java) }
    single { provideApiService(get<Retrofit>(), SubscriptionApi::class.java) }
    single { provideApiService(get<Retrofit>(), CrossLoginApi::class.java) }
    single { provideApiService(get<Retrofit>(), MediaApi::class.java) }
    single { provideApiService(get<Retrofit>(), SettingsApi::class.java) }
    single { provideApiService(get<Retrofit>(), UpcomingApi::class.java) }
    single { provideApiService(get<Retrofit>(), ApiService::class.java) }
    single { provideApiService(get<Retrofit>(), PolicyApi::class.java) }


    single { provideCache(application = get()) }
    // Event streams use the same client, so they carry its interceptors and timeouts.
    single { provideEventSource(okHttpClient = get()) }
    singleOf(::ConfirmPhoneSseRequest)

    // Each injection gets a new NetworkManager bound to the application.
    factory { NetworkManager(androidApplication()) }
    factory {
        MoshiConverterFactory.create(get<Moshi>())
    }
}

private fun provideRetrofitClient(
    okHttpClient: OkHttpClient,
    factory: MoshiConverterFactory,
): Retrofit {
    return Retrofit
        .Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(factory)
        .client(okHttpClient)
        .build()
}

private fun <T> provideApiService(retrofit: Retrofit, clazz: Class<T>): T {
    // Returns a dynamic proxy that turns each annotated interface method into a call; it throws if
    // clazz is not an interface.
    return retrofit.create(clazz)
}

private fun provideOkHttpClient(
    cache: Cache,
    loggingInterceptor: HttpLoggingInterceptor,
    chuckerInterceptor: ChuckerInterceptor,
    requestInterceptor: AuthInterceptor,
    localeInterceptor: DefaultInterceptor,
): OkHttpClient {
    // Application interceptors run in the order added. Chucker therefore sees the request before
    // AuthInterceptor and DefaultInterceptor change it. The logging interceptor is a network
    // interceptor, so it logs what goes on the wire once per network attempt, and it skips cache
    // hits.
    return OkHttpClient().newBuilder()
        .addInterceptor(chuckerInterceptor)
        .addInterceptor(requestInterceptor)
        .addInterceptor(localeInterceptor)
        .addNetworkInterceptor(loggingInterceptor)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .callTimeout(60, TimeUnit.SECONDS)
        .cache(cache)
        .build()
}

/**
 * The reflective adapter maps Kotlin classes, honoring constructor defaults and non-null
 * properties.
 */
private fun provideMoshi(): Moshi = Moshi.Builder()
    .add(KotlinJsonAdapterFactory())
    .build()

private fun Context.provideChucker(
    collector: ChuckerCollector
):
        ChuckerInterceptor {
    // Bodies up to 250,000 bytes are stored. Response bodies are recorded even when the caller
    // never consumes them. Both header names are masked in stored transactions.
    return ChuckerInterceptor.Builder(this)
        .collector(collector)
        .maxContentLength(250_000L)
        .redactHeaders("Bearer", "Authorization")
        .alwaysReadResponseBody(true)
        .build()
}

private fun provideChuckerCollector(context: Context): ChuckerCollector {
    // Posts a notification for captured calls and drops records older than one day.
    return ChuckerCollector(
        context = context,
        showNotification = true,
        retentionPeriod = RetentionManager.Period.ONE_DAY
    )
}

private fun provideCache(application: Application): Cache {
    // 5 * 1024 * 1024 = 5,242,880 bytes, computed as Int and then widened. OkHttp evicts entries
    // once the cache passes this size.
    val cacheSize = (5 * 1024 * 1024).toLong()
    return Cache(application.cacheDir, cacheSize)
}

private fun provideEventSource(
    okHttpClient: OkHttpClient,
): EventSource.Factory {
    return EventSources.createFactory(okHttpClient)
}
