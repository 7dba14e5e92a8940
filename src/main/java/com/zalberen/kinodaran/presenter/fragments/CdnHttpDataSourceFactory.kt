package com.zalberen.kinodaran.presenter.fragments

import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource

/**
 * Data source factory that attaches the CloudFront signing values to the default request properties.
 */
class CdnHttpDataSourceFactory: HttpDataSource.Factory {

    /**
     * Values written under the three CloudFront-* keys by setDefaultRequestProperties.
     */
    companion object {
        const val KEY_PAIR_ID = "YOUR_CLOUDFRONT_KEY_PAIR_ID"
        const val POLICY =
            "eyJTdGF0ZW1lbnQiOiBbeyJSZXNvdXJjZSI6Imh0dHBzOi8vZDFlczVldGNkenkyOGIuY2xvdWRmcm9udC5uZXQvTUVESUEvMS9NT1ZJRS8xODgvVFJBSUxFUi9TVFJFQU0vKiIsIkNvbmRpdGlvbiI6eyJEYXRlTGVzc1RoYW4iOnsiQVdTOkVwb2NoVGltZSI6MTcxMTYwNzYyMH19fV19"
        const val SIGNATURE =
            "YOUR_CLOUDFRONT_SIGNATURE"
    }

    /**
     * Every call builds a new DefaultHttpDataSource.Factory carrying only the CloudFront values, so
     * nothing set on an earlier factory carries over.
     */
    override fun createDataSource(): HttpDataSource {
        val dataSourceFactory = DefaultHttpDataSource.Factory()

        dataSourceFactory.setDefaultRequestProperties(mutableMapOf<String, String>().also { setDefaultRequestProperties(it) })

        return dataSourceFactory.createDataSource()
    }

    /**
     * Writes into the caller's map, replacing any existing values for these keys, and returns this
     * for chaining.
     */
    override fun setDefaultRequestProperties(defaultRequestProperties: MutableMap<String, String>): HttpDataSource.Factory {
        defaultRequestProperties["CloudFront-Key-Pair-Id"] = KEY_PAIR_ID

        defaultRequestProperties["CloudFront-Policy"] = POLICY

        defaultRequestProperties["CloudFront-Signature"] = SIGNATURE
        return this
    }
}
