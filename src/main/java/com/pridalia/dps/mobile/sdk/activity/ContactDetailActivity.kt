/*
 * Shows one contact chosen by the launching intent's data URI. It reads an id from that URI, then
 * queries the contacts provider for the name, and for the phone numbers and email addresses bound
 * to that id, and loads the contact's photo. Numbers and emails are deduplicated and passed,
 * numbers first, to a ContactAdapter on the details list. The photo goes in the round profile
 * view, or a generated letter tile when there is none. finishWithResult returns an optional number
 * to the caller and closes the screen; back press goes through it with an empty number and code 0.
 */
package com.pridalia.dps.mobile.sdk.activity

import android.content.ContentUris
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.provider.ContactsContract
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.k_2
import androidx.sqlite.db.framework.d_2
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import adapter.ContactAdapter
import app.preview.PreviewSettings
import com.banking.bankinglibrary.activities.ClickActionHandler
import com.pridalia.dps.mobile.sdk.R

import java.io.IOException
import java.security.SecureRandom
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import java.util.Random

class ContactDetailActivity : AppCompatActivity() {

    /**
     * Set only in onCreate when the contact query returns a row; with no intent data or an empty
     * cursor it stays unassigned, and any read throws UninitializedPropertyAccessException.
     */
    lateinit var contactAdapter: ContactAdapter

    /**
     * An empty number adds no extra, so the caller gets a bare intent; otherwise the number goes
     * under the key returned by k_2.j1. setResult must come before finish so the result is
     * delivered.
     */
    fun finishWithResult(resultCode: Int, number: String) {
        val intent = Intent()
        if (number.length > 0) {
            intent.putExtra(
                k_2.j1(
                    6,
                    k_2.i1().let { if (it * 5 % it != 0) k_2.j1(3, "") else "" }
                ), number
            )
        }
        setResult(resultCode, intent)
        finish()
    }

    companion object {
        /**
         * Zero, the same value as Activity.RESULT_CANCELED.
         */
        const val defaultResultCode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_detail)
        // Must follow setContentView, because init looks up the back_press view in the inflated
        // layout.
        init()        //Initialization
        // Without a data URI nothing is queried and the screen keeps its empty layout.
        if (intent.data != null) {
            val contactUri = intent.data!!

            val projection = arrayOf(
                k_2.j1(
                    3,
                    k_2.i1().let { if (it * 4 % it != 0) k_2.j1(4, "") else "" }
                )
            )
            // The !! throws if the provider returns a null cursor instead of an empty one.
            val cursor = contentResolver.query(contactUri, projection, null, null, null)!!
            if (cursor.moveToFirst()) {
                val columnIndex =
                    cursor.getColumnIndex(
                        k_2.j1(
                            56,
                            k_2.i1().let { if (it * 3 % it == 0) "" else d_2.C(73, "") }
                        )
                    )
                // This id string is the selection argument for the phone and email queries, and is
                // later parsed as a long for the photo URI.
                val contactId =
                    cursor.getString(columnIndex)

                //get contact name
                val contactNameCursor = applicationContext.contentResolver.query(
                    contactUri,
                    null,
                    null,
                    null,
                    null
                )!!

                // A second query on the same URI, with all columns, is used only to read the name.
                var contactName: String? = null
                if (contactNameCursor.moveToFirst()) {
                    contactName =
                        contactNameCursor.getString(
                            contactNameCursor.getColumnIndex(
                                k_2.j1(
                                    -86,
                                    k_2.i1().let { if (it * 5 % it == 0) "" else k_2.j1(97, "") }
                                )
                            )
                        )
                }
                contactNameCursor.close()
                // Throws NullPointerException when no name was found; the code below, including
                // the letter tile, relies on a non-null name.
                contactName!!

                //get contact numbers
                val phoneNumbers = ArrayList<String>()
                // Numbers are collected in a list and then passed through the HashSet, so a number
                // stored twice appears once; the set does not keep the provider's row order.
                run {
                    val numbersSet = HashSet<String>()
                    val phoneNumbersCursor = applicationContext.contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        d_2.C(
                            -96,
                            d_2.B().let { if (it * 5 % it != 0) k_2.j1(7, "") else "" }
                        ),
                        arrayOf(contactId),
                        null
                    )!!
                    while (phoneNumbersCursor.moveToNext()) {
                        // Appending an empty string turns a null column value into the text "null"
                        // rather than a null entry.
                        phoneNumbers.add(
                            phoneNumbersCursor.getString(
                                phoneNumbersCursor.getColumnIndex(
                                    d_2.C(
                                        33,
                                        d_2.B().let { if (it * 5 % it == 0) "" else d_2.C(14, "") }
                                    )
                                )
                            ) + ""
                        )
                    }
                    phoneNumbersCursor.close()
                    numbersSet.addAll(phoneNumbers)
                    phoneNumbers.clear()
                    phoneNumbers.addAll(numbersSet)
                }

                //get contact emails
                val emailIds = ArrayList<String>()
                run {
                    // Emails are lowercased with Locale.ROOT before deduplication, so entries that
                    // differ only in letter case merge into one, whatever the device language.
                    val hashSetEmailIds = HashSet<String>()
                    val emailIdsCursor = applicationContext.contentResolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        d_2.C(
                            3,
                            d_2.B().let { if (it * 4 % it == 0) "" else k_2.j1(107, "") }
                        ),
                        arrayOf(contactId),
                        null
                    )!!
                    while (emailIdsCursor.moveToNext()) {
                        emailIds.add(
                            emailIdsCursor.getString(
                                emailIdsCursor.getColumnIndex(
                                    d_2.C(
                                        6,
                                        d_2.B().let { if (it * 2 % it == 0) "" else k_2.j1(51, "") }
                                    )
                                )
                            ).lowercase(
                                Locale.ROOT
                            )
                        )
                    }
                    emailIdsCursor.close()
                    hashSetEmailIds.addAll(emailIds)
                    emailIds.clear()
                    emailIds.addAll(hashSetEmailIds)
                }

