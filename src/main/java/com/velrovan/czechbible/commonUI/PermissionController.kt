package com.velrovan.czechbible.commonUI

import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.core.app.ActivityCompat
import com.velrovan.czechbible.MainActivity

/** What a tap does: onGranted with the permission, onDenied once the user refused it for good, else it is asked. */
class PermissionClickEvent(
    val launcher: ManagedActivityResultLauncher<String, Boolean>,
    val onDenied: () -> Unit,
    val onGranted: () -> Unit
)

/** Asks one runtime permission for a tap. */
class PermissionController(private val permission: String, private val mainActivity: MainActivity) {

    @Composable
    fun rememberPermissionStateController(onResult: (Boolean) -> Unit): ManagedActivityResultLauncher<String, Boolean> =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { onResult(it) }

    fun permissionManagerClickEvent(event: PermissionClickEvent) {
        when {
            ActivityCompat.checkSelfPermission(mainActivity, permission) == PackageManager.PERMISSION_GRANTED -> event.onGranted()
            ActivityCompat.shouldShowRequestPermissionRationale(mainActivity, permission) -> event.onDenied()
            else -> event.launcher.launch(permission)
        }
    }
}
