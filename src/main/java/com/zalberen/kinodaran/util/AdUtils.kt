/*
 * Default ad settings: the ad frequency, the ad URL for each roll position, and a cap of one ad
 * for each of pre, mid and end roll.
 */
package com.zalberen.kinodaran.util

object AdUtils {
    const val AD_FREQUENCY = 900
    const val END_ROLL_URL = "https://ads.adfox.ru/376192/getCode?p1=conbm&p2=hdk"
    const val MID_ROLL_URL = "https://ads.adfox.ru/376192/getCode?p1=conbm&p2=hdk"
    const val PRE_ROLL_URL = "https://ads.adfox.ru/376192/getCode?p1=conbl&p2=hdks"

    const val MAX_END_ROLL_AD_COUNT = 1
    const val MAX_MID_ROLL_AD_COUNT = 1
    const val MAX_PRE_ROLL_AD_COUNT = 1
}
