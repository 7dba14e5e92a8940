/*
 * Resolves every bean definition registered in the running app's Koin and fails with a list of
 * each one that throws. A guest token is stored and media 5 is fetched first, because three view
 * models take parameters: the series, its first season's first episode and its monetization.
 */
package com.zalberen.kinodaran.base

import com.zalberen.kinodaran.AppTest
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.repository.MediaRepository
import com.zalberen.kinodaran.presenter.viewmodel.ExoPlayerViewModel
import com.zalberen.kinodaran.presenter.viewmodel.SubscriptionPlansViewModel
import com.zalberen.kinodaran.presenter.viewmodel.YoutubePlayerViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

class AppWiringTest : AppTest() {

    @Test
    fun `the started app's Koin builds every singleton, factory and view model`() = runBlocking {
        val koin = GlobalContext.get()
        koin.get<AccountHelper>().saveToken(koin.get<AuthRepository>().loginWithGuest().data!!.access_token)
        val series = koin.get<MediaRepository>().getMediaInfo(5).data!!
        val episode = series.seasons!!.first().episodes!!.first()
        val params = mapOf(
            SubscriptionPlansViewModel::class to parametersOf(listOf("premium")),
            YoutubePlayerViewModel::class to parametersOf(series, episode),
            ExoPlayerViewModel::class to parametersOf(series, episode, series.monetization, false, false)
        )
        // distinct drops repeats, since one definition can sit under more than one key in the
        // registry.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        // More than 100 definitions shows the registry is loaded, so the loop below cannot pass on
        // an empty list.
        assertTrue(definitions.size > 100)
        // Definitions without an entry in params get empty parameters; each failure becomes "Type:
        // exception".
        val failed = definitions.mapNotNull { d ->
            runCatching { koin.get<Any>(d.primaryType, d.qualifier) { params[d.primaryType] ?: parametersOf() } }
                .exceptionOrNull()?.let { "${d.primaryType.simpleName}: $it" }
        }
        // Comparing with an empty string puts every failure, one per line, into the assertion
        // message.
        assertEquals("", failed.joinToString("\n"))
    }
}
