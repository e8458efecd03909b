package com.velrovan.czechbible.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat

import com.google.android.exoplayer2.ExoPlayer
import com.velrovan.czechbible.Entity.ApiEntity.audiobible.multiple_bible_audio_info
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.commonUI.PermissionController
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.mainviewmodel
import com.velrovan.czechbible.view.image.SimpleAlertDialog
import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

@Composable
fun AudioBibleController(
    player: ExoPlayer?, mainActivity: MainActivity, url: MutableState<String>,
    name: String, playing: MutableState<Boolean>, online_url: String,audiovisible: MutableState<Boolean>,
    moveToNextChapter: () -> Unit,totalchapterCount:Int,
    isAlreadyDownloaded: Boolean,
    mainViewmodelobj: mainviewmodel,
    onLocalClick: (() -> Unit)? = null
) {

    // One permission gates both the download icon and the play button. It is READ_MEDIA_IMAGES on
    // API 33 and above, and WRITE_EXTERNAL_STORAGE below that.
    val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    }

    // Playback position in milliseconds, written by pollJob and by the seek controls. An Int holds
    // up to 2,147,483,647 ms, about 596 hours.
    var currenttime = remember { mutableIntStateOf(0) }
    var pauseinc = remember { mutableIntStateOf(0) }


    // Runs on every recomposition while the controller is hidden, pinning pauseinc at 1 until a
    // play tap resets it to 0.
    if (audiovisible.value==false){
        pauseinc.intValue=1
    }

    val ispermission = remember { mutableStateOf(false) }


    // This is read from the shared player in utils on every recomposition, not from the player
    // parameter, and it overwrites whatever the click handlers set. It falls back to false when
    // utils has no player.
    playing.value = utils.getExoPlayer()?.isPlaying ?: false

    // Download progress as a percentage from 0 to 100. It starts at 100 when the chapter was
    // already downloaded, which suppresses the progress ring.
    var imgdownload = remember { mutableIntStateOf(if(isAlreadyDownloaded)100 else 0) }


    // Track length in milliseconds, handed to playerListener. It is the slider's upper bound and
    // the source of the end label.
    val updatetime = remember {
        mutableLongStateOf(0L)
    }
    // Splits milliseconds into minutes and leftover seconds. For example, 125000 ms gives 2
    // minutes and 125 - 120 = 5 seconds, shown as "02 : 05". Minutes are not wrapped into hours,
    // so 3725000 ms shows "62 : 05".
    val normalizedStart = String.format(
        "%02d : %02d",
        TimeUnit.MILLISECONDS.toMinutes(currenttime.intValue.toLong()),
        TimeUnit.MILLISECONDS.toSeconds(currenttime.intValue.toLong()) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currenttime.intValue.toLong())),
    )
    val normalizedEND = String.format(
        "%02d : %02d",
        TimeUnit.MILLISECONDS.toMinutes(updatetime.value),
        TimeUnit.MILLISECONDS.toSeconds(updatetime.value) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(updatetime.value))
    )
    val modifier = Modifier
        .padding(top = 5.dp, start = 20.dp, end = 20.dp)
    var isLoading by remember{ mutableStateOf(false) }
    val context: Context = mainActivity

    // With no player, neither the slider nor the buttons are drawn. Only the permission dialog
    // below is still composed.
    if (player != null) {
        utils.isTabDevice(context)
        Column(modifier = modifier) {
            // Every drag step seeks the player immediately, so seeks happen continuously while
            // dragging rather than once on release. Values are milliseconds carried as Float.
            Slider(
                value = (currenttime.intValue).toFloat(), onValueChange = {
                    currenttime.intValue = it.toInt()
                    player.seekTo(it.toLong())

                }, modifier = Modifier.padding(start = 18.dp, end = 18.dp),
                valueRange = 0f.. (if(updatetime.value<0) 1f else updatetime.value.toFloat()) ,
                colors = SliderDefaults.colors(
                    thumbColor = Color.White, activeTrackColor = Color(
                        android.graphics.Color.parseColor(
                            utils.getSharedHelper().getString(context, utils.getTheme())
                        )
                    )
                )
            )
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp)) {
                Text(
                    text = normalizedStart, modifier = Modifier
                        .align(Alignment.CenterStart),
                    fontSize = getNonScaledSp(16),
                    fontFamily = FontFamily(Font(resId = R.font.regular))
                )
                Text(
                    text = normalizedEND, modifier = Modifier
                        .align(Alignment.CenterEnd),
                    fontSize = getNonScaledSp(16),
                    fontFamily = FontFamily(Font(resId = R.font.regular))
                )
            }
            Spacer(modifier = Modifier.padding(10.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Local path is <audio base path for the selected voice>/<name>.mp3.
                // selectedAudioVoice.first must be a multiple_bible_audio_info, otherwise this
                // cast throws ClassCastException.
                val file = File(mainViewmodelobj
                    .getAudioBasePath((mainViewmodelobj.selectedAudioVoice.first as multiple_bible_audio_info).multiple_audio_app_id).absolutePath+
                        "/"+name+".mp3")

                var imgsize = 25


                // Icons are 40 dp on tablets and 25 dp otherwise. The play ring and the buffering
                // spinner use twice that, 80 dp or 50 dp.
                if (utils.isTabDevice(context)){
                    imgsize = 40
                }else{
                    imgsize = 25
                }
                // With no online URL there is nothing to download. A spacer of the same size keeps
                // the remaining controls evenly spaced.
                if (online_url.isNotEmpty()) {

                    // The ring shows only for 1 to 99 percent. At 0 (not started) and at 100
                    // (finished), the tappable icon is shown instead.
                    if(imgdownload.value>=1 && imgdownload.value<100) {
                        Box(modifier = Modifier
                            .wrapContentSize()){
                            CircularProgressIndicator(
                                progress = (imgdownload.value / 100f),
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(imgsize.dp), color = Color(
                                    android.graphics.Color.parseColor(
                                        utils.getSharedHelper().getString(context, utils.getTheme())
                                    )
                                )
                            )
                            Text(
                                text = "${imgdownload.value}%",
                                modifier = Modifier.align(Alignment.Center),
                                fontSize = getNonScaledSp(7),
                                fontFamily = FontFamily(Font(resId = R.font.regular))
                            )
                        }

                    }else{
                        val permissionController =
                            PermissionController(permission, mainActivity)
                        val permissionstate =
                            permissionController
                                .rememberPermissionStateController {

                                }
                        // The download or check icon depends on whether the file exists on disk,
                        // not on imgdownload. A finished download still shows the download icon if
                        // the file has been removed.
                        Icon(
                            painter = painterResource(id = if(!file.exists()) R.drawable.download else R.drawable.check),
                            contentDescription = "",
                            modifier = Modifier
                                .size(imgsize.dp)
                                .clickable {
                                    // The click is routed through PermissionController.
                                    // audioPermissionState receives imgdownload and ispermission,
                                    // so it can report progress and raise the alert dialog.
                                    permissionController.permissionManagerClickEvent(
                                        audioPermissionState(
                                            mainActivity,file,mainViewmodelobj,online_url,name,imgdownload,ispermission,permissionstate
                                        )
                                    )
                                },
                            tint = Color(
                                android.graphics.Color.parseColor(
                                    utils.getSharedHelper().getString(context, utils.getTheme())
                                )
                            )
                        )
                    }

                } else {
                    Spacer(modifier = Modifier.size(imgsize.dp))
                }
                Icon(
                    painter = painterResource(id = R.drawable.rewind),
                    contentDescription = "",
                    modifier = Modifier
                        .size(imgsize.dp)
                        .clickable {

                            // Rewind moves back 5 seconds only when more than 5 seconds have
                            // played, so the position never goes below 0. For example, 7000 ms
                            // becomes 2000 ms, while at 4000 ms the tap does nothing and the icon
                            // is grey.
                            if (currenttime.value > 5000) {
                                currenttime.intValue -= 5000
                                player.seekTo(currenttime.intValue.toLong())


                            }
                        },
                    tint = if (currenttime.value > 5000) Color.Black else Color.Gray
                )

                val isPlayerBuffering = remember {
                    mutableStateOf(false)
                }

                // Keyed on player, so the listener and the polling job are attached once per
                // player instance. When the player changes or this composable leaves, the finally
                // block detaches them, so listeners never pile up across recompositions.
                LaunchedEffect(player) {
                    val listner = playerListener(
                        isPlayerBuffering = isPlayerBuffering,
                        updatetime = updatetime,
                        player = player,
                        playing = playing,
                        onLocalClick = onLocalClick,
                        totalchapterCount = totalchapterCount,
                        mainActivity = mainActivity,
                        moveToNextChapter = moveToNextChapter,
                        mainViewmodelobj = mainViewmodelobj,
                        url = url
                    )
                    player.addListener(listner)

                    // Runs as a child of the effect's scope. pollJob keeps currenttime in step
                    // with the player's position while this effect is active.
                    val job = launch {
                        pollJob(
                            currenttime = currenttime,
                            player = player
                        )
                    }
                    try {
                        // Suspends until the effect is cancelled. The cleanup in finally therefore
                        // runs exactly once, at disposal, and not as soon as setup completes.
                        awaitCancellation()
                    } finally {
                        job.cancel()
                        player.removeListener(listner)
                    }
                }
                // While buffering, a spinner the same size as the play button takes its place, so
                // the row does not shift.
                if (isPlayerBuffering.value) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size((imgsize * 2).dp)
                    )
                }else{
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .size((imgsize * 2).dp)
                            .border(
                                2.dp,
                                color = Color(
                                    android.graphics.Color.parseColor(
                                        utils.getSharedHelper().getString(
                                            context,
                                            utils.getTheme()
                                        )
                                    )
                                ), shape = CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {

                        // Pause shows only while playing and the position has not reached the
                        // duration. At the very end of a track, the play icon shows even if the
                        // playing flag is still true.
                        Icon(
                            painter = painterResource(id = if (playing.value && player.currentPosition != player.duration) R.drawable.pause else R.drawable.play),
                            contentDescription = "image",
                            modifier = Modifier
                                .size(imgsize.dp)
                                .clickable {
                                    // When onLocalClick is supplied, it replaces all of the
                                    // permission, network and file handling below. The tap only
                                    // logs the position and duration and then calls it.
                                    if (onLocalClick != null) {
                                        println(
                                            "playing Data " + playing.value + " " + (player.currentPosition == player.duration) + " --> "
                                                    + player.currentPosition + " ---- " + player.duration
                                        )
                                        onLocalClick()
                                    } else {
                                        // With permission granted, a local file always wins when
                                        // it exists, whether or not the device is online.
                                        // online_url is used only when the device is online and no
                                        // file exists. Offline with no file shows a toast.
                                        if (ActivityCompat.checkSelfPermission(
                                                mainActivity,
                                                permission
                                            ) == PackageManager.PERMISSION_GRANTED
                                        ) {
                                            if (checkForInternet(mainActivity) && file.exists()) {

                                                url.value = file.toString()
                                                if (playing.value) {
                                                    // pauseinc counts consecutive pauses. It goes up on
                                                    // each pause and is reset to 0 whenever playback
                                                    // starts.
                                                    pauseinc.intValue++
                                                    player.pause()
                                                    playing.value = false
                                                } else {
                                                    pauseinc.intValue=0
                                                    player.play()
                                                    playing.value = true
                                                }

                                            } else if (checkForInternet(mainActivity) && !file.exists()) {

                                                // An empty online_url makes this tap a no-op: the
                                                // url, the player and the playing flag are all left
                                                // unchanged.
                                                if (online_url.isNotEmpty()) {
                                                    url.value = online_url

                                                    if (playing.value) {
                                                        pauseinc.intValue++
                                                        player.pause()
                                                        playing.value = false
                                                    } else {
                                                        pauseinc.intValue=0
                                                        player.play()
                                                        playing.value = true
                                                    }
                                                }
                                            } else if (!checkForInternet(mainActivity) && file.exists()) {

                                                url.value = file.toString()
                                                if (playing.value) {
                                                    pauseinc.intValue++
                                                    player.pause()
                                                    playing.value = false
                                                } else {
                                                    pauseinc.intValue=0
                                                    player.play()
                                                    playing.value = true
                                                }

                                            } else {
                                                // Reached only when the device is offline and there
                                                // is no downloaded file. pauseinc is forced to 1,
                                                // the same value used when the controller is hidden.
                                                utils.ToastMessage(
                                                    mainActivity, mainActivity.resources.getString(
                                                        R.string.Please_check_your_internet_Connection
                                                    )
                                                )
                                                pauseinc.intValue=1
                                            }
                                        } else {
                                            // Without the permission, the same network and file
                                            // cases are checked again. Each case that needs the
                                            // file either sends the user to settings or requests
                                            // the permission instead of playing.
                                            if (checkForInternet(mainActivity) && file.exists()) {

                                                if (ActivityCompat.checkSelfPermission(
                                                        mainActivity,
                                                        permission
                                                    ) == PackageManager.PERMISSION_DENIED
                                                ) {

                                                    // When the system says a rationale should be shown,
                                                    // the user is sent to this app's page in system
                                                    // settings instead of being prompted again.
                                                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                                                            mainActivity
                                                                    as Activity,
                                                            permission
                                                        )
                                                    ) {
                                                        val intent = Intent()
                                                        intent.action =
                                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                                        // The "package:<name>" URI tells
                                                        // ACTION_APPLICATION_DETAILS_SETTINGS to open this
                                                        // app's own settings page.
                                                        val uri = Uri.fromParts(
                                                            "package",
                                                            mainActivity.packageName, null
                                                        )
                                                        intent.data = uri
                                                        mainActivity.startActivity(intent)
                                                    } else {
                                                        if (ActivityCompat.checkSelfPermission(
                                                                mainActivity,
                                                                permission
                                                            ) == PackageManager.PERMISSION_GRANTED
                                                        ) {

                                                            url.value = file.toString()
                                                            if (playing.value) {
                                                                pauseinc.intValue++
                                                                player.pause()
                                                                playing.value = false
                                                            } else {
                                                                pauseinc.intValue=0
                                                                player.play()
                                                                playing.value = true
                                                            }
                                                        } else {
                                                            ActivityCompat.requestPermissions(
                                                                mainActivity
                                                                        as Activity,
                                                                arrayOf(permission),
                                                                100
                                                            )
                                                        }
                                                    }
                                                } else if (ActivityCompat.checkSelfPermission(
                                                        mainActivity,
                                                        permission
                                                    ) == PackageManager.PERMISSION_GRANTED
                                                ) {

                                                    url.value = file.toString()
                                                    if (playing.value) {
                                                        pauseinc.intValue++
                                                        player.pause()
                                                        playing.value = false
                                                    } else {
                                                        pauseinc.intValue=0
                                                        player.play()
                                                        playing.value = true
                                                    }
                                                } else {

                                                    // Request code 100 is delivered to the activity's
                                                    // onRequestPermissionsResult. Nothing plays from
                                                    // this tap, so the user has to tap again after
                                                    // granting.
                                                    ActivityCompat.requestPermissions(
                                                        mainActivity
                                                                as Activity,
                                                        arrayOf(permission),
                                                        100
                                                    )
                                                }
                                            } else if (checkForInternet(mainActivity) && !file.exists()) {
                                                // Same rule as the granted path: with no local file
                                                // and an empty online_url, the tap does nothing.
                                                if (online_url.isNotEmpty()) {
                                                    url.value = online_url
                                                    if (playing.value) {
                                                        pauseinc.intValue++
                                                        player.pause()
                                                        playing.value = false
                                                    } else {
                                                        pauseinc.intValue=0
                                                        player.play()
                                                        playing.value = true
                                                    }
                                                }
                                            } else if (!checkForInternet(mainActivity) && file.exists()) {
                                                if (ActivityCompat.checkSelfPermission(
                                                        mainActivity,
                                                        permission
                                                    ) == PackageManager.PERMISSION_DENIED
                                                ) {

                                                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                                                            mainActivity
                                                                    as Activity,
                                                            permission
                                                        )
                                                    ) {
                                                        val intent = Intent()
                                                        intent.action =
                                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                                        val uri = Uri.fromParts(
                                                            "package",
                                                            mainActivity.packageName,
                                                            null
                                                        )
                                                        intent.data = uri
                                                        mainActivity.startActivity(intent)
                                                    } else {
                                                        if (ActivityCompat.checkSelfPermission(
                                                                mainActivity,
                                                                permission
                                                            ) == PackageManager.PERMISSION_GRANTED
                                                        ) {

                                                            url.value = file.toString()
                                                            if (playing.value) {
                                                                pauseinc.intValue++
                                                                player.pause()
                                                                playing.value = false
                                                            } else {
                                                                pauseinc.intValue=0
                                                                player.play()
                                                                playing.value = true
                                                            }
                                                        } else {
                                                            ActivityCompat.requestPermissions(
                                                                mainActivity
                                                                        as Activity,
                                                                arrayOf(permission),
                                                                100
                                                            )
                                                        }
                                                    }
                                                } else if (ActivityCompat.checkSelfPermission(
                                                        mainActivity,
                                                        permission
                                                    ) == PackageManager.PERMISSION_GRANTED
                                                ) {

                                                    url.value = file.toString()
                                                    if (playing.value) {
                                                        pauseinc.intValue++
                                                        player.pause()
                                                        playing.value = false
                                                    } else {
                                                        pauseinc.intValue=0
                                                        player.play()
                                                        playing.value = true
                                                    }
                                                } else {
                                                    ActivityCompat.requestPermissions(
                                                        mainActivity
                                                                as Activity,
                                                        arrayOf(permission),
                                                        100
                                                    )
                                                }
                                            } else {
                                                utils.ToastMessage(
                                                    mainActivity, mainActivity.resources.getString(
                                                        R.string.Please_check_your_internet_Connection
                                                    )
                                                )
                                                pauseinc.intValue=1
                                            }
                                        }
                                    }
                                },
                            tint =  Color(
                                android.graphics.Color.parseColor(
                                    utils.getSharedHelper().getString(context, utils.getTheme())
                                )
                            )
                        )
                    }
                }
                Icon(
                    painter = painterResource(id = R.drawable.forward),
                    contentDescription = "",
                    modifier = Modifier
                        .size(imgsize.dp)
                        .clickable {

                            // Forward moves ahead 5 seconds only when more than 5 seconds remain.
                            // With a 60000 ms track, 50000 ms becomes 55000 ms, but at 56000 ms
                            // the tap does nothing. An unknown, negative duration also leaves it
                            // disabled.
                            if (player.duration - currenttime.value > 5000) {
                                currenttime.intValue += 5000
                                player.seekTo(currenttime.intValue.toLong())

                            }
                        },
                    tint = if (player.duration - currenttime.value > 5000) Color.Black else Color.Gray
                )
                Icon(
                    imageVector = Icons.Default.Refresh, contentDescription = "",
                    modifier = Modifier
                        .size(imgsize.dp)
                        .clickable {
                            // Seeks to the start and resets currenttime right away, so the slider
                            // jumps back before the next poll. Clearing playing before play() lets
                            // the next recomposition read the real state from the player.
                            player.seekTo(0)
                            currenttime.intValue=0
                            playing.value = false
                            player.play()
                        })
            }
            Spacer(modifier = Modifier.padding(10.dp))
        }
    }
    if(imgdownload.value==100) isLoading=false
    // Composed even when player is null. It appears whenever ispermission is set to true by
    // audioPermissionState.
    SimpleAlertDialog(mainActivity, openDialog = ispermission)


}
