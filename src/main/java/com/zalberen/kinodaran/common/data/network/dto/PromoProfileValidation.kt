/*
 * Holds the names of profile fields a promo requires validated, read from the JSON key
 * required_validation_fields, and passes them between Android components as a Parcelable.
 */
package com.zalberen.kinodaran.common.data.network.dto

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class PromoProfileValidation (
    @Json(name = "required_validation_fields") val requiredValidationFields: List<String>?
):Parcelable{

    /**
     * Reads back the list written by writeToParcel; a null list round-trips as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(requiredValidationFields)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromoProfileValidation> {
        override fun createFromParcel(parcel: Parcel): PromoProfileValidation {
            return PromoProfileValidation(parcel)
        }

        override fun newArray(size: Int): Array<PromoProfileValidation?> {
            return arrayOfNulls(size)
        }
    }
}
