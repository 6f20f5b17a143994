/*
 * Checks in the background for one new title and, if one is found, posts a notification for it.
 * Creating the service starts the chain. The first item from the provider's stream is taken on an
 * IO thread, and its details are requested. Glide then loads the title's thumbnail as a bitmap,
 * and the notification is posted once that bitmap is ready. Both Rx subscriptions share one
 * CompositeDisposable that onDestroy disposes. The no-item, error, failed-image and posted paths
 * each end with stopSelf.
 */
package xyz.lorvelin.gotv.job

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder

import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.analytics.FirebaseAnalytics
import com.movies.free.app.download.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import unnamed.ErrorLogger
import unnamed.AnimeProvider

import xyz.lorvelin.gotv.model.Anime
import xyz.lorvelin.gotv.model.AnimeSource
import xyz.lorvelin.gotv.view.DetailAnimeActivity

class CheckNewAnimeService : Service() {

    /**
     * Holds both the first-item and details subscriptions, so disposing it in onDestroy drops any
     * answer still in flight.
     */
    private val disposables = CompositeDisposable()
    // AnimeHay's latest page is the only new-title search the sources hold (the others, the movie
    // database among them, never answer one), so the check asks it whatever source the screens show.
    private val animeRepository = AnimeProvider.fromSource(AnimeSource.ANIMEHAY)

    /**
     * The service is meant to be started rather than bound, and returning null means no client can
     * bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        // The work starts as soon as the service is created. An answer without a title means
        // nothing new was found, so the service stops itself.
        disposables.add(animeRepository.animeObservable()
                .firstElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { anime ->
                    anime?.let {

                        // Because of firstElement, only one title is ever checked per run, even
                        // when the stream emits more.
                        fetchAnimeUpdates(anime)

                    } ?: stopSelf()
                }, Consumer { throwable ->
                    ErrorLogger.log(Exception(throwable))
                    // A failed lookup is logged, then the service ends just as in the empty case.
                    stopSelf()
                }, Action { stopSelf() }))
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    private fun fetchAnimeUpdates(anime: Anime) {
        // Each item the details stream emits leads to a notification built from the anime passed
        // in here; the emitted value itself is ignored by the consumer.
        disposables.add(animeRepository.detailsObservable(anime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {

                    notifyNewAnime(anime)

                }, Consumer { throwable ->
                    ErrorLogger.log(Exception(throwable))
                    stopSelf()
                }))
    }

    /**
     * The notification is built only inside the target callbacks, so nothing is posted until Glide
     * has either delivered the bitmap or failed.
     */
    private fun notifyNewAnime(anime: Anime) {

        val request: RequestBuilder<Bitmap> = Glide.with(this).asBitmap()
        request.load(anime.thumbUrl)
        request.into(object : SimpleTarget<Bitmap>() {

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // Without a thumbnail there is nothing to post, so the service stops here.
                stopSelf()
            }


            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                val service = this@CheckNewAnimeService

                // The expanded view shows the full description under the title, with a fixed
                // summary line beneath it.
                val ic = NotificationCompat.BigTextStyle()
                ic.setBigContentTitle(anime.title)
                ic.bigText(anime.description)
                ic.setSummaryText("Film baru diperbarui")

                val resultIntent = Intent(service, DetailAnimeActivity::class.java)
                resultIntent.putExtra("anime", anime)
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                // The anime id's hash is the request code, so each title gets its own
                // PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras when the same title
                // is notified again.
                val resultPendingIntent: PendingIntent = PendingIntent.getActivity(
                        service, anime.animeId.hashCode(),
                        resultIntent, PendingIntent.FLAG_UPDATE_CURRENT
                )

                val intentF = Intent()
                intentF.setClass(service, FavouriteReceiver::class.java)
                intentF.putExtra("anime", anime)

                // This broadcast reuses the same request code, which does not clash with the
                // activity PendingIntent because the two are different kinds.
                val action = NotificationCompat.Action(R.drawable.ic_bookmark_black_24dp, getString(R.string.favourite), PendingIntent.getBroadcast(service, anime.animeId.hashCode(), intentF, PendingIntent.FLAG_UPDATE_CURRENT))

                // On API 26+ the channel must exist before posting, and the builder below refers
                // to it by the same string id.
                createNotificationChannel2()

                val builder = NotificationCompat.Builder(service, this@CheckNewAnimeService.getString(R.string.notification_channel_new_anime))
                        .setSmallIcon(R.drawable.ic_movie_white_24dp)
                        .setContentTitle(anime.title)
                        .setContentText(anime.description)
                        .setStyle(ic)
                        .setContentIntent(resultPendingIntent)
                        .setLargeIcon(resource)
                        .setAutoCancel(true)
                        .setColor(Color.RED)
                        .addAction(action)

                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // The id hash also serves as the notification id, so a later notice for the same
                // title replaces the earlier one instead of stacking.
                notificationManager.notify(anime.animeId.hashCode(), builder.build())


                // Logs a parameterless event each time a notification is posted.
                FirebaseAnalytics.getInstance(service).logEvent("PushNewMovie_Worker", Bundle.EMPTY)

                // With the image loaded, the service stops once the notification has been posted.
                stopSelf()
            }

        })

    }

    private fun createNotificationChannel2() {
        // Create the NotificationChannel, but only on API 26+

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.notification_channel_new_anime)
            val descriptionText = getString(R.string.receive_suggest_anime)
            val importance = NotificationManager.IMPORTANCE_HIGH
            // The string passed here as the channel id is the same one the builder uses, so the
            // two must stay equal; the second argument becomes the channel's visible name.
            val channel = NotificationChannel(name, descriptionText, importance)
            // Register the channel with the system
            val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}
