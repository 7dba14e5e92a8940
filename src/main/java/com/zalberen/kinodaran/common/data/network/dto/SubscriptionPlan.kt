/*
 * Describes a subscription plan with its in-app products and an optional attached
 * MySubscriptionPlan, and writes its Parcelable form by hand. writeToParcel emits the five
 * strings, then the product list, then the attached plan. The Parcel constructor reads them back
 * in that same sequence, so any field change must update both sides together.
 */
package com.zalberen.kinodaran.common.data.network.dto

import android.os.Parcel
import android.os.Parcelable
import com.zalberen.kinodaran.common.data.network.dto.media.staticInfo.monetization.InAppProduct
import kotlinx.parcelize.parcelableCreator

data class SubscriptionPlan (
    val id: String,
    val name: String? ="",
    val description: String? ="",
    val imgUrl: String? ="",
    val googleGroupIdentifier: String? ="",
    val inAppProducts: List<InAppProduct?>? = null,
    var mySubscriptionPlan: MySubscriptionPlan? =null
):Parcelable {

    // Nullable values are preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt()==0){
            null
        }else{
            // The element count comes after the list flag: a list [product, null] is written as 1,
            // 2, 1, product data, 0, and this loop reads the 2 and then one flag per element.
            val len=parcel.readInt()
            ArrayList<InAppProduct?>(len).apply {
                for (i in 0..<len){
                    add(if(parcel.readInt()==0) null else parcelableCreator<InAppProduct>().createFromParcel(parcel))
                }
            }
        },
        if(parcel.readInt()!=0) parcelableCreator<MySubscriptionPlan>().createFromParcel(parcel) else null
    )

    /**
     * The order here defines the layout the constructor reads. The strings need no flag because
     * writeString records null itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(imgUrl)
        parcel.writeString(googleGroupIdentifier)
        if(inAppProducts==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(inAppProducts.size)
            // Each element gets its own presence flag, so null entries keep their position when
            // read back.
            inAppProducts.map {inAppProduct->
                if(inAppProduct==null){
                    parcel.writeInt(0)
                }else{
                    parcel.writeInt(1)
                    inAppProduct.writeToParcel(parcel,flags)
                }
            }
        }
        // This flag is read by the constructor's last argument before it builds
        // MySubscriptionPlan.
        if(mySubscriptionPlan==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            mySubscriptionPlan?.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR :Parcelable.Creator<SubscriptionPlan>{
        override fun createFromParcel(parcel: Parcel): SubscriptionPlan {
            return SubscriptionPlan(parcel)
        }

        override fun newArray(size: Int): Array<SubscriptionPlan?> {
            return arrayOfNulls(size)
        }

    }
}
