/*
 * Plain JUnit tests, without AppTest, of the DTO-to-model converters, with DTOs parsed from inline
 * JSON by Moshi's reflective Kotlin adapter. Converters are built by hand with the ones they
 * depend on, e.g. SearchConverter takes a GlobalMediaConverter and a PaginationConverter. The last
 * test checks the intervals of PlayerAnalyticsSendingTimeIterator and its reset.
 */
package com.zalberen.kinodaran.common

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.zalberen.kinodaran.common.analytics.PlayerAnalyticsSendingTimeIterator
import com.zalberen.kinodaran.common.data.converters.implementation.AvodConverter
import com.zalberen.kinodaran.common.data.converters.implementation.GlobalMediaConverter
import com.zalberen.kinodaran.common.data.converters.implementation.MediaFileConverter
import com.zalberen.kinodaran.common.data.converters.implementation.MediaImageConverter
import com.zalberen.kinodaran.common.data.converters.implementation.MediaItemConverter
import com.zalberen.kinodaran.common.data.converters.implementation.MediaItemTypeConverter
import com.zalberen.kinodaran.common.data.converters.implementation.MonetizationConverter
import com.zalberen.kinodaran.common.data.converters.implementation.PaginationConverter
import com.zalberen.kinodaran.common.data.converters.implementation.RollConverter
import com.zalberen.kinodaran.common.data.converters.implementation.SearchConverter
import com.zalberen.kinodaran.common.data.converters.implementation.UserConverter
import com.zalberen.kinodaran.common.data.network.dto.MediaItemDto
import com.zalberen.kinodaran.common.data.network.dto.SearchResultDto
import com.zalberen.kinodaran.common.data.network.dto.UserDto
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.dto.MonetizationDto
import com.zalberen.kinodaran.common.models.EmailStatus
import com.zalberen.kinodaran.common.models.MediaItemType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.threeten.bp.Duration

/** The converters' rules (on JSON read by Moshi as the app's Retrofit reads it) and the player analytics schedule. */
class CommonRulesTest {
    /**
     * The reflective Kotlin adapter builds DTOs through their constructors, so defaults and
     * nullability apply to keys missing from the JSON.
     */
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * reified T picks the adapter for the requested DTO, and !! fails on a JSON null.
     */
    private inline fun <reified T> parse(json: String): T = moshi.adapter(T::class.java).fromJson(json)!!
    private val images = MediaImageConverter()
    /**
     * The media item converter shares the same image converter instance.
     */
    private val mediaItems = MediaItemConverter(images, MediaItemTypeConverter(), MediaFileConverter())

    @Test
    fun `a media item has its duration in milliseconds, its type by name and its images by type`() {
        val item = mediaItems.dtoToModel(parse<MediaItemDto>("""{"id":7,"title":"T","duration":90000,"media_type":"youtube",
            "image":{"id":3,"types":[{"type":"poster","url":"p"},{"type":"thumbnail","url":"t"}]}}"""))
        // duration 90000 becomes Duration.ofSeconds(90), so the number is read as milliseconds.
        assertEquals(Duration.ofSeconds(90), item.duration)
        assertEquals(MediaItemType.YouTube, item.mediaItemType)
        // The list of image types becomes a map from type name to URL.
        assertEquals(mapOf("poster" to "p", "thumbnail" to "t"), item.image!!.urls)
        val bare = mediaItems.dtoToModel(parse<MediaItemDto>("""{"id":8,"media_type":"VR"}"""))
        // An unknown media_type such as "VR" maps to None, and a missing duration or image stays
        // null.
        assertEquals(listOf(MediaItemType.None, null, null), listOf(bare.mediaItemType, bare.duration, bare.image))
    }

    @Test
    fun `a page keeps its items and paging fields`() {
        val page = SearchConverter(GlobalMediaConverter(images), PaginationConverter()).dtoToModel(parse<SearchResultDto>(
            """{"content":[{"id":1,"title":"A"}],"number":2,"size":1,"first":false,"last":true,"empty":false,
            "total_pages":3,"total_elements":3,"number_of_elements":1}"""))
        // Paging fields are copied one to one from their snake_case keys, e.g. total_pages 3
        // becomes totalPages 3.
        assertEquals(listOf(2, 1, 3, 3, 1), listOf(page.number, page.size, page.totalPages, page.totalElements, page.numberOfElements))
        assertEquals(listOf(false, true, false), listOf(page.first, page.last, page.empty))
        assertEquals("A", page.content.single().title)
    }

    @Test
    fun `monetization rolls are capped at 10 ads and a missing monetization is all empty`() {
        val monetization = MonetizationConverter(AvodConverter(RollConverter()))
        val avod = monetization.dtoToModel(parse<MonetizationDto>("""{"tvod":[],"svod":[],"fvod":false,
            "avod":{"name":"ads","ad_frequency":5,"preroll":{"url":"pre","max_count":15},"midroll":{"url":"mid","max_count":3}}}""")).avod!!
        // preroll max_count 15 is capped to 10 and midroll 3 is kept. The missing endroll gives a
        // null count and URL but still a roll object.
        assertEquals(listOf(10, 3, null), listOf(avod.preRoll.maxCount, avod.midRoll.maxCount, avod.endRoll.maxCount))
        assertEquals(listOf("pre", "mid", null), listOf(avod.preRoll.url, avod.midRoll.url, avod.endRoll.url))
        // A null DTO yields a model with all four fields null rather than an exception.
        val none = monetization.dtoToModel(null)
        assertEquals(listOf(null, null, null, null), listOf(none.tvod, none.svod, none.avod, none.fvod))
    }

    @Test
    fun `a user's e-mail status is read from its exact value`() {
        fun status(s: String) = UserConverter().dtoToModel(parse<UserDto>(
            """{"id":1,"name":"N","uuid":"u","email":"e@x.am","email_status":"$s","authorities":["ROLE_USER"]}""")).emailStatus
        assertEquals(EmailStatus.Verified, status("VERIFIED"))
        // The match is case-sensitive: lowercase "verified" gives null.
        assertNull(status("verified"))
    }

    @Test
    fun `player analytics are sent after 1,1,1, 3 five times, 5 and 10 three times, then every minute, and reset starts over`() {
        val it = PlayerAnalyticsSendingTimeIterator()
        // The intervals in order are three 1s, five 3s, three 5s, three 10s, then 60 from there
        // on. Sixteen entries reach the first two 60s.
        val schedule = listOf(1, 1, 1, 3, 3, 3, 3, 3, 5, 5, 5, 10, 10, 10, 60, 60)
        // The lambda parameter is named _ because it would otherwise hide the iterator, which is
        // called it.
        assertEquals(schedule, List(16) { _ -> it.moveToNext() })
        it.reset()
        // After reset, the sequence starts again at 1, 1, 1, 3.
        assertEquals(schedule.take(4), List(4) { _ -> it.moveToNext() })
    }
}
