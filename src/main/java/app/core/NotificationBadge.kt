/*
 * Renders an unread-notification count as a rounded badge over a menu item's bitmap and, when
 * clicked, logs the click, clears the count and opens the inbox screen. The unread count and a
 * shared-preference "seen" flag are global state: resetGlobalBadgeCount sets the flag and zeroes
 * the count, while computeBadgeCount adds one to a fetched count as long as the flag is unset.
 * onClick runs the reset, an immediate redraw, a fetch whose callback redraws with the adjusted
 * count, and then the activity launch.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint
import android.view.View
import android.widget.ImageView
import com.dradatro.android.content.react.props.ScreenProps
import com.dradatro.android.sixpack.lite.R

/**
 * Draws the unread count of the notification inbox onto a menu item and opens the inbox on click.
 */
class NotificationBadge(
    private var context: Context,
    private var tagName: String,
    private var screenName: String,
    private var badgeData: ItemDrawParams?
) : View.OnClickListener {
    /**
     * Total inbox items from the last fetch callback; it stays 0 until one has run, so the first
     * click reports 0.
     */
    private var itemCount = 0

    companion object {
        /**
         * Shared by every badge instance; updateBadge writes it and resetGlobalBadgeCount zeroes
         * it.
         */
        private var unreadCount = 0

        private var logTag: String = "NotificationBadgeHelper"
        private var seenKey: String = "notificationInboxSeen"

        /**
         * Resets global "unread" counter.
         */
        @JvmStatic
        fun resetGlobalBadgeCount(context: Context) {
            Logger.tag(logTag).info("resetGlobalBadgeCount reset global count")
            // Setting the seen flag stops later computeBadgeCount calls from adding their extra
            // one.
            ReactNativeArchiveUtils.getContentPrefs(context).edit().putBoolean(seenKey, true).apply()
            unreadCount = 0
            NotificationHelper.resetBadgeCount(context)
        }
    }

    // Adds one to the count while the inbox has not been seen yet
    private fun computeBadgeCount(count: Int): Int {
        var adjustedCount = count
        val prefs = ReactNativeArchiveUtils.getContentPrefs(context)
        // A missing flag counts as unseen, so a fetched count of 3 shows as 4 until the inbox is
        // opened.
        if (!prefs.getBoolean(seenKey, false)) {
            adjustedCount++
        }
        Logger.tag(tagName).debug(String.format("Badge count: %s", adjustedCount.toString()))

        return adjustedCount
    }

    private fun updateBadge(unreadCount: Int) {
        // The parameter shadows the companion field, so the class-qualified name is needed to
        // store into the shared value.
        NotificationBadge.unreadCount = unreadCount // 0 is a valid value

        badgeData?.let {
            // Counts above it.width are shown as the content_max_badge_count string formatted with
            // it.width instead of the number.
            val badgeNum = if (NotificationBadge.unreadCount > it.width) {
                String.format(
                    it.context.getString(R.string.content_max_badge_count),
                    it.width
                )
            } else {
                NotificationBadge.unreadCount.toString()
            }
            it.text = badgeNum

            val output = Bitmap.createBitmap(
                it.context.resources.getDimensionPixelSize(R.dimen.badge_inbox_icon_size_width),
                it.context.resources.getDimensionPixelSize(R.dimen.badge_inbox_icon_size),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(output)

            // Draws the base icon shifted down by a quarter of textSize, e.g. 10 px for a textSize
            // of 40, leaving room for the badge.
            canvas.drawBitmap(
                it.bitmap,
                0.0f,
                it.textSize.toInt() / 4.0f,
                Paint()
            )

            // With a zero count only the base icon is drawn and menuItem.icon is left unchanged,
            // though the action view below still gets this bitmap.
            if (NotificationBadge.unreadCount != 0) {
                // Badge edges are measured back from the bitmap's right side: with width 100 and
                // textSize 40 the left edge is 28 or 44 and the right edge about 84.6 or 92.
                val widthClose = output.width - if (it.text.length == it.height) {
                    it.textSize * 1.8f
                } else {
                    it.textSize * 1.4f
                }

                val widthUnlimited = output.width - if (it.text.length == it.color) {
                    it.textSize / 2.6f
                } else {
                    it.textSize / 5.0f
                }

                val circleFrame = RectF(
                    widthClose,
                    0.0f,
                    widthUnlimited,
                    it.textSize
                )

                val textPaint = TextPaint()
                textPaint.isAntiAlias = true
                textPaint.color = Color.WHITE
                textPaint.textSize = it.gravity.toFloat()
                it.textPaint = textPaint

                canvas.drawRoundRect(
                    circleFrame,
                    it.lineSpacing,
                    it.lineSpacing,
                    it.paint
                )
                // Subtracting half of ascent plus descent (ascent is negative) centers the glyphs
                // vertically in the frame; the x divisor near 2 shifts left by about half the
                // measured text width.
                canvas.drawText(
                    it.text,
                    circleFrame.centerX() - it.textPaint.measureText(it.text) / if (it.text.length ==
                        (it.color or it.height)
                    ) {
                        2.1f
                    } else {
                        1.9f
                    },
                    circleFrame.centerY() -
                        (it.textPaint.ascent() + it.textPaint.descent()) * 0.5f,
                    it.textPaint
                )
                // set custom icon programmatically
                it.menuItem.icon = BitmapDrawable(it.context.resources, output)
            }

            // The unchecked cast throws unless actionView is a non-null ImageView.
            val badge = it.menuItem.actionView as ImageView
            badge.setImageDrawable(BitmapDrawable(it.context.resources, output))
        }
    }

    override fun onClick(view: View) {
        // Reports the counts before the reset below zeroes unreadCount.
        ReactNativeManager.getInstance().analytics.trackInteraction(
            "click.notification_inbox_bell",
            "dradatro.notification_inbox",
            hashMapOf(
                "ui_count_items_total" to itemCount.toString(),
                "ui_count_items_new" to unreadCount.toString(),
                "ui_screen_name" to screenName
            )
        )

        val context = view.context
        // User read it, resetting
        resetGlobalBadgeCount(context)
        // Optimistic immediate update
        updateBadge(NotificationBadge.unreadCount)

        // Uses the constructor's context; when the status arrives it redraws with the adjusted
        // count and stores the item total for the next click's analytics.
        NotificationHelper.fetchNotifications(this@NotificationBadge.context) { notificationInboxStatus ->
            updateBadge(computeBadgeCount(notificationInboxStatus.count))
            itemCount = notificationInboxStatus.items.size
        }

        val intent = Intent(context, NotificationInboxActivity::class.java)
            .putExtras(
                ScreenProps()
                    .needsToolbar(true)
                    .screenName(
                        context.getString(R.string.content_notification_inbox_title)
                    )
                    .mode("NotificationInboxModule")
                    .get()
            )
        context.startActivity(intent)
    }
}