                //get contact image
                var contactImage: Bitmap?
                try {
                    // The photo URI is built from the numeric id; parseLong throws
                    // NumberFormatException for a non-numeric id, and only IOException is caught
                    // here. The stream is null when the contact has no photo.
                    val inputStream = ContactsContract.Contacts.openContactPhotoInputStream(
                        applicationContext.contentResolver,
                        ContentUris.withAppendedId(
                            ContactsContract.Contacts.CONTENT_URI,
                            java.lang.Long.parseLong(contactId)
                        )
                    )

                    // A null stream gives a null image, which selects the letter tile below; the
                    // !! throws if the stream cannot be decoded.
                    contactImage =
                        if (inputStream != null) BitmapFactory.decodeStream(inputStream)!! else null
                } catch (e: IOException) {
                    e.printStackTrace()
                    contactImage = null
                }

                // Both branches wrap a bitmap in a RoundedBitmapDrawable for the same profile
                // view.
                if (contactImage != null)
                    findViewById<ImageView>(R.id.cv_contact_profile).setImageDrawable(
                        RoundedBitmapDrawableFactory.create(
                            resources, contactImage
                        )
                    )
                else {
                    val startDrawable = findViewById<ImageView>(R.id.cv_contact_profile)
                    startDrawable.setImageDrawable(
                        RoundedBitmapDrawableFactory.create(
                            resources,
                            createNameTile(contactName)
                        )
                    )
                }

                val tvUserName = findViewById<TextView>(
                    R.id.tv_contact_name
                )
                tvUserName.text = contactName
                // Phone numbers come first, then emails, as one flat list for the adapter.
                val contactData = ArrayList<String>()

                contactData.addAll(phoneNumbers)
                contactData.addAll(emailIds)
                contactAdapter = ContactAdapter(
                    this,
                    contactData,
                    PreviewSettings(
                        contactName, this
                    )
                )
                findViewById<ListView>(R.id.rcv_contact_details).adapter = contactAdapter
            }
            // Closed whether or not a row was found.
            cursor.close()
        }
    }

    /**
     * Leaves with code 0 and no number extra.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishWithResult(
            defaultResultCode,
            ""
        )
    }

    /**
     * Registers a ClickActionHandler built from this activity and the constant 7 on the back_press
     * view.
     */
    fun init() = findViewById<TextView>(R.id.back_press).setOnClickListener(
        ClickActionHandler(
            this,
            7
        )
    )

    // Builds a round tile in a random color with the first letter of the name in white
    private fun createNameTile(name: String): Bitmap {
        // Precondition: name must be non-empty, because substring(0, 1) throws on an empty string.
        val lidentifier = name.substring(0, 1)
        val generator: Random = SecureRandom()
        val x = generator.nextInt(256)
        val transparency = 100
        val y = generator.nextInt(256)
        val z = generator.nextInt(256)
        // Alpha 100 of 255 makes the circle about 39% opaque; red, green and blue are each drawn
        // from 0 to 255 by SecureRandom, so each call gives a new color.
        val color = Color.argb(transparency, x, y, z)

        // -1 is 0xFFFFFFFF, opaque white.
        val colorText: Int = -1
        val metrics = Resources.getSystem().displayMetrics
        // Converts dp to px against the 160 dpi baseline using the system display metrics: 480 dpi
        // gives 3.0, so the 70 dp tile becomes 210 px square with radius 105.
        val iconDp = metrics.densityDpi.toFloat() / 160.0f
        val iconSize: Float = 70.0f * iconDp
        val topSize = iconSize / 2
        val iconWidth: Int = iconSize.toInt()
        val iconHeight: Int = iconSize.toInt()
        val bitmap = Bitmap.createBitmap(
            iconWidth,
            iconHeight,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)

        // Clears the bitmap to fully transparent, so the corners outside the circle stay
        // see-through.
        canvas.drawARGB(0, 0, 0, 0)

        val circlePaint = Paint()
        circlePaint.isAntiAlias = true
        circlePaint.color = color

        canvas.drawCircle(topSize, topSize, topSize, circlePaint)

        if (lidentifier.isNotEmpty()) {
            val textPaint = Paint()
            textPaint.color = colorText
            textPaint.isAntiAlias = true
            // Text size equals the tile size (twice the radius), for example 210 px at 480 dpi.
            textPaint.textSize = 2 * topSize

            val boundingRect = Rect()

            textPaint.getTextBounds(lidentifier, 0, lidentifier.length, boundingRect)

            // getTextBounds is measured from the baseline origin, so subtracting the bounds'
            // center from the tile center puts the glyph's visual center on the circle center;
            // with bounds centered at (50, -70) and radius 105, the text is drawn at (55, 175).
            val xPos = (topSize - boundingRect.exactCenterX())
            val yPos: Float = topSize - boundingRect.exactCenterY()

            canvas.drawText(lidentifier, xPos, yPos, textPaint)
        }

        return bitmap
    }
}
