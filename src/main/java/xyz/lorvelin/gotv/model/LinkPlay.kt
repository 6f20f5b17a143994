/*
 * Holds one playable stream link together with the headers, quality and subtitle data a player
 * needs, and carries it between Android components as a Parcelable. updateFileSize fills fileSize
 * by asking the server through fetchFileSize, so it performs network I/O and must run off the main
 * thread.
 */
package xyz.lorvelin.gotv.model

import android.os.Parcel
import android.os.Parcelable
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

data class LinkPlay @JvmOverloads constructor(
    private val linkOriginal: String,
    var label: String,
    var quality: Int = 720,
    var fileSize: Int = 0,
    var referer: String = "",
    var cookie: String = "",
    val origin: String = "",
    var subtitle: String = "",
    val isEmbed: Boolean = false,
    var subtitleType: String = "",
    val range: String = "",
    val type: String = "",
    val userAgent: String = ""
) : Parcelable {

    val link: String by lazy { linkOriginal }

    // Stores the remote size in megabytes when the server reports one.
    @Throws(IOException::class)
    fun updateFileSize() {
        if (linkOriginal.startsWith("http")) {
            val fileSize = fetchFileSize()
            // Integer division truncates, e.g. 5,767,168 bytes gives 5, and anything under one
            // mebibyte gives 0; a -1 length, which means unknown or past Int range, leaves the old
            // value.
            if (fileSize > 0) this.fileSize = fileSize / (1024 * 1024)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order is the wire format, and createFromParcel reads fields back in exactly
        // this order, so adding or moving a field means changing both.
        parcel.apply {
            writeString(linkOriginal)
            writeString(label)
            writeInt(quality)
            writeInt(fileSize)
            writeString(referer)
            writeString(cookie)
            writeString(origin)
            writeString(subtitle)
            // The flag travels as an int and is read back as true for any non-zero value.
            writeInt(if (isEmbed) 1 else 0)
            writeString(subtitleType)
            writeString(range)
            writeString(type)
            writeString(userAgent)
        }
    }

    companion object CREATOR : Parcelable.Creator<LinkPlay> {
        override fun createFromParcel(parcel: Parcel): LinkPlay {
            return LinkPlay(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LinkPlay?> {
            return arrayOfNulls(size)
        }
    }

    @Throws(IOException::class)
    fun fetchFileSize(): Int {
        val u = URL(linkOriginal)
        val hc = u.openConnection()
        hc as HttpURLConnection

        // HEAD fetches only headers, so the length is learned without downloading the body; the
        // cast above throws for a non-HTTP URL, which updateFileSize avoids by checking the http
        // prefix.
        hc.requestMethod = "HEAD"

        hc.connect()

        return hc.contentLength
    }
}
