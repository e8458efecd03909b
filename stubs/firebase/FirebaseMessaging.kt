// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): its registration
// needs Google Play services and Google's servers, which can't be had here. Only the members the app
// and its tests call: the registration token, made once per install and kept in the app's own
// preferences, and the service and message types that receive pushes.
package com.google.firebase.messaging

import android.app.ActivityThread
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    /** This install's registration token: made at the first call and kept. */
    val token: Task<String>
        get() {
            val prefs = ActivityThread.currentApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val kept = prefs.getString(TOKEN, null)
            if (kept != null) return Tasks.forResult(kept)
            val made = UUID.randomUUID().toString()
            prefs.edit().putString(TOKEN, made).apply()
            return Tasks.forResult(made)
        }

    companion object {
        private const val PREFS = "com.google.firebase.messaging"
        private const val TOKEN = "token"
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}

/** A push as the service receives it: its data and, for a notification message, its title and body. */
class RemoteMessage private constructor(val data: Map<String, String>, val notification: Notification?) {

    class Notification(val title: String?, val body: String?)

    /** Builds a data message; the address is a server's, unused here. */
    class Builder(@Suppress("UNUSED_PARAMETER") to: String) {
        private val data = LinkedHashMap<String, String>()

        fun setData(data: Map<String, String>): Builder {
            this.data.clear()
            this.data.putAll(data)
            return this
        }

        fun build() = RemoteMessage(LinkedHashMap(data), null)
    }
}

/** The service that receives pushes: the app overrides onMessageReceived. */
abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
