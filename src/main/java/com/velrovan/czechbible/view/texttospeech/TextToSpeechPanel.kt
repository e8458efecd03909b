/*
 * Wraps one TextToSpeech engine per panel. The engine is created when the panel first composes,
 * its language is set once it reports success, and it is stopped and shut down when the panel
 * leaves composition. The Listen button queues every verse in order, and the same button stops
 * them.
 */
package com.velrovan.czechbible.view.texttospeech

import android.speech.tts.TextToSpeech
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.velrovan.czechbible.Entity.roomEntity.verse
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.utils
import java.util.Locale

/**
 * Reads the chapter aloud with Android's TextToSpeech in the bible's language (the
 * text-to-speech language code of the bible, Czech by default). Closing the panel stops it.
 */
@Composable
fun TextToSpeechPanel(mainActivity: MainActivity, verses: List<verse>, visible: MutableState<Boolean>) {
    val ready = remember { mutableStateOf(false) }
    val speaking = remember { mutableStateOf(false) }
    val tts = remember {
        // The engine is held in a one-slot array because its init callback must reach the instance
        // being created, which a val cannot do in its own initializer.
        arrayOfNulls<TextToSpeech>(1).also { holder ->
            holder[0] = TextToSpeech(mainActivity) { status ->
                if (status == TextToSpeech.SUCCESS) {
                    val code = utils.sharedHelper.getString(mainActivity, utils.texttospeechlanguagecode)
                    // A missing or empty code falls back to the cs-CZ tag.
                    holder[0]?.language = Locale.forLanguageTag(if (code.isNullOrEmpty()) "cs-CZ" else code)
                    ready.value = true
                }
            }
        }
    }
    DisposableEffect(Unit) {
        // Stopping and then shutting down frees the engine when the panel is closed or the screen
        // is left.
        onDispose { tts[0]?.stop(); tts[0]?.shutdown() }
    }
    Row(
        Modifier.fillMaxWidth().background(Color(0xFFEFEBE9)),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextButton(onClick = {
            if (speaking.value) {
                tts[0]?.stop(); speaking.value = false
            } else if (!ready.value || verses.isEmpty()) {
                Toast.makeText(mainActivity, "Text to speech is not available", Toast.LENGTH_SHORT).show()
            } else {
                verses.forEachIndexed { index, item ->
                    tts[0]?.speak(item.content, if (index == 0) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD, null, "verse$index")
                }
                speaking.value = true
            }
        }) { Text(if (speaking.value) "Stop" else "Listen", color = Color.Black) }
        // This only clears the caller's visible flag; the engine is released when that removes the
        // panel from composition.
        TextButton(onClick = { visible.value = false }) { Text("Close", color = Color.Black) }
    }
}
