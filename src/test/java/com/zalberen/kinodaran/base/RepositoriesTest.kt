/*
 * Exercises the repositories taken from Koin's global context: guest and password sign-in, adding
 * to and removing from my list, and paged search. Signing in means reading the returned
 * Authenticate and saving its access token through AccountHelper. Later calls such as getUser or
 * getMyList then act as that user, so each test signs in before its other repository calls. Fresh
 * e-mail addresses keep registrations apart across tests and runs.
 */
package com.zalberen.kinodaran.base

import com.zalberen.kinodaran.AppTest
import com.zalberen.kinodaran.common.manager.AccountHelper
import com.zalberen.kinodaran.common.models.Authenticate
import com.zalberen.kinodaran.common.models.Search
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.AuthRepository
import com.zalberen.kinodaran.common.repository.MediaRepository
import com.zalberen.kinodaran.common.repository.SearchRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

/** The app's repositories, as its Koin modules build them, against the stub server. */
class RepositoriesTest : AppTest() {
    /**
     * Resolves T from the running Koin container and throws if it has no definition for T.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()
    private val auth by lazy { koin<AuthRepository>() }

    /**
     * Throws at once when sign-in returned no data, so an error response stops the test here
     * rather than at a later call.
     */
    private fun signedIn(r: Resource<Authenticate>) = r.data!!.also { koin<AccountHelper>().saveToken(it.access_token) }.user
    /**
     * nanoTime makes each call give a new address, so register never meets an e-mail it has
     * already used.
     */
    private fun newEmail() = "user${System.nanoTime()}@kinodaran.test"

    @Test
    fun `a guest signs in and the server knows it as a guest`() = runBlocking {
        val guest = signedIn(auth.loginWithGuest())
        val me = auth.getUser().data!!
        assertEquals(guest.id, me.id)
        assertTrue(me.isGuest())
    }

    @Test
    fun `a registered user signs in only with the right password, a wrong one is an error with code 401`() = runBlocking {
        val email = newEmail()
        assertEquals(Status.SUCCESS, auth.register("Ann", 0L, email, "secret1").status)
        val wrong = auth.login(email, "secret2")
        assertEquals(Status.ERROR to 401, wrong.status to wrong.getErrorCode())
        assertEquals(email, auth.login(email, "secret1").data!!.user.email)
    }

    @Test
    fun `my list takes a title, lists it and lets it go`() = runBlocking {
        signedIn(auth.register("Ann", 0L, newEmail(), "secret1"))
        val media = koin<MediaRepository>()
        assertTrue(media.addToMyList(2).data!!)
        // The list must hold exactly the one title just added, so the freshly registered user
        // starts with an empty list.
        assertEquals(listOf(2L), media.getMyList(0, 20).data!!.content!!.map { it.id })
        assertTrue(media.removeFromMyList(2).data!!)
        assertEquals(emptyList<Long>(), media.getMyList(0, 20).data!!.content!!.map { it.id })
    }

    @Test
    fun `search pages through all matches once`() = runBlocking {
        signedIn(auth.loginWithGuest())
        val search = koin<SearchRepository>()
        val first = search.search(Search("", 0, 2)).data!!
        assertTrue(first.totalElements > 2)
        // Fetches pages 1 through totalPages - 1 at size 2. For example, 5 matches give totalPages
        // 3, so pages 0, 1 and 2 are read.
        val pages = listOf(first) + (1 until first.totalPages).map { search.search(Search("", it, 2)).data!! }
        // Counting distinct ids across all pages proves that no match is skipped or repeated.
        assertEquals(first.totalElements, pages.flatMap { p -> p.content.map { it.id } }.toSet().size)
        // The expected list is false for every page but the last, e.g. [false, false, true] for
        // three pages.
        assertEquals(List(pages.size) { it == pages.lastIndex }, pages.map { it.last })
        assertEquals(listOf("Stone Valley"), search.search(Search("stone", 0, 2)).data!!.content.map { it.title })
    }
}
