package com.zalberen.kinodaran.launcher

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Accessor
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.net.URL
import java.util.Date
import java.util.concurrent.Executor

/**
 * Stand-in for Firebase Remote Config's server (not reachable here, nor its installation tokens): the
 * library's fetch reads the values the stub server serves from its data (`remote_config`, at
 * `remote-config` of the `kinodaran.api.url` setting) and stores them as the server's answer, in the
 * library's own ConfigContainer, so that fetchAndActivate activates them and the getters return them
 * as on a device. Each fetch asks the stub server (the minimum interval is not kept); when it can't be
 * reached, the fetch fails and the defaults stay. Registered by HostRunner.
 */
@Implements(ConfigFetchHandler::class, isInAndroidSdk = false)
class HostRemoteConfig {
    @RealObject private lateinit var handler: ConfigFetchHandler

    @Implementation
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<ConfigFetchHandler.FetchResponse> {
        val real = reflector(Fields::class.java, handler)
        return Tasks.call(real.getExecutor()) {
            val values = JSONObject(URL(System.getProperty("kinodaran.api.url") + "remote-config").readText())
            ConfigContainer.newBuilder().replaceConfigsWith(values).withFetchTime(Date()).build()
        }.onSuccessTask(real.getExecutor()) { real.getFetchedConfigsCache().put(it!!) }
            .onSuccessTask(real.getExecutor()) { Tasks.forResult(ConfigFetchHandler.FetchResponse.forBackendUpdatesFetched(it!!, null)) }
    }

    @ForType(ConfigFetchHandler::class)
    private interface Fields {
        @Accessor("executor")
        fun getExecutor(): Executor

        @Accessor("fetchedConfigsCache")
        fun getFetchedConfigsCache(): ConfigCacheClient
    }
}
